/*
 * A message entity plus a comma-separated list of receiver ids, sent as the request body; the
 * tests pass "1,2".
 */
package net.calnovex.message.bean;

import net.calnovex.message.entity.MessageEntity;

/**
 * 消息发送Bean
 */
public class MessageBean extends MessageEntity {

    /**
     * 接收人编号，多个用逗号隔开
     */
    private String userIds;

    public String getUserIds() {
        return userIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }
}
