/*
 * Message-log entity extended with message-side fields (nickname, title, action, content, type),
 * so one object can act as a list filter and carry joined message data. The list endpoint binds
 * its query parameters into this type.
 */
package net.calnovex.message.bean;

import net.calnovex.message.entity.MessageLogEntity;

/**
 * 消息日志实体类Bean
 */
public class MessageLogBean extends MessageLogEntity {

    /**
     * 昵称
     */
    private String nickname;

    /**
     * 消息标题
     */
    private String messageTitle;

    /**
     * 消息动作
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * messageTitle is one of the filters the list endpoint advertises as a query parameter.
     */
    public String getMessageTitle() {
        return messageTitle;
    }

    public void setMessageTitle(String messageTitle) {
        this.messageTitle = messageTitle;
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
}
