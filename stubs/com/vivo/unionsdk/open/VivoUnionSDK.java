// Stand-in for the vivo union SDK: see README. It keeps what it is handed for tests to read.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class VivoUnionSDK {
    public static String sAppId;
    public static boolean sPrivacyAgreed;
    public static VivoAccountCallback sAccountCallback;
    public static MissOrderEventHandler sMissOrderEventHandler;
    public static String sLoginResult;
    public static String sMissOrderToken;
    public static VivoRoleInfo sRoleInfo;
    public static VivoPayInfo sPayInfo;
    public static int sPayCode = -2; // not paid; only test code sets 0 (paid)
    public static final List<OrderResultInfo> sPaidOrders = new ArrayList<>();
    public static final List<String> sCompletedOrders = new ArrayList<>();

    public static void reset() {
        sPrivacyAgreed = false;
        sPayCode = -2;
        sPaidOrders.clear();
        sCompletedOrders.clear();
    }

    public static void initSdk(Context context, String appId) {
        sAppId = appId;
    }

    public static void onPrivacyAgreed(Context context) {
        sPrivacyAgreed = true;
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        sAccountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Context context, MissOrderEventHandler handler) {
        sMissOrderEventHandler = handler;
    }

    // one local account, a fresh token each sign-in
    public static void login(Activity activity) {
        sAccountCallback.onVivoAccountLogin("local", UUID.randomUUID().toString(), "player");
    }

    public static void reportLoginResult(Activity activity, String code, String msg) {
        sLoginResult = code;
    }

    public static void payV2(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        sPayInfo = payInfo;
        OrderResultInfo result = new OrderResultInfo(payInfo.cpOrderNo, UUID.randomUUID().toString());
        if (sPayCode == 0) {
            sPaidOrders.add(result);
        }
        callback.onVivoPayResult(sPayCode, result);
    }

    // hands the handler the paid orders not yet reported complete
    public static void queryMissOrderResult(String authToken) {
        sMissOrderToken = authToken;
        List<OrderResultInfo> missed = new ArrayList<>(sPaidOrders);
        missed.removeIf(order -> sCompletedOrders.contains(order.getTransNo()));
        sMissOrderEventHandler.process(missed);
    }

    public static void reportRoleInfo(VivoRoleInfo roleInfo) {
        sRoleInfo = roleInfo;
    }

    public static void reportOrderComplete(List<String> transNos) {
        sCompletedOrders.addAll(transNos);
    }

    /**
     * Confirms at once here; the vivo SDK first asks the player.
     */
    public static void exit(Activity activity, VivoExitCallback callback) {
        callback.onExitConfirm();
    }
}
