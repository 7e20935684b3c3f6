/*
 * Exercises the manager message endpoints under /ms/message/message/: paging and title search, get
 * by id, save and update with field checks and permission, batch delete from a JSON list, and
 * sending to managers. Each test seeds rows with insertMessage and calls the endpoint as msadmin
 * or viewer. It then checks the JSON answer, the table contents and, for sending, the recorded
 * pushes.
 */
package net.calnovex.message.action;

import net.calnovex.message.MessageTestBase;

import org.apache.commons.lang3.StringUtils;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

import static org.hamcrest.MatcherAssert.assertThat;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

class MessageActionTest extends MessageTestBase {

    private static final String URL = "/ms/message/message/";

    @Test
    void listPagesAndFilters() throws Exception {
        insertMessage("alpha");
        insertMessage("beta");
        insertMessage("alphabet");
        // There are three rows and the page size is 2, so total counts all 3 while rows holds only
        // the 2 on the first page.
        asManager(get(URL + "list").param("pageNo", "1").param("size", "2"))
                .andExpect(jsonPath("$.data.total").value(3)).andExpect(jsonPath("$.data.rows.length()").value(2));
        // Filtering by "alpha" must return exactly alpha and alphabet and not beta, so the title
        // filter is a partial match.
        asManager(post(URL + "list").param("messageTitle", "alpha"))
                .andExpect(jsonPath("$.data.rows[*].messageTitle", containsInAnyOrder("alpha", "alphabet")));
    }

    @Test
    void getAnswersTheMessageAndRefusesWithoutId() throws Exception {
        // The extra first row shows that get selects by id and does not just return the first
        // message.
        insertMessage("first");
        int id = insertMessage("second");
        asManager(get(URL + "get").param("id", String.valueOf(id)))
                .andExpect(jsonPath("$.result").value(true)).andExpect(jsonPath("$.data.messageTitle").value("second"));
        asManager(get(URL + "get")).andExpect(jsonPath("$.result").value(false));
    }

    @Test
    void saveChecksFieldsAndPermission() throws Exception {
        // Each row holds a title, a link, content and the expected error text. The title limit is
        // 11 characters, so the 12-character title fails. Content made of a single space counts as
        // empty.
        String[][] refused = {
                {"", "action", "content", "消息标题不能为空"},
                {"123456789012", "action", "content", "消息标题长度必须为0-11个字符"},
                {"title", StringUtils.repeat('a', 3001), "content", "消息链接长度必须为0-3000个字符"},
                {"title", "action", " ", "消息内容不能为空"}};
        for (String[] fields : refused) {
            asManager(post(URL + "save").param("messageTitle", fields[0]).param("messageAction", fields[1])
                    .param("messageContent", fields[2])).andExpect(jsonPath("$.msg").value(fields[3]));
        }
        // viewer lacks the permission, so the AuthorizationException handler answers 403 with
        // result false. The count below shows that none of the refused calls stored a row.
        asManager("viewer", post(URL + "save").param("messageTitle", "t").param("messageContent", "c"))
                .andExpect(status().isForbidden()).andExpect(jsonPath("$.result").value(false));
        assertEquals(0, count("SELECT COUNT(*) FROM message"));
        // This is the boundary case: a title of exactly 11 characters is accepted and stored
        // unchanged.
        asManager(post(URL + "save").param("messageTitle", "12345678901").param("messageContent", "c"))
                .andExpect(jsonPath("$.data.id").isNotEmpty());
        assertEquals("12345678901", jdbc.queryForObject("SELECT message_title FROM message", String.class));
    }

    @Test
    void updateChecksFieldsThenUpdates() throws Exception {
        int id = insertMessage("old");
        // Update applies the same checks as save, so leaving out content is refused.
        asManager(post(URL + "update").param("id", String.valueOf(id)).param("messageTitle", "new"))
                .andExpect(jsonPath("$.msg").value("消息内容不能为空"));
        asManager(post(URL + "update").param("id", String.valueOf(id)).param("messageTitle", "new")
                .param("messageContent", "changed")).andExpect(jsonPath("$.result").value(true));
        // "new changed" proves that both title and content were written.
        assertEquals("new changed", jdbc.queryForObject(
                "SELECT CONCAT(message_title, ' ', message_content) FROM message WHERE id = ?", String.class, id));
    }

    @Test
    void deleteRemovesTheListedMessages() throws Exception {
        int first = insertMessage("first");
        int second = insertMessage("second");
        insertMessage("kept");
        // Delete takes a JSON array of objects that carry id, not request parameters.
        postJson(URL + "delete", "[{\"id\":" + first + "},{\"id\":" + second + "}]").andExpect(jsonPath("$.result").value(true));
        assertEquals("kept", jdbc.queryForObject("SELECT message_title FROM message", String.class));
    }

    @Test
    void sendSystemMessageLogsEachManagerAndPushesAfterCommit() throws Exception {
        insertMessage("other");
        int id = insertMessage("notice");
        // userIds "1,2" yields one unread log row per manager and one list push per receiver.
        postJson(URL + "sendSystemMessage", "{\"id\":" + id + ",\"userIds\":\"1,2\"}").andExpect(jsonPath("$.result").value(true));
        assertEquals(2, count("SELECT COUNT(*) FROM message_manager_log WHERE message_id = ? AND ml_status = '1'", id));
        // The message becomes sent ("1") and keeps its stored content, even though the request
        // body carried none.
        assertEquals("1", jdbc.queryForObject("SELECT message_status FROM message WHERE id = ?", String.class, id));
        assertEquals("content", jdbc.queryForObject("SELECT message_content FROM message WHERE id = ?", String.class, id));
        assertThat(pushed, containsInAnyOrder("/topic/message/1:list", "/topic/message/2:list"));
        // viewer is refused with 403, and the log count stays at 2, so no rows are written for the
        // refused send.
        asManager("viewer", post(URL + "sendSystemMessage").contentType(MediaType.APPLICATION_JSON)
                .content("{\"id\":" + id + ",\"userIds\":\"2\"}")).andExpect(status().isForbidden());
        assertEquals(2, count("SELECT COUNT(*) FROM message_manager_log"));
    }
}
