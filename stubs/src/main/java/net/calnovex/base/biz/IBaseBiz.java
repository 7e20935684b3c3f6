// Stand-in for the framework's base business interface: the calls that the message module makes.
package net.calnovex.base.biz;

import java.util.List;

import net.calnovex.base.entity.BaseEntity;

/**
 * 业务层基类
 */
public interface IBaseBiz {

    List query(BaseEntity entity);

    BaseEntity getEntity(int id);

    void saveEntity(BaseEntity entity);

    void updateEntity(BaseEntity entity);

    void delete(int[] ids);

    void saveBatch(List list);
}
