/*
 * Spring configuration that supplies a per-request AuthUser, defaulting to SimpleAuthUser, and
 * builds the AuthInterceptor from it with the configured white paths and any AuthAddition beans.
 * The imported SpringWebMvcConfig then registers that interceptor.
 */
package cn.jalrimex.springboot.starter.auth.config;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.impl.simple.SimpleAuthUser;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.web.context.annotation.RequestScope;

/**
 * 自动配置
 */
@Configuration
@Import(SpringWebMvcConfig.class)
public class AuthConfig {

    @Value("${jalrimex.auth.whitePath:}")
    private List<String> whitePaths;
    /**
     * With no AuthAddition beans the field keeps its empty list rather than becoming null.
     */
    @Autowired(required = false)
    private List<AuthAddition> authAdditions = new ArrayList<>();

    @Bean
    @RequestScope
    @ConditionalOnMissingBean(AuthUser.class)
    public AuthUser authUser() {
        return new SimpleAuthUser();
    }

    @Bean
    public AuthInterceptor authInterceptor(AuthUser authUser) {
        AuthInterceptor authInterceptor = new AuthInterceptor(authUser);
        authInterceptor.setWhitePaths(whitePaths);
        authInterceptor.setAuthAdditions(authAdditions);
        return authInterceptor;
    }

}
