package net.calnovex.message.dao;

import java.util.Date;

import net.calnovex.base.dao.IBaseDao;

import org.apache.ibatis.annotations.Param;

/**
 * 管理员消息日志持久化层
 */
public interface IManagerLogDao extends IBaseDao {

    /**
     * 接收人的未读消息数量
     */
    int getUnreadNum(@Param("mlReceive") int managerId);

    /**
     * 接收人的未读消息全部更新为已读
     */
    void readAll(@Param("mlReceive") int mlReceive, @Param("mlDatetime") Date mlDatetime);
}
