/*
 * Covers the manager message log endpoints under /ms/message/messageLog/, plus the myMessage list
 * and the people send endpoint: listing with joins and filters, reading one log, unread counts,
 * read-all, delete and sending to members. Logs are seeded in message_manager_log. Receiver 1 is
 * the signed-in msadmin (nickname 管理员) and receiver 2 is the viewer added by the base class.
 */
package net.calnovex.message.action;

import net.calnovex.message.MessageTestBase;

import org.junit.jupiter.api.Test;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 管理员消息日志、我的消息与会员消息发送
 */
class MessageLogActionTest extends MessageTestBase {

    private static final String URL = "/ms/message/messageLog/";

    @Test
    void listJoinsTheMessageAndReceiverAndFilters() throws Exception {
        int alpha = insertMessage("alpha");
        int beta = insertMessage("beta");
        insertLog("manager_log", alpha, 1);
        insertLog("manager_log", beta, 2);
        // "alp" matches only alpha. The row carries the receiver's nickname and the message
        // content, so the list joins in both the receiver and the message.
        asManager(post(URL + "list").param("messageTitle", "alp"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].nickname").value("管理员"))
                .andExpect(jsonPath("$.data.rows[0].messageContent").value("content"));
        // The filters combine: message id, receiver 2 and status 1 leave only the beta log, whose
        // receiver is the viewer (访客).
        asManager(post(URL + "list").param("messageId", String.valueOf(beta)).param("mlReceive", "2").param("mlStatus", "1"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].nickname").value("访客"));
        // No log has been read yet, so status 2 matches none.
        asManager(post(URL + "list").param("mlStatus", "2")).andExpect(jsonPath("$.data.total").value(0));
    }

    @Test
    void getMarksReadWithTimeAndPushes() throws Exception {
        int id = insertLog("manager_log", insertMessage("notice"), 2);
        // The extra mlReceive=1 and messageId=0 do not change which log is read. The stored log
        // for receiver 2 is returned and marked read with a time.
        asManager(get(URL + "get").param("id", String.valueOf(id)).param("mlReceive", "1").param("messageId", "0"))
                .andExpect(jsonPath("$.data.mlStatus").value("2")).andExpect(jsonPath("$.data.mlDatetime").isNotEmpty())
                .andExpect(jsonPath("$.data.messageTitle").value("notice"));
        // The push goes to the log's stored receiver 2, not to the mlReceive parameter.
        assertThat(pushed, contains("/topic/message/2:list"));
        asManager(get(URL + "get")).andExpect(jsonPath("$.result").value(false))
                .andExpect(jsonPath("$.msg").value("消息日志编号错误"));
    }

    @Test
    void unreadNumCountsDownAndReadAllReadsOnlyTheSignedInManagers() throws Exception {
        int message = insertMessage("notice");
        int first = insertLog("manager_log", message, 1);
        insertLog("manager_log", message, 1);
        insertLog("manager_log", message, 2);
        // Only the signed-in manager's unread logs are counted, 2 of the 3.
        asManager(get(URL + "getUnreadNum")).andExpect(jsonPath("$.data").value(2));
        // Reading one log drops the count from 2 to 1.
        asManager(get(URL + "get").param("id", String.valueOf(first)));
        asManager(get(URL + "getUnreadNum")).andExpect(jsonPath("$.data").value(1));
        // Cleared so that only the readAll push is checked.
        pushed.clear();
        asManager(get(URL + "readAll")).andExpect(jsonPath("$.result").value(true));
        asManager(get(URL + "getUnreadNum")).andExpect(jsonPath("$.data").value(0));
        // readAll pushes once to the signed-in manager, not once per log.
        assertThat(pushed, contains("/topic/message/1:list"));
        // Receiver 2's log stays unread, and every log of receiver 1 now has a read time.
        assertEquals(1, count("SELECT COUNT(*) FROM message_manager_log WHERE ml_receive = 2 AND ml_status = '1'"));
        assertEquals(0, count("SELECT COUNT(*) FROM message_manager_log WHERE ml_datetime IS NULL AND ml_receive = 1"));
    }

    @Test
    void deleteRemovesTheListedLogs() throws Exception {
        int message = insertMessage("notice");
        int first = insertLog("manager_log", message, 1);
        int kept = insertLog("manager_log", message, 1);
        postJson(URL + "delete", "[{\"id\":" + first + "}]").andExpect(jsonPath("$.result").value(true));
        // count reads the single remaining id, which must equal kept.
        assertEquals(kept, count("SELECT id FROM message_manager_log"));
    }

    @Test
    void myMessageListsOnlyTheSignedInManagersLogs() throws Exception {
        int message = insertMessage("notice");
        int own = insertLog("manager_log", message, 1);
        insertLog("manager_log", message, 2);
        // Only receiver 1's log is listed, and its JSON id is a string.
        asManager(post("/ms/message/myMessage/list"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].id").value(String.valueOf(own)));
    }

    @Test
    void sendPeopleMessageLogsEachMember() throws Exception {
        int id = insertMessage("notice");
        // Works like the manager send, but the rows go to message_people_log and no push is
        // checked.
        postJson("/ms/message/people/sendPeopleMessage", "{\"id\":" + id + ",\"userIds\":\"1,2\"}")
                .andExpect(jsonPath("$.result").value(true));
        assertEquals(2, count("SELECT COUNT(*) FROM message_people_log WHERE message_id = ? AND ml_status = '1'", id));
        assertEquals("1", jdbc.queryForObject("SELECT message_status FROM message WHERE id = ?", String.class, id));
    }
}
