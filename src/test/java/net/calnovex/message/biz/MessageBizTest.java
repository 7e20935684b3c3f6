/*
 * Calls IMessageBiz directly, the way other modules send messages, using the base class's cleaned
 * tables and push recorder. bean builds a MessageBean titled notice for the given receivers.
 * sentLogs counts log rows joined to sent messages with that title.
 */
package net.calnovex.message.biz;

import java.util.List;

import net.calnovex.message.MessageTestBase;
import net.calnovex.message.bean.MessageBean;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.support.TransactionTemplate;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * 其他模块调用的消息发送接口
 */
class MessageBizTest extends MessageTestBase {

    @Autowired
    private IMessageBiz messageBiz;

    @Autowired
    private TransactionTemplate transaction;

    private MessageBean bean(String id, String userIds) {
        MessageBean bean = new MessageBean();
        bean.setId(id);
        bean.setMessageTitle("notice");
        bean.setUserIds(userIds);
        return bean;
    }

    private int sentLogs(String table) {
        return count("SELECT COUNT(*) FROM message_" + table + " l JOIN message m ON m.id = l.message_id"
                + " WHERE m.message_status = '1' AND m.message_title = 'notice'");
    }

    @Test
    void saveAndSendManagerMessageStoresLogsAndPushes() {
        // A null id makes the call store the message first. Both managers then get a log and a
        // push.
        messageBiz.saveAndSendManagerMessage(bean(null, "1,2"));
        assertEquals(2, sentLogs("manager_log"));
        assertThat(pushed, containsInAnyOrder("/topic/message/1:list", "/topic/message/2:list"));
    }

    @Test
    void saveAndSendPeopleMessageStoresLogs() {
        messageBiz.saveAndSendPeopleMessage(bean(null, "1,2"));
        assertEquals(2, sentLogs("people_log"));
    }

    @Test
    void sendListsSendEachMessage() {
        String first = String.valueOf(insertMessage("notice"));
        String second = String.valueOf(insertMessage("notice"));
        // These calls send messages that are already stored, by id, and each bean's userIds expand
        // on their own. So "1" and "2" give 2 manager logs, and "1" and "1,2" give 3 people logs.
        messageBiz.sendManagerMessage(List.of(bean(first, "1"), bean(second, "2")));
        messageBiz.sendPeopleMessage(List.of(bean(first, "1"), bean(second, "1,2")));
        assertEquals(2, sentLogs("manager_log"));
        assertEquals(3, sentLogs("people_log"));
    }

    @Test
    void sendRefreshListPushesOnlyOnceCommitted() {
        // Inside a transaction the push is held back, and pushed stays empty until the callback
        // returns and the commit happens.
        transaction.executeWithoutResult(status -> {
            messageBiz.sendRefreshList(7);
            assertThat(pushed, empty());
        });
        assertThat(pushed, containsInAnyOrder("/topic/message/7:list"));
        // This transaction is rolled back, so the push for 8 is dropped and only 7 remains.
        transaction.executeWithoutResult(status -> {
            messageBiz.sendRefreshList(8);
            status.setRollbackOnly();
        });
        assertThat(pushed, containsInAnyOrder("/topic/message/7:list"));
    }
}
