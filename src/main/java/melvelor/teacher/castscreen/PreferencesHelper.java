package melvelor.teacher.castscreen;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Settings of the screen stream: HTTP port, JPEG quality, and the PIN that a browser must give
 * (?pin=) when the PIN is on; with auto change on, a new PIN is made after each stream.
 */
public class PreferencesHelper {
    private static final String PIN = "pin", ENABLE_PIN = "enable_pin", AUTO_CHANGE_PIN = "auto_change_pin";
    private final SharedPreferences sp;

    public PreferencesHelper(Context context) {
        sp = context.getSharedPreferences("castscreen_settings", Context.MODE_PRIVATE);
        if (!sp.contains(PIN)) generateAndSaveNewPin();
    }

    public int getSeverPort() {
        return sp.getInt("server_port", 8080);
    }

    public void setSeverPort(int port) {
        sp.edit().putInt("server_port", port).apply();
    }

    public int getJpegQuality() {
        return sp.getInt("jpeg_quality", 80);
    }

    public boolean isEnablePin() {
        return sp.getBoolean(ENABLE_PIN, false);
    }

    public void setEnablePin(boolean enable) {
        sp.edit().putBoolean(ENABLE_PIN, enable).apply();
    }

    public boolean isAutoChangePin() {
        return sp.getBoolean(AUTO_CHANGE_PIN, false);
    }

    public void setAutoChangePin(boolean auto) {
        sp.edit().putBoolean(AUTO_CHANGE_PIN, auto).apply();
    }

    public String getCurrentPin() {
        return sp.getString(PIN, "0000");
    }

    /** A new random four-digit PIN, saved. */
    public void generateAndSaveNewPin() {
        sp.edit().putString(PIN, String.format("%04d", new Random().nextInt(10000))).apply();
    }
}
