/*
 * Holds only the read state, and toString gives its stored code "2". Unread "1" has no constant.
 */
package net.calnovex.message.constant.e;

/**
 * 消息日志阅读状态：1未读、2已读
 */
public enum MessageLogStatusEnum {

    /**
     * 已读
     */
    READ("2");

    private final String status;

    MessageLogStatusEnum(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
