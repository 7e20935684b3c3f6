// Stand-in for the basic module's bean lookup outside of injection.
package net.calnovex.basic.util;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;

/**
 * Spring容器工具类
 */
@Component
public class SpringUtil implements ApplicationContextAware {

    private static ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) {
        context = applicationContext;
    }

    /**
     * 容器中没有该类型的bean时返回null
     */
    public static <T> T getBean(Class<T> cls) {
        return context.getBeanProvider(cls).getIfAvailable();
    }
}
