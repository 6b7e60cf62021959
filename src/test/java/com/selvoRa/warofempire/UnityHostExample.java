/*
 * Plays through, under Robolectric, the call order the Unity scripts use: create the SDK, init,
 * answer the privacy notice, log in, save the role, pay, exit. It checks nothing. Each message to
 * Unity is printed, and at the end so is whether the Activity is finishing.
 */
package com.selvoRa.warofempire;

import android.app.Activity;

import com.selvoRa.warofempire.vivo.VivoSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start (see README): Android has created VivoApplication; this does the Unity scripts' part.
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Must come before any NSSdk.mSdk call, because mSdk is null until then.
        VivoSdk.Create(activity);
        NSSdk.mSdk.InitSdk("vivo");
        // 0 marks the notice as agreed, as the test privacyNoticeStoredAndToldAtNextStart shows.
        NSSdk.mSdk.OnFirstGameNoticeResult(0);
        NSSdk.mSdk.GameLogin();
        NSSdk.mSdk.SavePlayerInfo("{'roleId':'1001','roleName':'Kim','roleLevel':'12','serviceAreaID':'3','serviceAreaName':'S3'}");
        // The payment outcome comes from sPayCode. It is -2 unless it has been set, so this run
        // takes the failure path.
        NSSdk.mSdk.Pay("{'cpOrderNumber':'cp-0001','orderAmount':'600','productName':'Gems','signature':'server-sign'}");
        NSSdk.mSdk.GameExit();
        // After GameExit the exit is confirmed, so this prints true.
        System.out.println("activity finishing: " + activity.isFinishing());
    }
}
