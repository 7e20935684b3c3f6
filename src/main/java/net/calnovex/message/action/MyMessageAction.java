/*
 * Serves the current manager's own message inbox: two handlers return view names, and list returns
 * a paged EUListBean of that manager's message logs. The list is read through IManagerLogBiz with
 * the receiver forced to the caller. Because of this, a request cannot list another user's logs by
 * sending mlReceive.
 */
package net.calnovex.message.action;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.calnovex.base.entity.ResultData;
import net.calnovex.basic.bean.EUListBean;
import net.calnovex.basic.util.BasicUtil;
import net.calnovex.message.bean.MessageLogBean;
import net.calnovex.message.biz.IManagerLogBiz;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>
 * 我的消息接口
 * </p>
 *
 */
@Api(value = "我的消息接口")
@Controller("messageMyMessageAction")
@RequestMapping("/${ms.manager.path}/message/myMessage")
public class MyMessageAction extends BaseAction {

    /**
     * The only service in this controller, and list is its only caller.
     */
    @Autowired
    private IManagerLogBiz messageLogBiz;

    /**
     * 我的消息首页
     *
     * @param response
     * @param request
     * @param modelMap
     * @return
     */
    @GetMapping("index")
    public String index(HttpServletResponse response, HttpServletRequest request, ModelMap modelMap) {
        // View names only; neither index nor form adds anything to the model.
        return "/message/my-message/index";
    }

    /**
     * 跳转到消息编辑表单
     *
     * @param response
     * @param request
     * @param model
     * @return
     */
    @GetMapping("form")
    public String form(HttpServletResponse response, HttpServletRequest request, ModelMap model) {
        return "/message/my-message/form";
    }

    /**
     * 消息日志列表接口
     *
     * @param messageLog
     * @param response
     * @param request
     * @return
     */
    @ApiOperation(value = "消息日志列表接口")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "messageTitle", value = "消息标题", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlMessageId", value = "消息编号", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlReceive", value = "接收人编号", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlStatus", value = "阅读状态 1：未读、2：已读", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlDatetime", value = "阅读时间", required = false, paramType = "query"),
    })
    @PostMapping(value = "list")
    @ResponseBody
    public ResultData list(@ModelAttribute @ApiIgnore MessageLogBean messageLog, HttpServletResponse response, HttpServletRequest request) {
        BasicUtil.startPage();
        // Overwrites any mlReceive sent in the request with the caller's id, so the documented
        // mlReceive parameter has no effect on this endpoint; it is set after startPage and before
        // the query.
        messageLog.setMlReceive(getManagerId());
        List list = messageLogBiz.query(messageLog);
        BasicUtil.endPage(list);
        // The total comes from the result of endPage for this list, cast to int, and is returned
        // together with the rows.
        return ResultData.build().success(new EUListBean(list, (int) BasicUtil.endPage(list).getTotal()));
    }
}
