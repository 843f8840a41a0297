// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

/** Process helpers; a missing process counts as completed. */
class Util {
    static boolean isProcessCompleted(Process process) {
        if (process == null) return true;
        try {
            process.exitValue();
            return true;
        } catch (IllegalThreadStateException e) {
            return false;
        }
    }

    static void destroyProcess(Process process) {
        if (process != null) {
            process.destroy();
            FFmpeg.RUNNING.remove(process);
        }
    }
}
