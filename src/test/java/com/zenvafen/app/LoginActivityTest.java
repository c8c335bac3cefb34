/*
 * Tests login and provides login, the helper the other screen tests call first. The helper fills
 * in the form, clicks the button, and waits until either the screen finishes or a new toast
 * appears. It then returns the next started activity, which is null when only a toast was shown. A
 * successful login is checked against the stored user info and login status.
 */
package com.zenvafen.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.zenvafen.lib.data.UserInfo;
import com.zenvafen.lib.data.manager.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    static Intent login(String account, String password) throws InterruptedException {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        // Taking the toast count before the click lets the wait see a toast from this click, not
        // an earlier one.
        int toasts = ShadowToast.shownToastCount();
        login.findViewById(R.id.login_button).performClick();
        Wait.until(() -> login.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Null when the screen only showed a toast.
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() throws Exception {
        Intent next = login("student01", "123456");
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        UserInfo user = DataManager.getDBUserInfo();
        assertEquals("student01", user.getAccount());
        assertEquals("李同学", user.getRealName());
        assertEquals(2, user.getUserType());
        assertEquals(DataManager.LoginStatus.STATUS_STRONG, DataManager.getLoginStatus());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        assertNull(login("student01", "654321"));
        assertEquals("用户名或密码错误(4001)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPasswordIsNotSent() throws Exception {
        // An empty password is caught on the screen: the toast asks for a password and nothing is
        // started.
        assertNull(login("student01", ""));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }
}
