/*
 * Video trimming screen. onCreate reads the source path and its duration and sets up two
 * second-based SeekBars, start and end, whose listener keeps start below end. The confirm button
 * runs trim on the chosen range. trim copies the compressed samples of every track from the source
 * into a new mp4 next to it, without re-encoding, and the activity returns that file's path. On
 * failure the partial file is deleted and a toast is shown.
 */
package com.eldevio.medialibrary.clip_video;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.R;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * 视频剪辑：extra "Uri" 为本地视频路径；选好起止时间后把这一段（不重新编码）写成新的 mp4，
 * 以 extra "Uri" 返回其路径。
 */
public class CutVideoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the source path and its duration in milliseconds, as read in onCreate.
     */
    private final VideoEditInfo info = new VideoEditInfo();
    private SeekBar mSeekStart, mSeekEnd;
    private TextView mTxtRange;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cut_video);
        info.path = getIntent().getStringExtra("Uri");
        info.time = duration(info.path);
        mTxtRange = findViewById(R.id.txt_cut_range);
        mSeekStart = findViewById(R.id.seek_start);
        mSeekEnd = findViewById(R.id.seek_end);
        // The bars count whole seconds, so the remainder is dropped: 65400 ms gives a maximum of
        // 65.
        int seconds = (int) (info.time / 1000);
        mSeekStart.setMax(seconds);
        mSeekEnd.setMax(seconds);
        // The end bar starts at the maximum, so the first range covers the whole video.
        mSeekEnd.setProgress(seconds);
        SeekBar.OnSeekBarChangeListener l = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Start stays before the end.
                if (bar == mSeekStart && progress >= mSeekEnd.getProgress()) bar.setProgress(Math.max(0, mSeekEnd.getProgress() - 1));
                // A setProgress call here fires this listener again with the corrected value,
                // which then passes both checks. Example: start 10 and end dragged to 8 sets end
                // to 11.
                if (bar == mSeekEnd && progress <= mSeekStart.getProgress()) bar.setProgress(mSeekStart.getProgress() + 1);
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        mSeekStart.setOnSeekBarChangeListener(l);
        mSeekEnd.setOnSeekBarChangeListener(l);
        findViewById(R.id.re_return).setOnClickListener(this);
        findViewById(R.id.txt_cut_ok).setOnClickListener(this);
        showRange();
    }

    /**
     * Reads the duration in milliseconds from the file's metadata. It returns 0 when the key is
     * missing or the source cannot be opened, and the retriever is released in every case.
     */
    private static long duration(String path) {
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            r.setDataSource(path);
            String d = r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                r.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private void showRange() {
        mTxtRange.setText(format(mSeekStart.getProgress()) + " - " + format(mSeekEnd.getProgress()));
    }

    /**
     * Formats seconds as minutes:seconds with two digits each, so 125 gives "02:05". Locale.US
     * keeps the digits ASCII.
     */
    private static String format(int s) {
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_return) {
            finish();
        } else if (v.getId() == R.id.txt_cut_ok) {
            // The output goes in the source's folder, with a millisecond timestamp so repeated
            // cuts get different names.
            File out = new File(new File(info.path).getParentFile(), "cut_" + System.currentTimeMillis() + ".mp4");
            try {
                // Converts seconds to microseconds for MediaExtractor, so 5 becomes 5,000,000.
                trim(info.path, out.getAbsolutePath(), mSeekStart.getProgress() * 1000000L, mSeekEnd.getProgress() * 1000000L);
                setResult(RESULT_OK, new Intent().putExtra("Uri", out.getAbsolutePath()));
                finish();
            } catch (IOException | RuntimeException e) {
                // Removes whatever part of the file the muxer had written before the error.
                out.delete();
                ToastUtils.shortToastMessage(this, getString(R.string.media_cut_fail));
            }
        }
    }

    /** Copies the samples between startUs and endUs of every track into a new mp4. */
    static void trim(String src, String dst, long startUs, long endUs) throws IOException {
        // The extractor is created first so the finally block can always release it. The muxer may
        // still be null there if opening the source fails.
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] map = new int[trackCount];
            // The read buffer is at least 1 MiB and grows to the largest KEY_MAX_INPUT_SIZE any
            // track declares, so one sample always fits.
            int maxSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                // Selecting every track makes readSampleData return samples of all tracks
                // interleaved in time order.
                extractor.selectTrack(i);
                // Maps each extractor track index to the muxer's index for the same track, which
                // is used when writing each sample.
                map[i] = muxer.addTrack(format);
                if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                    maxSize = Math.max(maxSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                }
            }
            // Seeks to the sync frame at or before startUs, so the copy begins on a key frame. The
            // output may therefore start slightly before the chosen second.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            // MediaMuxer requires every addTrack call to come before start.
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(maxSize);
            MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
            long firstUs = -1;
            while (true) {
                bi.size = extractor.readSampleData(buffer, 0);
                long t = extractor.getSampleTime();
                // Stops at the end of the data, or at the first sample of any track later than
                // endUs.
                if (bi.size < 0 || t > endUs) break;
                // The first copied sample's time becomes the zero point for all tracks. If it is
                // 4,800,000, a sample at 5,000,000 is written at 200,000.
                if (firstUs < 0) firstUs = t;
                bi.offset = 0;
                bi.presentationTimeUs = t - firstUs;
                // Keeps the source's sync-sample flag as the key-frame flag so players can seek in
                // the output.
                bi.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                muxer.writeSampleData(map[extractor.getSampleTrackIndex()], buffer, bi);
                extractor.advance();
            }
            // stop finalises the mp4. The finally block releases both objects even when a read or
            // write throws.
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) muxer.release();
        }
    }
}
