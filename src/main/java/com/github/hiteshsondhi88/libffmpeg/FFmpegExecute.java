/*
 * Runs FFmpeg on the calling thread and reports to a response handler: onStart, one onProgress per
 * stderr line, then onSuccess or onFailure with the collected text, then onFinish. The constructor
 * builds the full argument array once. startExecute sets startTime, then getCommandResult starts
 * the process, checkAndUpdateProcess drains stderr into the shared output field, and the process
 * is destroyed in a finally block. Every handler call is skipped when the handler is null.
 */
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Array;
import java.util.concurrent.TimeoutException;

public class FFmpegExecute {
    private Process process;
    private final FFmpegExecuteResponseHandler ffmpegExecuteResponseHandler;
    private final ShellCommand shellCommand;
    private final String[] cmd;
    private final long timeout;
    private long startTime;
    private String output = "";

    public FFmpegExecute(Context context, final String[] cmd, final FFmpegExecuteResponseHandler ffmpegExecuteResponseHandler, final long timeout) {
        // The string from FileUtils.getFFmpeg(context, null) becomes element zero, so
        // {"-i","in.mp4"} yields a three-element array handed to ShellCommand.run.
        this.cmd = concatenate(new String[]{FileUtils.getFFmpeg(context, null)}, cmd);
        this.ffmpegExecuteResponseHandler = ffmpegExecuteResponseHandler;
        this.timeout = timeout;
        this.shellCommand = new ShellCommand();
    }

    /**
     * The result takes a's component type, so b's elements must be storable in it or arraycopy
     * throws ArrayStoreException.
     */
    public <T> T[] concatenate(T[] a, T[] b) {
        int aLen = a.length;
        int bLen = b.length;

        @SuppressWarnings("unchecked")
        T[] c = (T[]) Array.newInstance(a.getClass().getComponentType(), aLen + bLen);
        System.arraycopy(a, 0, c, 0, aLen);
        System.arraycopy(b, 0, c, aLen, bLen);

        return c;
    }

    /**
     * The main execution method which will take care of everything.
     */
    public void startExecute() {
        // Must be set before getCommandResult, since the timeout check measures from it.
        startTime = System.currentTimeMillis();
        if (ffmpegExecuteResponseHandler != null) {
            ffmpegExecuteResponseHandler.onStart();
        }
        CommandResult commandResult = getCommandResult();
        if (ffmpegExecuteResponseHandler != null) {

            // output already holds the stderr lines from the wait loop, and the process result is
            // appended after them.
            output +=commandResult.output;

            if (commandResult.success) {
                ffmpegExecuteResponseHandler.onSuccess(output);
            } else {
                ffmpegExecuteResponseHandler.onFailure(output);
            }
            ffmpegExecuteResponseHandler.onFinish();
        }
    }

    private CommandResult getCommandResult() {
        try {
            // A null process is reported as the dummy failure without waiting.
            process = shellCommand.run(cmd);
            if(process == null) {
                return CommandResult.getDummyFailureResponse();
            }
            Log.d("Running publishing updates method");
            checkAndUpdateProcess();
            return CommandResult.getOutputFromProcess(process);
        } catch (TimeoutException e) {
            Log.e("FFmpeg timed out", e);
            // On timeout the exception message becomes the output, and other exceptions fall
            // through to the dummy failure.
            return new CommandResult(false, e.getMessage());
        } catch (Exception e) {
            Log.e("Error running FFmpeg", e);
        } finally {
            Util.destroyProcess(process);
        }
        return CommandResult.getDummyFailureResponse();
    }

    private void checkAndUpdateProcess() throws TimeoutException, InterruptedException {
        // The inner loop reads until stderr ends, so the timeout is checked only before each pass,
        // and Long.MAX_VALUE turns it off.
        while (!Util.isProcessCompleted(process)) {

            // checking if process is completed
            if (Util.isProcessCompleted(process)) {
                // process is completed now breaking out of while loop
                return;
            }

            // checking if we have timed out
            if (timeout != Long.MAX_VALUE && System.currentTimeMillis() > startTime + timeout) {
                throw new TimeoutException("FFmpeg timed out");
            }

            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String line;
                while ((line = reader.readLine()) != null){
                    output += line +"\n";
                    if(ffmpegExecuteResponseHandler != null) {
                        ffmpegExecuteResponseHandler.onProgress(line);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Before startExecute the process field is still null.
     */
    public boolean isProcessCompleted() {
        return Util.isProcessCompleted(process);
    }
}
