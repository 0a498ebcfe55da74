/*
 * Builds a TokenAuthUserManager from three parts: an HmacTokenRegister whose key lives in a
 * one-slot array, a single String converter, and a refresh-token store backed by a HashMap. The
 * tests cover login, reload and logout, one-time refresh, refusal of unsupported data, and
 * rejection of tampered, expired or malformed tokens.
 */
package cn.jalrimex.springboot.starter.auth.impl.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.jalrimex.commons.exception.ServiceException;
import cn.jalrimex.springboot.starter.auth.AuthUser;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class TokenAuthUserManagerTest {

    /**
     * The slot starts null, so the register generates a random key at construction and saves it
     * here.
     */
    private final byte[][] key = new byte[1][];
    private final HmacTokenRegister tokenRegister = new HmacTokenRegister(new KeyStore() {
        @Override
        public void save(byte[] data) {
            key[0] = data;
        }

        @Override
        public byte[] load() {
            return key[0];
        }
    });
    private final Map<String, Date> refreshTokens = new HashMap<>();
    private final TokenAuthUserManager manager = new TokenAuthUserManager(tokenRegister, List.of(new StringConverter()),
            new RefreshTokenRepository() {
                @Override
                public void save(String refreshToken, Date expireTime) {
                    refreshTokens.put(refreshToken, expireTime);
                }

                @Override
                public boolean delete(String refreshToken) {
                    // Removing reports true only the first time for a given token, which limits
                    // each refresh token to one use.
                    return refreshTokens.remove(refreshToken) != null;
                }
            });

    @Test
    void loginGivesTokensThatReloadTheUser() {
        AuthUser<String> anonymous = manager.createAnonymous();
        // login returns the certificate, which carries both an access token and a refresh token.
        TokenCertificate certificate = (TokenCertificate) anonymous.login("alice");
        assertTrue(anonymous.isAuthenticated());

        // Reloading with the access token restores the logged-in user and its data.
        AuthUser<String> user = manager.reloadAuthenticated(new TokenCertificate(certificate.getAccessToken()));
        assertTrue(user.isAuthenticated());
        assertEquals("alice", user.getData());

        user.logout();
        assertFalse(user.isAuthenticated());
        // Logout clears both the login state and the data.
        assertNull(user.getData());
    }

    @Test
    void refreshTokenRefreshesOnceAndAccessTokenNever() {
        TokenCertificate certificate = (TokenCertificate) manager.createAnonymous().login("alice");
        // A user reloaded from a refresh token is not authenticated, but it can still refresh.
        AuthUser<String> refreshUser = manager.reloadAuthenticated(new TokenCertificate(certificate.getRefreshToken()));
        assertFalse(refreshUser.isAuthenticated());

        TokenCertificate refreshed = (TokenCertificate) refreshUser.refresh();
        // Refreshing rotates the refresh token and issues an access token that reloads "alice".
        assertNotEquals(certificate.getRefreshToken(), refreshed.getRefreshToken());
        assertEquals("alice", manager.reloadAuthenticated(new TokenCertificate(refreshed.getAccessToken())).getData());
        // The old refresh token was deleted on first use, so a second refresh with it throws.
        assertThrows(ServiceException.class, refreshUser::refresh);

        AuthUser<String> accessUser = manager.reloadAuthenticated(new TokenCertificate(refreshed.getAccessToken()));
        // An access-token user cannot refresh.
        assertThrows(ServiceException.class, accessUser::refresh);
    }

    @Test
    void unsupportedDataIsRefused() {
        // 42 is not a String, so no converter supports it and login throws.
        assertThrows(ServiceException.class, () -> manager.createAnonymous().login(42));
    }

    @Test
    void tamperedExpiredOrMalformedTokenReloadsNothing() {
        String token = ((TokenCertificate) manager.createAnonymous().login("alice")).getAccessToken();
        // Changing the first character alters the signed part, so the signature no longer matches.
        String tampered = token.replaceFirst("^.", token.startsWith("a") ? "b" : "a");
        // The payload names this test's converter, so only the negative expiry rejects it: -1
        // seconds puts the expiry 1000 ms in the past.
        String expired = tokenRegister.generate("{\"d\":\"alice\",\"c\":\"string\",\"t\":\"ACCESS\"}", -1);

        // "not-a-token" lacks the dots, and the appended "x" changes the signature part.
        for (String bad : List.of(tampered, expired, "not-a-token", token + "x")) {
            assertNull(manager.reloadAuthenticated(new TokenCertificate(bad)), bad);
        }
    }

    /**
     * getName returns "string", the same name the hand-made payload above carries.
     */
    static class StringConverter implements TokenPayloadConverter<Object> {

        @Override
        public String getName() {
            return "string";
        }

        @Override
        public boolean support(Object data) {
            return data instanceof String;
        }

        @Override
        public String serialize(Object data) {
            return (String) data;
        }

        @Override
        public <D> D deserialize(String payload) {
            return (D) payload;
        }
    }
}
