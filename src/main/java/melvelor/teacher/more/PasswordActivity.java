/*
 * Lets a teacher change the account password. Three masked fields feed a submit button whose
 * selected look shows whether all three are filled. Tapping it validates locally, then posts the
 * new password encoded by DesCryptoTools and the old one as an ApiHttpSign.MD5 hash, together with
 * the teacher id. A success reply opens a dialog that cannot be dismissed; its OK button posts an
 * EventBus event, opens login, turns off auto-login and finishes both this screen and the main
 * activity. The activity is registered on the default EventBus from onCreate to onDestroy, so it
 * can also close itself when a recovery event arrives.
 */
package melvelor.teacher.more;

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
import com.google.gson.GsonBuilder;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.MyAlertDialog;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.apisign.ApiHttpSign;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.base.BaseMainActivity;
import melvelor.teacher.castscreen.DesCryptoTools;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.WordReplacement;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.login.LoginActivity;
import melvelor.teacher.method.LaunchMethod;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.UpdatePasswordModel;

import java.io.UnsupportedEncodingException;

import org.apache.http.entity.StringEntity;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText etOld,etNew,etConfirm;//原密码，新密码，确认密码
	private Button btn;
	private LinearLayout llReturn;
	private ImageView mImgSeePassword,mImgClear,mImgClearConfirm;//眼睛，新密码清空，确认密码清空
	/**
	 * Shared by all three fields: true means plain text is shown. It starts false, matching the
	 * WordReplacement masking set in onCreate.
	 */
	private boolean eyeOpen;//眼睛是否打开
	private TextView tvFindPassword,mFindPassword;
	private View mLineOldPassword,mLineNewPassword,mLineConfirmPassword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		setContentView(R.layout.setting_password);	
		initView();
		etOld = (EditText)findViewById(R.id.password_oldpwd);
		etNew = (EditText)findViewById(R.id.password_newpwd);
		etConfirm = (EditText)findViewById(R.id.password_confirmpwd);
		btn = (Button)findViewById(R.id.password_btn);
		llReturn=(LinearLayout) findViewById(R.id.ll_password_return);
		mImgSeePassword = (ImageView)findViewById(R.id.img_see_password);
		mLineOldPassword = findViewById(R.id.line_old_password);
		mImgClear = (ImageView)findViewById(R.id.img_clear);
		mLineNewPassword = findViewById(R.id.line_new_password);
		mImgClearConfirm = (ImageView)findViewById(R.id.img_clear_confirm);
		mLineConfirmPassword = findViewById(R.id.line_confirm_password);
		// All three icons start hidden and appear only once their field holds non-blank text,
		// through the watchers below.
		mImgClear.setVisibility(View.GONE);
		mImgClearConfirm.setVisibility(View.GONE);
		mImgSeePassword.setVisibility(View.GONE);
		mImgClear.setOnClickListener(this);
		mImgClearConfirm.setOnClickListener(this);
		mImgSeePassword.setOnClickListener(this);
		btn.setOnClickListener(this);
		// Each field gets its own WordReplacement instance; setEyeOpen and setEyeClose swap these
		// for HideReturnsTransformationMethod and back.
		etOld.setTransformationMethod(new WordReplacement());
		etNew.setTransformationMethod(new WordReplacement());
		etConfirm.setTransformationMethod(new WordReplacement());
		llReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The underline view below each field is selected while that field has focus, so its
		// drawable state can highlight the active field.
		etOld.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					mLineOldPassword.setSelected(true);
				} else {
					mLineOldPassword.setSelected(false);
				}
			}
		});
		etNew.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					mLineNewPassword.setSelected(true);
				} else {
					mLineNewPassword.setSelected(false);
				}
			}
		});
		etConfirm.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				if (isFocus) {
					mLineConfirmPassword.setSelected(true);
				} else {
					mLineConfirmPassword.setSelected(false);
				}
			}
		});
		etOld.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			// Only the old-password field controls the eye icon, yet the eye toggles masking on
			// all three fields. Text is trimmed, so three spaces count as empty and hide the icon.
			@Override
			public void afterTextChanged(Editable editable) {
				String string = editable.toString().trim();
				if (!TextUtils.isEmpty(string)) {
					mImgSeePassword.setVisibility(View.VISIBLE);
				} else {
					mImgSeePassword.setVisibility(View.GONE);
				}
				// Each watcher re-evaluates the button, so its selected state follows every edit
				// in any field.
				setJudgeBtnTrue();
			}
		});
		etNew.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String string = editable.toString().trim();
				if (!TextUtils.isEmpty(string)) {
					mImgClear.setVisibility(View.VISIBLE);
				} else {
					mImgClear.setVisibility(View.GONE);
				}
				setJudgeBtnTrue();
			}
		});
		etConfirm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void afterTextChanged(Editable editable) {
				String string = editable.toString().trim();
				if (!TextUtils.isEmpty(string)) {
					mImgClearConfirm.setVisibility(View.VISIBLE);
				} else {
					mImgClearConfirm.setVisibility(View.GONE);
				}
				setJudgeBtnTrue();
			}
		});
	}

	/**
	 * Checks run in this order and stop at the first failure with a toast: new equal to old, new
	 * length outside 8 to 16, confirm not equal to new. All values are trimmed first, so "abc12345
	 * " and "abc12345" compare equal.
	 */
	private void setTrue(){
		String oldpwd = etOld.getText().toString().trim();
		String newpwd = etNew.getText().toString().trim();
		String confirmpwd = etConfirm.getText().toString().trim();
		
		if (oldpwd.equals(newpwd)) {
			ToastUtils.shortToastMessage("新密码不能与旧密码一样");
			return;
		}
		
		// Only the length is tested here: "abcdefg" (7 chars) is rejected, "abcdefgh" (8) goes on
		// to the confirm check, and a 17-char value is rejected.
		if(newpwd.length()>=8 && newpwd.length()<=16){
			if(!newpwd.equals(confirmpwd)){
				ToastUtils.shortToastMessage("两次密码输入不一致！");
				return;
			}
			try {
				UpdatePasswordModel model =new UpdatePasswordModel();
				// The server reply, not local code, decides whether the old password matched; only
				// its hash leaves the device.
				model.setNewPassword(DesCryptoTools.encode(newpwd).toUpperCase());
				model.setOldPassword(ApiHttpSign.MD5(oldpwd));
				// The teacher id comes from a new GlobalVariable built on the application context,
				// not from the shared instance used in the success handler.
				GlobalVariable global=new GlobalVariable(BaseApplication.getContext()) ;
				model.setTeacherId(global.getTeacherId());
				String url=LaunchMethod.updatePassword();
				 updatePassword(url, model);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			
		}else{
			ToastUtils.shortToastMessage("新密码为8-16位数字或字母");
		}
		
	}
	
	public void onResume() {
		super.onResume();
		/**
		 * 页面进入埋点
		 */
		StatService.onResume(this);
	} 

	public void onPause() {
		super.onPause();
		/**
		 * 页面离开埋点
		 */
		StatService.onPause(this);
	} 
	/**
	 * 修改密码
	 */
	protected void updatePassword(String url, UpdatePasswordModel model) {
		 // The model is serialized to JSON with StringNullAdapter registered for String values and
		 // sent as a UTF-8 body through the token POST helper.
		 HttpUtil httpUtil= new HttpUtil();
		 RequestParams params = new RequestParams();
	        com.google.gson.GsonBuilder builder = new com.google.gson.GsonBuilder();
	        builder.registerTypeAdapter(String.class, new StringNullAdapter());
	        com.google.gson.Gson gson = builder.create();
	        String json = gson.toJson(model);
	        try {
	        	params.setBodyEntity(new StringEntity(json, "UTF-8"));
	    
	        } catch (UnsupportedEncodingException e) {
	        }
		  
		  httpUtil.sendToKenPostAsyncRequest(url,params,
		  new RequestCallBack<String>() {
		  
		  public void onStart() { super.onStart();
		  
		  }
		  
		  @Override public void onSuccess(ResponseInfo<String> responseInfo) { String resultinfo
		  = responseInfo.result.trim(); HttpResultModel result = new
				  HttpResultModel(resultinfo);
				  
				  // Status 1 only means the request was handled. The data field then holds a
				  // result code parsed as an int: 0 means wrong old password, 1 means changed, 2
				  // means failed, and any other number shows nothing.
				  if (result.getResponseStatus() == 1) { int i=Integer.parseInt(result.getData());
				  
				  switch (i) { case 0: ToastUtils.shortToastMessage("原密码错误！");
				  break; case 1:
				 AlertDialog dialog= MyAlertDialog.showAlertDialog(PasswordActivity.this,
						 "密码修改成功",
						 "新密码将应用于教师客户端、班级平台、幼儿园管理后台，请重新登陆以上平台。",
						 "确定","",new DialogInterface.OnClickListener() {
					 
					 @Override
					 public void onClick(DialogInterface dialogInterface, int which) {
						 //eventbus事件
						 EventBusModel eventBusModel = new EventBusModel();
						 // The type is the enum constant's ordinal, so reordering E_Eventbus_Type
						 // changes the number that receivers compare against, as onEventMainThread
						 // does below.
						 eventBusModel.setType(E_Eventbus_Type.修改密码成功.ordinal());
						 EventBus.getDefault().post(eventBusModel);
						 Intent intent = new Intent(PasswordActivity.this,LoginActivity.class);
						 // SINGLE_TOP reuses a LoginActivity already at the top of the task
						 // instead of stacking another one.
						 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						 startActivity(intent);
						 // Auto-login is switched off so the next start asks for credentials, in
						 // line with the dialog's request to log in again.
						 GlobalVariable.getGlobalVariable().setIsAutoLogin(false);
						 finish(); 
						 // The main screen is finished through its static instance, so neither it
						 // nor this screen stays in the back stack behind login.
						 BaseMainActivity.instance.finish();
					 }
				 });
				 // Neither an outside tap nor back dismisses the dialog, so leaving it requires
				 // tapping OK, which runs the logout steps.
				 dialog.setCanceledOnTouchOutside(false);
				 dialog.setCancelable(false);
				  dialog.show();
				  break; case 2: ToastUtils.shortToastMessage("修改失败！"); break; default:
				  break; } } else { ToastUtils.shortToastMessage("修改失败！"); } }
		  
		  // Network errors show a generic toast and leave all fields as typed, so the user can
		  // submit again.
		  @Override public void onFailure(HttpException e, String msg) {
			  ToastUtils.showErrorNetWorkToast();
		  
		  }
		  
		  });
	}
	 
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			// Opened with extras that mark the settings entry point; onEventMainThread closes this
			// screen when the matching success event is posted.
			case R.id.find_password:{//找回密码
				Intent intent = new Intent(this, BindPhoneActivity.class);
				intent.putExtra("is_from_setting",true);
				intent.putExtra("from_page","找回密码");
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}
				break;
			case R.id.img_clear://清空新密码
				setClearText(etNew);
				break;
			case R.id.img_clear_confirm://清空确认密码
				setClearText(etConfirm);
				break;
			case R.id.img_see_password://睁眼
				if (eyeOpen) {
					setEyeClose();
				} else {
					setEyeOpen();
				}
				break;
			case R.id.password_btn://点击完成
				// The button stays clickable whatever its look, so emptiness is checked again here
				// before validation.
				if (isClick()) {
					setTrue();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * 清空
	 */
	private void setClearText(TextView textView) {
		// Clearing re-applies the transformation that matches the current eye state, so the
		// emptied field masks like the other two.
		textView.setText("");
		if (eyeOpen) {
			textView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		} else {
			textView.setTransformationMethod(new WordReplacement());
		}
	}

	/**
	 * 点眼睛打开
	 */
	private void setEyeOpen() {
		eyeOpen = true;
		mImgSeePassword.setImageResource(R.drawable.set_icon_up);
		etOld.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		etNew.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		etConfirm.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
		// Moves the cursor back to the end of each field after the transformation swap.
		etOld.setSelection(etOld.getText().length());
		etNew.setSelection(etNew.getText().length());
		etConfirm.setSelection(etConfirm.getText().length());
	}

	/**
	 * 点眼睛关闭
	 */
	private void setEyeClose() {
		eyeOpen = false;
		mImgSeePassword.setImageResource(R.drawable.set_icon_down);
		etOld.setTransformationMethod(new WordReplacement());
		etNew.setTransformationMethod(new WordReplacement());
		etConfirm.setTransformationMethod(new WordReplacement());
		etOld.setSelection(etOld.getText().length());
		etNew.setSelection(etNew.getText().length());
		etConfirm.setSelection(etConfirm.getText().length());
	}

	/**
	 * 是否可以点击
	 */
	private void setJudgeBtnTrue() {
		// Selected means all three fields hold non-blank text, as isClick decides.
		if (isClick()) {
			btn.setSelected(true);
		} else {
			btn.setSelected(false);
		}
	}

	/**
	 * 三个输入框是否都已填写
	 */
	private boolean isClick() {
		String oldPassWord = etOld.getText().toString().trim();
		String newPassWord = etNew.getText().toString().trim();
		String conFirmPassWord = etConfirm.getText().toString().trim();
		// Input made only of spaces counts as empty, because each value is trimmed first.
		return !TextUtils.isEmpty(oldPassWord) && !TextUtils.isEmpty(newPassWord) && !TextUtils.isEmpty(conFirmPassWord);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with register in onCreate; without it the bus would keep a reference to this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * greenrobot EventBus calls this on the main thread for every posted EventBusModel; only the
	 * settings recovery-success type closes the screen, and other types are ignored.
	 */
	public void onEventMainThread(EventBusModel eventBusModel) {
		if (eventBusModel.getType() == E_Eventbus_Type.从设置找回密码成功.ordinal()) {
			this.finish();
		}
	}
	/**
	 * 初始化View
	 */
	private void initView() {
		// Only the recovery link is wired here; the other views are looked up in onCreate right
		// after this call.
		mFindPassword=(TextView)findViewById(R.id.find_password);
		mFindPassword.setOnClickListener(this);
	}
}
