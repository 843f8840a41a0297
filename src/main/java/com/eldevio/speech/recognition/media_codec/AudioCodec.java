/*
 * Encodes a raw PCM file into an AAC file made of ADTS frames with MediaCodec. Callers set the
 * paths and listener, then call prepare to create and configure the encoder. startAsync then runs
 * encode on a new thread and calls the listener there with the output file, and release frees the
 * encoder. A failed prepare leaves the encoder null, and startAsync then only logs.
 */
package com.eldevio.speech.recognition.media_codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 把识别时录下的 PCM (16kHz, 单声道, 16 位) 编码为带 ADTS 头的 AAC 文件
 */
public class AudioCodec {

    private static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNELS = 1;
    /** ADTS sampling frequency index of 16000 Hz. */
    private static final int FREQ_INDEX = 8;
    /**
     * Wait of each dequeue in microseconds; a timed-out dequeue returns a negative index and the
     * loop simply tries again.
     */
    private static final long TIMEOUT_US = 10000;

    private String pcmPath;
    private String outPath;
    private MediaCodec encoder;
    private OnCompleteListener listener;

    public interface OnCompleteListener {
        void completed(File outputFile);
    }

    public static AudioCodec newInstance() {
        return new AudioCodec();
    }

    public void setIOPath(String pcmPath, String outPath) {
        this.pcmPath = pcmPath;
        this.outPath = outPath;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void prepare() {
        try {
            MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
            // 32 kbit/s output, and input buffers of up to 8192 bytes, so each read below takes at
            // most the 4096-byte chunk.
            format.setInteger(MediaFormat.KEY_BIT_RATE, 32000);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 8192);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        } catch (IOException | RuntimeException e) {
            LogUtils.e("AudioCodec prepare: " + e);
            encoder = null;
        }
    }

    /**
     * Encodes on a worker thread and calls the listener with the output file when done.
     */
    public void startAsync() {
        if (encoder == null) {
            LogUtils.w("AudioCodec not prepared");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    encode();
                    // The listener runs on the worker thread, not the caller's, and is skipped
                    // when encoding throws.
                    if (listener != null) listener.completed(new File(outPath));
                } catch (IOException | RuntimeException e) {
                    LogUtils.e("AudioCodec encode: " + e);
                }
            }
        }).start();
    }

    private void encode() throws IOException {
        MediaCodec codec = encoder;
        // Input and output are interleaved in one loop: each pass feeds at most one chunk and
        // drains at most one output buffer, until the encoder flags end of stream.
        codec.start();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        byte[] chunk = new byte[4096];
        long presentationUs = 0;
        boolean inputDone = false, outputDone = false;
        try (FileInputStream in = new FileInputStream(pcmPath); FileOutputStream out = new FileOutputStream(outPath)) {
            while (!outputDone) {
                if (!inputDone) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        ByteBuffer buf = codec.getInputBuffer(inIndex);
                        buf.clear();
                        // Reads no more than the codec's buffer can take, so put always fits.
                        int n = in.read(chunk, 0, Math.min(chunk.length, buf.remaining()));
                        // At end of file (read gives -1) or on an empty read, an empty buffer
                        // flagged end of stream is queued so the encoder flushes its last frames.
                        if (n <= 0) {
                            codec.queueInputBuffer(inIndex, 0, 0, presentationUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            inputDone = true;
                        } else {
                            buf.put(chunk, 0, n);
                            // Timestamps follow the bytes fed: a 4096-byte chunk is 2048 samples,
                            // so 1000000 * 2048 / 16000 = 128000 µs is added.
                            codec.queueInputBuffer(inIndex, 0, n, presentationUs, 0);
                            // 2 bytes per sample, one channel
                            presentationUs += 1000000L * (n / 2) / SAMPLE_RATE;
                        }
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex >= 0) {
                    // Codec config buffers are not written, since every frame carries its own ADTS
                    // header describing the stream.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
                        ByteBuffer buf = codec.getOutputBuffer(outIndex);
                        // Each frame gets 7 header bytes in front, and the header's length field
                        // counts them too.
                        byte[] packet = new byte[info.size + 7];
                        addAdtsHeader(packet, packet.length);
                        // The frame's data starts at info.offset within the output buffer.
                        buf.position(info.offset);
                        buf.get(packet, 7, info.size);
                        out.write(packet);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // Every buffer is released before its flag is checked, the final one included.
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
        } finally {
            // Stopped even when reading or writing fails; freeing the codec is still left to
            // release.
            codec.stop();
        }
    }

    /** 7-byte ADTS header for AAC LC, mono, 16 kHz. */
    private static void addAdtsHeader(byte[] packet, int packetLen) {
        // The profile is stored minus one in the top two bits of byte 2, next to the frequency
        // index.
        int profile = 2; // AAC LC
        packet[0] = (byte) 0xFF;
        packet[1] = (byte) 0xF9;
        packet[2] = (byte) (((profile - 1) << 6) + (FREQ_INDEX << 2) + (CHANNELS >> 2));
        // The frame length takes 13 bits across bytes 3 to 5: a 100-byte frame gives packetLen
        // 107, so byte 3 is 64, byte 4 is 107 >> 3 = 13 and byte 5 is (107 & 7) << 5 = 96 plus
        // 0x1F.
        packet[3] = (byte) (((CHANNELS & 3) << 6) + (packetLen >> 11));
        packet[4] = (byte) ((packetLen & 0x7FF) >> 3);
        packet[5] = (byte) (((packetLen & 7) << 5) + 0x1F);
        packet[6] = (byte) 0xFC;
    }

    /**
     * The field is nulled after release, so a second call does nothing.
     */
    public void release() {
        if (encoder != null) {
            encoder.release();
            encoder = null;
        }
    }
}
