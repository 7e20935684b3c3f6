// Stand-in for the sign-in service (not rebuilt): managers sign in by HTTP Basic against the manager
// table under the manager path, with the permissions of its comma list; everything else is open.
package net.calnovex.basic.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.SimpleAuthorizationInfo;
import org.apache.shiro.realm.AuthorizingRealm;
import org.apache.shiro.realm.Realm;
import org.apache.shiro.spring.web.config.DefaultShiroFilterChainDefinition;
import org.apache.shiro.spring.web.config.ShiroFilterChainDefinition;
import org.apache.shiro.subject.PrincipalCollection;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 登录认证配置
 */
@Configuration
public class ShiroConfig {

    @Bean
    public Realm managerRealm(JdbcTemplate jdbc) {
        return new AuthorizingRealm() {

            @Override
            protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) {
                Map<String, Object> manager = jdbc.queryForList(
                        "SELECT id, manager_password FROM manager WHERE manager_name = ?", token.getPrincipal())
                        .stream().findFirst().orElse(null);
                return manager == null ? null : new SimpleAuthenticationInfo(((Number) manager.get("id")).intValue(),
                        manager.get("manager_password"), getName());
            }

            @Override
            protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
                String permissions = jdbc.queryForObject("SELECT manager_permissions FROM manager WHERE id = ?",
                        String.class, principals.getPrimaryPrincipal());
                SimpleAuthorizationInfo info = new SimpleAuthorizationInfo();
                info.setStringPermissions(new HashSet<>(Arrays.asList(String.valueOf(permissions).split(","))));
                return info;
            }
        };
    }

    @Bean
    public ShiroFilterChainDefinition shiroFilterChainDefinition(@Value("${ms.manager.path}") String managerPath) {
        DefaultShiroFilterChainDefinition chain = new DefaultShiroFilterChainDefinition();
        chain.addPathDefinition("/" + managerPath + "/**", "authcBasic");
        chain.addPathDefinition("/**", "anon");
        return chain;
    }
}
