/*
 * Checks password recovery against the local server. Asking for a code mails one to the account's
 * address, and the test reads it back through lastMailedCode. Entering that code with a new
 * password finishes the screen, changes the stored user's password, and lets a fresh login reach
 * the main screen.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zenvafen.server.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordActivityTest {

    @Test
    public void mailedCodeSetsANewPasswordThatLogsIn() throws Exception {
        LocalServer server = TestServer.get();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class).setup().get();
        ((EditText) find.findViewById(R.id.back_account)).setText("office01");
        ((EditText) find.findViewById(R.id.back_email)).setText("office01@school.test");
        find.findViewById(R.id.get_code).performClick();
        // Waits for both the mailed code and a toast, since either may arrive first.
        Wait.until(() -> server.lastMailedCode("office01@school.test") != null && ShadowToast.getTextOfLatestToast() != null);
        assertEquals("请查收验证码", ShadowToast.getTextOfLatestToast());

        ((EditText) find.findViewById(R.id.email_code)).setText(server.lastMailedCode("office01@school.test"));
        ((EditText) find.findViewById(R.id.new_pwd)).setText("abc789");
        find.findViewById(R.id.modify_pwd).performClick();
        Wait.until(find::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The server's stored user now holds the new password as typed.
        assertEquals("abc789", server.store().user("office01").getPassword());
        // A new login with the new password must lead to the main screen, so the old password is
        // no longer the one used.
        assertTrue(LoginActivityTest.login("office01", "abc789").getComponent().getClassName().endsWith("MainActivity"));
    }
}
