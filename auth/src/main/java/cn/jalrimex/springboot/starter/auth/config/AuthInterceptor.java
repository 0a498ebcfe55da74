/*
 * Decides before each handler runs whether the request may go on. A path matching one of the
 * white-path patterns passes first, then a HandlerMethod marked @Public on the method or its
 * class. Otherwise an unauthenticated user gets a 401 JSON body. An authenticated user goes
 * through each AuthAddition in list order, and the first AuthException becomes the refusal. Both
 * setters must run before the first request, because preHandle iterates both lists.
 */
package cn.jalrimex.springboot.starter.auth.config;

import cn.jalrimex.commons.Result;
import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.annotation.Public;

import com.alibaba.fastjson2.JSON;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.util.AntPathMatcher;
import org.springframework.web.method.HandlerMethod;
import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 登录拦截：白名单路径与@Public放行，未登录返回401，再交由使用方的AuthAddition处理
 */
public class AuthInterceptor implements HandlerInterceptor {

    private static final AntPathMatcher PATH_MATCHER = new AntPathMatcher();

    private AuthUser authUser;
    private List<String> whitePaths;
    private List<AuthAddition> authAdditions;

    public AuthInterceptor(AuthUser authUser) {
        this.authUser = authUser;
    }

    public void setWhitePaths(List<String> whitePaths) {
        this.whitePaths = whitePaths;
    }

    public void setAuthAdditions(List<AuthAddition> authAdditions) {
        this.authAdditions = authAdditions;
    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler)
            throws IOException {
        // The path is taken relative to the context path, so white paths are written without it:
        // URI "/app/static/x" with context "/app" gives "/static/x".
        String path = request.getRequestURI().substring(request.getContextPath().length());
        for (String whitePath : whitePaths) {
            if (PATH_MATCHER.match(whitePath, path)) {
                return true;
            }
        }
        // Only HandlerMethod handlers can pass through @Public; any other handler type goes on to
        // the login check.
        if (handler instanceof HandlerMethod handlerMethod && (handlerMethod.hasMethodAnnotation(Public.class)
                || handlerMethod.getBeanType().isAnnotationPresent(Public.class))) {
            return true;
        }

        if (!authUser.isAuthenticated()) {
            return refuse(response, HttpStatus.UNAUTHORIZED, Result.error(40100, "未登录"));
        }
        try {
            for (AuthAddition authAddition : authAdditions) {
                authAddition.authIntercept(authUser, request, handler);
            }
        } catch (AuthAddition.AuthException e) {
            // The first refusing addition decides the status and body, and the additions after it
            // are not run.
            return refuse(response, e.getHttpStatus(), e.getResult());
        }
        return true;
    }

    /**
     * Writes the result as UTF-8 JSON and returns false, so Spring stops the chain and the handler
     * never runs.
     */
    private boolean refuse(HttpServletResponse response, HttpStatus httpStatus, Result result) throws IOException {
        response.setStatus(httpStatus.value());
        response.setContentType(MediaType.APPLICATION_JSON_VALUE);
        response.setCharacterEncoding("UTF-8");
        response.getWriter().write(JSON.toJSONString(result));
        return false;
    }

}
