/*
 * Handles message log records: paged listing, opening one log, marking the caller's logs as read,
 * counting the caller's unread logs and batch deletion, plus two view-name handlers. Reads and
 * writes go through IManagerLogBiz. After get and readAll change read state,
 * IMessageBiz.sendRefreshList is called with the affected receiver id. The current user comes from
 * getManagerId, which is inherited from BaseAction.
 */
package net.calnovex.message.action;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.calnovex.base.entity.ResultData;
import net.calnovex.basic.annotation.LogAnn;
import net.calnovex.basic.bean.EUListBean;
import net.calnovex.basic.constant.e.BusinessTypeEnum;
import net.calnovex.basic.util.BasicUtil;
import net.calnovex.message.bean.MessageLogBean;
import net.calnovex.message.biz.IManagerLogBiz;
import net.calnovex.message.biz.IMessageBiz;
import net.calnovex.message.biz.IPeopleLogBiz;
import net.calnovex.message.constant.e.MessageLogStatusEnum;
import net.calnovex.message.entity.MessageEntity;
import net.calnovex.message.entity.MessageLogEntity;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * 消息日志管理接口
 */
@Api(value = "消息日志管理接口")
@Controller
@RequestMapping("/${ms.manager.path}/message")
public class MessageLogAction extends net.calnovex.basic.action.BaseAction {

    /**
     * Log service that each of the five data endpoints in this class calls.
     */
    @Autowired
    private IManagerLogBiz messageLogBiz;

    /**
     * Used only for sendRefreshList, which get and readAll call after changing read state.
     */
    @Autowired
    private IMessageBiz messageBiz;

    @Autowired
    private IPeopleLogBiz peopleLogBiz;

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
    @PostMapping(value = "messageLog/list")
    @ResponseBody
    public ResultData list(@ModelAttribute @ApiIgnore MessageLogBean messageLog, HttpServletResponse response, HttpServletRequest request) {
        // startPage comes before the query and endPage after it, and the total passed to
        // EUListBean is read from the result of endPage. Unlike MyMessageAction.list, no receiver
        // filter is forced here, so the bound MessageLogBean fields alone decide which logs match.
        BasicUtil.startPage();
        List list = messageLogBiz.query(messageLog);
        BasicUtil.endPage(list);
        return ResultData.build().success(new EUListBean(list, (int) BasicUtil.endPage(list).getTotal()));
    }

    /**
     * 消息日志详情接口
     *
     * @param messageLog
     * @param response
     * @param request
     * @param model
     * @return
     */
    @ApiOperation(value = "消息日志详情接口")
    @ApiImplicitParam(name = "mlId", value = "消息日志编号", required = true, paramType = "query")
    @GetMapping(value = "messageLog/get")
    @ResponseBody
    public ResultData get(@ModelAttribute @ApiIgnore MessageLogEntity messageLog, HttpServletResponse response, HttpServletRequest request, @ApiIgnore ModelMap model) {
        // A blank or missing id returns err.error with the ml.id label before any update;
        // otherwise the id is parsed as an int further down, so it must be numeric.
        if (StringUtils.isBlank(messageLog.getId())) {
            return ResultData.build().error(getResString("err.error", this.getResString("ml.id")));
        }
        // 更新为已读状态，消息与接收人不随请求修改
        messageLog.setMessageId(null);
        messageLog.setMlReceive(null);
        // Status and read time are set on the bound entity so that updateEntity stores the log as
        // read, stamped with the current server time.
        messageLog.setMlStatus(MessageLogStatusEnum.READ.toString());
        messageLog.setMlDatetime(new Date());
        messageLogBiz.updateEntity(messageLog);
        // The log is reloaded after the update so the returned bean shows the read state and
        // supplies the receiver id, which the request object no longer carries once mlReceive has
        // been cleared.
        MessageLogBean messageLogBean = (MessageLogBean) messageLogBiz.getEntity(Integer.parseInt(messageLog.getId()));
        // 进行未读数量刷新推送
        messageBiz.sendRefreshList(messageLogBean.getMlReceive());
        return ResultData.build().success(messageLogBean);
    }

    /**
     * 更新用户所有消息已读状态接口
     *
     * @param response
     * @param request
     * @param model
     * @return
     */
    @ApiOperation(value = "更新用户所有消息已读状态接口")
    @GetMapping(value = "messageLog/readAll")
    @LogAnn(title = "读消息", businessType = BusinessTypeEnum.UPDATE)
    @ResponseBody
    public ResultData readAll(HttpServletResponse response, HttpServletRequest request, @ApiIgnore ModelMap model) {
        // Marks every log of the current manager as read with a single timestamp; the refresh for
        // the same manager is sent only after this update.
        messageLogBiz.readAll(getManagerId(), new Date());
        // 进行未读数量刷新推送
        messageBiz.sendRefreshList(getManagerId());
        return ResultData.build().success();
    }

    /**
     * 获取未读消息数量接口
     *
     * @param messageLog
     * @param response
     * @param request
     * @param model
     * @return
     */
    @ApiOperation(value = "获取未读消息数量接口")
    @GetMapping(value = "messageLog/getUnreadNum")
    @ResponseBody
    public ResultData getUnreadNum(@ModelAttribute @ApiIgnore MessageLogEntity messageLog, HttpServletResponse response, HttpServletRequest request, @ApiIgnore ModelMap model) {
        // The bound messageLog is not used, and the count is always for the caller returned by
        // getManagerId.
        return ResultData.build().success(messageLogBiz.getUnreadNum(getManagerId()));
    }

    /**
     * 批量删除消息接口
     *
     * @param messages
     * @param response
     * @param request
     * @return
     */
    @ApiOperation(value = "批量删除消息接口")
    @LogAnn(title = "删除消息", businessType = BusinessTypeEnum.DELETE)
    @ApiImplicitParam(name = "messages", value = "消息日志实体集合", required = true, paramType = "query")
    @PostMapping(value = "messageLog/delete")
    @ResponseBody
    public ResultData delete(@RequestBody List<MessageEntity> messages, HttpServletResponse response, HttpServletRequest request) {
        // The body is read as MessageEntity and each id string is parsed to an int, so a
        // non-numeric id throws NumberFormatException before any delete runs.
        int[] ids = new int[messages.size()];
        for (int i = 0; i < messages.size(); i++) {
            ids[i] = Integer.parseInt(messages.get(i).getId());
        }
        messageLogBiz.delete(ids);
        return ResultData.build().success();
    }

    /**
     * 管理员消息日志
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("managerLog/index")
    public String managerLog(HttpServletResponse response, HttpServletRequest request) {
        // Returns only a view name; this handler and peopleLog below add nothing to the model.
        return "message/manager-log/index";
    }

    /**
     * 会员消息日志
     *
     * @param response
     * @param request
     * @return
     */
    @GetMapping("peopleLog/index")
    public String peopleLog(HttpServletResponse response, HttpServletRequest request) {
        return "message/people-log/index";
    }
}
