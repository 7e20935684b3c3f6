// Stand-in for the basic module's business types of the operation log.
package net.calnovex.basic.constant.e;

/**
 * 业务操作类型
 */
public enum BusinessTypeEnum {
    INSERT, UPDATE, DELETE, OTHER
}
