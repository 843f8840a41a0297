/*
 * Lets a teacher request a verification code for a phone number by SMS or, once an SMS send has
 * succeeded, by voice, and then submit that code to bind the phone. Each request starts a
 * 30-second background countdown that posts ticks to a main-thread Handler, which locks the
 * request button and relabels it. The server callbacks share codeId, isSendSuccess and mBtnthread
 * with the click handlers. They either let the countdown run or stop it and post a final tick of
 * 0. A successful bind opens the main screen, hands an OK result back to the caller and closes
 * this page.
 */
package melvelor.teacher.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.LaunchMethod;
import melvelor.teacher.model.SendPhoneCodeModel;
import melvelor.teacher.more.HelpActivity;

import java.util.Timer;

/**
 * 输入验证码页面
 */
public class GetVerificationCode extends Activity {

    Button btn_Code, btn_true;
    EditText code, phone;
    /**
     * codeId stays null until an SMS send succeeds; after that it is sent with voice requests and
     * with the submitted code.
     */
    String phoneNum, codeId;//手机号
    /**
     * Countdown thread started by the last request. Each path that cancels the countdown
     * interrupts it and sets this to null, while a countdown that ends on its own leaves the
     * reference in place.
     */
    Thread mBtnthread;
    Timer timer = new Timer();
    /**
     * Extra key placed in the OK result with the value "1" when binding succeeds.
     */
    public static final String CLOSE_LOGLIN = "close_loglin";
    /**
     * True only after the last SMS send succeeded. When a countdown ends it picks the label, so
     * the button then offers a voice code instead of another SMS.
     */
    private boolean isSendSuccess = false;

    /**
     * The what code that makes the handler show the sent-successfully dialog on the main thread.
     */
    private final int HANDLER_SEND_SUCCESS = 12;//发送成功
    /**
     * Passed to resetGetCodeButton to restore the voice-code label; SEND_STATE_MESSAGE restores
     * the SMS label instead.
     */
    private final int SEND_STATE_VOICE = 3;
    private final int SEND_STATE_MESSAGE = 4;

    LinearLayout llReturn;

    /**
     * Built while the activity is being constructed, so it handles messages on the main thread;
     * the countdown thread reaches the views only through it. A what of 1 carries the remaining
     * seconds in obj.
     */
    final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_SEND_SUCCESS:
                    showDialog();
                    break;
                case 1: // 1 通知主线程更新按钮
                    // obj is an Integer boxed by the countdown thread, or the literal 0 posted by
                    // a callback; toString and parseInt recover the number.
                    int i = Integer.parseInt(msg.obj.toString());
                    if (i == 0) {// 30秒到了
                        btn_Code.setText(i + "秒");
                        // Holds the "0秒" label for one second, without blocking the main thread,
                        // before the button is re-enabled with a request label, unless a reset or a
                        // new countdown has changed the label meanwhile.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!btn_Code.getText().toString().equals("0秒")) {
                                    return;
                                }
                                if (!btn_Code.isClickable()) {
                                    btn_Code.setClickable(true);
                                }
                                // After a successful SMS send the button offers voice delivery;
                                // after a failed or rejected send it offers another SMS.
                                if (isSendSuccess) {
                                    btn_Code.setText("获取语音验证码");
                                } else {
                                    btn_Code.setText("获取验证码");
                                }
                            }
                        }, 1000);
                    } else {
                        // Any non-zero tick locks the button and shows the seconds left, e.g. obj
                        // 12 shows "12秒".
                        if (btn_Code.isClickable()) {
                            btn_Code.setClickable(false);
                        }
                        btn_Code.setText(i + "秒");
                    }

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because window features cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        setContentView(R.layout.activity_get_verificationcode);
        btn_true = (Button) findViewById(R.id.btn_true);
        btn_Code = (Button) findViewById(R.id.btn_get_ver_code);
        code = (EditText) findViewById(R.id.verification_code);
        phone = (EditText) findViewById(R.id.verification_phone);
        llReturn = findViewById(R.id.ll_verification_return);

        btn_Code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                //执行获取验证码或者获取语音验证码
                phoneNum = phone.getText().toString();
                // Emptiness is checked first so an empty field gets its own message instead of the
                // format error.
                if (phone.length() == 0) {
                    ToastUtils.shortToastMessage("请输入手机号");
                    return;
                }
                // Only the length is checked, so any 11 characters pass.
                if (phoneNum.length() != 11) {
                    ToastUtils.shortToastMessage("手机号码格式错误");
                } else {
                    // A running countdown leaves the button unclickable, so no second request or
                    // thread starts until the countdown ends or is reset.
                    if (btn_Code.isClickable()) {
                        try {
                            phoneNum = phone.getText().toString();
                            // The label picks the channel. The SMS label sends a text code for
                            // phoneNum; any other label, which after a successful SMS countdown is
                            // the voice label, asks for a voice call keyed by that send's codeId.
                            if (btn_Code.getText().equals("获取验证码")) {
                                sendPhoneCodeUrl();
                            } else {
                                Log.d("voicephone", "codeId==" + codeId);
                                sendVoicePhone();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The countdown starts as soon as the request is dispatched, before any
                        // reply, and the callbacks stop it on failure. For example, ticks show 30秒
                        // down to 0秒 over about 30 seconds, and the label returns one second
                        // later.
                        mBtnthread = new threadBtn();
                        mBtnthread.start();
                    }
                }
            }
        });

        btn_true.setOnClickListener(listener);

        // The confirm button is enabled and styled as active only while the code field holds text.
        code.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                if (code.getText().length() > 0) {
                    btn_true.setEnabled(true);
                    btn_true.setBackgroundResource(R.drawable.btn_bg);
                    btn_true.setTextColor(Color.WHITE);

                } else {
                    btn_true.setEnabled(false);
                    btn_true.setBackgroundResource(R.drawable.btn_get_code_bg);
                    btn_true.setTextColor(
                            getResources().getColor(R.color.color_mmfooter));
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

        });

        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回
                finish();
            }
        });

        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d("etBindPhoneNum", "afterTextChanged");
                phoneNum = phone.getText().toString();
                // Reaching 11 characters cancels any countdown and restores the SMS label, so a
                // new or edited number starts again with a text message rather than a voice call.
                if (phoneNum.length() == 11) {
                    resetGetCodeButton(SEND_STATE_MESSAGE);
                }
            }
        });
    }

    /**
     * 发送语音信息
     */
    private void sendVoicePhone() {
        // Voice delivery is keyed by the codeId from the last successful SMS send, not by the
        // phone number.
        String url = LaunchMethod.sendVoicePhoneCode(codeId);
        sendVoicePhoneCode(url);
    }

    /**
     * 发送验证码
     */
    private void sendPhoneCodeUrl() {
        String url = LaunchMethod.sendPhoneCode(phoneNum);
        sendPhoneCode(url);
    }

    /**
     * Stops the countdown immediately and re-enables the button without posting a 0 tick, so there
     * is no one-second 0秒 pause. SEND_STATE_MESSAGE gives the SMS label; any other value gives the
     * voice label.
     */
    private void resetGetCodeButton(int messageType) {
        if (mBtnthread != null) {
            mBtnthread.interrupt(); //停止倒计时线程
            mBtnthread = null;
        }
        if (!btn_Code.isClickable()) {
            btn_Code.setClickable(true);
        }
        if (messageType == SEND_STATE_MESSAGE) {
            btn_Code.setText("获取验证码");
        } else {
            btn_Code.setText("获取语音验证码");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the page visit to the StatService analytics library, paired with the call in
        // onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * Informational only. The confirm button has no listener and just closes the dialog, while the
     * countdown keeps running.
     */
    private void showDialog() {
        AlertDialog dialog = new AlertDialog.Builder(GetVerificationCode.this)
                .setTitle("提示")
                .setMessage("发送成功！如果在30秒内未收到验证码，请点击获取语音验证码。")
                .setPositiveButton("确认", null)
                .create();

        dialog.show();
    }

    /**
     * Counts from 30 down to 0 inclusive, posting one what-1 message per value a second apart, 31
     * messages in all. An interrupt ends the loop at its next sleep, so a cancelled countdown
     * stops posting ticks.
     */
    class threadBtn extends Thread {
        public void run() {
            int i = 30;
            while (i >= 0) {
                try {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = i;
                    handler.sendMessage(msg);
                    sleep(1000);
                    i--;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }
    }

    /**
     * 发送语音验证码
     *
     * @param url
     */
    private void sendVoicePhoneCode(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.oldSignPostNoParamAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // A response status of 1 means the server handled the request, and data then holds
                // the send status as a decimal number.
                String result = arg0.result.trim();
                HttpResultModel getTextModel = new HttpResultModel(result);
                if (getTextModel.getResponseStatus() == 1) {
                    if (getTextModel.getData() != null && !getTextModel.getData().isEmpty()) {
                        int sendstatus = Integer.parseInt(getTextModel.getData().toString());
                        // Failure, rate limit and bad number stop the countdown and bring back the
                        // voice label so the user can retry; success lets the countdown run.
                        switch (sendstatus) {
                            case 0://发送失败
                                ToastUtils.shortToastMessage("发送语音失败");
                                resetGetCodeButton(SEND_STATE_VOICE);
                                break;
                            case 1://发送成功
                                ToastUtils.shortToastMessage("发送语音成功");
                                break;
                            case 2://发送太频繁
                                ToastUtils.shortToastMessage("发送太频繁");
                                resetGetCodeButton(SEND_STATE_VOICE);
                                break;
                            case 3://手机号码有误
                                ToastUtils.shortToastMessage("手机号码有误");
                                resetGetCodeButton(SEND_STATE_VOICE);
                                break;
                            default:
                                break;
                        }
                    }
                } else {//获取数据失败
                    // Any other response status is handled the same way as a network failure.
                    errorInfo();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                errorInfo();
            }
        });
    }


    /**
     * 发送验证码
     *
     * @param url
     */
    private void sendPhoneCode(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.oldSignPostNoParamAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result.trim();
                HttpResultModel getTextModel = new HttpResultModel(result);
                if (getTextModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    // StringNullAdapter is registered for String fields while SendPhoneCodeModel
                    // is parsed from data.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    SendPhoneCodeModel sendPhoneCodeModel = gson.fromJson(getTextModel.getData(), new TypeToken<SendPhoneCodeModel>() {
                    }.getType());
                    // Shared by cases 0 and 3, each of which sends it once as a 0 tick.
                    Message msg = new Message();
                    if (sendPhoneCodeModel != null) {
                        switch (sendPhoneCodeModel.getSendStatus()) {
                            case 0://发送失败
                                // Statuses 0 and 3 stop the countdown and post a 0 tick. The
                                // button shows 0秒 and, one second later, returns to the SMS label
                                // because isSendSuccess is false.
                                isSendSuccess = false;
                                if (mBtnthread != null) {
                                    mBtnthread.interrupt(); //停止倒计时线程
                                    mBtnthread = null;
                                }
                                msg.what = 1;
                                msg.obj = 0;
                                handler.sendMessage(msg);
                                ToastUtils.shortToastMessage("发送失败");
                                break;
                            case 1://发送成功
                                // Keeps codeId for a later voice request or code submission;
                                // isSendSuccess makes the button offer voice when the running
                                // countdown ends.
                                codeId = sendPhoneCodeModel.getCodeId();
                                isSendSuccess = true;

                                Message success = new Message();
                                success.what = HANDLER_SEND_SUCCESS;
                                handler.sendMessage(success);

                                ToastUtils.shortToastMessage("发送成功");

                                break;
                            case 2://发送太频繁
                                // A rate-limited send leaves the countdown running, so the button
                                // stays locked for the full 30 seconds and then shows the SMS
                                // label.
                                isSendSuccess = false;
                                ToastUtils.shortToastMessage("发送太频繁");
                                break;
                            case 3://手机号码有误
                                isSendSuccess = false;
                                if (mBtnthread != null) {
                                    mBtnthread.interrupt(); //停止倒计时线程
                                    mBtnthread = null;
                                }
                                msg.what = 1;
                                msg.obj = 0;
                                handler.sendMessage(msg);
                                ToastUtils.shortToastMessage("手机号码有误");
                                break;
                            default:
                                break;
                        }
                        // Runs for every parsed status, including unknown ones, but not when the
                        // model is null.
                        KeyBoardUtils.closeKeybord(code, GetVerificationCode.this);
                    }
                } else {//获取数据失败
                    errorInfo();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                errorInfo();
            }
        });
    }

    /**
     * 提交验证码到服务器
     *
     * @param url
     */
    private void bindTeacherPhone(String url) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result.trim();
                HttpResultModel getTextModel = new HttpResultModel(result);
                if (getTextModel.getResponseStatus() == 1) {
                    // Data must hold the bind status as a decimal number.
                    if (getTextModel.getData() != null && !getTextModel.getData().isEmpty()) {
                        int bindStatus = Integer.parseInt(getTextModel.getData().toString());
                        switch (bindStatus) {
                            case 0://验证码无效

                                // An invalid code ends the countdown with a 0 tick, so the request
                                // button unlocks after one second.
                                if (mBtnthread != null) {
                                    mBtnthread.interrupt(); //停止倒计时线程
                                    mBtnthread = null;
                                }
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = 0;
                                handler.sendMessage(msg);
                                ToastUtils.shortToastMessage("验证码无效");
                                break;
                            case 1://验证成功，进入主界面
                                // Opens the main screen, then hands back an OK result whose extras
                                // hold CLOSE_LOGLIN = "1" for the activity that started this one
                                // for a result, and closes this page.
                                Intent intent = new Intent(GetVerificationCode.this, BaseMainActivity.class);

                                startActivity(intent);

                                Intent intent2 = new Intent(GetVerificationCode.this, LoginActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString(CLOSE_LOGLIN, "1");
                                intent2.putExtras(bundle);

                                GetVerificationCode.this.setResult(Activity.RESULT_OK, intent2);

                                ToastUtils.shortToastMessage("验证成功");

                                finish();
                                break;
                            case 2://失败
                                // Statuses 2 and 3 both open HelpActivity and close this page;
                                // only status 3 adds is_relation = true.
                                Intent intent1 = new Intent(GetVerificationCode.this, HelpActivity.class);
                                startActivity(intent1);
                                finish();
                                break;
                            case 3://进入帮助界面HelpActivity
                                Intent intent3 = new Intent(GetVerificationCode.this, HelpActivity.class);
                                intent3.putExtra("is_relation", true);
                                startActivity(intent3);
                                finish();
                                break;
                            default:
                                break;
                        }

                        // Reached for every numeric status, although statuses 1 to 3 have already
                        // called finish.
                        KeyBoardUtils.closeKeybord(code, GetVerificationCode.this);
                    }
                } else {//获取数据失败
                    errorInfo();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                errorInfo();
            }
        });
    }

    /**
     * Shared failure path for all three requests. It shows a generic error, stops the countdown
     * and posts a 0 tick, so the button shows 0秒 and is re-enabled one second later with the label
     * chosen by isSendSuccess.
     */
    private void errorInfo() {
        ToastUtils.showErrorToast();
        if (mBtnthread != null) {
            mBtnthread.interrupt(); //停止倒计时线程
            mBtnthread = null;
        }
        Message msg = new Message();
        msg.what = 1;
        msg.obj = 0;
        handler.sendMessage(msg);
    }

    /**
     * Confirm-button handler that submits the typed code together with codeId and the stored
     * teacher id. codeId is still null if no SMS send has succeeded on this page.
     */
    View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                if (code.getText().length() == 0) {
                    Toast.makeText(GetVerificationCode.this, "请输入验证码!", Toast.LENGTH_SHORT).show();
                    return;
                }
                GlobalVariable gv = new GlobalVariable(BaseApplication.getContext());
                String addr = gv.getTeacherId();
                String url = LaunchMethod.bindTeacherPhone(codeId, code.getText().toString(), addr);
                bindTeacherPhone(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
