package net.calnovex.message.biz;

import java.util.Date;

import net.calnovex.base.biz.IBaseBiz;

/**
 * 管理员消息日志接口BIZ层
 */
public interface IManagerLogBiz extends IBaseBiz {

    /**
     * 获取未读消息数量
     */
    int getUnreadNum(int managerId);

    /**
     * 更新用户所有消息已读状
     *
     * @param mlReceive  消息接收人
     * @param mlDatetime 阅读时间
     */
    void readAll(int mlReceive, Date mlDatetime);
}
