package net.calnovex.message.action;

/**
 * 消息模块控制层基类
 */
public abstract class BaseAction extends net.calnovex.basic.action.BaseAction {
}
