package net.calnovex.message.biz;

import java.util.Date;

import net.calnovex.base.biz.IBaseBiz;

/**
 * 用户消息日志接口BIZ层
 */
public interface IPeopleLogBiz extends IBaseBiz {

    /**
     * 获取用户未读消息数量
     */
    int getUnreadNum(int peopleId);

    /**
     * 当前登录用户所有消息已读状
     *
     * @param mlReceive  消息接收人
     * @param mlDatetime 阅读时间
     */
    void readAll(int mlReceive, Date mlDatetime);
}
