// Stand-in for FFmpeg-Android-Java (com.github.hiteshsondhi88.libffmpeg): the ffmpeg binary is native and not shipped here.
package com.github.hiteshsondhi88.libffmpeg;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Outcome of one ffmpeg process: success is exit code 0, output is what it wrote to stdout. */
class CommandResult {
    final boolean success;
    final String output;

    CommandResult(boolean success, String output) {
        this.success = success;
        this.output = output;
    }

    static CommandResult getDummyFailureResponse() {
        return new CommandResult(false, "");
    }

    static CommandResult getOutputFromProcess(Process process) {
        String output;
        try {
            output = read(process.getInputStream());
            return new CommandResult(process.waitFor() == 0, output);
        } catch (IOException | InterruptedException e) {
            Log.e("Reading FFmpeg output failed", e);
            return getDummyFailureResponse();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
