/*
 * AuthUser rebuilt from a token, holding the raw token and whether its payload marked it as access
 * or refresh. A refresh-type user keeps its data and token so that acceptRefresh can exchange
 * them, but it reports itself as not authenticated.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

import cn.jalrimex.springboot.starter.auth.AbstractAuthUser;

public class TokenAuthUser<D> extends AbstractAuthUser<D> {

    private Auth auth;
    /** token的原始值 */
    private String token;

    public Auth getAuth() {
        return auth;
    }

    public String getToken() {
        return token;
    }

    /**
     * Any auth other than REFRESH counts, including null.
     */
    @Override
    public boolean isAuthenticated() {
        return super.isAuthenticated() && auth != Auth.REFRESH;
    }

    /** 匿名账号 */
    public TokenAuthUser(TokenAuthUserManager authUserManager) {
        super(authUserManager);
    }

    /** 已登录账号 */
    public TokenAuthUser(TokenAuthUserManager authUserManager, D data, Auth auth, String token) {
        super(authUserManager, data);
        this.auth = auth;
        this.token = token;
    }

    @Override
    public void logout() {
        // refresh token不主动置为失效
        super.logout();
    }

    public enum Auth {
        ACCESS, REFRESH
    }

}
