/*
 * Serves admin pages and a JSON endpoint for member messages under the configured manager path.
 * The three GET handlers return view paths for the list, send and form templates without reading
 * the request. The POST handler binds a MessageBean from the JSON body, passes it to the injected
 * message service, and answers with a success result.
 */
package net.calnovex.message.action;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.calnovex.base.entity.ResultData;
import net.calnovex.basic.annotation.LogAnn;
import net.calnovex.basic.constant.e.BusinessTypeEnum;
import net.calnovex.message.bean.MessageBean;
import net.calnovex.message.biz.IMessageBiz;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 用户消息控制层
 * 功能描述：处理用户消息的相关请求，包括消息页面渲染和消息发送接口。
 */
@Api(value = "会员消息接口")
@Controller("messagePeopleAction")
@RequestMapping("/${ms.manager.path}/message/people")
public class PeopleAction extends BaseAction {

    /**
     * Filled by Spring; only the POST handler calls it.
     */
    @Autowired
    private IMessageBiz messageBiz;


    /**
     * Resolves the list template by view name alone.
     */
    @GetMapping("/index")
    public String index(HttpServletResponse response, HttpServletRequest request) {
        return "/message/people/index";
    }



    @GetMapping("/send")
    public String send(HttpServletResponse response, HttpServletRequest request) {
        return "/message/people/send";
    }

    @GetMapping("/form")
    public String form(HttpServletResponse response, HttpServletRequest request, ModelMap model) {
        return "/message/people/form";
    }

    @ApiOperation(value = "发送用户消息接口")
    @LogAnn(title = "发送用户消息接口", businessType = BusinessTypeEnum.OTHER)
    @PostMapping("/sendPeopleMessage")
    @ResponseBody
    public ResultData sendPeopleMessage(@RequestBody MessageBean messages, HttpServletResponse response, HttpServletRequest request) {
        // An exception thrown here propagates out of the method, so the success result is built
        // only when sending returns normally.
        messageBiz.sendPeopleMessage(messages);
        return ResultData.build().success();
    }

}
