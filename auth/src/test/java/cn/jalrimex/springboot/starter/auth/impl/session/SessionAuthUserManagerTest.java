/*
 * Checks that a login made through one SessionAuthUserManager is seen by another manager built on
 * the same HttpSession, and that logout removes it again.
 */
package cn.jalrimex.springboot.starter.auth.impl.session;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.jalrimex.springboot.starter.auth.AuthUser;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpSession;

class SessionAuthUserManagerTest {

    @Test
    void loginIsKeptInTheSessionUntilLogout() {
        MockHttpSession session = new MockHttpSession();
        // An empty session holds no login, so reload gives null.
        assertNull(new SessionAuthUserManager(session).reloadAuthenticated(new SessionCertificate()));

        AuthUser<String> anonymous = new SessionAuthUserManager(session).createAnonymous();
        anonymous.login("alice");
        assertTrue(anonymous.isAuthenticated());

        // A new manager on the same session still finds "alice", so the login lives in the
        // session, not in the manager.
        AuthUser<String> reloaded = new SessionAuthUserManager(session).reloadAuthenticated(new SessionCertificate());
        assertTrue(reloaded.isAuthenticated());
        assertEquals("alice", reloaded.getData());

        reloaded.logout();
        assertFalse(reloaded.isAuthenticated());
        // After logout a fresh manager again finds nothing.
        assertNull(new SessionAuthUserManager(session).reloadAuthenticated(new SessionCertificate()));
    }
}
