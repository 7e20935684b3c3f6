/*
 * Checks that each page route under /ms/message/ answers 200 for the admin manager and that its
 * HTML contains a marker text. It also checks that the message form is filled from the message
 * named by id.
 */
package net.calnovex.message;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * 页面路由渲染各自的模板
 */
class PagesTest extends MessageTestBase {

    @ParameterizedTest
    @CsvSource({
            "message/index, <h1>消息管理</h1>",
            "message/send, sendSystemMessage",
            "message/form, <h1>消息</h1>",
            "managerLog/index, <h1>管理员消息日志</h1>",
            "peopleLog/index, <h1>会员消息日志</h1>",
            "myMessage/index, getUnreadNum",
            "myMessage/form, ../messageLog/get?id=",
            "people/index, <h1>消息管理</h1>",
            "people/send, sendPeopleMessage",
            "people/form, <h1>消息</h1>"})
    void pageRenders(String route, String text) throws Exception {
        // Each CSV row gives a route and then a marker that must appear as a substring. A template
        // can change freely as long as its marker stays.
        asManager(get("/ms/message/" + route)).andExpect(status().isOk()).andExpect(content().string(containsString(text)));
    }

    @Test
    void formIsFilledWithTheMessage() throws Exception {
        int id = insertMessage("filled");
        // value="filled" shows that the stored title was written into an input's value attribute.
        asManager(get("/ms/message/message/form").param("id", String.valueOf(id)))
                .andExpect(content().string(containsString("value=\"filled\"")));
    }
}
