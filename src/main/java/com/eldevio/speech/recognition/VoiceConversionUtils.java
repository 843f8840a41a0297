/*
 * Wraps the Baidu speech SDK's "asr" event manager in one shared instance that records speech and
 * passes events to a caller's listener. Callers get the instance and call init to create the
 * manager and register the listener. They then call start, and stop or cancel each session, and
 * finally onDestroy to cancel and unregister. When enableOffline is set, a local grammar is loaded
 * in init and unloaded in onDestroy. Each session also asks the SDK to save its raw audio to a pcm
 * file on external storage.
 */
package com.eldevio.speech.recognition;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 百度语音识别封装类
 **/
public class VoiceConversionUtils {

    /**
     * Defaults to false; when true, start also puts decoder 2 into the session params.
     */
    protected boolean enableOffline = false;
    /**
     * Null until init runs, so start, stop and the cancel methods must not be called before it.
     */
    private EventManager wakeup;
    private static VoiceConversionUtils mInstance;
    private Context mContext;

    private String voicePcmUrl;

    public static VoiceConversionUtils getInstance(Context context) {
        if (mInstance == null) {
            synchronized (VoiceConversionUtils.class) {
                // Stores the application context rather than the caller's, so the instance does
                // not keep an activity alive.
                mInstance = new VoiceConversionUtils(context.getApplicationContext());
            }
        }
        return mInstance;
    }

    private VoiceConversionUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void init(EventListener listener, Context mContext) {
        // Uses the context passed here, not the stored application context.
        wakeup = EventManagerFactory.create(mContext, "asr");

        wakeup.registerListener(listener);
        if (enableOffline) {
            loadOfflineEngine();
        }
        //获取要生成的文件地址
        voicePcmUrl = getVoicePcmUrl();
    }

    /**
     * 计算 生成的pcm后，保存的地址
     *
     * @return
     */
    private String getVoicePcmUrl() {
        // Ends with a slash so start can append the file name directly, giving
        // .../edu/baidu/outfile.pcm.
        String dir = Environment.getExternalStorageDirectory().getPath() + "/edu/baidu/";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        return dir;
    }

    /**
     * 加载离线引擎
     */
    private void loadOfflineEngine() {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("decoder", 2);
        params.put("grammar", "assets://baidu_speech_grammar.bsg");
        wakeup.send("asr.kws.load", new JSONObject(params).toString(), null, 0, 0);
    }

    /**
     * 开启录音
     */
    public void start() {

        Map<String, Object> params = new LinkedHashMap<String, Object>();

        if (enableOffline) {
            params.put("decoder", 2);
        }
        params.put("accept-audio-volume", false);

        params.put("pid", 15373);

        //长语音 设置
        params.put("vad.endpoint-timeout", 3000);

        //识别结果中是否去除标点符号
        params.put("disable-punctuation", false);

        //集成化的服务端点检测功能
        params.put("vad", "dnn");
        // Asks the SDK to deliver audio data and save it as outfile.pcm in the directory found by
        // init.
        params.put("accept-audio-data", true);
        params.put("outfile", voicePcmUrl + "outfile.pcm");
        // AutoCheck gets the final params before they are turned into JSON. On a message with what
        // 100, the handler takes the AutoCheck from msg.obj and calls obtainErrorMessage while
        // holding that object's lock.
        new AutoCheck(mContext, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 100) {
                    AutoCheck autoCheck = (AutoCheck) msg.obj;
                    synchronized (autoCheck) {
                        autoCheck.obtainErrorMessage();
                    }
                }
            }

        }, enableOffline).checkAsr(params);

        String json = new JSONObject(params).toString();
        wakeup.send("asr.start", json, null, 0, 0);

    }

    /**
     * 结束录音
     */
    public void stop() {
        // Sends no params, while onPuse, Pause and onDestroy send asr.cancel with an empty JSON
        // object.
        wakeup.send("asr.stop", null, null, 0, 0);
    }

    /**
     * 暂停语音
     */
    public void onPuse() {
        wakeup.send("asr.cancel", "{}", null, 0, 0);
    }


    /**
     * 销毁 停止录音
     */
    public void onDestroy(EventListener listener) {
        wakeup.send("asr.cancel", "{}", null, 0, 0);

        if (enableOffline) {
            unloadOfflineEngine();
        }
        wakeup.unregisterListener(listener); //注销监听
    }

    public void Pause() {
        wakeup.send("asr.cancel", "{}", null, 0, 0);
    }


    /**
     * 卸载离线引擎资源
     */
    private void unloadOfflineEngine() {
        wakeup.send("asr.kws.unload", null, null, 0, 0);
    }

}
