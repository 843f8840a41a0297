// Stand-in for the Baidu speech recognition SDK (com.baidu.speech): the recognition service cannot be had, so this recognizer hears nothing. It
// answers the commands on the main thread with the events a real session sends: asr.start gives asr.ready and
// asr.begin; asr.stop gives asr.end, a final asr.partial with an empty result, asr.finish and asr.exit; asr.cancel of a
// running session gives asr.exit; asr.kws.load/unload give asr.loaded/asr.unloaded.
package com.baidu.speech;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventManager {
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean running;

    EventManager() {
    }

    public void registerListener(EventListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        switch (name) {
            case "asr.start":
                running = true;
                emit("asr.ready", "{}");
                emit("asr.begin", "{}");
                break;
            case "asr.stop":
                if (!running) break;
                running = false;
                emit("asr.end", "{}");
                emit("asr.partial", "{\"results_recognition\":[\"\"],\"result_type\":\"final_result\",\"best_result\":\"\",\"error\":0}");
                emit("asr.finish", "{\"error\":0,\"desc\":\"Speech Recognize success.\"}");
                emit("asr.exit", "{}");
                break;
            case "asr.cancel":
                if (!running) break;
                running = false;
                emit("asr.exit", "{}");
                break;
            case "asr.kws.load":
                emit("asr.loaded", "{}");
                break;
            case "asr.kws.unload":
                emit("asr.unloaded", "{}");
                break;
        }
    }

    private void emit(final String name, final String params) {
        main.post(() -> {
            for (EventListener l : listeners) l.onEvent(name, params, null, 0, 0);
        });
    }
}
