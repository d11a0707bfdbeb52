package com.alsavo.commons.dbbean;

/**
 * 本地缓存的数据：key 对应的 data，time 为保存时间
 */
public class DDCacheBean {
    public int id;
    public String key;
    public String data;
    public long time;
}
