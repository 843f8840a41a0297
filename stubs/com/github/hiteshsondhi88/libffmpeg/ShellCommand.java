// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

import java.io.IOException;

/** Starts a command as a process and registers it with FFmpeg; null when it cannot start. */
class ShellCommand {
    Process run(String[] commandString) {
        try {
            Process process = Runtime.getRuntime().exec(commandString);
            FFmpeg.RUNNING.add(process);
            return process;
        } catch (IOException e) {
            Log.e("Exception while trying to run: " + String.join(" ", commandString), e);
            return null;
        }
    }
}
