/*
 * Pairs a favourited item's id with the member who saved it.
 */
package com.alsavo.commons.dbbean;

/**
 * 会员收藏的内容
 */
public class DDFavouriteBean {
    public String id;
    public String memberId;
}
