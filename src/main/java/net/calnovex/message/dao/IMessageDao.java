package net.calnovex.message.dao;

import net.calnovex.base.dao.IBaseDao;

/**
 * 消息持久化层
 */
public interface IMessageDao extends IBaseDao {
}
