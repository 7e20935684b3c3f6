// Stand-in for the framework's base entity: the members that the message module calls.
package net.calnovex.base.entity;

import java.util.Date;

/**
 * 实体基类
 */
public class BaseEntity {

    private String id;

    private Date createDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }
}
