package melvelor.teacher.castscreen;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES (CBC, PKCS5) between text and hex: the cast-screen messages to and from the PC and the
 * passwords sent to the server.
 */
public class DesCryptoTools {
    private static final byte[] KEY = "melvelor".getBytes(StandardCharsets.UTF_8);

    private static Cipher cipher(int mode) throws Exception {
        Cipher c = Cipher.getInstance("DES/CBC/PKCS5Padding");
        c.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(KEY)), new IvParameterSpec(KEY));
        return c;
    }

    /** Encrypts the UTF-8 text to lower-case hex; null on failure. */
    public static String encode(String text) throws java.io.UnsupportedEncodingException {
        if (text == null) return null;
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Decrypts hex made by encode; null when it is not such text. */
    public static String decode(String hex) {
        if (hex == null || hex.length() % 2 != 0) return null;
        try {
            byte[] data = new byte[hex.length() / 2];
            for (int i = 0; i < data.length; i++)
                data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
