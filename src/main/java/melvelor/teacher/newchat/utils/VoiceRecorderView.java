/*
 * Hold-to-talk voice recording panel. It inflates a layout with a microphone image, a hint and a
 * length text, and passes touches on the image to an outside StartVoiceRecordListener, which is
 * expected to forward them to onPressToSpeakBtnTouch. A press starts VoiceRecorder while a
 * screen-dim wake lock is held. The recorder posts to micImageHandler, which writes the elapsed
 * time as mm:ss and stops the recording itself at 60 seconds. On release the recording is sent
 * through VoiceRecorderCallback, discarded when the finger ends above the view, or rejected with a
 * toast, while mHandler switches the hint and animation between the recording and idle states.
 */
package melvelor.teacher.newchat.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melvelor.teacher.R;
import melvelor.teacher.common.PathUtils;
import melvelor.teacher.newchat.ui.EaseChatRowVoicePlayClickListener;

public class VoiceRecorderView extends LinearLayout {
	protected Context context;
	protected LayoutInflater layoutInflater;

	protected TextView recordingHint;
	protected TextView recordLength;
	protected TextView tvPressPrompt;

	protected VoiceRecorder voiceRecorder;
	/**
	 * The lock is acquired in startRecording and released in stopRecoding, discardRecording and
	 * the failure path of startRecording, and each release is guarded by isHeld.
	 */
	protected android.os.PowerManager.WakeLock wakeLock;
	ImageView rlVoice;
	AnimationDrawable voiceAnimation;
	private VoiceRecorderCallback mCallback;

	StartVoiceRecordListener listener;

	public VoiceRecorderView(Context context) {
		super(context);
		initUI(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initUI(context);
	}

	public VoiceRecorderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initUI(context);
	}

	protected void initUI(Context context) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.chat_info_bottom_voice_menu_layout, this);

		rlVoice = (ImageView) findViewById(R.id.chat_info_bottom_voice_layout_rl);
		recordingHint = (TextView) findViewById(R.id.chat_info_bottom_voice_layout_tv);
		recordLength = (TextView) findViewById(R.id.chat_info_bottom_voice_layout_length_tv);
		tvPressPrompt = (TextView) findViewById(R.id.chat_press_prompt);
		// micImageHandler is a field initializer, and those run before the constructor body calls
		// initUI, so the handler already exists when the recorder receives it here.
		voiceRecorder = new VoiceRecorder(micImageHandler);

		wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");

		//给语音点击事件监听
		rlVoice.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// With no listener set, the method returns false and the image does not consume
				// the gesture.
				if(listener != null){
					return listener.onStartVoiceRecord(v,event);
				}
				return false;
			}
		});

	}

	/**
	 * Set when the 60-second limit stops recording from the handler, so the ACTION_UP that follows
	 * returns early instead of stopping or sending the recording a second time.
	 */
	boolean isAutoStop = false;
	protected Handler micImageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// 更新录音时长，满60秒自动停止
			final int seconds = voiceRecorder.recodSeconds();
			// This runs for each message from VoiceRecorder. At 60 seconds or more, and only when
			// an earlier touch has stored a callback, the recording is stopped and reported with a
			// fixed length of 60. Without a callback nothing happens at that point, and the length
			// text is not updated either.
			if(seconds >= 60){
				//停止说话
				if(mCallback != null){
					isAutoStop = true;
					stopRecoding();
					stopAnimation();
					mCallback.onVoiceRecordComplete(getVoiceFilePath(),60);
					String formatMiss = FormatMiss(seconds);
					recordLength.setText(formatMiss);
				}
			}else {
				isAutoStop = false;
				String formatMiss = FormatMiss(seconds);
				recordLength.setText(formatMiss);

			}



		};
	};

	/**
	 * 录音状态界面更新
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			// what 0 shows the cancel hint and starts the animation, and what 1 restores the idle
			// hint and stops it. Because these arrive as messages, both run later on the handler's
			// thread and not inside the caller.
			switch (msg.what) {
				case 0://正在录音中
					recordingHint.setText("手指上滑，取消发送");
					startAnimation();
					break;
				case 1://语音已经结束
					recordingHint.setText("按住 说话");

					stopAnimation();
					break;
			};
		};
	};

	/**
	 * The callback is stored on every event so that the auto-stop path in micImageHandler can use
	 * it. Down, move and up return true so the view keeps receiving the gesture, while any other
	 * action, such as a cancel, discards the recording and returns false.
	 */
	public boolean onPressToSpeakBtnTouch(View v, MotionEvent event, VoiceRecorderCallback recorderCallback) {
		mCallback = recorderCallback;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				try {
					if (EaseChatRowVoicePlayClickListener.isPlaying)
						EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();

					v.setPressed(true);
					isAutoStop = false;
					startRecording();
					recordingHint.setText("按住 说话");
				} catch (Exception e) {
					v.setPressed(false);
				}
				return true;
			case MotionEvent.ACTION_MOVE:
				return true;
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				if (isAutoStop) {
					return true;
				}
				// A y below 0 means the finger was lifted above the view's top edge, and that is
				// treated as the cancel gesture.
				if (event.getY() < 0) {
					discardRecording();
					recordingHint.setText("按住 说话");
				} else {
					try {
						int seconds = stopRecoding();
						// A positive result other than 401 is sent, 401 shows the
						// missing-permission toast, and zero or less shows the too-short toast.
						// For example, 5 sends a 5-second clip and 0 shows the too-short message.
						if (seconds > 0 && seconds != 401) {
							if (recorderCallback != null){
								recorderCallback.onVoiceRecordComplete(getVoiceFilePath(), seconds);
								//发送消息后进行界面处理
								mHandler.sendEmptyMessage(1);
							}
						} else if (seconds == 401) {
							Toast.makeText(context, R.string.Recording_without_permission, Toast.LENGTH_SHORT).show();
							//发送消息后进行界面处理
							mHandler.sendEmptyMessage(1);
						} else {
							Toast.makeText(context, R.string.The_recording_time_is_too_short, Toast.LENGTH_SHORT).show();
							//发送消息后进行界面处理
							mHandler.sendEmptyMessage(1);
						}

					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(context, R.string.send_failure_please, Toast.LENGTH_SHORT).show();
						//发送消息后进行界面处理
						mHandler.sendEmptyMessage(1);
					}
				}
				return true;
			default:
				discardRecording();
				return false;
		}
	}

	public void startRecording() {
		if (!PathUtils.isSdcardExist()) {
			Toast.makeText(context, R.string.Send_voice_need_sdcard_support, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			wakeLock.acquire();
			Log.d("Recordingvoice"," wakeLock.acquire()");
			setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(0);//正在录音中
			Log.d("Recordingvoice","手指上滑，取消发送");
			recordingHint.setBackgroundColor(0);//提示文字背景保持透明
			voiceRecorder.startRecording(context);
			Log.d("Recordingvoice","startRecording");
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the wake lock and any partial recording are dropped and the idle image is
			// restored, so a failed start leaves neither of them active.
			if (wakeLock.isHeld())
				wakeLock.release();
			if (voiceRecorder != null)
				voiceRecorder.discardRecording();
			Toast.makeText(context, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
			stopAnimation();
			return;
		}
	}


	private void startAnimation() {
        rlVoice.setImageResource(R.drawable.voice_record_animation);
		// The cast requires voice_record_animation to be an AnimationDrawable resource, otherwise
		// this line throws ClassCastException.
		voiceAnimation = (AnimationDrawable) rlVoice.getDrawable();
		tvPressPrompt.setVisibility(View.GONE);
		recordLength.setVisibility(View.VISIBLE);
		voiceAnimation.start();
	}

	private void stopAnimation() {
		if (voiceAnimation != null)
			voiceAnimation.stop();
		tvPressPrompt.setVisibility(View.VISIBLE);
		recordLength.setVisibility(View.GONE);
        rlVoice.setImageResource(R.drawable.voice_icon);
	}

	public void showReleaseToCancelHint() {
		recordingHint.setText("松开手指，取消发送");
	}

	public void showMoveUpToCancelHint() {
		recordingHint.setText("手指上滑，取消发送");
        recordingHint.setBackgroundColor(0);
	}

	public void setStartVoiceRecordListener(StartVoiceRecordListener listener) {
		this.listener = listener;
	}

	public void discardRecording() {
		if (wakeLock.isHeld())
			wakeLock.release();
		try {
			// stop recording
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
			}
		} catch (Exception e) {
		}
		recordingHint.setText("按住 说话");
		stopAnimation();
	}

	/**
	 * The value returned is whatever VoiceRecorder reports, and onPressToSpeakBtnTouch reads it
	 * either as a length in seconds or as the value 401.
	 */
	public int stopRecoding() {
		if (wakeLock.isHeld())
			wakeLock.release();
		return voiceRecorder.stopRecoding();
	}

	public String getVoiceFilePath() {
		return voiceRecorder.getVoiceFilePath();
	}

	public String getVoiceFileName() {
		return voiceRecorder.getVoiceFileName();
	}

	public boolean isRecording() {
		return voiceRecorder.isRecording();
	}

	public interface StartVoiceRecordListener{

		boolean onStartVoiceRecord(View v, MotionEvent event);
	}

	public interface VoiceRecorderCallback {
		void onVoiceRecordComplete(String voiceFilePath, int voiceTimeLength);
	}

	/**
	 * Formats seconds as two-digit minutes and seconds. For example, 75 gives minute 1 and second
	 * 15, returned as "01:15". Whole hours are removed first by the modulo 3600, so 3700 becomes
	 * "01:40".
	 */
	public String FormatMiss(int second) {
		String hh = "";
		String dd = "";
		String mm = "";
		int miss = second;
		int hour = miss % 3600;
		int minute = hour / 60;

		//判断分钟
		if (minute > 9){
			mm = minute + "";
		}else {
			mm = "0" + minute;
		}
		hh = mm ;

		int smiss = hour % 60;
		String seconds;
		//判断秒
		if (smiss > 9){
			seconds = smiss + "";
		}else {
			seconds = "0" + smiss;
		}

		dd = seconds;

		return hh + ":" + dd;
	}

}
