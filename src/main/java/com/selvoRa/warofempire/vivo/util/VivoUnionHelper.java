/*
 * Thin static front for VivoUnionSDK, used so callers do not touch the SDK directly. initSdk must
 * come first. It reads the privacy flag through SpUtil, so SpUtil.init must already have run.
 * Payments whose completion is not confirmed are found again through queryMissOrderResult. The
 * results come to the MissOrderEventHandler registered here, and the helper then confirms them
 * with reportOrderComplete.
 */
package com.selvoRa.warofempire.vivo.util;

import android.app.Activity;
import android.content.Context;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.Collections;
import java.util.List;

public class VivoUnionHelper {
    public static void initSdk(Context context) {
        VivoUnionSDK.initSdk(context, "YOUR_VIVO_APP_ID");
        // privacy notice agreed on an earlier run
        if (SpUtil.getInstance().getBoolean("privacyPass", false)) {
            VivoUnionSDK.onPrivacyAgreed(context);
        }
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        VivoUnionSDK.registerMissOrderEventHandler(context, handler);
    }

    public static void login(Activity activity) {
        VivoUnionSDK.login(activity);
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        VivoUnionSDK.payV2(activity, payInfo, callback);
    }

    /**
     * In the tests, this hands the registered MissOrderEventHandler the paid orders whose
     * transaction numbers have not been reported complete yet.
     */
    public static void queryMissOrderResult(String authToken) {
        VivoUnionSDK.queryMissOrderResult(authToken);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        VivoUnionSDK.reportRoleInfo(roleInfo);
    }

    public static void reportOrderComplete(List<String> transNos) {
        VivoUnionSDK.reportOrderComplete(transNos);
    }

    /**
     * Failed payments report nothing. A successful one is sent as a one-element list holding its
     * transaction number.
     */
    public static void reportOrderComplete(String transNo, boolean paySuccess) {
        if (paySuccess) {
            reportOrderComplete(Collections.singletonList(transNo));
        }
    }
}
