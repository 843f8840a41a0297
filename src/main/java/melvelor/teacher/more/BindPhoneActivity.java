/*
 * Lets a teacher either verify a phone number to recover a password or bind a new phone number;
 * the mode is chosen by whether the title passed in the intent equals "找回密码". The get-code button
 * sends an SMS code (in recovery mode only after the server confirms the number exists) or, once
 * an SMS has succeeded, a voice code. Each press also starts a worker thread that posts a 30-to-0
 * countdown to a main-thread handler, which locks and relabels the button. A successful SMS reply
 * stores a code id and the number it went to; the confirm button sends that id with the typed
 * code, then either opens the password reset screen or finishes with the new number. Failed
 * replies stop the countdown and post a zero tick so the button unlocks again.
 */
package melvelor.teacher.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ActivityCollector;
import com.eldevio.common.utils.SPUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.login.ForgetPasswordActivity;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.method.LaunchMethod;
import melvelor.teacher.model.SendPhoneCodeModel;

import java.lang.ref.WeakReference;

/**
 * 更换手机号界面
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 用于表示从何处来
     */
    public static final String FROM_TYPE = "FROM_TYPE";
    /**
     * Intent extra key for the screen title; its value also selects recovery or binding mode.
     */
    public static final String FROM_PAGE = "from_page";
    /**
     * Intent extra key whose value is passed on to ForgetPasswordActivity under "is_from_setting".
     */
    public static final String IS_FROM_SETTING = "is_from_setting";
    private EditText etBindPhoneNum;// 手机号码
    private EditText etCode;// 验证码
    /**
     * 获取验证码按钮
     */
    private Button BtnGetCode;
    /**
     * 确定，下一步
     */
    private Button btnTrue;
    private ImageView mImgClear;// 清除手机号内容

    /**
     * Refreshed by the number watcher and by each get-code press; sendPhoneCodeUrl reads it when
     * the SMS request is built.
     */
    private String phoneNum;
    private String title;// 传来的标题
    /**
     * Set only when an SMS send returns status 1, then reused by the voice request, code
     * validation and binding; until then it holds the field's default value.
     */
    private String codeId;
    /**
     * Taken from the number as it was when the SMS request started, so editing the field
     * afterwards does not change the number passed on after verification.
     */
    private String codePhone;// 验证码发往的手机号
    /**
     * The running countdown, or null when none runs; interrupting it ends the loop at its next
     * sleep.
     */
    private Thread mBtnthread;
    /**
     * Decides the label once a countdown reaches zero: the voice label when the last SMS send
     * succeeded, the SMS label otherwise.
     */
    private boolean isSendSuccess = false;// 发送标识
    private LinearLayout llReturn;
    private TextView tvTitle;
    /**
     * A value of 1 logs the user out after a successful binding; the value is also passed to
     * HelpActivity.
     */
    private int	fromType;//来自哪个界面
    private boolean isFromSetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_bind_phone);

	initView();
	initData();
    }

    private void initView() {
	btnTrue = (Button) findViewById(R.id.btn_bind_true);
	etBindPhoneNum = (EditText) findViewById(R.id.et_bind_new_phone);
	etCode = (EditText) findViewById(R.id.et_bind_code);
	BtnGetCode = (Button) findViewById(R.id.btn_get_bind_code);
	llReturn = (LinearLayout) findViewById(R.id.ll_bind_phone_return);
	tvTitle = (TextView) findViewById(R.id.bind_phone_title);
	// 清除手机号显示内容
	mImgClear = (ImageView) findViewById(R.id.img_clear);
	mImgClear.setVisibility(View.GONE);
	mImgClear.setOnClickListener(this);
    }

    private void initData() {
	Bundle bundle = getIntent().getExtras();
	if(bundle != null){
	    fromType = bundle.getInt(FROM_TYPE,0);
	    title = bundle.getString(FROM_PAGE);
	    isFromSetting = bundle.getBoolean(IS_FROM_SETTING,false);
	}
	// When the intent carries no extras, title keeps its default value here.
	tvTitle.setText(title);
	// Only the recovery title selects recovery mode; every other title means binding, and the
	// click handlers repeat this comparison.
	if (title.equals("找回密码")) {
	    btnTrue.setText("下一步");
	    etBindPhoneNum.setHint("请输入绑定的手机号码");

	} else {
	    btnTrue.setText("确定");
	    etBindPhoneNum.setHint("请输入要绑定的新手机号");
	}

	// 手机号输入框的监听事件：
	etBindPhoneNum.addTextChangedListener(new TextWatcher() {

	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
		    int count) {

	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {
	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		// 清除内容
		if (!TextUtils.isEmpty(s.toString().trim())) {
		    mImgClear.setVisibility(View.VISIBLE);
		} else {
		    mImgClear.setVisibility(View.GONE);
		}
		phoneNum = etBindPhoneNum.getText().toString();
		// Reaching exactly 11 characters stops any countdown and restores the SMS label, so a
		// newly completed number always starts with an SMS request.
		if (phoneNum.length() == 11) {
		    resetGetCodeButton(4);
		}
	    }
	});
	// 验证码输入框的监听事件：
	etCode.addTextChangedListener(new TextWatcher() {
	    @Override
	    public void onTextChanged(CharSequence s, int start, int before,
		    int count) {
	    }

	    @Override
	    public void beforeTextChanged(CharSequence s, int start, int count,
		    int after) {

	    }

	    @Override
	    public void afterTextChanged(Editable s) {
		// The confirm button is usable only while the code field is non-empty; its click handler
		// still rechecks the length.
		if (etCode.getText().length() > 0) {
		    btnTrue.setEnabled(true);
		    btnTrue.setSelected(true);
		} else {
		    btnTrue.setEnabled(false);
		    btnTrue.setSelected(false);
		}
	    }
	});
	/**
	 * Button发送验证码
	 */
	BtnGetCode.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {
		phoneNum = etBindPhoneNum.getText().toString();
		// The number currently stored as bound, read from the "login_info" preferences.
		String mPhone = (String) SPUtils.get(BindPhoneActivity.this,
			"login_info", "teacherBindPhone", "");

		if (phoneNum.length() == 0) {
		    ToastUtils.shortToastMessage("请输入手机号");
		} else if (!(title.equals("找回密码"))) {
		    // 绑定手机号时，判断新填入的旧手机号是否等于以前就绑定过的手机号
		    if (mPhone.equals(phoneNum)) {
			// Binding mode refuses the number already bound to this account.
			ToastUtils.shortToastMessage("当前手机号已经绑定该帐号");
		    } else {
			// 判断手机号格式
			if (phoneNum.length() != 11) {
			    ToastUtils.shortToastMessage("手机号码格式错误");
			} else {
			    // The countdown handler makes the button unclickable while it runs, so presses
			    // during a countdown are ignored here.
			    if (BtnGetCode.isClickable()) {
				if (title.equals("找回密码")) {
				    try {
					// The label tells the cycle apart: "获取验证码" means no SMS yet, so the existence
					// check comes first; any other label (the voice label shown after a successful
					// SMS) requests a voice code for the stored code id.
					if (BtnGetCode.getText().equals("获取验证码")) {
					    String url = LaunchMethod
						    .isExistPhone(phoneNum);
					    isExistPhone(url);

					} else {
					    // 发送语音验证码
					    sendVoicePhone();
					}

				    } catch (Exception e) {
					e.printStackTrace();
				    }
				} else {
				    try {
					if (BtnGetCode.getText().equals("获取验证码")) {
					    // 发送短信
					    sendPhoneCodeUrl();
					} else {
					    // 发送语音验证码
					    sendVoicePhone();
					}
				    } catch (Exception e) {
					e.printStackTrace();
				    }
				}
				// The countdown starts as soon as the asynchronous request is issued, not when it
				// answers; the reply handlers later stop it or let it run.
				mBtnthread = new threadBtn();
				mBtnthread.start();
			    }
			}
		    }
		} else {
		    // Recovery mode skips the bound-number check; the format check is only a length of 11
		    // characters.
		    if (phoneNum.length() != 11) {
			ToastUtils.shortToastMessage("手机号码格式错误");
		    } else {
			if (BtnGetCode.isClickable()) {
			    if (title.equals("找回密码")) {
				try {
				    if (BtnGetCode.getText().equals("获取验证码")) {
					String url = LaunchMethod
						.isExistPhone(phoneNum);
					isExistPhone(url);

				    } else {
					// 发送语音验证码
					sendVoicePhone();
				    }

				} catch (Exception e) {
				    e.printStackTrace();
				}
			    } else {
				try {
				    if (BtnGetCode.getText().equals("获取验证码")) {
					// 发送短信
					sendPhoneCodeUrl();
				    } else {
					// 发送语音验证码
					sendVoicePhone();
				    }
				} catch (Exception e) {
				    e.printStackTrace();
				}
			    }
			    mBtnthread = new threadBtn();
			    mBtnthread.start();
			}
		    }
		}
	    }
	});
	btnTrue.setOnClickListener(new View.OnClickListener() {
	    @Override
	    public void onClick(View view) {

		try {
		    if (etCode.getText().length() == 0) {
			ToastUtils.shortToastMessage("请输入验证码!");
		    } else {
			if (title.equals("找回密码")) {
			    // Recovery validates the typed code against the code id from the last successful
			    // SMS.
			    String url = LaunchMethod.validCode(codeId, etCode
				    .getText().toString());
			    validCode(url);
			} else {
			    // 当前界面是绑定手机号，则执行绑定操作
			    GlobalVariable g = new GlobalVariable(
				    BaseApplication.getContext());
			    // Binding sends the logged-in teacher's id with the code id and typed code.
			    String userid = g.getTeacherId();
			    String url = LaunchMethod.bindTeacherPhone(codeId,
				    etCode.getText().toString(), userid);
			    bindTeacherPhone(url);
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }
	});
	llReturn.setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		// The keyboard is closed before finishing so it does not stay open over the previous
		// screen.
		KeyBoardUtils.closeKeybord(etBindPhoneNum, BindPhoneActivity.this);
		BindPhoneActivity.this.finish();
	    }
	});
    }

    /**
     * 获取验证码按钮重置(状态)
     * 
     * @param state
     *            3：语音验证码 4：短信验证码
     */
    private void resetGetCodeButton(int state) {
	// Stops the countdown first so no later tick relabels or locks the button again; the text
	// colour is left as it was.
	if (mBtnthread != null) {
	    mBtnthread.interrupt();
	    mBtnthread = null;
	}
	if (!BtnGetCode.isClickable()) {
	    BtnGetCode.setClickable(true);
	}
	if (state == 4) {
	    BtnGetCode.setText("获取验证码");
	} else {
	    BtnGetCode.setText("获取语音验证码");
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 清空输入的手机号码：
	case R.id.img_clear:
	    // Emptying the field fires afterTextChanged, which hides this clear icon again.
	    etBindPhoneNum.setText("");
	    break;
	default:
	    break;
	}
    }

    private void sendVoicePhone() {
	// The voice code is tied to the code id of the last successful SMS, not to the number
	// currently typed.
	String url = LaunchMethod.sendVoicePhoneCode(codeId);
	sendVoicePhoneCode(url);
    }

    /**
     * 发送短信验证码的Url
     */
    private void sendPhoneCodeUrl() {
	String url = LaunchMethod.sendPhoneCode(phoneNum);
	sendPhoneCode(url);
    }

    class threadBtn extends Thread {
	// 重写run方法
	@Override
	public void run() {
	    try {
		// Posts 31 ticks, 30 down to 0, one second apart, so the zero tick arrives after about 30
		// seconds; an interrupt during sleep throws and ends the loop, though a tick already
		// queued is still handled.
		for (int i = 30; i >= 0; i--) {
		    Message msg = new Message();
		    msg.what = 1;
		    msg.obj = i;
		    handler.sendMessage(msg);
		    Thread.sleep(1000);
		}
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Matches the case 12 in the handler that shows the sent dialog.
     */
    private final int HANDLER_SEND_SUCCESS = 12;
    /**
     * These two values are the states understood by resetGetCodeButton.
     */
    private final int SEND_STATE_VOICE = 3;
    private final int SEND_STATE_MESSAGE = 4;

    /**
     * Built in a field initializer while the activity is constructed on the main thread, so it is
     * bound to the main looper and handleMessage runs on the UI thread; the countdown thread
     * therefore posts messages instead of touching views.
     */
    Handler handler = new MyHandler(this);

    private static class MyHandler extends Handler {
	/**
	 * A weak reference keeps queued messages and delayed runnables from holding on to a finished
	 * activity.
	 */
	WeakReference<Activity> weakReference;

	MyHandler(Activity activity) {
	    weakReference = new WeakReference<Activity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
	    BindPhoneActivity activity = (BindPhoneActivity) weakReference
		    .get();
	    switch (msg.what) {
	    // what=1 is a countdown tick. Any value above zero greys the button and makes it
	    // unclickable; 0 shows "0s" and a second later makes it clickable again with a request label
	    // and the normal colour.
	    case 1:
		// The tick value arrives as a boxed Integer and is read back through its string form.
		int i = Integer.parseInt(msg.obj.toString());
		if (i == 0) {

		    activity.BtnGetCode.setText(i + "s");
		    activity.BtnGetCode.setTextColor(Color
			    .parseColor("#D1D1D1"));
		    // Holds the "0s" label for one second, without blocking the main thread, before the
		    // button is re-enabled with a request label, unless a reset or a new countdown has
		    // changed the label meanwhile.
		    postDelayed(new Runnable() {
			@Override
			public void run() {
			    if (!activity.BtnGetCode.getText().toString().equals("0s")) {
				return;
			    }
			    if (!activity.BtnGetCode.isClickable()) {
				activity.BtnGetCode.setClickable(true);
			    }
			    activity.BtnGetCode.setTextColor(Color.parseColor("#38C1BA"));
			    if (activity.isSendSuccess) {
				activity.BtnGetCode.setText("获取语音验证码");
			    } else {
				activity.BtnGetCode.setText("获取验证码");
			    }
			}
		    }, 1000);
		} else {
		    activity.BtnGetCode.setTextColor(Color.parseColor("#D1D1D1"));
		    if (activity.BtnGetCode.isClickable()) {
			activity.BtnGetCode.setClickable(false);
		    }
		    activity.BtnGetCode.setText(i + "s");
		}
		break;
	    // Sent by sendPhoneCode after an SMS send returns status 1.
	    case 12:
		activity.showDialog();
		break;
	    }
	    super.handleMessage(msg);
	}
    }

    private void showDialog() {
	// Tells the user to request a voice code if no SMS arrives within the 30-second countdown.
	new AlertDialog.Builder(this).setTitle("提示")
		.setMessage("发送成功！如果在30秒内未收到验证码，请点击获取语音验证码。")
		.setPositiveButton("确认", null).create().show();// 创建
    }

    /**
     * Shared fallback for a non-1 response status or a network failure: stops the countdown and
     * posts tick 0 so the button can be pressed again a second later.
     */
    private void errorInfo() {
	// The generic error toast is shown first, then the button is unlocked through the usual zero
	// tick.
	ToastUtils.showErrorToast();
	if (mBtnthread != null) {
	    mBtnthread.interrupt();
	    mBtnthread = null;
	}
	Message msg = new Message();
	msg.what = 1;
	msg.obj = 0;
	handler.sendMessage(msg);
    }

    private void isExistPhone(String url) {
	HttpUtil httpUtil = new HttpUtil();
	// Recovery mode only: asks the server whether the number is registered before any SMS is sent.
	httpUtil.oldSignPostNoParamAsyncRequest(url,
		new RequestCallBack<String>() {

		    @Override
		    public void onStart() {
			super.onStart();
		    }

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result.trim();
			HttpResultModel returnModel = new HttpResultModel(result);
			if (returnModel.getResponseStatus() == 1) {
			    if (returnModel.getData() != null) {
				// Only the data string "true" counts as an existing number and goes on to the SMS
				// request; any other data ends the cycle.
				if (returnModel.getData().toString()
					.equals("true")) {
				    sendPhoneCodeUrl();
				} else {

				    // Unlike errorInfo, this path shows its own message instead of the generic
				    // error toast.
				    isSendSuccess = false;
				    if (mBtnthread != null) {
					mBtnthread.interrupt();
					mBtnthread = null;
				    }
				    Message msg = new Message();
				    msg.what = 1;
				    msg.obj = 0;
				    handler.sendMessage(msg);
				    ToastUtils.shortToastMessage("手机号不存在！");
				}
			    }
			} else {
			    isSendSuccess = false;
			    errorInfo();
			}
		    }

		    @Override
		    public void onFailure(HttpException exception, String msg) {
			isSendSuccess = false;
			errorInfo();
		    }
		});
    }

    private void sendPhoneCode(String url) {
	// Captured before the asynchronous call so the reply records the number the code was actually
	// sent to.
	final String sentPhone = phoneNum;
	HttpUtil httpUtil = new HttpUtil();
	httpUtil.oldSignPostNoParamAsyncRequest(url,
		new RequestCallBack<String>() {

		    public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result.trim();
			HttpResultModel returnModel = new HttpResultModel(result);
			if (returnModel.getResponseStatus() == 1) {
			    Message msg = new Message();
			    GsonBuilder builder = new GsonBuilder();
			    // 注册 String 类型的空值适配器
			    builder.registerTypeAdapter(String.class,
				    new StringNullAdapter());
			    Gson gson = builder.create();
			    SendPhoneCodeModel sendPhoneInfo = gson.fromJson(
				    returnModel.getData(),
				    new TypeToken<SendPhoneCodeModel>() {
				    }.getType());
			    if (sendPhoneInfo != null) {
				int status = sendPhoneInfo.getSendStatus();
				// Status 1 is success; 0 and 3 stop the countdown and unlock the button; 2 (too
				// frequent) leaves the countdown running so the button stays locked until it ends.
				switch (status) {
				case 0:
				    isSendSuccess = false;
				    if (mBtnthread != null) {
					mBtnthread.interrupt();
					mBtnthread = null;
				    }
				    msg.what = 1;
				    msg.obj = 0;
				    handler.sendMessage(msg);
				    ToastUtils.shortToastMessage("发送失败");
				    break;
				case 1:
				    codeId = sendPhoneInfo.getCodeId();
				    codePhone = sentPhone;
				    isSendSuccess = true;
				    // A fresh message is built here because this path posts the success dialog
				    // rather than a tick.
				    msg = new Message();
				    msg.what = HANDLER_SEND_SUCCESS;
				    handler.sendMessage(msg);
				    ToastUtils.shortToastMessage("发送成功");
				    break;
				case 2:
				    isSendSuccess = false;
				    ToastUtils.shortToastMessage("发送太频繁");
				    break;
				case 3:
				    isSendSuccess = false;
				    if (mBtnthread != null) {
					mBtnthread.interrupt();
					mBtnthread = null;
				    }
				    msg.what = 1;
				    msg.obj = 0;
				    handler.sendMessage(msg);
				    ToastUtils.shortToastMessage("手机号码有误");
				    break;
				}
				// The keyboard is closed for every status, including codes outside 0 to 3.
				KeyBoardUtils.closeKeybord(etCode,
					BindPhoneActivity.this);
			    }
			} else {
			    isSendSuccess = false;
			    errorInfo();
			}
		    }

		    public void onFailure(HttpException exception, String msg) {
			isSendSuccess = false;
			errorInfo();
		    }
		});
    }

    private void sendVoicePhoneCode(String url) {
	HttpUtil httpUtil = new HttpUtil();
	httpUtil.oldSignPostNoParamAsyncRequest(url,
		new RequestCallBack<String>() {

		    public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result.trim();
			HttpResultModel returnModel = new HttpResultModel(result);
			if (returnModel.getResponseStatus() == 1) {
			    if (returnModel.getData() != null
				    && !returnModel.getData().isEmpty()) {
				// The data is an integer status; 0, 2 and 3 stop the countdown and show the voice
				// label at once, while 1 lets the countdown continue.
				int status = Integer.parseInt(returnModel
					.getData().toString());
				switch (status) {
				case 0:
				    ToastUtils.shortToastMessage("发送语音失败");
				    resetGetCodeButton(SEND_STATE_VOICE);
				    break;
				case 1:
				    ToastUtils.shortToastMessage("发送语音成功");
				    break;
				case 2:
				    ToastUtils.shortToastMessage("发送太频繁");
				    resetGetCodeButton(SEND_STATE_VOICE);
				    break;
				case 3:
				    ToastUtils.shortToastMessage("手机号码有误");
				    resetGetCodeButton(SEND_STATE_VOICE);
				    break;
				default:
				    break;
				}
			    }
			} else {
			    // The zero tick from errorInfo restores a label chosen by isSendSuccess, which the
			    // voice path leaves unchanged.
			    errorInfo();
			}
		    }

		    public void onFailure(HttpException exception, String msg) {
			errorInfo();
		    }
		});
    }

    /**
     * 验证验证码
     * 
     * @param url
     */
    private void validCode(String url) {
	HttpUtil httpUtil = new HttpUtil();
	httpUtil.oldSignPostNoParamAsyncRequest(url,
		new RequestCallBack<String>() {

		    @Override
		    public void onSuccess(ResponseInfo<String> responseInfo) {
			String result = responseInfo.result.trim();
			HttpResultModel returnModel = new HttpResultModel(result);
			if (returnModel.getResponseStatus() == 1) {
			    if (returnModel.getData() != null
				    && !returnModel.getData().isEmpty()) {
				// Only "true" is a valid code; empty or missing data leaves the screen unchanged
				// with no message.
				if (returnModel.getData().toString()
					.equals("true")) {
				    // 验证码有效，跳转到修改密码页面
				    Intent intent = new Intent(
					    BindPhoneActivity.this,
					    ForgetPasswordActivity.class);
				    // The number passed on is the one the code was sent to, not the current
				    // content of the field.
				    intent.putExtra("phone_number", codePhone);
				    intent.putExtra("is_from_setting", isFromSetting);
				    startActivity(intent);
				    BindPhoneActivity.this.finish();
				} else {
				    // 验证失败，重置按钮
				    ToastUtils.shortToastMessage("验证失败");
				    if (mBtnthread != null) {
					mBtnthread.interrupt();
					mBtnthread = null;
				    }
				    Message msg = new Message();
				    msg.what = 1;
				    msg.obj = 0;
				    handler.sendMessage(msg);
				}
			    }
			} else {
			    errorInfo();
			}
		    }

		    @Override
		    public void onFailure(HttpException exception, String msg) {
			errorInfo();
		    }
		});

    }

    /**
     * 绑定老师手机号码 result=0 验证码无效
     * 
     * @param url
     */
    private void bindTeacherPhone(String url) {
	HttpUtil httpUtil = new HttpUtil();
	// Binding uses sendToKenPostAsyncRequest, while every other request here uses
	// oldSignPostNoParamAsyncRequest.
	httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {

	    @Override
	    public void onSuccess(ResponseInfo<String> responseInfo) {
		String result = responseInfo.result.trim();
		HttpResultModel returnModel = new HttpResultModel(result);
		if (returnModel.getResponseStatus() == 1) {
		    if (returnModel.getData() != null
			    && !returnModel.getData().isEmpty()) {
			// The data is an integer result: 0 invalid code, 1 bound, 2 send the user to the help
			// screen.
			int resultVerify = Integer.parseInt(returnModel
				.getData());
			switch (resultVerify) {
			case 0:
			    // 验证码有误，重置按钮,隐藏软键盘
			    if (mBtnthread != null) {
				mBtnthread.interrupt();
				mBtnthread = null;
			    }
			    Message msg = new Message();
			    msg.what = 1;
			    msg.obj = 0;
			    handler.sendMessage(msg);
			    ToastUtils.shortToastMessage("验证码无效");
			    break;
			case 1:
			    // When fromType is 1, the user must log in again with the new number; every other
			    // value returns the number to the caller.
			    if(fromType == 1){
				MyAlertDialog.showAlertConfirmDialog(
					BindPhoneActivity.this, "提示",
					"密码未变,请使用新手机号登录",
					new DialogInterface.OnClickListener() {
					    
					    @Override
					    public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// All tracked activities and the main activity are closed and auto-login
						// is turned off, so the login screen opens without signing in again by
						// itself.
						ActivityCollector.removeAllActivity(); // 退出软件
						BaseMainActivity.instance.finish();
						ActivityCollector.removeAllActivity();// 退出软件
						GlobalVariable.getGlobalVariable()
							.setIsAutoLogin(false);
						 //跳转到登录页面
						Intent intent = new Intent(BindPhoneActivity.this, LoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);// 参数就避免activity重启
						startActivity(intent);
						BindPhoneActivity.this.finish();
						
					    }
					}).show();
			    }else{
				// For every other caller the number the code was sent to is returned under "phoneNum"
				// and also stored in the global teacher phone.
				ToastUtils.shortToastMessage("验证成功");
				Intent intent = new Intent();
				intent.putExtra("phoneNum", codePhone);
				GlobalVariable.getGlobalVariable().setTeacherPhone(
					codePhone);
				setResult(RESULT_OK, intent);
				BindPhoneActivity.this.finish();
			    }
			    break;
			case 2:
			    //跳转到帮助界面
			    Intent intent = new Intent(BindPhoneActivity.this,HelpActivity.class);
			    BindPhoneActivity.this.finish();
			    intent.putExtra(FROM_TYPE, fromType);
			    startActivity(intent);
			    break;
			default:
			    break;
			}
			// Runs after every result value, including unknown ones.
			KeyBoardUtils.closeKeybord(etCode,BindPhoneActivity.this);
		    }
		} else {
		    errorInfo();
		}
	    }

	    @Override
	    public void onFailure(HttpException exception, String msg) {
		errorInfo();
	    }
	});
    }
}
