/*
 * TokenAuthUserManager saves each refresh token it issues here and refuses a refresh when delete
 * returns false.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

import java.util.Date;

public interface RefreshTokenRepository {

    /**
     * 存储refreshToken
     */
    void save(String refreshToken, Date expireTime);

    /**
     * 标记refreshToken过期
     */
    boolean delete(String refreshToken);

}
