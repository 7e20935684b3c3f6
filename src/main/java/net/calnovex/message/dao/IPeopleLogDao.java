package net.calnovex.message.dao;

import java.util.Date;

import net.calnovex.base.dao.IBaseDao;

import org.apache.ibatis.annotations.Param;

/**
 * 用户消息日志持久化层
 */
public interface IPeopleLogDao extends IBaseDao {

    /**
     * 接收人的未读消息数量
     */
    int getUnreadNum(@Param("mlReceive") int peopleId);

    /**
     * 接收人的未读消息全部更新为已读
     */
    void readAll(@Param("mlReceive") int mlReceive, @Param("mlDatetime") Date mlDatetime);
}
