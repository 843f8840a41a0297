// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Tracks the ffmpeg processes started through ShellCommand, to ask if one runs and to kill them. */
public class FFmpeg {
    static final Set<Process> RUNNING = Collections.newSetFromMap(new ConcurrentHashMap<Process, Boolean>());
    private static FFmpeg instance;

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    public boolean isFFmpegCommandRunning() {
        for (Process process : RUNNING) {
            if (!Util.isProcessCompleted(process)) return true;
        }
        return false;
    }

    public boolean killRunningProcesses() {
        List<Process> processes = new ArrayList<>(RUNNING);
        for (Process process : processes) {
            Util.destroyProcess(process);
        }
        return !processes.isEmpty();
    }
}
