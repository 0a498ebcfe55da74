package cn.jalrimex.springboot.starter.auth;

/**
 * 认证用户管理：恢复、创建用户，并接受用户的登录、刷新、登出
 */
public interface AuthUserManager {

    /**
     * 按凭证恢复已登录用户，无法恢复时返回null
     */
    <D> AuthUser<D> reloadAuthenticated(Certificate certificate);

    /**
     * 创建匿名用户
     */
    <D> AuthUser<D> createAnonymous();

    /**
     * 用户登录，返回登录凭证
     */
    <U> Certificate acceptLogin(AuthUser<U> authUser, U data);

    /**
     * 用户刷新凭证，返回新凭证
     */
    <D> Certificate acceptRefresh(AuthUser<D> authUser);

    /**
     * 用户登出
     */
    <U> void acceptLogout(AuthUser<U> authUser);

}
