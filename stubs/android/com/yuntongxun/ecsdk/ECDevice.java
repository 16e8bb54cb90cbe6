/*
 * Stand-in for the Yuntongxun messaging SDK (com.yuntongxun.ecsdk; its voice service cannot be
 * had): no audio flows; it keeps which meeting room the device is in and whether its microphone
 * is open.
 */
package com.yuntongxun.ecsdk;

public class ECDevice {
    private static String meeting;
    private static boolean speaking;

    public enum ECConnectState {
        CONNECT_SUCCESS, CONNECTING, CONNECT_FAILED
    }

    public static void joinMeeting(String roomId) {
        meeting = roomId;
        speaking = false;
    }

    public static void setSpeaking(boolean on) {
        speaking = meeting != null && on;
    }

    public static boolean isSpeaking() {
        return speaking;
    }

    public static void exitMeeting() {
        meeting = null;
        speaking = false;
    }
}
