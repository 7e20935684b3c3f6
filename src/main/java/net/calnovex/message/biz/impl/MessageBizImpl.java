/*
 * Turns a message into one log row per comma-separated receiver id, saves those rows in a batch
 * and marks the message as sent. Manager messages write logs through the manager log DAO and also
 * queue a websocket "list" push for each receiver, sent only after the transaction commits. People
 * messages write logs through the people log service and push nothing. The send variants update an
 * existing message; the saveAndSend variants save it first, then build the logs from it.
 */
package net.calnovex.message.biz.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.calnovex.base.biz.impl.BaseBizImpl;
import net.calnovex.base.dao.IBaseDao;
import net.calnovex.basic.util.SpringUtil;
import net.calnovex.message.bean.MessageBean;
import net.calnovex.message.biz.IMessageBiz;
import net.calnovex.message.biz.IPeopleLogBiz;
import net.calnovex.message.constant.e.MessageStatusEnum;
import net.calnovex.message.dao.IManagerLogDao;
import net.calnovex.message.dao.IMessageDao;
import net.calnovex.message.entity.MessageLogEntity;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.messaging.simp.SimpMessagingTemplate;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronizationAdapter;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * 系统消息BIZ层
 */
@Transactional
@Service("messagemessageBizImpl")
public class MessageBizImpl extends BaseBizImpl implements IMessageBiz {
    @Autowired
    private IMessageDao messageDao;
    @Autowired
    private IPeopleLogBiz peopleLogBiz;
    /**
     * Manager logs are written through this DAO directly, while people logs go through
     * peopleLogBiz.
     */
    @Autowired
    private IManagerLogDao managerLogDao;

    @Override
    protected IBaseDao getDao() {
        return messageDao;
    }

    @Override
    public void sendManagerMessage(List<MessageBean> messageEntity) {
        messageEntity.forEach(this::sendManagerMessage);
    }

    @Override
    public void sendPeopleMessage(List<MessageBean> messageEntity) {
        messageEntity.forEach(this::sendPeopleMessage);
    }

    @Override
    public void sendManagerMessage(MessageBean messageEntity) {
        List<MessageLogEntity> logList = getMessageLogList(messageEntity);
        this.managerLogDao.saveBatch(logList);
        messageEntity.setMessageStatus(MessageStatusEnum.SEND_OUT.toString());
        this.updateEntity(messageEntity);
        // One push per log row, so a receiver id listed twice in userIds is pushed twice.
        logList.forEach(x -> sendRefreshList(x.getMlReceive()));
    }

    @Override
    public void saveAndSendManagerMessage(MessageBean messageEntity) {
        messageEntity.setMessageStatus(MessageStatusEnum.SEND_OUT.toString());
        this.saveEntity(messageEntity);
        // The message is saved before the logs are built, so each log copies whatever messageId
        // the save leaves on the bean.
        List<MessageLogEntity> logList = getMessageLogList(messageEntity);
        this.managerLogDao.saveBatch(logList);
        logList.forEach(x -> sendRefreshList(x.getMlReceive()));
    }

    @Override
    public void sendRefreshList(Integer userId) {
        // The template is looked up on each call; if none is available, no push is queued, but the
        // logs are still saved.
        SimpMessagingTemplate messagingTemplate = SpringUtil.getBean(SimpMessagingTemplate.class);
        if (messagingTemplate != null) {
            // Registering requires active transaction synchronization, which the class-level
            // @Transactional gives to calls made through the service.
            TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronizationAdapter() {
                @Override
                public void afterCommit() {
                    // For userId 7 this sends "list" to /topic/message/7. It is sent only after
                    // commit, so a client that refetches sees the new rows, and a rollback sends
                    // nothing.
                    messagingTemplate.convertAndSend("/topic/message/" + userId, "list");
                }
            });
        }
    }

    private List<MessageLogEntity> getMessageLogList(MessageBean messageEntity) {
        List<MessageLogEntity> logList = new ArrayList();
        // userIds "3,5" gives two logs, for receivers 3 and 5. An empty or non-numeric part,
        // including one with a space such as " 5", makes Integer.valueOf throw
        // NumberFormatException.
        Arrays.stream(messageEntity.getUserIds().split(",")).mapToInt(Integer::valueOf).forEach(x -> {
            MessageLogEntity logEntity = new MessageLogEntity();
            logEntity.setMessageId(messageEntity.getMessageId());
            logEntity.setMlReceive(x);
            logEntity.setCreateDate(new Date());
            logList.add(logEntity);
        });
        return logList;
    }

    @Override
    public void sendPeopleMessage(MessageBean messageEntity) {
        // Unlike the manager variant, no refresh push is queued for the receivers.
        List<MessageLogEntity> logList = getMessageLogList(messageEntity);
        this.peopleLogBiz.saveBatch(logList);
        messageEntity.setMessageStatus(MessageStatusEnum.SEND_OUT.toString());
        this.updateEntity(messageEntity);
    }

    @Override
    public void saveAndSendPeopleMessage(MessageBean messageEntity) {
        messageEntity.setMessageStatus(MessageStatusEnum.SEND_OUT.toString());
        this.saveEntity(messageEntity);
        List<MessageLogEntity> logList = getMessageLogList(messageEntity);
        this.peopleLogBiz.saveBatch(logList);
    }

}
