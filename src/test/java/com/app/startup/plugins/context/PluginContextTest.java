/*
 * Checks PluginContext's token lifecycle with an AuthClient whose signOut records the refresh
 * token it gets: no token at first, one held after setLoginInfo, and none after clearSession with
 * one sign-out.
 */
package com.app.startup.plugins.context;

import com.app.notify.LoginInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class PluginContextTest {
    @Test
    void storesLoginReadsItBackAndLogOutClearsIt() {
        List<String> signedOut = new ArrayList<>();
        // The overridden signOut only records its argument, so the test can see which refresh
        // token clearSession passes.
        PluginContext context = new PluginContext(new AuthClient() {
            @Override
            public void signOut(String refreshToken) {
                signedOut.add(refreshToken);
            }
        });
        assertFalse(context.hasToken());

        // The login is kept; writing it to Prefs needs the hidden encoder and stops there.
        assertThrows(NoSuchMethodException.class, () -> context.setLoginInfo(new UserToken("ann", "t1", "r1")));
        assertTrue(context.hasToken());
        assertEquals("ann", context.getToken().getUserName());

        // clearSession passes the stored refresh token r1 to signOut once and puts back the shared
        // LoginInfo.EMPTY instance, checked by identity below.
        context.clearSession();
        assertFalse(context.hasToken());
        assertSame(LoginInfo.EMPTY, context.getToken());
        assertEquals(List.of("r1"), signedOut);
    }
}
