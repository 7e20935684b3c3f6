// Stand-in for the people module's member entity: the member that the sign-in stand-in keeps in the session.
package net.calnovex.people.entity;

/**
 * 会员实体
 */
public class PeopleEntity {

    private int peopleId;

    public int getPeopleId() {
        return peopleId;
    }

    public void setPeopleId(int peopleId) {
        this.peopleId = peopleId;
    }
}
