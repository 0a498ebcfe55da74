/*
 * Refuses requests to /admin from any user whose data is not exactly "admin".
 */
package cn.jalrimex.example;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.config.AuthAddition;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Component;

/**
 * 只有admin可以访问/admin
 */
@Component
public class AdminAuthAddition implements AuthAddition<String> {

    @Override
    public void authIntercept(AuthUser<String> authUser, HttpServletRequest request, Object handler)
            throws AuthException {
        // Matches the whole request URI, context path included, against "/admin".
        if ("/admin".equals(request.getRequestURI()) && !"admin".equals(authUser.getData())) {
            throw new AuthException("无权限");
        }
    }

}
