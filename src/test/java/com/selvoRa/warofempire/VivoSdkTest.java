/*
 * Robolectric tests of the vivo bridge. Each test gets a fresh Activity and a fresh VivoSdk in
 * setUp, and the union SDK's static fields record what was handed to the SDK.
 * UnityPlayer.sMessages holds every JSON string sent to Unity. tearDown clears that shared state
 * so the tests do not depend on their order.
 */
package com.selvoRa.warofempire;

import static com.vivo.unionsdk.open.VivoUnionSDK.*;
import static org.junit.Assert.*;

import android.app.Activity;

import com.selvoRa.warofempire.vivo.VivoApplication;
import com.selvoRa.warofempire.vivo.VivoSdk;
import com.selvoRa.warofempire.vivo.util.VivoSignUtils;
import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.OrderResultInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class VivoSdkTest {
    /**
     * The order exercises CopyJson2Object: the number 100 goes into a String field, 'unknown' is
     * dropped, the nested roleInfoBean is kept, and signature s1 becomes the vivo signature.
     */
    private static final String ORDER = "{'cpOrderNumber':'cp1','orderAmount':100,'productName':'宝石','signature':'s1',"
            + "'unknown':'x','roleInfoBean':{'vip':'3'}}";
    private Activity activity;
    private NSSdk sdk;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        VivoSdk.Create(activity);
        sdk = NSSdk.mSdk;
    }

    @After
    public void tearDown() {
        // Nulling mSdk makes the next setUp build a new instance. reset clears only the privacy
        // flag, the pay code and the two order lists. The other static fields are overwritten by
        // the next test's calls.
        NSSdk.mSdk = null;
        reset();
        // Cleared so that get(0) in the next test is that test's first message.
        UnityPlayer.sMessages.clear();
    }

    private static String last() {
        // Double quotes become single quotes so the expected strings need no escapes. This throws
        // if no message was sent.
        return UnityPlayer.sMessages.get(UnityPlayer.sMessages.size() - 1).replace('"', '\'');
    }

    @Test
    public void appStartInitialisesSdk() {
        // VivoApplication has already started the SDK before setUp. With no stored flag, privacy
        // is not yet agreed.
        assertEquals("YOUR_VIVO_APP_ID", sAppId);
        assertNotNull(sMissOrderEventHandler);
        assertFalse(sPrivacyAgreed);
    }

    @Test
    public void createMakesOneSdkAndRegistersAccountCallback() {
        assertNotNull(sAccountCallback);
        // A second Create keeps the instance already made.
        VivoSdk.Create(activity);
        assertSame(sdk, NSSdk.mSdk);
    }

    @Test
    public void initSendsInit() {
        sdk.InitSdk("vivo");
        assertEquals("{\"api_name\":\"Init\"}", UnityPlayer.sMessages.get(0));
    }

    @Test
    public void privacyNoticeStoredAndToldAtNextStart() {
        VivoApplication app = (VivoApplication) RuntimeEnvironment.getApplication();
        // 1 declines the notice, so the next start does not report agreement. 0 reports it at once
        // and stores it, and after reset the next start reports it again from the stored flag.
        sdk.OnFirstGameNoticeResult(1);
        app.onCreate();
        assertFalse(sPrivacyAgreed);
        sdk.OnFirstGameNoticeResult(0);
        assertTrue(sPrivacyAgreed);
        reset();
        app.onCreate();
        assertTrue(sPrivacyAgreed);
    }

    @Test
    public void loginCancelLogout() {
        sdk.GameLogin();
        // playerid equals the miss-order token, so the login auth token is what queries the missed
        // orders. token is the vivo user name, and the login result is reported as "0".
        assertEquals("{'code':0,'playerid':'" + sMissOrderToken + "','isauth':1,'token':'player','api_name':'GameLogin'}",
                last());
        assertEquals("0", sLoginResult);
        sAccountCallback.onVivoAccountLoginCancel();
        // A cancelled login is answered with code -1 and playerid "cancel".
        assertTrue(last().startsWith("{'code':-1,'playerid':'cancel'"));
        sAccountCallback.onVivoAccountLogout(0);
        assertTrue(last().endsWith("'api_name':'GameLogout'}"));
    }

    @Test
    public void missedOrdersReportedByTransNo() {
        // t1 is paid but not confirmed, so logging in finds it through the missed-order query. t2
        // comes to the handler directly. An empty list and null then add nothing, which leaves
        // exactly [t1, t2].
        sPaidOrders.add(new OrderResultInfo("cp1", "t1"));
        sdk.GameLogin();
        sMissOrderEventHandler.process(List.of(new OrderResultInfo("cp2", "t2")));
        sMissOrderEventHandler.process(List.of());
        sMissOrderEventHandler.process(null);
        assertEquals(List.of("t1", "t2"), sCompletedOrders);
    }

    @Test
    public void savePlayerInfoReportsRole() {
        sdk.SavePlayerInfo("{'roleId':'r1','roleName':'Kim','roleLevel':'12','serviceAreaID':'3','serviceAreaName':'S3'}");
        assertEquals(List.of("r1", "Kim", "12", "3", "S3"), List.of(sRoleInfo.roleId, sRoleInfo.roleName,
                sRoleInfo.roleLevel, sRoleInfo.serviceAreaId, sRoleInfo.serviceAreaName));
    }

    @Test
    public void payCopiesAndSignsOrderUnpaidThenPaid() {
        sdk.Pay(ORDER);
        // With the default pay code -2, the answer carries code -2 and the game order number in
        // sign. The first message is the copied order with its computed localSignature and the
        // nested roleInfoBean.
        assertEquals("{'code':-2,'sign':'cp1','api_name':'Pay'}", last());
        assertTrue(UnityPlayer.sMessages.get(0).replace('"', '\'')
                .endsWith("'localSignature':'14ea3fb92acc88619fe49387b1ed0cc0','roleInfoBean':{'vip':'3'}}"));
        assertEquals("s1", sPayInfo.vivoSignature);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // 0 makes the stub's payment succeed. The success toast is then shown, and the new
        // transaction number is reported complete.
        sPayCode = 0;
        sdk.Pay(ORDER);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(sPaidOrders.get(0).getTransNo()), sCompletedOrders);
    }

    @Test
    public void exitFinishesActivity() {
        sdk.GameExit();
        // The exit is confirmed at once, so the Activity is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vivoSignLeavesOutEmptyValuesAndSignature() {
        // The empty "c" and both signature keys are dropped, so only "a=1" is signed with key "k".
        // Map.of forbids null values, so the null branch is not reached here.
        Map<String, String> params = Map.of("a", "1", "c", "", "signature", "s", "signMethod", "MD5");
        assertEquals("a5324788a94614b3911426e982d43d4c", VivoSignUtils.getVivoSign(params, "k"));
    }
}
