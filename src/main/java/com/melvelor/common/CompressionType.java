/*
 * Pairs two compression kinds with the integer codes 0 and 1.
 */
package com.melvelor.common;

public enum CompressionType {

    图片(0),头像(1);

    private int code;

    CompressionType(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Maps a code back to its constant; any code other than 0 or 1 yields null.
     */
    public static CompressionType formatString(int code) {
        switch (code) {
            case 0:
                return CompressionType.图片;
            case 1:
                return CompressionType.头像;
            default:
                return null;
        }
    }
}
