/*
 * Serves the logged-in user's own message logs under /people/messageLog: paged listing, reading
 * one log, marking all read, counting unread, deleting, and sending a user message. Every log
 * endpoint takes the receiver id from the session user, not from the request, so one user cannot
 * reach another's logs. Reads and deletes of a single log first pass through isOwnMessageLog,
 * which loads the log and compares its receiver with the session user. Log storage goes through
 * the people-side log service, and sending is handed to the message service.
 */
package net.calnovex.message.action.people;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.calnovex.base.entity.ResultData;
import net.calnovex.basic.bean.EUListBean;
import net.calnovex.basic.util.BasicUtil;
import net.calnovex.message.action.BaseAction;
import net.calnovex.message.bean.MessageBean;
import net.calnovex.message.bean.MessageLogBean;
import net.calnovex.message.biz.IMessageBiz;
import net.calnovex.message.biz.IPeopleLogBiz;
import net.calnovex.message.constant.e.MessageLogStatusEnum;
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
 * 当前登录用户消息列表接口
 */
@Api(value = "消息日志接口")
@Controller(value = "peopleMessageLogAction")
@RequestMapping("/people/messageLog")
public class MessageLogAction extends BaseAction {

    /**
     * Used only by sendPeopleMessage to turn a message into per-receiver logs.
     */
    @Autowired
    private IMessageBiz messageBiz;
    /**
     * People-side log service; every read, update, count and delete of logs in this controller
     * goes through it.
     */
    @Autowired
    private IPeopleLogBiz messageLogBiz;

    /**
     * 根据当前登录的用户获取消息列表
     */
    @ApiOperation(value = "消息日志列表接口")
    @ApiImplicitParams({
            // These query parameters bind into the MessageLogBean filter, but any mlReceive sent
            // here is overwritten with the session user before the query runs.
            @ApiImplicitParam(name = "messageTitle", value = "消息标题", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlMessageId", value = "消息编号", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlReceive", value = "接收人编号", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlStatus", value = "阅读状态 1：未读、2：已读", required = false, paramType = "query"),
            @ApiImplicitParam(name = "mlDatetime", value = "阅读时间", required = false, paramType = "query")
    })
    @GetMapping("/list")
    @ResponseBody
    public ResultData list(@ModelAttribute @ApiIgnore MessageLogBean messageLog, HttpServletResponse response, HttpServletRequest request) {
        //当前登录的用户必须是自己的消息日志
        messageLog.setMlReceive(getPeopleBySession().getPeopleId());
        // Paging is started right before the query and closed right after it, so the query must
        // stay between these two calls.
        BasicUtil.startPage();
        List<MessageLogEntity> list = messageLogBiz.query(messageLog);
        BasicUtil.endPage(list);
        // The total row count is taken from the paging result and narrowed to int for EUListBean,
        // alongside the page of logs.
        return ResultData.build().success(new EUListBean(list, (int) BasicUtil.endPage(list).getTotal()));
    }

    /**
     * 根据MessageLogId获取详细信息
     */
    @ApiOperation(value = "消息日志详情接口")
    @ApiImplicitParam(name = "mlId", value = "消息日志编号", required = true, paramType = "query")
    @GetMapping("/get")
    @ResponseBody
    public ResultData get(@ModelAttribute @ApiIgnore MessageLogEntity messageLog, HttpServletResponse response, HttpServletRequest request, @ApiIgnore ModelMap model) {
        // A blank id is rejected here, before Integer.parseInt below could fail on it.
        if (StringUtils.isBlank(messageLog.getId())) {
            return ResultData.build().error(getResString("err.error", this.getResString("id")));
        }
        // A non-numeric id makes parseInt throw NumberFormatException; a log owned by someone else
        // gets the same error as a missing id.
        if (!isOwnMessageLog(Integer.parseInt(messageLog.getId()), getPeopleBySession().getPeopleId())) {
            return ResultData.build().error(getResString("err.error", this.getResString("id")));
        }

        //禁止修改隐藏阅读状态字段和接收用户编号
        messageLog.setMlStatus(MessageLogStatusEnum.READ.toString());
        //禁止修改设置隐藏接收人以防篡改非本人信息
        messageLog.setMlReceive(getPeopleBySession().getPeopleId());
        //禁止修改消息编号和阅读时间
        messageLog.setMessageId(null);
        // Status is forced to read and receiver to the session user, while the message id and read
        // time are nulled, so request values cannot change those columns.
        messageLog.setMlDatetime(null);
        messageLogBiz.updateEntity(messageLog);
        // The log is loaded again after the update, so the response shows the stored row rather
        // than the request bean.
        return ResultData.build().success(messageLogBiz.getEntity(Integer.parseInt(messageLog.getId())));
    }

    /**
     * 更新用户所有消息已读状
     */
    @ApiOperation(value = "更新用户所有消息已读状态接口")
    @GetMapping("/readAll")
    @ResponseBody
    public ResultData readAll(HttpServletResponse response, HttpServletRequest request, @ApiIgnore ModelMap model) {
        // Marks every log of the session user as read, with the current server time as the read
        // time.
        messageLogBiz.readAll(getPeopleBySession().getPeopleId(), new Date());
        return ResultData.build().success();
    }

    /**
     * 获取未读消息数量
     */
    @ApiOperation(value = "获取未读消息数量接口")
    @GetMapping("/getUnreadNum")
    @ResponseBody
    public ResultData getUnreadNum(@ModelAttribute @ApiIgnore MessageLogEntity messageLog, HttpServletResponse response, HttpServletRequest request, @ApiIgnore ModelMap model) {
        // The count is always for the session user; the bound messageLog does not affect it.
        return ResultData.build().success(messageLogBiz.getUnreadNum(getPeopleBySession().getPeopleId()));
    }

    /**
     * 批量删除系统消息，
     */
    @ApiOperation(value = "批量删除消息接口")
    @ApiImplicitParam(name = "mlIds", value = "消息日志编号：多个MlId直接用逗号隔开,例如MlId=1,2,3,4", required = true, paramType = "query")
    @GetMapping("/delete")
    @ResponseBody
    public ResultData delete(HttpServletResponse response, HttpServletRequest request) {
        // mlIds is a comma-separated list, for example mlIds=1,2,3; the null check covers a
        // missing parameter.
        int[] ids = BasicUtil.getInts("mlIds", ",");
        if (ids != null) {
            int peopleId = getPeopleBySession().getPeopleId();
            // One lookup per id; if log 2 belongs to another user, ownIds becomes [1,3] and only
            // those are deleted. Foreign ids are dropped without an error.
            int[] ownIds = Arrays.stream(ids).filter(id -> isOwnMessageLog(id, peopleId)).toArray();
            // The delete is skipped when nothing is owned; the response is success either way.
            if (ownIds.length > 0) {
                messageLogBiz.delete(ownIds);
            }
        }
        return ResultData.build().success();
    }

    /**
     * False when no log exists for the id (instanceof fails on null) or when its receiver differs
     * from peopleId.
     */
    private boolean isOwnMessageLog(int id, int peopleId) {
        Object entity = messageLogBiz.getEntity(id);
        return entity instanceof MessageLogEntity
                && Objects.equals(((MessageLogEntity) entity).getMlReceive(), peopleId);
    }
    /**
     * 发送用户消息
     *
     * @param messages 消息单条
     */
    @ApiOperation(value = "发送用户消息接口")
    @PostMapping("/sendPeopleMessage")
    @ResponseBody
    public ResultData sendPeopleMessage(@RequestBody MessageBean messages, HttpServletResponse response, HttpServletRequest request) {
        // Uses the single-message overload, which creates one log row per receiver id in the bean
        // and marks the message as sent.
        messageBiz.sendPeopleMessage(messages);
        return ResultData.build().success();
    }
}
