/*
 * With example.auth=token, builds one TokenAuthUserManager shared by all requests and turns each
 * request's Authorization header into an AuthUser. The reloaded user is returned when the token
 * checks out, and an anonymous one otherwise. The HMAC key and issued refresh tokens live only in
 * this process, so tokens from an earlier run stop parsing after a restart.
 */
package cn.jalrimex.example;

import cn.jalrimex.springboot.starter.auth.AuthUser;
import cn.jalrimex.springboot.starter.auth.impl.token.HmacTokenRegister;
import cn.jalrimex.springboot.starter.auth.impl.token.KeyStore;
import cn.jalrimex.springboot.starter.auth.impl.token.RefreshTokenRepository;
import cn.jalrimex.springboot.starter.auth.impl.token.TokenAuthUserManager;
import cn.jalrimex.springboot.starter.auth.impl.token.TokenCertificate;
import cn.jalrimex.springboot.starter.auth.impl.token.TokenPayloadConverter;

import jakarta.servlet.http.HttpServletRequest;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpHeaders;
import org.springframework.web.context.annotation.RequestScope;

/**
 * --example.auth=token：access token或refresh token放在Authorization请求头，key与refresh token只保存在内存
 */
@Configuration
@ConditionalOnProperty(name = "example.auth", havingValue = "token")
public class TokenAuthConfig {

    /**
     * A single shared manager keeps the key and refresh tokens across requests.
     */
    @Bean
    public TokenAuthUserManager tokenAuthUserManager() {
        return new TokenAuthUserManager(new HmacTokenRegister(new MemoryKeyStore()), List.of(new NameConverter()),
                new MemoryRefreshTokenRepository());
    }

    @Bean
    @RequestScope
    public AuthUser<String> authUser(TokenAuthUserManager authUserManager, HttpServletRequest request) {
        // The raw header value is the token, and no scheme prefix is removed here.
        String token = request.getHeader(HttpHeaders.AUTHORIZATION);
        AuthUser<String> authUser = authUserManager.reloadAuthenticated(new TokenCertificate(token));
        return authUser != null ? authUser : authUserManager.createAnonymous();
    }

    static class MemoryKeyStore implements KeyStore {

        /**
         * Stays null until HmacTokenRegister generates a key and saves it at construction.
         */
        private byte[] data;

        @Override
        public void save(byte[] data) {
            this.data = data;
        }

        @Override
        public byte[] load() {
            return data;
        }
    }

    static class MemoryRefreshTokenRepository implements RefreshTokenRepository {

        /**
         * Concurrent because the shared manager serves requests on many threads.
         */
        private final Map<String, Date> expireTimes = new ConcurrentHashMap<>();

        @Override
        public void save(String refreshToken, Date expireTime) {
            expireTimes.put(refreshToken, expireTime);
        }

        @Override
        public boolean delete(String refreshToken) {
            Date expireTime = expireTimes.remove(refreshToken);
            // The token is removed either way, but only a present, unexpired token counts: one
            // that expired a second ago is removed and reports false.
            return expireTime != null && expireTime.after(new Date());
        }
    }

    /**
     * 用户数据即用户名
     */
    static class NameConverter implements TokenPayloadConverter<String> {

        @Override
        public String getName() {
            return "name";
        }

        @Override
        public boolean support(String data) {
            // Any non-null name is accepted.
            return data != null;
        }

        @Override
        public String serialize(String data) {
            return data;
        }

        @Override
        public <D> D deserialize(String payload) {
            return (D) payload;
        }
    }

}
