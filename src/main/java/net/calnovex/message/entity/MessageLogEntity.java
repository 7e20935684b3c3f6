/*
 * One delivery of one message to one receiver. The message id and receiver id are integers, and
 * the read state is a text code, "1" for unread and "2" for read. mlDatetime holds the read time,
 * which the tests expect to be filled once a log is read.
 */
package net.calnovex.message.entity;

import java.util.Date;

import net.calnovex.base.entity.BaseEntity;

/**
 * 消息日志实体
 */
public class MessageLogEntity extends BaseEntity {

    /**
     * 消息编号
     */
    private Integer messageId;

    /**
     * 接收人编号
     */
    private Integer mlReceive;

    /**
     * 阅读状态 1：未读、2：已读
     */
    private String mlStatus;

    /**
     * 阅读时间
     */
    private Date mlDatetime;

    public Integer getMessageId() {
        return messageId;
    }

    public void setMessageId(Integer messageId) {
        this.messageId = messageId;
    }

    public Integer getMlReceive() {
        return mlReceive;
    }

    public void setMlReceive(Integer mlReceive) {
        this.mlReceive = mlReceive;
    }

    public String getMlStatus() {
        return mlStatus;
    }

    public void setMlStatus(String mlStatus) {
        this.mlStatus = mlStatus;
    }

    public Date getMlDatetime() {
        return mlDatetime;
    }

    public void setMlDatetime(Date mlDatetime) {
        this.mlDatetime = mlDatetime;
    }
}
