/*
 * People-side message log service; it passes the unread count and read-all update straight to the
 * people log DAO and gives the inherited base operations that DAO. Calls run inside the
 * class-level transaction.
 */
package net.calnovex.message.biz.impl;

import java.util.Date;

import net.calnovex.base.biz.impl.BaseBizImpl;
import net.calnovex.base.dao.IBaseDao;
import net.calnovex.message.biz.IPeopleLogBiz;
import net.calnovex.message.dao.IPeopleLogDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 用户消息日志 业务层
 */
@Service("messagepeopleLogBizImpl")
@Transactional
public class PeopleLogBizImpl extends BaseBizImpl implements IPeopleLogBiz {

    @Autowired
    private IPeopleLogDao peopleLogDao;

    @Override
    protected IBaseDao getDao() {
        return peopleLogDao;
    }

    @Override
    public int getUnreadNum(int peopleId){
        // The unread count is whatever the DAO query returns for this receiver.
        return peopleLogDao.getUnreadNum(peopleId);
    }

    @Override
    public void readAll(int mlReceive, Date mlDatetime){
        peopleLogDao.readAll(mlReceive,mlDatetime);
    }

}
