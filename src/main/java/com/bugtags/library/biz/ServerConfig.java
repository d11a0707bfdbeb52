/*
 * Server environment whose host is read from a system property on each call, with one trailing
 * slash removed. If the property is unset the host is empty, and both environments read the same
 * property.
 */
package com.bugtags.library.biz;

/**
 * desc   : Bugtags服务端的环境；地址来自系统属性 bugtags.host（如 http://127.0.0.1:8702），代码里不写死
 */
public class ServerConfig {

    public static final String HOST_PROPERTY = "bugtags.host";

    public enum Environment {
        PRODUCTION, DEVELOPMENT;

        public String getHost() {
            String host = System.getProperty(HOST_PROPERTY, "");
            return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
        }
    }
}
