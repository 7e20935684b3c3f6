/*
 * Manager-side message log service that hands each call straight to the manager log DAO. The class
 * is transactional, so the read-all update runs inside a transaction.
 */
package net.calnovex.message.biz.impl;

import java.util.Date;

import net.calnovex.base.biz.impl.BaseBizImpl;
import net.calnovex.base.dao.IBaseDao;
import net.calnovex.message.biz.IManagerLogBiz;
import net.calnovex.message.dao.IManagerLogDao;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 管理员消息日志 业务层
 */
@Service("messagemanagerLogBizImpl")
@Transactional
public class ManagerLogBizImpl extends BaseBizImpl implements IManagerLogBiz {

    @Autowired
    private IManagerLogDao managerLogDao;

    @Override
    protected IBaseDao getDao() {
        // Supplies the DAO that the inherited base operations work on.
        return managerLogDao;
    }

    @Override
    public int getUnreadNum(int managerId){
        return managerLogDao.getUnreadNum(managerId);
    }

    @Override
    public void readAll(int mlReceive, Date mlDatetime){
        // Stamps the given read time on the receiver's logs in one DAO call.
        managerLogDao.readAll(mlReceive,mlDatetime);
    }

}
