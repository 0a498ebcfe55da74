/*
 * With example.auth=session, each request gets an AuthUser rebuilt from its HttpSession: the
 * logged-in user if the session holds one, otherwise an anonymous user who can log in.
 */
package cn.jalrimex.example;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.impl.session.SessionAuthUserManager;
import cn.jalrimex.springboot.starter.auth.impl.session.SessionCertificate;

import jakarta.servlet.http.HttpSession;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.context.annotation.RequestScope;

/**
 * --example.auth=session：登录数据保存在HttpSession
 */
@Configuration
@ConditionalOnProperty(name = "example.auth", havingValue = "session")
public class SessionAuthConfig {

    @Bean
    @RequestScope
    public AuthUser<String> authUser(HttpSession session) {
        // The manager wraps this request's session, so a new one is made per request.
        SessionAuthUserManager authUserManager = new SessionAuthUserManager(session);
        AuthUser<String> authUser = authUserManager.reloadAuthenticated(new SessionCertificate());
        // null from reload means the session holds no login.
        return authUser != null ? authUser : authUserManager.createAnonymous();
    }

}
