// Stand-in for the Baidu speech recognition SDK (com.baidu.speech): receives the recognizer's events (name, JSON params, audio data).
package com.baidu.speech;

public interface EventListener {
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
