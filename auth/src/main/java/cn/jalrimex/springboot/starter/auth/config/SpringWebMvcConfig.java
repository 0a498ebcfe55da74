/*
 * Registers the AuthInterceptor bean with Spring MVC; it is added with no path patterns, so it
 * runs for every request that reaches a handler.
 */
package cn.jalrimex.springboot.starter.auth.config;

import jakarta.annotation.Resource;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

@Configuration
public class SpringWebMvcConfig implements WebMvcConfigurer {

    private AuthInterceptor authInterceptor;

    /**
     * Setter injection fills the field before addInterceptors reads it.
     */
    @Resource
    public void setAuthInterceptor(AuthInterceptor authInterceptor) {
        this.authInterceptor = authInterceptor;
    }

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        registry.addInterceptor(authInterceptor);
    }

}
