// Stand-in for the organization module's data scope: there is no organization data here,
// so the next query stays unfiltered.
package net.calnovex.organization.utils;

/**
 * 数据权限工具类
 */
public class DataScopeUtil {

    public static void start() {
    }
}
