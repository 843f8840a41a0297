/*
 * Reads a video path from the "Uri" extra and measures its length. A seek bar then chooses the
 * start second, and the clip runs from there to at most three minutes later. Done copies the
 * samples through MediaExtractor into MediaMuxer, writes a new cache file and returns its path in
 * "Uri". On failure a toast is shown and the page stays open.
 */
package melvelor.teacher.common;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldevio.common.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.TimeUtil;

/**
 * 剪辑视频：传入"Uri"（本地路径），选起点后截取最长3分钟，结果路径同样放在"Uri"里返回
 */
public class ClipVideoActivity extends AppCompatActivity {
    /** 剪辑结果的最长时长（毫秒） */
    public static final long MAX_CLIP_MS = 3 * 60 * 1000;
    private String mPath;
    /**
     * Both times are in milliseconds; the duration is 0 when the metadata can't be read.
     */
    private long mDurationMs;
    private long mStartMs;
    private VideoView mVideoView;
    private TextView mTvRange;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_video);
        mPath = getIntent().getStringExtra("Uri");
        mVideoView = findViewById(R.id.clip_video_view);
        mTvRange = findViewById(R.id.clip_video_range_tv);
        SeekBar seekStart = findViewById(R.id.clip_video_start_sb);
        Button btnDone = findViewById(R.id.clip_video_done_btn);
        mDurationMs = duration(mPath);
        // The range is in whole seconds and ends where a full three minutes still fits. A
        // 200-second video gives a maximum of 20; anything up to three minutes gives 0, so its
        // start stays at 0.
        seekStart.setMax((int) Math.max(0, (mDurationMs - MAX_CLIP_MS) / 1000));
        seekStart.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in seconds, and the start is kept in milliseconds.
                mStartMs = progress * 1000L;
                showRange();
                mVideoView.seekTo((int) mStartMs);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        mVideoView.setVideoPath(mPath);
        showRange();
        btnDone.setOnClickListener(v -> {
            File out = new File(getCacheDir(), "clip_" + System.currentTimeMillis() + ".mp4");
            try {
                // clip works in microseconds, hence the factor of 1000. Starting at 20 s in a 200
                // s video gives 20,000,000 to 200,000,000.
                clip(mPath, out.getAbsolutePath(), mStartMs * 1000, Math.min(mDurationMs, mStartMs + MAX_CLIP_MS) * 1000);
                setResult(RESULT_OK, new Intent().putExtra("Uri", out.getAbsolutePath()));
                finish();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
                ToastUtils.shortToastMessage(this, "视频剪辑失败");
            }
        });
    }

    private void showRange() {
        // The end is clamped to the video's length.
        long end = Math.min(mDurationMs, mStartMs + MAX_CLIP_MS);
        mTvRange.setText(TimeUtil.secToTime((int) (mStartMs / 1000)) + " - " + TimeUtil.secToTime((int) (end / 1000)));
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String d = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is a string of milliseconds.
            return d == null ? 0 : Long.parseLong(d);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
            }
        }
    }

    /** 把src中[startUs, endUs)的音视频样本原样写入dst（不重新编码，从起点前的关键帧开始） */
    static void clip(String src, String dst, long startUs, long endUs) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(src);
        MediaMuxer muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        // Maps each extractor track index to its muxer track; every track is selected and copied.
        int[] trackMap = new int[extractor.getTrackCount()];
        int bufferSize = 1024 * 1024;
        for (int i = 0; i < trackMap.length; i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            extractor.selectTrack(i);
            trackMap[i] = muxer.addTrack(format);
            // The buffer must hold the largest sample: 1 MiB unless a track declares a larger
            // maximum input size.
            if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
            }
        }
        ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // Seeks to the sync sample at or before the start, so the first video frame can be
        // decoded. Samples earlier than startUs have their time clamped to 0.
        extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
        muxer.start();
        while (true) {
            info.size = extractor.readSampleData(buffer, 0);
            // Stops at the end of the data or at the first sample at or after endUs.
            if (info.size < 0 || extractor.getSampleTime() >= endUs) break;
            info.offset = 0;
            // Times are shifted so the clip starts at 0.
            info.presentationTimeUs = Math.max(0, extractor.getSampleTime() - startUs);
            info.flags = extractor.getSampleFlags();
            muxer.writeSampleData(trackMap[extractor.getSampleTrackIndex()], buffer, info);
            extractor.advance();
        }
        // Stopping the muxer finishes the MP4 file; the extractor is released after it.
        muxer.stop();
        muxer.release();
        extractor.release();
    }
}
