/*
 * Only the sent state exists; toString gives the code "1", which matches message_status after a
 * send in the tests.
 */
package net.calnovex.message.constant.e;

/**
 * 消息状态
 */
public enum MessageStatusEnum {

    /**
     * 已发送
     */
    SEND_OUT("1");

    private final String status;

    MessageStatusEnum(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
