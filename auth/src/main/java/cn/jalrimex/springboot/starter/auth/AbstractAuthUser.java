/*
 * Base AuthUser that keeps the login flag and session data in memory and hands persistence to an
 * AuthUserManager, passing itself on each call. The manager is called before local state changes,
 * so if acceptLogin or acceptLogout throws, the flag and data keep their old values.
 */
package cn.jalrimex.springboot.starter.auth;

public abstract class AbstractAuthUser<D> implements AuthUser<D> {

    private AuthUserManager authUserManager;
    private boolean authenticated;
    private D data;

    /** 匿名账号 */
    public AbstractAuthUser(AuthUserManager authUserManager) {
        this(authUserManager, false, null);
    }

    /** 已登录账号 */
    public AbstractAuthUser(AuthUserManager authUserManager, D data) {
        this(authUserManager, true, data);
    }

    public AbstractAuthUser(AuthUserManager authUserManager, boolean authenticated, D data) {
        this.authUserManager = authUserManager;
        this.authenticated = authenticated;
        this.data = data;
    }

    @Override
    public boolean isAuthenticated() {
        return authenticated;
    }

    @Override
    public D getData() {
        return data;
    }

    @Override
    public Certificate login(D data) {
        Certificate certificate = authUserManager.acceptLogin(this, data);
        this.authenticated = true;
        this.data = data;
        return certificate;
    }

    @Override
    public Certificate refresh() {
        // Only the manager produces a new certificate here; the flag and data are left as they
        // are.
        return authUserManager.acceptRefresh(this);
    }

    @Override
    public void logout() {
        authUserManager.acceptLogout(this);
        this.authenticated = false;
        this.data = null;
    }

}
