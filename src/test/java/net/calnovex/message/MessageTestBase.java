/*
 * Shared setup for the message module's Spring Boot tests. Each test starts with empty message and
 * log tables and a second manager and member present, and every frame sent to the broker channel
 * is recorded in pushed as "destination:payload". Helpers send MockMvc requests as a manager over
 * HTTP Basic, sign a member into a session, and insert rows straight through JdbcTemplate,
 * returning the new id. Subclasses call these helpers and then assert on the JSON answers, the
 * tables and pushed.
 */
package net.calnovex.message;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.messaging.MessageHandler;
import org.springframework.messaging.SubscribableChannel;
import org.springframework.messaging.simp.SimpMessageHeaderAccessor;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

/**
 * 消息模块测试基类：清空消息表，记录推送到STOMP代理的刷新指令
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class MessageTestBase {

    @Autowired
    protected MockMvc mvc;

    @Autowired
    protected JdbcTemplate jdbc;

    @Autowired
    @Qualifier("brokerChannel")
    private SubscribableChannel brokerChannel;

    /**
     * 推送的目的地与内容，如 /topic/message/1:list
     */
    protected final List<String> pushed = new CopyOnWriteArrayList<>();

    /**
     * The cast requires byte[] payloads, and the bytes are decoded as UTF-8, so a "list" push to
     * receiver 1 is stored as /topic/message/1:list.
     */
    private final MessageHandler recorder = message -> pushed.add(
            SimpMessageHeaderAccessor.getDestination(message.getHeaders()) + ":"
                    + new String((byte[]) message.getPayload(), StandardCharsets.UTF_8));

    @BeforeEach
    void clean() {
        // In MySQL, TRUNCATE also resets the auto-increment counters. The helpers still read
        // MAX(id) back rather than assume an id.
        for (String table : new String[]{"message", "message_manager_log", "message_people_log"}) {
            jdbc.execute("TRUNCATE TABLE " + table);
        }
        // The manager and people tables are not truncated, so INSERT IGNORE lets these rows
        // persist across tests without duplicate-key failures. Manager 2 (viewer) and member 2
        // (other) are the second users that the tests use.
        jdbc.update("INSERT IGNORE INTO manager VALUES (2, 'viewer', 'viewer', '访客', 'message:message:update')");
        jdbc.update("INSERT IGNORE INTO people VALUES (2, 'other', 'other', '另一会员')");
        // Paired with the unsubscribe in stopRecording. Without it, recorders of earlier test
        // instances would stay on the shared channel and keep receiving.
        brokerChannel.subscribe(recorder);
    }

    @AfterEach
    void stopRecording() {
        brokerChannel.unsubscribe(recorder);
    }

    protected ResultActions asManager(String name, MockHttpServletRequestBuilder request) throws Exception {
        // The username is also used as the password, so "msadmin" is sent as Base64 of
        // msadmin:msadmin in a Basic header.
        String credentials = Base64.getEncoder().encodeToString((name + ":" + name).getBytes(StandardCharsets.UTF_8));
        return mvc.perform(request.header("Authorization", "Basic " + credentials));
    }

    protected ResultActions asManager(MockHttpServletRequestBuilder request) throws Exception {
        return asManager("msadmin", request);
    }

    protected ResultActions postJson(String url, String json) throws Exception {
        return asManager(post(url).contentType(MediaType.APPLICATION_JSON).content(json));
    }

    /**
     * Posts the login form with the password equal to the name and returns the session the request
     * created, for later requests to pass with .session(...).
     */
    protected MockHttpSession signIn(String peopleName) throws Exception {
        return (MockHttpSession) mvc.perform(post("/people/login").param("peopleName", peopleName)
                .param("peoplePassword", peopleName)).andReturn().getRequest().getSession();
    }

    protected int insertMessage(String title) {
        // The new row's id is read back as MAX(id), which is only the new row while nothing else
        // inserts into the table at the same time.
        jdbc.update("INSERT INTO message (message_title, message_content) VALUES (?, 'content')", title);
        return jdbc.queryForObject("SELECT MAX(id) FROM message", Integer.class);
    }

    /**
     * @param table manager_log 或 people_log
     */
    protected int insertLog(String table, int messageId, int receive) {
        // The table name is concatenated into the SQL, so only the two suffixes named above are
        // meant. Status and time are left to column defaults, which the tests count as unread "1".
        jdbc.update("INSERT INTO message_" + table + " (message_id, ml_receive) VALUES (?, ?)", messageId, receive);
        return jdbc.queryForObject("SELECT MAX(id) FROM message_" + table, Integer.class);
    }

    /**
     * Arguments go in as bind parameters, for example count("... WHERE message_id = ?", id). The
     * query must return exactly one integer.
     */
    protected int count(String sql, Object... args) {
        return jdbc.queryForObject(sql, Integer.class, args);
    }
}
