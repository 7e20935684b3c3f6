// Stand-in for the framework's base DAO: the statements that the message module calls.
package net.calnovex.base.dao;

import java.util.List;

import net.calnovex.base.entity.BaseEntity;

/**
 * 持久化层基类
 */
public interface IBaseDao {

    List query(BaseEntity entity);

    BaseEntity getEntity(int id);

    void saveEntity(BaseEntity entity);

    void updateEntity(BaseEntity entity);

    void delete(int[] ids);

    void saveBatch(List list);
}
