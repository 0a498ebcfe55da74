package cn.jalrimex.springboot.starter.auth.impl.simple;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.Certificate;

/**
 * 不使用session的简单实现
 * <p>
 * Pure in-memory state with no manager, so nothing outlives the object; the request-scoped
 * bean is lost after each request.
 */
public class SimpleAuthUser<D> implements AuthUser<D> {

    private boolean authenticated;
    private D data;

    @Override
    public boolean isAuthenticated() {
        return this.authenticated;
    }

    @Override
    public D getData() {
        return this.data;
    }

    @Override
    public Certificate login(D data) {
        authenticated = true;
        this.data = data;
        return new SimpleCertificate();
    }

    @Override
    public Certificate refresh() {
        // Only returns an empty certificate; it changes no state and makes no check.
        return new SimpleCertificate();
    }

    @Override
    public void logout() {
        authenticated = false;
        this.data = null;
    }

}
