/*
 * Base for the bridge between the Unity scripts and a store SDK: it keeps the running Activity and
 * the configuration Unity passes in, and it answers by sending JSON strings to the Unity object
 * "NSSdk". In this class the store calls (sign-in, login, pay, exit, ads) have empty bodies and
 * IsSupportAd says no. Answers are SdkApiData objects turned into JSON by SdkCustomData2Json.
 * Requests arrive as JSON that CopyJson2Object copies into Java objects.
 */
package com.selvoRa.warofempire;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.HashMap;

public class NSSdk {
    private static final String UNITY_OBJECT = "NSSdk"; // Unity game object that receives the answers

    /**
     * Shared instance the callers go through. It stays null until something assigns it; the tests
     * get it from VivoSdk.Create.
     */
    protected static NSSdk mSdk = null;

    protected Activity mRunAct = null;
    protected String mPlatId = null;
    protected String mAdConfig = null;
    /**
     * Keyed by "confType:confKey", so SetAdConf(2, "slot", "x") stores "x" under "2:slot". A
     * repeated key replaces the earlier value.
     */
    protected HashMap<String, String> mAdConf = new HashMap<>();

    /**
     * api_name tells Unity which call an answer belongs to. In the tests, Gson writes it after the
     * subclass fields, as in {"code":0,...,"api_name":"GameLogin"}.
     */
    public static class SdkApiData {
        public String api_name = null;
    }

    public static class SdkUserData extends SdkApiData {
        public int code = 0;
        public String playerid = null;
        public int isauth = 0;
        public String token = null;
    }

    public static class SdkProductData extends SdkApiData {
        public int code = 0;
        public String sign = null;
    }

    public void SetRunActivity(Activity runAct) {
        mRunAct = runAct;
    }

    public void InitSdk(final String platId) {
        mPlatId = platId;
    }

    public void InitAd(final String adConfig) {
        mAdConfig = adConfig;
    }

    public void SetAdConf(int confType, String confKey, String confValue) {
        mAdConf.put(confType + ":" + confKey, confValue);
    }

    public void Signin() {
    }

    public void GameLogin() {
    }

    public void SavePlayerInfo(final String jstr) {
    }

    public void GameCertification() {
    }

    public void Pay(final String jstr) {
    }

    public void GameExit() {
    }

    public void PlayAd(int itemId) {
    }

    public boolean IsSupportAd() {
        return false;
    }

    public void OnFirstGameNoticeResult(int nRet) {
    }

    /**
     * Gson writes every non-transient field, inherited ones included, and leaves out null fields
     * by default. An SdkApiData with only api_name "Init" becomes {"api_name":"Init"}.
     */
    public String SdkCustomData2Json(Object data) {
        return new Gson().toJson(data);
    }

    // fills the public fields of obj from the JSON keys of the same names
    public void CopyJson2Object(Object obj, String jstr) {
        // Only public fields are filled, inherited ones included. JSON keys that match no field
        // are ignored, and fields whose key is missing keep their values.
        Gson gson = new Gson();
        // Gson's parseString is lenient, which is why single-quoted input such as {'roleId':'r1'}
        // is accepted. Input that is not a JSON object makes getAsJsonObject throw.
        JsonObject json = JsonParser.parseString(jstr).getAsJsonObject();
        for (Field field : obj.getClass().getFields()) {
            if (json.has(field.getName())) {
                try {
                    // The value is converted to the field's declared type. A JSON number such as
                    // 100 therefore becomes the string "100" in a String field.
                    field.set(obj, gson.fromJson(json.get(field.getName()), field.getType()));
                } catch (IllegalAccessException e) {
                    // A public final field cannot be set and ends up here, so the whole call
                    // fails.
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public void SendMessageToUnity(String jstr) {
        // Results go to OnSdkMessage, while SendLog2Unity sends text to OnSdkLog on the same
        // object.
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnSdkMessage", jstr);
    }

    public void SendLog2Unity(String jstr) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, "OnSdkLog", jstr);
    }
}
