package net.calnovex.message.biz;

import java.util.List;

import net.calnovex.base.biz.IBaseBiz;
import net.calnovex.message.bean.MessageBean;

/**
 * 系统消息接口BIZ层
 */
public interface IMessageBiz extends IBaseBiz {

    /**
     * 发送消息给管理员
     *
     * @param messageEntity 消息列表
     */
    void sendManagerMessage(List<MessageBean> messageEntity);

    /**
     * 发送消息给用户
     *
     * @param messageEntity 消息列表
     */
    void sendPeopleMessage(List<MessageBean> messageEntity);

    /**
     * 发送单条消息给管理员
     *
     * @param messageEntity 消息单条
     */
    void sendManagerMessage(MessageBean messageEntity);

    /**
     * 保存并发送单条消息给管理员
     *
     * @param messageEntity 消息单条
     */
    void saveAndSendManagerMessage(MessageBean messageEntity);

    /**
     * 发送刷新指令给前端
     *
     * @param userId 发给用户id
     */
    void sendRefreshList(Integer userId);

    /**
     * 发送单条消息给用户
     *
     * @param messageEntity 消息单条
     */
    void sendPeopleMessage(MessageBean messageEntity);

    /**
     * 保存并发送单条消息给用户
     *
     * @param messageEntity 消息单条
     */
    void saveAndSendPeopleMessage(MessageBean messageEntity);
}
