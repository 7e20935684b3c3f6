/*
 * Tests the member endpoints under /people/messageLog/, where the member signed into the session
 * decides which logs are visible or changed. twoMembersLogs seeds one message with a log for
 * member 1 (member) and one for member 2, then signs in as member. Each test passes that session
 * and checks that member 2's log is left as it was.
 */
package net.calnovex.message.action.people;

import net.calnovex.message.MessageTestBase;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 会员只能查看、阅读、删除自己的消息日志
 */
class MessageLogActionTest extends MessageTestBase {

    private static final String URL = "/people/messageLog/";

    private int message;

    private int own;

    private int others;

    private MockHttpSession member;

    /**
     * Must run first in each test, because it sets the fields and the session that the requests
     * use.
     */
    private void twoMembersLogs() throws Exception {
        message = insertMessage("notice");
        own = insertLog("people_log", message, 1);
        others = insertLog("people_log", message, 2);
        member = signIn("member");
    }

    private String status(int id) {
        return jdbc.queryForObject("SELECT ml_status FROM message_people_log WHERE id = ?", String.class, id);
    }

    @Test
    void listShowsOnlyOwnLogs() throws Exception {
        twoMembersLogs();
        // mlReceive=2 asks for the other member's logs, yet only the own log (nickname 会员) comes
        // back, so the receiver is taken from the session.
        mvc.perform(get(URL + "list").session(member).param("mlReceive", "2"))
                .andExpect(jsonPath("$.data.total").value(1)).andExpect(jsonPath("$.data.rows[0].nickname").value("会员"));
    }

    @Test
    void getReadsOwnLogAndRefusesOthers() throws Exception {
        twoMembersLogs();
        // messageId=0 does not change which log is read.
        mvc.perform(get(URL + "get").session(member).param("id", String.valueOf(own)).param("messageId", "0"))
                .andExpect(jsonPath("$.data.mlStatus").value("2")).andExpect(jsonPath("$.data.messageTitle").value("notice"));
        // Another member's log id is refused with 编号错误, and that log is checked at the end to
        // still be unread.
        mvc.perform(get(URL + "get").session(member).param("id", String.valueOf(others)))
                .andExpect(jsonPath("$.result").value(false)).andExpect(jsonPath("$.msg").value("编号错误"));
        mvc.perform(get(URL + "get").session(member)).andExpect(jsonPath("$.result").value(false));
        assertEquals("1", status(others));
    }

    @Test
    void readAllAndUnreadNumKeepToOwnLogs() throws Exception {
        twoMembersLogs();
        // A second own log makes member 1's unread count 2, while member 2's log is not counted.
        insertLog("people_log", message, 1);
        mvc.perform(get(URL + "getUnreadNum").session(member)).andExpect(jsonPath("$.data").value(2));
        mvc.perform(get(URL + "readAll").session(member)).andExpect(jsonPath("$.result").value(true));
        mvc.perform(get(URL + "getUnreadNum").session(member)).andExpect(jsonPath("$.data").value(0));
        assertEquals("2", status(own));
        assertEquals("1", status(others));
    }

    @Test
    void deleteRemovesOnlyOwnLogs() throws Exception {
        twoMembersLogs();
        // Ids go comma-separated in mlIds over GET. The other member's id is skipped, so only its
        // row remains.
        mvc.perform(get(URL + "delete").session(member).param("mlIds", own + "," + others))
                .andExpect(jsonPath("$.result").value(true));
        assertEquals(others, count("SELECT id FROM message_people_log"));
    }

    @Test
    void sendPeopleMessageLogsEachMember() throws Exception {
        int id = insertMessage("notice");
        // Signed in as member 2, sending to members 1 and 2 creates one log for each and marks the
        // message sent.
        mvc.perform(post(URL + "sendPeopleMessage").session(signIn("other")).contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + id + ",\"userIds\":\"1,2\"}")).andExpect(jsonPath("$.result").value(true));
        assertEquals(2, count("SELECT COUNT(*) FROM message_people_log WHERE message_id = ?", id));
        assertEquals("1", jdbc.queryForObject("SELECT message_status FROM message WHERE id = ?", String.class, id));
    }
}
