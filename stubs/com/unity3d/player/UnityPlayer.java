// Stand-in for Unity's player, not the real engine: see README. Prints each message and keeps it.
package com.unity3d.player;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer {
    public static final List<String> sMessages = new ArrayList<>();

    /**
     * Unlike Unity, no game object receives this.
     */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        System.out.println("UnitySendMessage " + gameObject + "." + methodName + ": " + message);
        sMessages.add(message);
    }
}
