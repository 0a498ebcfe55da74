package cn.jalrimex.springboot.starter.auth.config;

import cn.jalrimex.commons.Result;
import cn.jalrimex.springboot.starter.auth.AuthUser;

import jakarta.servlet.http.HttpServletRequest;

import org.springframework.http.HttpStatus;

/**
 * 使用方扩展属性
 *
 * @param <D> 登录的用户数据类型
 */
public interface AuthAddition<D> {

    /**
     * 使用方自定义拦截处理
     *
     * @param authUser 用户
     * @param request  请求
     * @param handler  处理器
     * @throws AuthException 有异常时抛出
     */
    void authIntercept(AuthUser<D> authUser, HttpServletRequest request, Object handler) throws AuthException;

    /**
     * 权限异常
     */
    class AuthException extends Exception {

        /**
         * Status to answer with; the Result-only and message-only constructors default it to
         * FORBIDDEN.
         */
        private HttpStatus httpStatus;
        private Result result;

        public AuthException(HttpStatus httpStatus, Result result) {
            this.httpStatus = httpStatus;
            this.result = result;
        }

        /**
         * Defaults to HttpStatus.FORBIDDEN, which is 403.
         */
        public AuthException(Result result) {
            this(HttpStatus.FORBIDDEN, result);
        }

        /**
         * Wraps the message in a Result with code 40300; the status becomes FORBIDDEN through the
         * Result-only constructor.
         */
        public AuthException(String msg) {
            this(Result.error(40300, msg));
        }

        public HttpStatus getHttpStatus() {
            return httpStatus;
        }

        public Result getResult() {
            return result;
        }
    }

}
