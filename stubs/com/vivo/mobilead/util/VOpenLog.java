/*
 * Stand-in for the vivo ad SDK's log switch.
 */
package com.vivo.mobilead.util;

public class VOpenLog {
    private static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
