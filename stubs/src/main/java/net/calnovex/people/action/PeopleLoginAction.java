// Stand-in for the people module's member sign-in: checks the people table and keeps the member in the session.
package net.calnovex.people.action;

import javax.servlet.http.HttpSession;

import net.calnovex.base.entity.ResultData;
import net.calnovex.basic.action.BaseAction;
import net.calnovex.people.entity.PeopleEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 会员登录
 */
@RestController
public class PeopleLoginAction extends BaseAction {

    @Autowired
    private JdbcTemplate jdbc;

    @PostMapping("/people/login")
    public ResultData login(String peopleName, String peoplePassword, HttpSession session) {
        return jdbc.queryForList("SELECT id FROM people WHERE people_name = ? AND people_password = ?",
                Integer.class, peopleName, peoplePassword).stream().findFirst().map(id -> {
                    PeopleEntity people = new PeopleEntity();
                    people.setPeopleId(id);
                    session.setAttribute(PEOPLE_SESSION, people);
                    return ResultData.build().success(people);
                }).orElseGet(() -> ResultData.build().error());
    }
}
