/*
 * Connects the game engine to the Vivo union SDK. Each public entry point posts its work to the
 * run activity's UI thread, where a private Vivo* method handles login, role reporting, payment or
 * exit. Results come back through the account and pay callbacks, which turn them into JSON and
 * send them to Unity. There is one instance, held in mSdk and built by Create. Create also sets
 * the run activity, which registers the account callback, and every later call depends on mRunAct
 * already being set.
 */
package com.selvoRa.warofempire.vivo;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.selvoRa.warofempire.NSSdk;
import com.selvoRa.warofempire.vivo.util.SpUtil;
import com.selvoRa.warofempire.vivo.util.VivoSignUtils;
import com.selvoRa.warofempire.vivo.util.VivoUnionHelper;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VivoSdk extends NSSdk {
    private static final String TAG = "VivoSdk";

    /**
     * Filled by CopyJson2Object from the JSON passed to Pay; CreatePayOrder and getSignature then
     * read its fields.
     */
    public class SdkOrderData {
        public String appId = null;
        public String cpOrderNumber = null;
        public String extInfo = null;
        public String notifyUrl = null;
        public String orderAmount = null;         // 订单金额
        public String productName = null;
        public String productDesc = null;
        public String signature = null;

        /*
        * 本地计算出的签名
        */
        public String localSignature = null;

        public String extUid = null;

        public RoleInfoBean roleInfoBean = null;
    }

    public class RoleInfoBean {
        public String balance = null;
        public String vip = null;
        public String level = null;
        public String party = null;
        public String roleId = null;
        public String roleName = null;
        public String serverName = null;
    }

    /**
     * Receives the JSON passed to SavePlayerInfo; VivoSetPlayerInfo then copies these fields into
     * a VivoRoleInfo.
     */
    public class VivoRoleData {
        public String roleId = null;
        public String roleName = null;
        public String roleLevel = null;
        public String serviceAreaID = null;     // 服务区的id
        public String serviceAreaName = null;   // 服务区的名称
    }

    /**
     * Private, so the only way to get an instance is through Create.
     */
    private VivoSdk() {
    }

    /**
     * Only the first call builds the instance. Later calls leave the instance and its activity
     * unchanged, even when a different activity is passed.
     */
    public static void Create(Activity runAct) {
        if (null == mSdk) {
            mSdk = new VivoSdk();
            mSdk.SetRunActivity(runAct);
        }
    }

    @Override
    public void InitSdk(final String platId) {
        // Runs the base initialisation first, then posts the Init reply to the UI thread, so Unity
        // receives it asynchronously.
        super.InitSdk(platId);
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                NSSdk.SdkApiData data = new SdkApiData();
                data.api_name = "Init";
                String jstr = sdk.SdkCustomData2Json(data);
                sdk.SendMessageToUnity(jstr);
            }
        });
    }

    @Override
    public void SetRunActivity(Activity runAct) {
        super.SetRunActivity(runAct);
        // Because Create goes through this method, the account callback is registered before any
        // login can be started.
        VivoUnionSDK.registerAccountCallback(runAct, mAccountCallback);
    }

    @Override
    public void Signin() {
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.VivoSignin();
            }
        });
    }

    @Override
    public void GameLogin() {
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.VivoGameLogin();
            }
        });
    }

    @Override
    public void SavePlayerInfo(final String jstr) {
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.VivoSetPlayerInfo(jstr);
            }
        });
    }

    @Override
    public void GameCertification() {
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.VivoCertification();
            }
        });
    }

    @Override
    public void Pay(final String jstr) {
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.VivoPay(jstr);
            }
        });
    }

    @Override
    public void GameExit() {
        final VivoSdk sdk = this;
        mRunAct.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdk.VivoGameExit();
            }
        });
    }

    @Override
    public void InitAd(final String adConfig) {
        super.InitAd(adConfig);
        InitAdSdk();
    }

    @Override
    public void SetAdConf(int confType, String confKey, String confValue) {
        super.SetAdConf(confType, confKey, confValue);
        InitAdSdk();
    }

    @Override
    public void PlayAd(int itemId) {
        // Only item id 1 is handled; any other id does nothing.
        if (1 == itemId) {           // 插屏广告
            PlayVivoInterstitialAd();
        }
    }

    private void InitAdSdk() {
    }

    @Override
    public boolean IsSupportAd() {
        return true;
    }

    public void PlayVivoInterstitialAd() {
    }

    private void VivoSetPlayerInfo(String jstr_data) {
        VivoRoleData data = new VivoRoleData();
        CopyJson2Object(data, jstr_data);

        // The constructor takes its arguments in a different order from the fields: roleId,
        // roleLevel, roleName, then the area id and the area name.
        VivoRoleInfo vRoleInfo = new VivoRoleInfo(data.roleId,
                data.roleLevel,
                data.roleName,
                data.serviceAreaID,
                data.serviceAreaName);
        VivoUnionHelper.reportRoleInfo(vRoleInfo);
    }

    private void VivoCertification() {
    }

    /**
     * Turns SDK account events into JSON messages for Unity. A login sends code 0, while a cancel
     * sends code -1 with playerid "cancel".
     */
    private VivoAccountCallback mAccountCallback = new VivoAccountCallback() {

        @Override
        public void onVivoAccountLogin(String uid, String authToken, String userName) {
            // The auth token goes into the playerid slot with isauth 1, and the user name goes
            // into the token slot.
            String loginResultJstr = GameUserData2Json("GameLogin", 0, authToken, 1, userName);
            SendMessageToUnity(loginResultJstr);
            // Looks up missed orders for the account that just logged in, then reports a
            // successful login result back to the SDK.
            VivoUnionHelper.queryMissOrderResult(authToken);
            VivoUnionSDK.reportLoginResult(mRunAct, "0", "");
        }

        @Override
        public void onVivoAccountLoginCancel() {
            String loginResultJstr = GameUserData2Json("GameLogin", -1, "cancel", 0, "none");
            SendMessageToUnity(loginResultJstr);
        }

        @Override
        public void onVivoAccountLogout(int result) {
            // The result argument is ignored, so a logout is always reported with code 0.
            String loginResultJstr = GameUserData2Json("GameLogout", 0, "logout succ", 0, null);
            SendMessageToUnity(loginResultJstr);
        }
    };

    private void VivoSignin() {
    }

    /**
     * The steps run in this order: parse the JSON, build the pay info (which also fills
     * localSignature), log the whole order data to Unity including localSignature, then start the
     * payment.
     */
    private void VivoPay(final String jstr_data) {
        SdkOrderData orderData = new SdkOrderData();
        CopyJson2Object(orderData, jstr_data);

        VivoPayInfo payOrder = CreatePayOrder(orderData);

        String payParamsJstr = SdkCustomData2Json(orderData);
        SendLog2Unity(payParamsJstr);

        VivoUnionHelper.payV2(mRunAct, payOrder, mVivoPayCallback);
    }

    /**
     * Code 0 reports the transaction number as complete; -1 means cancelled, -100 means the state
     * is unknown, and any other code means failure. Every code, for example -1, is still sent to
     * Unity as a Pay message whose sign field holds the CP order number.
     */
    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo orderResultInfo) {
            Log.i(TAG, "onVivoPayResult: " + orderResultInfo.getTransNo());

            String cpOrderNo = orderResultInfo.getCpOrderNumber();
            Log.i(TAG, "CpOrderNumber: " + cpOrderNo);

            if (code == 0) {
                Toast.makeText(mRunAct, "支付成功", Toast.LENGTH_SHORT).show();
                List<String> ls = new ArrayList<>();
                ls.add(orderResultInfo.getTransNo());
                VivoUnionHelper.reportOrderComplete(ls);
            } else if (code == -1) {
                Toast.makeText(mRunAct, "取消支付", Toast.LENGTH_SHORT).show();
            } else if (code == -100) {
                Toast.makeText(mRunAct, "未知状态，请查询订单", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mRunAct, "支付失败", Toast.LENGTH_SHORT).show();
            }
            SendMessageToUnity(GameProductData2Json("Pay", code, cpOrderNo));

        }
    };

    /**
     * Setting localSignature is a side effect on the order object; the builder takes every other
     * value straight from the parsed order data.
     */
    private VivoPayInfo CreatePayOrder(SdkOrderData orderData) {
        orderData.localSignature = getSignature(orderData);

        return new VivoPayInfo.Builder()
                .setAppId(orderData.appId)
                .setCpOrderNo(orderData.cpOrderNumber)
                .setExtInfo(orderData.extInfo)
                .setNotifyUrl(orderData.notifyUrl)
                .setOrderAmount(orderData.orderAmount)
                .setProductDesc(orderData.productDesc)
                .setProductName(orderData.productName)
                .setVivoSignature(orderData.signature)
                .setExtUid(orderData.extUid)
                .build();
    }

    private void VivoGameLogin() {
        VivoUnionHelper.login(mRunAct);
    }

    /**
     * Places the arguments into an SdkUserData and serialises it, so each caller decides what the
     * playerid and token fields carry.
     */
    private String GameUserData2Json(String apiName, int apiCode, String PlayerId, int isauth, String token) {
        SdkUserData data = new SdkUserData();
        data.api_name = apiName;
        data.code = apiCode;
        data.playerid = PlayerId;
        data.isauth = isauth;
        data.token = token;

        return SdkCustomData2Json(data);
    }

    /**
     * The pay callback passes the CP order number as sign, so that is what Unity receives in this
     * field.
     */
    private String GameProductData2Json(String apiName, int apiCode, String sign) {
        SdkProductData data = new SdkProductData();
        data.api_name = apiName;
        data.code = apiCode;
        data.sign = sign;

        return SdkCustomData2Json(data);
    }

    /**
     * 计算订单参数的签名
     */
    public static String getSignature(SdkOrderData bean) {
        // Signs a fixed set of order fields: extUid and both signature fields are left out, and
        // appId comes from the constant rather than from bean.appId. The digest itself is produced
        // by VivoSignUtils.getVivoSign using the app key.
        HashMap<String, String> map = new HashMap<>();

        map.put("appId", "YOUR_VIVO_APP_ID");
        map.put("cpOrderNumber", bean.cpOrderNumber);
        map.put("extInfo", bean.extInfo);
        map.put("notifyUrl", bean.notifyUrl);
        map.put("orderAmount", bean.orderAmount);
        map.put("productDesc", bean.productDesc);
        map.put("productName", bean.productName);
        return VivoSignUtils.getVivoSign(map, "YOUR_VIVO_APP_KEY");
    }

    @Override
    public void OnFirstGameNoticeResult(int nRet) {
        // Only a result of 0 stores privacyPass in preferences and tells the SDK that privacy was
        // agreed; any other result changes nothing.
        if (0 == nRet) {
            SpUtil.getInstance().putBoolean("privacyPass", true);
            VivoUnionSDK.onPrivacyAgreed(mRunAct);
        }
    }

    private void VivoGameExit() {
        final VivoSdk sdk = this;
        // Only a confirmed exit finishes the run activity; if the player cancels, the game keeps
        // running.
        VivoUnionSDK.exit(mRunAct, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
            }

            @Override
            public void onExitConfirm() {
                sdk.mRunAct.finish();
            }
        });
    }
}
