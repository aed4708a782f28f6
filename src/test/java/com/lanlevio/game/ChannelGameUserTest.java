/*
 * Robolectric tests that launch AppActivity and drive the channel account plugin through YZXUsers.
 * They check both the fields of the channel manager singleton and the lines AppActivity's listener
 * logs. Each test clears the token, waits for init's code 1 report, then resets the log, so later
 * checks see only what the test caused. Server replies come from SdkServerStub.
 */
package com.lanlevio.game;

import static com.lanlevio.platfrom.TestSupport.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.game.sdk.HuosdkManager;
import com.game.sdk.domain.RoleInfo;
import com.lanlevio.platfrom.core.YZXSDK;
import com.lanlevio.platfrom.core.plugin.analytics.YZXAnalyticsParams;
import com.lanlevio.platfrom.core.plugin.pay.YZXPayParams;
import com.lanlevio.platfrom.core.plugin.user.YZXUsers;
import com.lanlevio.platfrom.verify.NTToken;
import com.tt.version.AppActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Objects;

import sdkserver.SdkServerStub;

/** The channel plugin as the shipped settings make it, through YZXUsers. */
@RunWith(RobolectricTestRunner.class)
public class ChannelGameUserTest {

    /**
     * Both are singletons, so fields such as floatViewShown, recycled or roleInfo carry over
     * between tests unless a test resets them.
     */
    private final HuosdkManager channel = HuosdkManager.getInstance();
    private final YZXUsers users = YZXUsers.getInstance();
    private ActivityController<AppActivity> controller;

    @Before
    public void init() throws Exception {
        // Clears a token left by an earlier test before the Activity starts.
        YZXSDK.getInstance().setNTToken(null);
        controller = launch();
        awaitReport("onResult 1 init success");
        ShadowLog.reset();
    }

    @Test
    public void initSetsUpTheChannel() {
        // Values applied to the channel during init, as the shipped settings make them.
        assertFalse(channel.directLogin);
        assertEquals(500, channel.floatX);
        assertEquals(200, channel.floatY);
        assertFalse(users.isSupport("login"));
    }

    @Test
    public void loginGivesTheVerifiedChannelMember() throws Exception {
        // The channel logs in as member m100; after verification, the listener logs the SDK user
        // id m100 and the verified userID yzx_m100.
        channel.setMemberAccount("m100");
        channel.floatViewShown = false;
        users.login();
        awaitReport("onLoginResult m100 yzx_m100");
        assertTrue(channel.showLoginFlag);
        assertTrue(channel.floatViewShown);
        NTToken token = YZXSDK.getInstance().getNTToken();
        // The extension sent for verification is JSON carrying the channel's member id.
        assertEquals("m100", new JSONObject(token.getExtension()).getString("mem_id"));

        // After a successful login, a second login must leave showLoginFlag false.
        users.login();
        assertFalse(channel.showLoginFlag);

        // Without a member account, the login ends in code 5 with the message no member account.
        channel.setMemberAccount(null);
        users.login();
        awaitReport("onResult 5 no member account");
    }

    @Test
    public void logoutAndSwitchLogin() {
        // A token is set first so the test can see logout clear it.
        YZXSDK.getInstance().setNTToken(new NTToken());
        users.logout();
        assertNull(YZXSDK.getInstance().getNTToken());
        // The trailing space comes from AppActivity's log format with an empty message: "onResult
        // " + 8 + " " + "".
        assertEquals("onResult 8 ", reports().get(0));
        users.switchLogin();
        assertEquals("onLogout", reports().get(1));
    }

    /**
     * Builds minimal role data; rolelevel is empty, so the level the channel derives from it can
     * be checked.
     */
    private static YZXAnalyticsParams role(String id, String type) {
        YZXAnalyticsParams params = new YZXAnalyticsParams();
        params.setRoleid(id);
        params.setType(type);
        params.setRolelevel("");
        return params;
    }

    @Test
    public void submitSendsRoleDataToServerAndChannel() throws Exception {
        users.submitExtraData(role("role-2", "2"));
        // Waits until the stub server has received a collinfo body containing the role id.
        // Objects.toString turns a missing body into "null", so the check stays false instead of
        // throwing.
        await(() -> Objects.toString(SdkServerStub.lastBody("user/collinfo/")).contains("role-2"));
        assertEquals("onResult 37 ", reports().get(0));
        RoleInfo info = channel.roleInfo;
        assertEquals("role-2", info.role_id);
        // Role type "2" stays 2; the empty level becomes 1, and the unset vip and balance become
        // 0.
        assertEquals(2, info.role_type);
        assertEquals(1, info.role_level);
        assertEquals(0, info.role_vip);
        assertEquals(0f, info.role_balence, 0f);

        // Each pair is a submitted type and the expected channel role type: "3" gives 1 and "4"
        // gives 3.
        String[][] types = {{"3", "1"}, {"4", "3"}};
        for (String[] type : types) {
            users.submitExtraData(role("r", type[0]));
            assertEquals(Integer.parseInt(type[1]), channel.roleInfo.role_type);
        }
    }

    @Test
    public void payGivesTheServerOrderToTheChannel() throws Exception {
        // Role data is submitted first, because the channel's pay data must carry the last
        // submitted role id.
        users.submitExtraData(role("role-pay", "3"));
        YZXPayParams params = new YZXPayParams();
        params.setPrice(650);
        params.setBuyNum(1);
        params.setProductName("gems");
        SDKUtils.getInstance().pay(params);
        // The stub channel doesn't pay by default, so the flow ends with code 11 and the message
        // unpaid.
        awaitReport("onResult 11 unpaid");
        // The server's order id is written into params and reused as both the channel's order id
        // and its ext.
        assertFalse(params.onPayOrderID().isEmpty());
        assertEquals(params.onPayOrderID(), channel.payParam.cp_order_id);
        assertEquals(params.onPayOrderID(), channel.payParam.ext);
        // A price of 650 reaches the channel as 6.5.
        assertEquals(6.5f, channel.payParam.product_price, 0f);
        assertEquals("role-pay", channel.payParam.roleinfo.role_id);

        // With payment on, the same params succeed with code 10. The finally block restores the
        // unpaid default, since the channel singleton outlives this test.
        channel.setPaid(true);
        try {
            SDKUtils.getInstance().pay(params);
            awaitReport("onResult 10 ");
        } finally {
            channel.setPaid(false);
        }
    }

    @Test
    public void exitAsksFirst() throws Exception {
        users.exit();
        // Cancel must close the dialog without any report; only the exit button sends code 40.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        await(() -> !dialog.isShowing());
        assertTrue(reports().isEmpty());
        users.exit();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        awaitReport("onResult 40 ");
    }

    @Test
    public void destroyRecyclesTheChannel() {
        // Reset first, because the singleton keeps the flag from earlier tests; destroying the
        // launched Activity must then reach the channel through YZXSDK's lifecycle forwarding.
        channel.recycled = false;
        controller.destroy();
        assertTrue(channel.recycled);
    }
}
