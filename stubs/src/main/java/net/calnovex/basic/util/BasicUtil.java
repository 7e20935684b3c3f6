// Stand-in for the basic module's request helpers: paging and int lists from the current request.
package net.calnovex.basic.util;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 请求工具类
 */
public class BasicUtil {

    private static HttpServletRequest getRequest() {
        return ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
    }

    /**
     * 按请求的pageNo与size参数开始分页，缺省为第1页、每页10条
     */
    public static void startPage() {
        HttpServletRequest request = getRequest();
        PageHelper.startPage(NumberUtils.toInt(request.getParameter("pageNo"), 1),
                NumberUtils.toInt(request.getParameter("size"), 10));
    }

    public static PageInfo endPage(List list) {
        return new PageInfo(list);
    }

    /**
     * 请求参数按分隔符转为int数组，没有该参数时返回null
     */
    public static int[] getInts(String name, String separator) {
        String value = getRequest().getParameter(name);
        if (StringUtils.isBlank(value)) {
            return null;
        }
        return Arrays.stream(value.split(separator)).mapToInt(s -> Integer.parseInt(s.trim())).toArray();
    }
}
