/*
 * acceptLogin serializes the user data with the first TokenPayloadConverter that supports it and
 * has TokenRegister sign two tokens from that JSON: an access token, and a refresh token that is
 * also saved in RefreshTokenRepository. reloadAuthenticated reverses this and picks the converter
 * by its stored name. acceptRefresh accepts only a reloaded refresh-type user whose token the
 * repository deletes, then issues a fresh pair.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

import cn.jalrimex.commons.exception.ServiceException;
import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.AuthUserManager;
import cn.jalrimex.springboot.starter.auth.Certificate;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;

import java.util.Date;
import java.util.List;

/**
 * 使用token管理请求
 */
public class TokenAuthUserManager implements AuthUserManager {

    /**
     * Access token lifetime in seconds: two hours.
     */
    private static final int EXPIRE_TIME_DEFAULT = 60 * 60 * 2;
    /**
     * Refresh token lifetime in seconds: two days.
     */
    private static final int REFRESH_EXPIRE_TIME_DEFAULT = 60 * 60 * 48;

    /**
     * Short JSON keys for the serialized data, the converter name and the token type (ACCESS or
     * REFRESH).
     */
    private static final String PAYLOAD_KEY_DATA = "d";
    private static final String PAYLOAD_KEY_CONVERTER = "c";
    private static final String PAYLOAD_KEY_TYPE = "t";

    private TokenRegister tokenRegister;
    private List<TokenPayloadConverter<?>> tokenPayloadConverters;
    private RefreshTokenRepository refreshTokenRepository;

    public TokenAuthUserManager(TokenRegister tokenRegister, List<TokenPayloadConverter<?>> tokenPayloadConverters,
                                RefreshTokenRepository refreshTokenRepository) {
        this.tokenRegister = tokenRegister;
        this.tokenPayloadConverters = tokenPayloadConverters;
        this.refreshTokenRepository = refreshTokenRepository;
    }

    @Override
    public <D> AuthUser<D> reloadAuthenticated(Certificate certificate) {
        if (!(certificate instanceof TokenCertificate)) {
            return null;
        }

        TokenCertificate tokenCertificate = (TokenCertificate) certificate;
        // A refresh token arrives in this same slot; the payload's type key, not the field, tells
        // the two kinds apart.
        String token = tokenCertificate.getAccessToken();
        if (token == null) {
            return null;
        }

        String payload = tokenRegister.parse(token);
        if (payload == null) {
            return null;
        }

        JSONObject payloadJson = JSON.parseObject(payload);

        D data = null;
        String converterName = payloadJson.getString(PAYLOAD_KEY_CONVERTER);
        // The converter that wrote the token is found by name. With no match, or a null from
        // deserialize, data stays null and the token is rejected.
        for (TokenPayloadConverter<?> tokenPayloadConverter : tokenPayloadConverters) {
            if (converterName.equals(tokenPayloadConverter.getName())) {
                String dataPayload = payloadJson.getString(PAYLOAD_KEY_DATA);
                data = tokenPayloadConverter.deserialize(dataPayload);
                break;
            }
        }

        if (data == null) {
            return null;
        }

        // A payload without the type key yields a null auth, which TokenAuthUser treats like
        // ACCESS.
        TokenAuthUser.Auth auth = payloadJson.getObject(PAYLOAD_KEY_TYPE, TokenAuthUser.Auth.class);

        return new TokenAuthUser<D>(this, data, auth, token);
    }

    @Override
    public <D> AuthUser<D> createAnonymous() {
        return new TokenAuthUser<>(this);
    }

    @Override
    public <D> Certificate acceptLogin(AuthUser<D> authUser, D data) {
        JSONObject payloadJson = new JSONObject();
        // Converters are tried in list order and the first whose support accepts the data wins, so
        // order matters when several can handle the same type.
        for (TokenPayloadConverter tokenPayloadConverter : tokenPayloadConverters) {
            if (tokenPayloadConverter.support(data)) {
                String dataPayload = tokenPayloadConverter.serialize(data);
                payloadJson.put(PAYLOAD_KEY_DATA, dataPayload);
                payloadJson.put(PAYLOAD_KEY_CONVERTER, tokenPayloadConverter.getName());
                break;
            }
        }

        if (payloadJson.isEmpty()) {
            throw new ServiceException("not supported data: " + data);
        }

        // 创建token信息（未生成前，payloadJson中不能添加其他信息）
        return generateCertificate(payloadJson);
    }

    @Override
    public <D> Certificate acceptRefresh(AuthUser<D> authUser) {
        // The cast requires a TokenAuthUser, as reloadAuthenticated produces. An access-type user,
        // or one whose auth is null, is refused.
        TokenAuthUser<D> tokenAuthUser = (TokenAuthUser<D>) authUser;
        if (tokenAuthUser.getAuth() != TokenAuthUser.Auth.REFRESH) {
            throw new ServiceException("无权限");
        }

        String token = tokenAuthUser.getToken();
        // Consumes the stored refresh token before issuing a new pair; if delete returns false,
        // the refresh is refused.
        boolean exists = refreshTokenRepository.delete(token);
        if (!exists) {
            throw new ServiceException("无权限");
        }

        // Reuses the login path with the refresh payload's data, so a new refresh token is saved
        // as well.
        return acceptLogin(authUser, authUser.getData());
    }

    /**
     * Both tokens come from the same JSON and differ only in the type key. Access lasts 7200 s and
     * refresh 172800 s, so the saved expiry is now plus 172,800,000 ms.
     */
    private TokenCertificate generateCertificate(JSONObject payloadJson) {
        payloadJson.put(PAYLOAD_KEY_TYPE, TokenAuthUser.Auth.ACCESS);
        String accessToken = tokenRegister.generate(payloadJson.toJSONString(), EXPIRE_TIME_DEFAULT);

        payloadJson.put(PAYLOAD_KEY_TYPE, TokenAuthUser.Auth.REFRESH);
        String refreshToken = tokenRegister.generate(payloadJson.toJSONString(), REFRESH_EXPIRE_TIME_DEFAULT);
        // Seconds to milliseconds, computed in long.
        Date expireTime = new Date(System.currentTimeMillis() + REFRESH_EXPIRE_TIME_DEFAULT * 1000L);
        refreshTokenRepository.save(refreshToken, expireTime);

        // The certificate's expiry values are lifetimes in seconds, not instants.
        return new TokenCertificate(accessToken, EXPIRE_TIME_DEFAULT, refreshToken, REFRESH_EXPIRE_TIME_DEFAULT);
    }

    @Override
    public <U> void acceptLogout(AuthUser<U> authUser) {
        // refresh token不主动置为失效
    }

}
