/*
 * Lets a user set a new password for a phone number received through the Intent, then submit it to
 * the server. Text and focus listeners keep the eye icon, the clear icon, the underline highlights
 * and the button's selected state in step with the two fields. On submit, setTrue() validates the
 * input, builds a URL from the phone number and the encoded password, and hands it to
 * updatePasswordDirectly(). A confirmed success leads to successPrompt(), which either resets the
 * app back to LoginActivity or simply closes this screen. The state shared across these steps is
 * eyeOpen, the lazily created progress dialog, phoneNum and isFromSetting.
 */
package melvelor.teacher.login;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.baidu.mobstat.StatService;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ActivityCollector;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.castscreen.DesCryptoTools;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.WordReplacement;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.method.LaunchMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.io.UnsupportedEncodingException;

public class ForgetPasswordActivity extends BaseActivity implements
		View.OnClickListener {

	EditText etNew, etConfirm;// 新密码,确认
	Button btn;// 忘记密码
	LinearLayout llReturn;// 返回键
	public static final String PHONE_NUMBER = "phone_number";//手机号
	
	
	public static final String IS_FROM_SETTING = "is_from_setting";
	private boolean isFromSetting;//是否从设置页面连接过来，用于区分是从登录页面连接过来的
	
	private ImageView mImgSeePassword;
	/**
	 * Underline whose selected state follows etNew's focus; mLineNewPassword does the same for
	 * etConfirm.
	 */
	private View mLineOldPassword;
	private ImageView mImgClear;
	private View mLineNewPassword;
	/**
	 * Starts false, matching the masked WordReplacement that initView applies, so the first eye
	 * tap reveals both fields.
	 */
	private boolean eyeOpen; //小眼睛状态开关
	
	String phoneNum;
	/**
	 * Created on the first showDialog() call and reused for later requests.
	 */
	ProgressDialog dialog = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView() looks up views, and initData() attaches
		// listeners to the fields initView() assigned.
		setContentView(R.layout.activity_forget_password);
		
		initView();
		initData();
	}

	
	/**
	 * 初始化控件
	 */
	private void initView(){
		etNew = (EditText) findViewById(R.id.forget_password_newpwd);
		etConfirm = (EditText) findViewById(R.id.forget_password_confirmpwd);
		btn = (Button) findViewById(R.id.forget_password_btn);
		llReturn = (LinearLayout) findViewById(R.id.ll_forget_password_return);
		
		mImgSeePassword = (ImageView) findViewById(R.id.img_see_password);
		mLineOldPassword = findViewById(R.id.line_old_password);
		mImgClear = (ImageView) findViewById(R.id.img_clear);
		mLineNewPassword = findViewById(R.id.line_new_password);
		
		//默认隐藏密码
		etNew.setTransformationMethod(new WordReplacement());
		etConfirm.setTransformationMethod(new WordReplacement());
	}
	
	/**
	 * 初始化数据
	 */
	private void initData(){
		// Without extras, phoneNum stays null and isFromSetting stays false, which means the
		// login-page flow.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			phoneNum = getIntent().getExtras().getString(PHONE_NUMBER);
			isFromSetting = bundle.getBoolean(IS_FROM_SETTING, false);
		}
		
		// Both icons start hidden; the text watchers below show them once their field holds
		// non-blank text.
		mImgClear.setVisibility(View.GONE);
		mImgSeePassword.setVisibility(View.GONE);
		
		etNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLineOldPassword.setSelected(true);
                } else {
                    mLineOldPassword.setSelected(false);
                }
            }
        });
		
		etConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mLineNewPassword.setSelected(true);
                } else {
                    mLineNewPassword.setSelected(false);
                }
            }
        });
		
		//添加文字监听
		etNew.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Trimmed, so text made only of spaces still hides the icon. The eye icon depends
				// only on etNew, even though it toggles masking for both fields.
				String tempText = s.toString().trim();
				if(TextUtils.isEmpty(tempText)) {
					mImgSeePassword.setVisibility(View.GONE);
				}else {
					mImgSeePassword.setVisibility(View.VISIBLE);
				}
				// Recomputed after every edit so the button's selected look always reflects
				// isClick().
				setJudgeBtnTrue();
			}
		});
		
		etConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The clear icon depends only on etConfirm, which is also the only field
				// setClearText() empties.
				String tempText = s.toString().trim();
				if(TextUtils.isEmpty(tempText)) {
					mImgClear.setVisibility(View.GONE);
				}else {
					mImgClear.setVisibility(View.VISIBLE);
				}
				setJudgeBtnTrue();
			}
		});
		
		// Both icons and the submit button go through this activity's onClick(v), which dispatches
		// on the view id.
		mImgSeePassword.setOnClickListener(this);
		
		mImgClear.setOnClickListener(this);
		
		btn.setOnClickListener(this);// 忘记密码
		llReturn.setOnClickListener(new View.OnClickListener() {// 返回键
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
	
	/**
	 * 发起网络请求,修改密码
	 */
	private void setTrue() {
		String newpwd, confirmpwd;
		newpwd = etNew.getText().toString().trim();
		confirmpwd = etConfirm.getText().toString().trim();
		/**
		 * 判断条件
		 */
		if (newpwd.length() < 8 || newpwd.length() > 16 ) {
			ToastUtils.shortToastMessage("新密码为8-16位数字或字母！");
			return;
		}
		// Both values are compared after trimming, so trailing spaces in either field do not cause
		// a mismatch.
		if (!newpwd.equals(confirmpwd)) {
			ToastUtils.shortToastMessage("两次密码输入不一致！");
			return;
		}

		try {
			// Spaces are removed from the phone number, so "123 456 7890" becomes "1234567890".
			// The confirmed password, already known to equal newpwd, is passed through
			// DesCryptoTools.encode and upper-cased before LaunchMethod puts it into the URL.
			String url = LaunchMethod.updatePasswordDirectly(
					phoneNum.replaceAll(" ", ""),
					DesCryptoTools.encode(confirmpwd).toUpperCase());
			updatePasswordDirectly(url);// 直接修改密码
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

	}
	
	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume/onPause are paired across the two lifecycle callbacks so the
		// statistics library can time this page.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	/**
	 * 网络请求,修改密码
	 * @param url
	 */
	private void updatePasswordDirectly(String url) {
		// onStart shows the progress dialog. onSuccess parses the body with HttpResultModel and
		// calls successPrompt() only when the status is 1 and the data reads exactly "true". Other
		// data gives the "修改失败" toast, and null or empty data with status 1 shows nothing at all.
		// onFailure shows the network-error toast.
		HttpUtil httpUtil = new HttpUtil();
		httpUtil.oldSignPostNoParamAsyncRequest(url,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
						showDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// The progress dialog is closed before parsing, so it is gone on every
						// success branch.
						closeDialog();
						String result = responseInfo.result.trim();
						HttpResultModel data = new HttpResultModel(result);

						if (data.getResponseStatus() == 1) {// 网络请求成功！
							if (data.getData() != null &&
									!data.getData().isEmpty()) {
								String updateResult = data.getData().toString();
								if (updateResult.equals("true")) {// 修改成功
									successPrompt();// 成功提示
								} else {// 修改失败！
									ToastUtils.shortToastMessage("修改失败");
								}
								
							}
							
						} else {// 网络请求失败！
							ToastUtils.shortToastMessage("获取服务器数据失败");
							closeDialog();
						}

					}

					@Override
					public void onFailure(HttpException exception, String message) {
						ToastUtils.showErrorNetWorkToast();
						closeDialog();
					}
				});
	}
	
	/**
	 * The dialog cannot be dismissed by a back press or an outside touch, so the user can leave
	 * only through its button, which runs listener.
	 */
	private void successPrompt() {
		final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
					KeyBoardUtils.closeKeybord(etConfirm,ForgetPasswordActivity.this);

				if(isFromSetting){//是否从设置页面过来的
					//发送总线通知
					EventBusModel eventMode=new EventBusModel();
					// The event carries the enum constant's ordinal, so subscribers must compare
					// against the same ordinal; reordering E_Eventbus_Type changes the value sent.
					eventMode.setType(E_Eventbus_Type.从设置找回密码成功.ordinal());
					EventBus.getDefault().post(eventMode);
					
					// Finishes the main screen through its static instance and every collected
					// activity, and turns auto-login off before opening LoginActivity. This makes
					// the user sign in again with the new password.
					BaseMainActivity.instance.finish();//结束BaseMainActivity页面
					
					ActivityCollector.removeAllActivity();//结束所有的activity
					GlobalVariable.getGlobalVariable().setIsAutoLogin(false);//不让进入主页面
					
					Intent intent = new Intent(ForgetPasswordActivity.this,LoginActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					
					finish();
				}else{
					// Coming from the login page, only auto-login is switched off and this screen
					// closes, returning to the screen below it.
					GlobalVariable.getGlobalVariable().setIsAutoLogin(false);
					finish();
				}
			}

		};

		AlertDialog dialog = MyAlertDialog.showAlertDialog(this, "提示",
				"密码修改成功！", "确定", "", listener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * 关闭进度条
	 */
	private void closeDialog() {
		// Skips dismissing while the activity is finishing, and does nothing when no request has
		// created the dialog yet.
		if (!isFinishing() && dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 显示进度条
	 */
	private void showDialog() {
		if (!isFinishing()) {
			// Built once with a non-cancelable outside touch and its message, then shown again for
			// each later request.
			if (dialog == null) {
				dialog = new ProgressDialog(this);
				dialog.setMessage("正在保存......");
				dialog.setCanceledOnTouchOutside(false);
			}
			dialog.show();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_see_password:
                if (eyeOpen) {
                    setEyeClose();
                } else {
                    setEyeOpen();
                }
				break;
			case R.id.img_clear:
				// Only etConfirm is cleared. setClearText() then re-applies the transformation
				// that matches eyeOpen, so the field stays masked or visible as before.
				setClearText(etConfirm);
				break;
			case R.id.forget_password_btn:
				//发起网络请求,修改登录密码
                if (isClick()) {
                    setTrue();
                }
				break;
			default:
				break;
		}
	}

    private void setClearText(TextView view) {
        view.setText("");//清除
        if (eyeOpen) {
            view.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            view.setTransformationMethod(new WordReplacement());
        }
    }

    /**
     * 设置眼睛睁开的状态
     */
    private void setEyeOpen() {
        // Switches both fields to plain text at once and moves each caret to the end, so typing
        // continues after the last character.
        eyeOpen = true;

        //切换为正常显示
        mImgSeePassword.setImageResource(R.drawable.set_icon_up);
        etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        etConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

        etNew.setSelection(etNew.getText().length());
        etConfirm.setSelection(etConfirm.getText().length());
    }

    /**
     * 设置眼睛闭上的状态
     */
    private void setEyeClose() {
        // Each call installs a fresh WordReplacement masking instance on both fields instead of
        // sharing one.
        eyeOpen = false;

        //切换为隐藏内容
        mImgSeePassword.setImageResource(R.drawable.set_icon_down);
        etNew.setTransformationMethod(new WordReplacement());
        etConfirm.setTransformationMethod(new WordReplacement());

        etNew.setSelection(etNew.getText().length());
        etConfirm.setSelection(etConfirm.getText().length());
    }
	
	/**
	 * Only toggles the selected visual state; the button is never disabled, which is why
	 * onClick(v) checks isClick() again.
	 */
	private void setJudgeBtnTrue() {
        if (isClick()){//判断是否满足条件
            btn.setSelected(true);
        } else {
            btn.setSelected(false);
        }
	}
	
	/**
     * 判断是否满足条件
     *
     * @return 两个密码框都不为空时返回 true
     */
    private boolean isClick() {
        // Both fields are trimmed first, so a field with only spaces counts as empty and makes the
        // result false.
        String userName = etNew.getText().toString().trim();
        String userPwd = etConfirm.getText().toString().trim();

        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(userPwd) ) {
            return true;
        }
        return false;
    }

}
