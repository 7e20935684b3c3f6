/*
 * Serves the message admin pages and the JSON endpoints that list, read, save, update, delete and
 * send messages under the configured manager path. Every data handler delegates to the injected
 * messageBiz, which is the only field the controller declares. The write endpoints carry Shiro
 * permission checks and LogAnn titles with business types. Save and update run the same validation
 * sequence and echo the bound entity back on success. List wraps the query in the paging calls and
 * returns the rows with their total in an EUListBean.
 */
package net.calnovex.message.action;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.calnovex.base.entity.BaseEntity;
import net.calnovex.base.entity.ResultData;
import net.calnovex.basic.annotation.LogAnn;
import net.calnovex.basic.bean.EUListBean;
import net.calnovex.basic.constant.e.BusinessTypeEnum;
import net.calnovex.basic.util.BasicUtil;
import net.calnovex.basic.util.StringUtil;
import net.calnovex.message.bean.MessageBean;
import net.calnovex.message.biz.IMessageBiz;
import net.calnovex.message.entity.MessageEntity;
import net.calnovex.organization.utils.DataScopeUtil;

import org.apache.shiro.authz.annotation.RequiresPermissions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

import springfox.documentation.annotations.ApiIgnore;

/**
 * <p>
 * 消息表前端控制器
 * </p>
 */
@Api(value = "消息接口")
@Controller("messageMessageAction")
@RequestMapping("/${ms.manager.path}/message/message")
public class MessageAction extends BaseAction {

	/**
	 * Business service that every data handler here calls; it is the only field this controller
	 * declares.
	 */
	@Autowired
	private IMessageBiz messageBiz;

	/**
	 * 消息管理页面
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/index")
	public String index(HttpServletResponse response,HttpServletRequest request) {
		// Returns a view name rather than a response body, and puts nothing in the model.
		return "/message/message/index";
	}

	/**
	 * 发送消息页面
	 * @param response
	 * @param request
	 * @return
	 */
	@GetMapping("/send")
	public String send(HttpServletResponse response,HttpServletRequest request) {
		// Like index, this only names a view and adds nothing to the model.
		return "/message/message/send";
	}

	/**
	 * 查询消息列表
	 * @param message 实体
	 * @param response
	 * @param request
	 * @param model
	 * @return {ResultData} 标准数据传输格式
	 */
	@ApiOperation(value = "查询消息列表接口")
	@ApiImplicitParams({@ApiImplicitParam(name = "messageTitle", value = "消息标题", required = false, paramType = "query"),@ApiImplicitParam(name = "messageStatus", value = "消息状态", required = false, paramType = "query"),@ApiImplicitParam(name = "sendMessageType", value = "发送给", required = false, paramType = "query"),@ApiImplicitParam(name = "messageReceive", value = "接收人", required = false, paramType = "query"),@ApiImplicitParam(name = "messageReceiveGroup", value = "发送组", required = false, paramType = "query"),@ApiImplicitParam(name = "messageAction", value = "消息链接", required = false, paramType = "query"),@ApiImplicitParam(name = "messageContent", value = "消息内容", required = false, paramType = "query"),@ApiImplicitParam(name = "messageType", value = "消息类型", required = false, paramType = "query"),@ApiImplicitParam(name = "createBy", value = "创建人", required = false, paramType = "query"),@ApiImplicitParam(name = "createDate", value = "创建时间", required = false, paramType = "query"),@ApiImplicitParam(name = "updateBy", value = "修改人", required = false, paramType = "query"),@ApiImplicitParam(name = "updateDate", value = "修改时间", required = false, paramType = "query"),@ApiImplicitParam(name = "del", value = "删除标记", required = false, paramType = "query"),@ApiImplicitParam(name = "id", value = "编号", required = false, paramType = "query")})
	@RequestMapping("/list")
	@ResponseBody
	public ResultData list(@ModelAttribute @ApiIgnore MessageEntity message, HttpServletResponse response,HttpServletRequest request,@ApiIgnore ModelMap model,BindingResult result) {
		// Both start calls come before the query and endPage comes after it, so the query is
		// bracketed by them; keep messageBiz.query between startPage and endPage when changing
		// this method.
		BasicUtil.startPage();
		DataScopeUtil.start();
		// The bound MessageEntity acts as the filter, and any documented query field missing from
		// the request stays unset on it.
		List messageList = messageBiz.query(message) ;
		// The total is read from the object endPage returns for this list and cast from getTotal
		// to int; the response carries the rows plus that total.
		return ResultData.build().success(new EUListBean(messageList,(int)BasicUtil.endPage(messageList).getTotal()));
	}

	/**
	 * 跳转到消息编辑表单
	 */
	@GetMapping("/form")
	public String form(@ModelAttribute MessageEntity message, HttpServletResponse response,HttpServletRequest request,ModelMap model) {
		// Without an id the form view opens with no messageEntity attribute; with one, the stored
		// record is loaded into the model for editing.
		if(message.getId() != null){
			// The id is bound as a string and parsed here, so a non-numeric id such as "abc"
			// throws NumberFormatException before the service is called.
			BaseEntity messageEntity = messageBiz.getEntity(Integer.parseInt( message.getId() ));
			model.addAttribute("messageEntity", messageEntity);
		}
		return "/message/message/form";
	}

	/**
	 * 获取消息列表
	 *
	 * @param {MessageEntity} message 实体
	 * @param response
	 * @param request
	 * @return {ResultData} 标准数据传输格式
	 */
	@ApiOperation(value = "获取消息列表接口")
	@ApiImplicitParam(name = "id", value = "编号", required = true, paramType = "query")
	@GetMapping("/get")
	@ResponseBody
	public ResultData get(@ModelAttribute @ApiIgnore MessageEntity message, HttpServletResponse response,HttpServletRequest request,@ApiIgnore ModelMap model) {
		// Only a missing messageId is rejected, with a generic error and no message text;
		// otherwise whatever getEntity returns is sent as the payload.
		if( message.getMessageId() == null ) {
			return ResultData.build().error();
		}
		return ResultData.build().success(messageBiz.getEntity( message.getMessageId()));
	}
	
	/**
	 * 保存消息表
	 * @param {MessageEntity} message 实体
	 * @param response
	 * @param request
	 * @return {ResultData} 标准数据传输格式
	 */
	@ApiOperation(value = "保存消息列表接口")
	@io.swagger.annotations.ApiImplicitParams({@io.swagger.annotations.ApiImplicitParam(name = "messageTitle", value = "消息标题", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageStatus", value = "消息状态", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "sendMessageType", value = "发送给", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageReceive", value = "接收人", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageReceiveGroup", value = "发送组", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageAction", value = "消息链接", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageContent", value = "消息内容", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageType", value = "消息类型", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "createBy", value = "创建人", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "createDate", value = "创建时间", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "updateBy", value = "修改人", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "updateDate", value = "修改时间", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "del", value = "删除标记", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "id", value = "编号", required = false, paramType = "query")})
	@PostMapping("/save")
	@ResponseBody
	@LogAnn(title = "保存消息", businessType = BusinessTypeEnum.INSERT)
	@RequiresPermissions("message:message:save")
	public ResultData save(@ModelAttribute @ApiIgnore MessageEntity message, HttpServletResponse response,HttpServletRequest request)  {
		// The checks run in this order and the first failure returns at once, so nothing is saved:
		// blank title, title length 0 to 11, action length 0 to 3000, blank content. Example: a
		// 20-character title passes the blank check, then returns err.length filled with the title
		// label, "0" and "11".
		if(StringUtil.isBlank(message.getMessageTitle())){
			return ResultData.build().error( getResString("err.empty", this.getResString("message.title") ) );
		}
		// The title is already known to be non-blank here, and appending "" turns it into a String
		// for checkLength.
		if(!StringUtil.checkLength(message.getMessageTitle()+"", 0,11)){
			return ResultData.build().error( getResString("err.length", this.getResString("message.title"),"0","11") );
		}
		// The action is only length-checked, so an empty action is accepted; the 3000 limit is the
		// only rule on it here.
		if(!StringUtil.checkLength(message.getMessageAction()+"", 0,3000)){
			return ResultData.build().error( getResString("err.length", this.getResString("message.action"),"0","3000") );
		}
		// Content must be non-blank but has no length limit in this method.
		if(StringUtil.isBlank(message.getMessageContent())){
			return ResultData.build().error( getResString("err.empty", this.getResString("message.content") ) );
		}
		// Reached only after all four checks pass, and the same entity instance is then returned
		// as the success payload.
		this.messageBiz.saveEntity(message);
		return ResultData.build().success(message);
	}

	/**
	 * 批量删除消息表
	 * @param messages 实体集合
	 * @param response
	 * @param request
	 * @return {ResultData} 标准数据传输格式
	 */
	@ApiOperation(value = "批量删除消息列表接口")
	@PostMapping("/delete")
	@ResponseBody
	@LogAnn(title = "删除消息", businessType = BusinessTypeEnum.DELETE)
	@RequiresPermissions("message:message:del")
	public ResultData delete(@RequestBody List<MessageEntity> messages, HttpServletResponse response,HttpServletRequest request) {
		// Collects the messageId of each posted entity into an int array in list order; an empty
		// list gives an empty array, which is still passed to delete.
		int[] ids = new int[messages.size()];
		for (int i = 0 ; i < messages.size();i++){
			ids[i] = messages.get(i).getMessageId();
		}
		// One call deletes all the collected ids, and the response carries only success with no
		// data.
		this.messageBiz.delete(ids);
		return ResultData.build().success();
	}

	/**
	 * 更新消息表
	 * @param {MessageEntity} message 实体
	 * @param response
	 * @param request
	 * @return {ResultData} 标准数据传输格式
	 */
	@ApiOperation(value = "更新消息列表接口")
	@io.swagger.annotations.ApiImplicitParams({@io.swagger.annotations.ApiImplicitParam(name = "id", value = "编号", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageTitle", value = "消息标题", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageStatus", value = "消息状态", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "sendMessageType", value = "发送给", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageReceive", value = "接收人", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageReceiveGroup", value = "发送组", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageAction", value = "消息链接", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageContent", value = "消息内容", required = true, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "messageType", value = "消息类型", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "createBy", value = "创建人", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "createDate", value = "创建时间", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "updateBy", value = "修改人", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "updateDate", value = "修改时间", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "del", value = "删除标记", required = false, paramType = "query"), @io.swagger.annotations.ApiImplicitParam(name = "id", value = "编号", required = false, paramType = "query")})
	@PostMapping("/update")
	@ResponseBody
	@LogAnn(title = "更新消息", businessType = BusinessTypeEnum.UPDATE)
	@RequiresPermissions("message:message:update")
	public ResultData update(@ModelAttribute @ApiIgnore MessageEntity message, HttpServletResponse response,HttpServletRequest request) {
		// These are the same four checks in the same order as in save, and each returns at the
		// first failure; only the final call differs, using updateEntity instead of saveEntity,
		// and the id is not checked here.
		if(StringUtil.isBlank(message.getMessageTitle())){
			return ResultData.build().error( getResString("err.empty", this.getResString("message.title") ) );
		}
		if(!StringUtil.checkLength(message.getMessageTitle()+"", 0,11)){
			return ResultData.build().error( getResString("err.length", this.getResString("message.title"),"0","11") );
		}
		if(!StringUtil.checkLength(message.getMessageAction()+"", 0,3000)){
			return ResultData.build().error( getResString("err.length", this.getResString("message.action"),"0","3000") );
		}
		if(StringUtil.isBlank(message.getMessageContent())){
			return ResultData.build().error( getResString("err.empty", this.getResString("message.content") ) );
		}
		// The bound entity, including the id bound from the request, is passed to updateEntity and
		// echoed back on success.
		this.messageBiz.updateEntity(message);
		return ResultData.build().success(message);
	}

	/**
	 * 系统消息发送接口
	 *
	 * @param messages 消息内容
	 * @return
	 */
	@ApiOperation(value = "发送系统消息接口")
	@LogAnn(title = "发送系统消息接口", businessType = BusinessTypeEnum.OTHER)
	@PostMapping("/sendSystemMessage")
	@ResponseBody
	@RequiresPermissions("message:message:send")
	public ResultData sendSystemMessage(@RequestBody MessageBean messages,HttpServletResponse response,HttpServletRequest request){
		// The JSON body is passed unchanged to sendManagerMessage, since this controller runs no
		// validation on it; success with no data is returned once that call returns.
		messageBiz.sendManagerMessage(messages);
		return ResultData.build().success();
	}

}
