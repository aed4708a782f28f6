/*
 * Drives DefaultUser through YZXUsers. Before each test it launches the app, waits for the init
 * report and clears the log. It then sets YZXUsers' private userPlugin to a new DefaultUser by
 * reflection. Results are read from the launcher listener's log lines through reports(), from
 * toasts, from the latest dialog, and from the bodies SdkServerStub received.
 */
package com.lanlevio.platfrom.imlp.user;

import static com.lanlevio.platfrom.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Objects;

import sdkserver.SdkServerStub;

/** DefaultUser as YZXUsers reaches it when the settings name no user plugin. */
@RunWith(RobolectricTestRunner.class)
public class DefaultUserTest {

    private final YZXUsers users = YZXUsers.getInstance();

    @Before
    public void useDefaultUser() throws Exception {
        launch();
        // Waiting first means the launcher's own init report lands before the reset and can't leak
        // into this test's reports.
        awaitReport("onResult 1 init success");
        // After the reset, reports() holds only lines caused from this point on.
        ShadowLog.reset();
        // The field name must match YZXUsers exactly; a rename makes getDeclaredField throw
        // NoSuchFieldException.
        Field plugin = YZXUsers.class.getDeclaredField("userPlugin");
        plugin.setAccessible(true);
        plugin.set(users, new DefaultUser());
    }

    @Test
    public void initReportsResult1() {
        // The first line after the reset is expected to be result 1 with an empty message. Other
        // tests therefore read their own line at index 1.
        assertEquals("onResult 1 ", reports().get(0));
    }

    /**
     * The dialog layout is read by position: child 0 is the account field and child 1 is a
     * RadioGroup whose third choice is clicked. Both must be set before the positive button is
     * pressed.
     */
    private void loginWithDialog(String account) {
        users.login();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        LinearLayout layout = (LinearLayout) shadowOf(dialog).getView();
        ((EditText) layout.getChildAt(0)).setText(account);
        ((RadioGroup) layout.getChildAt(1)).getChildAt(2).performClick();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void loginGivesTheServerVerifiedToken() throws Exception {
        loginWithDialog("tester");
        awaitReport("onLoginResult tester yzx_tester");
        assertEquals(2, YZXSDK.getInstance().getNTToken().getAntiAddictionStatus());
        // The token is the server's random UUID, so the test checks only that it is non-empty.
        assertFalse(YZXSDK.getInstance().getNTToken().getToken().isEmpty());
    }

    @Test
    public void loginThatTheServerRefusesIsResult5() throws Exception {
        // An empty account makes the server answer 400 "no sdkUserID". The test expects that body
        // as the message of result 5.
        loginWithDialog("");
        awaitReport("onResult 5 no sdkUserID");
    }

    @Test
    public void switchLoginLogsInTheFixedAccount() throws Exception {
        users.switchLogin();
        // The server echoes the account as "yzx_" + account, so the expected line repeats the
        // fixed account twice.
        awaitReport("onLoginResult 2105c4a9fb441eaed10da29ad2eda4ae yzx_2105c4a9fb441eaed10da29ad2eda4ae");
    }

    @Test
    public void logoutReachesListenerAndToasts() {
        users.logout();
        assertEquals("onLogout", reports().get(1));
        assertEquals("调用[登出接口]接口成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void submitNeedsAnOpenid() throws Exception {
        // This snapshot may be null if no collinfo request has come yet; it is compared unchanged
        // below.
        String before = SdkServerStub.lastBody("user/collinfo/");
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setRoleid("role-default");
        users.submitExtraData(params);
        assertEquals("请先登陆", ShadowToast.getTextOfLatestToast());
        // A request that should not be sent can't be awaited, so a fixed pause gives a wrongly
        // sent one time to arrive.
        Thread.sleep(300);
        assertEquals(before, SdkServerStub.lastBody("user/collinfo/"));

        params.setOpenid("tester");
        users.submitExtraData(params);
        // Once an openid is set, the body carrying this role id is expected to reach
        // user/collinfo/.
        await(() -> Objects.toString(SdkServerStub.lastBody("user/collinfo/")).contains("role-default"));
    }

    @Test
    public void exitIsResult40() {
        users.exit();
        assertEquals("onResult 40 ", reports().get(1));
    }

    @Test
    public void otherCallsToastAndAreSupported() {
        users.showAccountCenter();
        assertEquals("调用[个人中心]接口成功", ShadowToast.getTextOfLatestToast());
        users.showAuthentication();
        assertEquals("游戏中暂时不需要调用该接口", ShadowToast.getTextOfLatestToast());
        users.postGiftCode("gift");
        assertEquals("调用[上传礼包兑换码]接口成功", ShadowToast.getTextOfLatestToast());
        assertTrue(users.isSupport("login"));
    }
}
