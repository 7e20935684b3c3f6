// Stand-in for the framework's base business class: each call is handed to getDao().
package net.calnovex.base.biz.impl;

import java.util.List;

import net.calnovex.base.biz.IBaseBiz;
import net.calnovex.base.dao.IBaseDao;
import net.calnovex.base.entity.BaseEntity;

/**
 * 业务层基类实现
 */
public abstract class BaseBizImpl implements IBaseBiz {

    protected abstract IBaseDao getDao();

    @Override
    public List query(BaseEntity entity) {
        return getDao().query(entity);
    }

    @Override
    public BaseEntity getEntity(int id) {
        return getDao().getEntity(id);
    }

    @Override
    public void saveEntity(BaseEntity entity) {
        getDao().saveEntity(entity);
    }

    @Override
    public void updateEntity(BaseEntity entity) {
        getDao().updateEntity(entity);
    }

    @Override
    public void delete(int[] ids) {
        getDao().delete(ids);
    }

    @Override
    public void saveBatch(List list) {
        getDao().saveBatch(list);
    }
}
