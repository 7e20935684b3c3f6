/*
 * Message record passed between the MyBatis mappers and the controllers: title, status code, link,
 * content, type and receiver fields, all kept as strings. The id lives in the base entity as a
 * string. getMessageId turns it into the Integer that the log entities store as messageId.
 */
package net.calnovex.message.entity;

import net.calnovex.base.entity.BaseEntity;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息实体
 */
public class MessageEntity extends BaseEntity {

    /**
     * 消息标题
     */
    private String messageTitle;

    /**
     * 消息状态
     */
    private String messageStatus;

    /**
     * 发送给
     */
    private String sendMessageType;

    /**
     * 接收人
     */
    private String messageReceive;

    /**
     * 发送组
     */
    private String messageReceiveGroup;

    /**
     * 消息链接
     */
    private String messageAction;

    /**
     * 消息内容
     */
    private String messageContent;

    /**
     * 消息类型
     */
    private String messageType;

    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
    }

    /**
     * A text code; the tests read "1" here once a message has been sent.
     */
    public String getMessageStatus() {
        return messageStatus;
    }

    public void setMessageStatus(String messageStatus) {
        this.messageStatus = messageStatus;
    }

    public String getSendMessageType() {
        return sendMessageType;
    }

    public void setSendMessageType(String sendMessageType) {
        this.sendMessageType = sendMessageType;
    }

    public String getMessageReceive() {
        return messageReceive;
    }

    public void setMessageReceive(String messageReceive) {
        this.messageReceive = messageReceive;
    }

    public String getMessageReceiveGroup() {
        return messageReceiveGroup;
    }

    public void setMessageReceiveGroup(String messageReceiveGroup) {
        this.messageReceiveGroup = messageReceiveGroup;
    }

    public String getMessageAction() {
        return messageAction;
    }

    public void setMessageAction(String messageAction) {
        this.messageAction = messageAction;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * 消息编号，即id
     */
    public Integer getMessageId() {
        // A null or blank id gives null instead of reaching Integer.valueOf, so id "15" gives 15
        // and " " gives null. A non-numeric id such as "a" still throws NumberFormatException.
        return StringUtils.isBlank(getId()) ? null : Integer.valueOf(getId());
    }
}
