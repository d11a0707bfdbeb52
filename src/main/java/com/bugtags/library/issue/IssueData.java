/*
 * Adds a prepare hook to the JsonWriter.Serializable contract for data written as JSON.
 */
package com.bugtags.library.issue;

/**
 * desc   : 随初始化请求和问题一起发送的数据
 */
public interface IssueData extends JsonWriter.Serializable {

    void prepare();
}
