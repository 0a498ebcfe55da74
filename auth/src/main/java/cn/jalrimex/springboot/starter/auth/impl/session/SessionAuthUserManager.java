/*
 * Keeps the logged-in data in one HttpSession attribute named "auth": login writes it, logout
 * removes it, and reloadAuthenticated rebuilds a user from it. The certificates carry no content,
 * since the session itself holds the state.
 */
package cn.jalrimex.springboot.starter.auth.impl.session;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.AuthUserManager;
import cn.jalrimex.springboot.starter.auth.Certificate;

import jakarta.servlet.http.HttpSession;

/**
 * 使用session管理请求
 */
public class SessionAuthUserManager implements AuthUserManager {

    private static final String ATTRIBUTE_NAME_AUTH = "auth";
    private HttpSession session;

    public SessionAuthUserManager(HttpSession session) {
        this.session = session;
    }

    @Override
    public <D> AuthUser<D> reloadAuthenticated(Certificate certificate) {
        // The certificate is ignored. A missing attribute is reported as null, and the stored
        // object is cast unchecked to D.
        D data = (D) session.getAttribute(ATTRIBUTE_NAME_AUTH);
        if (data == null) {
            return null;
        } else {
            return new SessionAuthUser(this, data);
        }
    }

    @Override
    public <D> AuthUser<D> createAnonymous() {
        return new SessionAuthUser(this);
    }

    @Override
    public <U> Certificate acceptLogin(AuthUser<U> authUser, U data) {
        session.setAttribute(ATTRIBUTE_NAME_AUTH, data);
        return new SessionCertificate();
    }

    /**
     * Nothing in the session changes on refresh.
     */
    @Override
    public <D> Certificate acceptRefresh(AuthUser<D> authUser) {
        return new SessionCertificate();
    }

    @Override
    public <U> void acceptLogout(AuthUser<U> authUser) {
        session.removeAttribute(ATTRIBUTE_NAME_AUTH);
    }

}
