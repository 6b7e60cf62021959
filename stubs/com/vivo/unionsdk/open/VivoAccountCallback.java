// Stand-in for the vivo union SDK: see README.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String uid, String authToken, String userName);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int result);
}
