// Stand-in for the basic module's string checks.
package net.calnovex.basic.util;

import org.apache.commons.lang3.StringUtils;

/**
 * 字符串工具类
 */
public class StringUtil {

    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    /**
     * 长度在min与max之间（含）时返回true
     */
    public static boolean checkLength(String str, int min, int max) {
        return str != null && str.length() >= min && str.length() <= max;
    }
}
