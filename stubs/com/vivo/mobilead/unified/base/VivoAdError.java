/*
 * Stand-in for the vivo ad SDK's error.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    private final int code;

    public VivoAdError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "VivoAdError{code=" + code + "}";
    }
}
