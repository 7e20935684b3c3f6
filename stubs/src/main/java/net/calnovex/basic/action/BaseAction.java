// Stand-in for the basic module's base controller: resource texts and the signed-in manager or member.
package net.calnovex.basic.action;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import net.calnovex.base.entity.ResultData;
import net.calnovex.people.entity.PeopleEntity;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authz.AuthorizationException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.ResponseStatus;

/**
 * 控制层基类
 */
public abstract class BaseAction {

    /**
     * 会员登录后保存在会话中的键
     */
    public static final String PEOPLE_SESSION = "people_session";

    @Autowired
    private MessageSource messageSource;

    @Autowired
    private HttpServletRequest request;

    protected String getResString(String key, String... params) {
        return messageSource.getMessage(key, params, LocaleContextHolder.getLocale());
    }

    /**
     * 当前登录管理员编号
     */
    protected int getManagerId() {
        return (Integer) SecurityUtils.getSubject().getPrincipal();
    }

    /**
     * 当前登录会员，未登录时为null
     */
    protected PeopleEntity getPeopleBySession() {
        HttpSession session = request.getSession(false);
        return session == null ? null : (PeopleEntity) session.getAttribute(PEOPLE_SESSION);
    }

    @ExceptionHandler(AuthorizationException.class)
    @ResponseStatus(HttpStatus.FORBIDDEN)
    @ResponseBody
    public ResultData unauthorized(AuthorizationException e) {
        return ResultData.build().error(e.getMessage());
    }
}
