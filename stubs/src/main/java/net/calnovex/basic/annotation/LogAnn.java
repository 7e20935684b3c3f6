// Stand-in for the basic module's operation-log annotation; the log module that reads it is not here.
package net.calnovex.basic.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.calnovex.basic.constant.e.BusinessTypeEnum;

/**
 * 操作日志注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface LogAnn {

    String title();

    BusinessTypeEnum businessType();
}
