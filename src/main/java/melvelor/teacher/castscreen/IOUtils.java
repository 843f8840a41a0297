/*
 * Converts between an int and four little-endian bytes.
 */
package melvelor.teacher.castscreen;

/**
 * 数组转换（小端序）
 */
public class IOUtils {

    /**
     * Reads `b[start]` through `b[start+3]`; masking with 0xff stops sign extension, so
     * {0x01,0,0,0} gives 1.
     */
    public static int bytesToInt(byte[] b, int start) {
        return b[start] & 0xff | (b[start+1] & 0xff) << 8 | (b[start+2] & 0xff) << 16 | (b[start+3] & 0xff) << 24;
    }

    public static byte[] intToBytes(int value) {
        byte[] src = new byte[4];
        src[3] = (byte) ((value & 0xFF000000) >> 24);
        src[2] = (byte) ((value & 0x00FF0000) >> 16);
        src[1] = (byte) ((value & 0x0000FF00) >> 8);
        src[0] = (byte) (value & 0x000000FF);
        return src;
    }
}
