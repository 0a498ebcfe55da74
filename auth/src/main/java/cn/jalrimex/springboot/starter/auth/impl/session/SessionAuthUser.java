/*
 * AuthUser whose login, refresh and logout go through a SessionAuthUserManager, so the logged-in
 * data is also kept in the HTTP session.
 */
package cn.jalrimex.springboot.starter.auth.impl.session;

import cn.jalrimex.springboot.starter.auth.AbstractAuthUser;

/**
 * 使用了session的认证用户
 */
public class SessionAuthUser<D> extends AbstractAuthUser<D> {

    /** 匿名账号 */
    public SessionAuthUser(SessionAuthUserManager sessionAuthUserManager) {
        super(sessionAuthUserManager);
    }

    /** 已登录账号 */
    public SessionAuthUser(SessionAuthUserManager sessionAuthUserManager, D data) {
        super(sessionAuthUserManager, data);
    }

}
