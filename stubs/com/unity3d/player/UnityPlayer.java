package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the game engine's player: the engine can't be had here, so a message to a game
 * object is only logged (tag "UnityPlayer") and goes nowhere else.
 */
public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Unity's own UnitySendMessage passes the message string to the named method on the named
        // GameObject in the running scene; this stub only logs it.
        Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
