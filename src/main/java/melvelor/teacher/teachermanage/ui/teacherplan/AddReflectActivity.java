/*
 * Screen where a teacher writes or edits a teaching reflection note for a class activity and
 * reviews how far each activity goal was reached. At start the intent extras pick one of three
 * paths: fetch the activity info first and decide add versus edit from whether it already has a
 * note, open an existing note for editing, or begin a new note with a fresh UUID. Each path then
 * loads the goal-status list, which fills targetStatusModels and draws one row per goal. The
 * confirm button posts an add or an update model built from the two text fields plus
 * targetStatusModels, and on success broadcasts an EventBus event and finishes. Speech recognition
 * events write recognized text into whichever EditText has focus, and a goal-detail screen sends
 * edited goal statuses back through EventBus.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.speech.EventListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.KeyBoardUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.ActivityInfoModel;
import melvelor.teacher.teachermanage.model.AddTeachNoteModel;
import melvelor.teacher.teachermanage.model.DicModel;
import melvelor.teacher.teachermanage.model.TargetStatusModel;
import melvelor.teacher.teachermanage.model.UpdateTeachNoteModel;
import melvelor.teacher.teachermanage.utils.PLEditText;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.http.entity.StringEntity;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增教学反思
 */

public class AddReflectActivity extends ToolBarDefaultActivity implements View.OnClickListener, EventListener, View.OnFocusChangeListener, EasyPermissions.PermissionCallbacks {
	/**
	 *  传入的课程id
	 */
	public static final String ACTIVITY_ID = "activity_id";
	/**
	 * 传入的课程名
	 */
	public static final String ACTIVITY_NAME = "activity_name";
	/**
	 * 课程日期
	 */
	public static final String ACTIVITY_DATE = "activity_date";
	/**
	 * 教学反思标题
	 */
	public static final String NOTE_TITLE = "note_title";
	/**
	 * 教学反思内容
	 */
	public static final String NOTE_CONTENT = "note_content";
	/**
	 * 教学反思id
	 */
	public static final String NOTE_ID = "note_id";
	/**
	 * 是否为更新
	 */
	public static final String IS_UPDATE = "is_update";
	/**
	 * 是否需先请求课程详情
	 */
	public static final String IS_FROM_WRITE_REFLECT = "is_from_write_reflect";

	private EditText mEtTitle;
	private PLEditText mEtContent;
	/**
	 * Container whose rows setTargetStatus rebuilds on each call; the next field is the wrapping
	 * section, which is hidden when the list is empty.
	 */
	private LinearLayout mLlTargetStatusList;
	private LinearLayout mLlTargetStatus;

	private String activityId;
	private String activityName;
	private String activityDate;
	/**
	 * Goal statuses sent along with the note; setTargetStatus replaces its contents and
	 * onEventMainThread swaps one entry by position. It is created in initData, so it is non-null
	 * once onCreate has run.
	 */
	private ArrayList<TargetStatusModel> targetStatusModels;
	/**
	 * Stays empty until initData runs; it then holds the existing note id when editing, or a
	 * random UUID for a new note, and that same id is both sent as the note id and stamped onto
	 * each goal status.
	 */
	private String noteId = "";
	private String noteContent;
	private String noteTitle;
	/**
	 * Chooses between the update and the add request in addTeachNote, and decides whether
	 * setTargetStatus stamps noteId onto the statuses; it is set from the extras or from the
	 * fetched activity info.
	 */
	private boolean isUpdate;
	/**
	 * When true, add versus edit is decided by the server's activity info rather than by the
	 * extras.
	 */
	private boolean isWriteReflect;
	/**
	 * A single progress dialog reused by the goal-status load and by both submit requests.
	 */
	private ProgressDialog mDialog;

	private VoiceConversionLayout mVoiceLayout;
	/**
	 * The focused title or content field, or null; speech results are written into it, and the
	 * keyboard callbacks use it to decide whether the voice panel shows.
	 */
	private EditText mFocusEditText;
	/**
	 * Per EditText, the text as it stood before the current utterance; a partial result is shown
	 * as this base plus the latest hypothesis, so each new hypothesis replaces the last one
	 * instead of piling up.
	 */
	private HashMap<EditText, String> mHashMap = new HashMap<EditText, String>();
	/**
	 * Tracks whether the soft keyboard is up, so onFocusChange can choose between showing and
	 * hiding the voice panel.
	 */
	private boolean isKeyBord = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers so onEventMainThread receives goal-status edits; this is paired with
		// unregister in onDestroy.
		EventBus.getDefault().register(this);
		setContentView(R.layout.activity_add_reflect);
		// Makes this activity the recognizer's event listener, so recognition events arrive in
		// onEvent.
		VoiceConversionUtils.getInstance(this).init(this, this);
		// initView must run first, because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() {
		mEtTitle = findViewById(R.id.et_title);
		mEtTitle.setOnFocusChangeListener(this);
		mEtContent = findViewById(R.id.et_content);
		mEtContent.setOnFocusChangeListener(this);
		// mTxtTitle, mLlEdit and mLlReturn come from the toolbar superclass; a "确定" label is added
		// into mLlEdit to act as the confirm button.
		mTxtTitle.setText("新增教学反思");
		TextView mTxtConfirm = new TextView(this);
		mTxtConfirm.setText("确定");
		mTxtConfirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		mTxtConfirm.setTextColor(Color.parseColor("#333333"));
		mLlEdit.addView(mTxtConfirm);
		mLlEdit.setGravity(Gravity.CENTER);
		// onClick tells the two toolbar views apart by their ids ll_return and ll_Edit.
		mLlReturn.setOnClickListener(this);
		mLlEdit.setOnClickListener(this);

		mLlTargetStatusList = findViewById(R.id.ll_target_status_list);
		mLlTargetStatus = findViewById(R.id.ll_target_status);
		mVoiceLayout = findViewById(R.id.voiceconversionlayout);

		// The voice panel shows only while the keyboard is up and the content field has focus; the
		// title field never gets the panel.
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener(){
			@Override
			public void keyBoardShow(int height) {
				isKeyBord = true;
				// Focus is not known yet, so the panel is left as it is.
				if(mFocusEditText == null){
					return;
				}
				if(mFocusEditText == mEtContent){
					mVoiceLayout.showVoiceConversion();
				}else{
					mVoiceLayout.hideVoiceConversion();
				}
			}

			@Override
			public void keyBoardHide(int height) {
				isKeyBord = false;
				mVoiceLayout.hideVoiceConversion();
			}
		});

		// A press starts recognition only once the microphone permission is held; otherwise it
		// asks with request code 0, which onPermissionsDenied matches. After the permission is
		// granted, the user has to press again.
		mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
			@Override
			public void conversionStart() {
				if (EasyPermissions.hasPermissions(AddReflectActivity.this, Manifest.permission.RECORD_AUDIO)) {
					VoiceConversionUtils.getInstance(AddReflectActivity.this).start();
				} else {
					EasyPermissions.requestPermissions(AddReflectActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
				}

			}

			@Override
			public void conversionStop() {
				VoiceConversionUtils.getInstance(AddReflectActivity.this).stop();
			}
		});
	}

	private void initData() {
		// The list is created before any request, so setTargetStatus and addTeachNote can always
		// use it.
		targetStatusModels = new ArrayList<>();
		Bundle mBundle = getIntent().getExtras();
		// With no extras nothing loads, and activityId and the other fields stay unset.
		if (mBundle != null) {
			isWriteReflect = mBundle.getBoolean(IS_FROM_WRITE_REFLECT, false);
		    activityDate = mBundle.getString(ACTIVITY_DATE, "");
			// On this path the title and content setup waits for the getActivityInfo callback.
			if(isWriteReflect){
				activityId = mBundle.getString(ACTIVITY_ID, "");
				activityName = mBundle.getString(ACTIVITY_NAME, "");
				getActivityInfo(activityId, activityDate);
			}else{
				isUpdate = mBundle.getBoolean(IS_UPDATE, false);
				String uri;
				if (isUpdate) {
					noteId = mBundle.getString(NOTE_ID, "");
					activityId = mBundle.getString(ACTIVITY_ID, "");
					noteContent = mBundle.getString(NOTE_CONTENT, "");
					noteTitle = mBundle.getString(NOTE_TITLE, "");
					mTxtTitle.setText("编辑教学反思");
					mEtTitle.setText(noteTitle);
					mEtContent.setText(noteContent);
					uri = TeachPlanMethod.getTargetStatusList(noteId, activityId, GlobalVariable.getGlobalVariable().getActiveClassId());

				} else {
					// A new note gets a client-generated id, which is sent as the note id and
					// stamped on its goal statuses.
					noteId = UUID.randomUUID().toString();
					activityId = mBundle.getString(ACTIVITY_ID, "");
					activityName = mBundle.getString(ACTIVITY_NAME, "");
					String teacherName = GlobalVariable.getGlobalVariable().getTeacherName();
					// Default title is activity name, a dash, the teacher name, then "教学反思"; for
					// example activity "Art" and teacher "T" give "Art-T教学反思".
					mEtTitle.setText(activityName + "-" + teacherName + "教学反思");
					SpannableString ss = new SpannableString("请输入内容，不超过1000字");
					//设置提示文字大小为16
					AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
					// The span covers the whole hint and sets its size to 16 dip, since the second
					// constructor argument true means dip units.
					ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					mEtContent.setHint(new SpannedString(ss));
					// A new note asks for statuses with an empty note id, while the edit path
					// passes the note id.
					uri = TeachPlanMethod.getTargetStatusList("", activityId, GlobalVariable.getGlobalVariable().getActiveClassId());
				}
				// Puts the cursor at the end of the trimmed title; for example "ab " (length 3)
				// trims to length 2, so the cursor goes to 2.
				mEtTitle.setSelection(mEtTitle.getText().toString().trim().length());
				getTargetStatusList(uri);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_return:
				KeyBoardUtils.closeKeybord(mEtTitle, this);
				finish();
				break;
			case R.id.ll_Edit:
				// The listener is removed before submitting so repeated taps cannot send
				// duplicates. Validation failures, a false server result and network failures
				// reattach it, while success finishes the screen.
				mLlEdit.setOnClickListener(null);
				addTeachNote();
				break;
		}
	}

	/**
	 * 请求课程详情
	 *
	 * @param activityId
	 * @param activityDate
	 */
	private void getActivityInfo(String activityId, String activityDate) {
		String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
		String uri = TeachPlanMethod.getActivityInfo(activityId, GlobalVariable.getGlobalVariable().getActiveClassId(), teacherId, activityDate);
		HttpUtil mHttpUtil = new HttpUtil();
		mHttpUtil.sendSignGetAsyncRequest(uri, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				showLoadingDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				closeLoadingDialog();
				String resultJson = responseInfo.result.trim().toString();
				if (resultJson != null) {
					HttpResultModel model = HttpResultModel.strToHttpResultModel(resultJson);
					if (model != null) {
						// Status 1 means success; any other status shows a toast, and a null model
						// leaves the screen unchanged.
						if (model.getResponseStatus() == 1) {
							Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
							ActivityInfoModel data = gson.fromJson(model.getData(), new TypeToken<ActivityInfoModel>() {
							}.getType());
							if (data != null) {
								String uri;
								// An existing note with a non-empty id switches the screen to edit
								// mode and takes the activity id from the response.
								if(data.getTeachNote() != null && !TextUtils.isEmpty(data.getTeachNote().getId())){
									isUpdate = true;
									noteId = data.getTeachNote().getId();
									AddReflectActivity.this.activityId = data.getId();
									noteContent = data.getTeachNote().getNote();
									noteTitle = data.getTeachNote().getTitle();
									mTxtTitle.setText("编辑教学反思");
									mEtTitle.setText(noteTitle);
									mEtContent.setText(noteContent);
									uri = TeachPlanMethod.getTargetStatusList(noteId, AddReflectActivity.this.activityId, GlobalVariable.getGlobalVariable().getActiveClassId());

								}else{
									// No note exists yet, so this branch sets up a new note;
									// activityName here is the value read from the extras in
									// initData.
									isUpdate = false;
									noteId = UUID.randomUUID().toString();
									String teacherName = GlobalVariable.getGlobalVariable().getTeacherName();
									mEtTitle.setText(activityName + "-" + teacherName + "教学反思");
									SpannableString ss = new SpannableString("请输入内容，不超过1000字");
									//设置提示文字大小为16
									AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
									ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									mEtContent.setHint(new SpannedString(ss));
									uri = TeachPlanMethod.getTargetStatusList("", AddReflectActivity.this.activityId, GlobalVariable.getGlobalVariable().getActiveClassId());
								}
								mEtTitle.setSelection(mEtTitle.getText().toString().trim().length());
								getTargetStatusList(uri);
							}

						} else {
							ToastUtils.shortToastMessage("加载数据失败");
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showErrorNetWorkToast();
				closeLoadingDialog();
			}
		});
	}

	/**
	 * 新增或编辑教学反思
	 */
	private void addTeachNote() {
		String title = mEtTitle.getText().toString();
		String content = mEtContent.getText().toString();
		// Both fields must be non-empty. TextUtils.isEmpty checks only length, so a title made
		// only of spaces passes.
		if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
			KeyBoardUtils.closeKeybord(mEtTitle, this);
			// The update model carries only id, title, content and statuses, while the add model
			// also carries activity, adding teacher, class and date.
			if (isUpdate) {
				UpdateTeachNoteModel mUpdateTeachNoteModel = new UpdateTeachNoteModel();
				mUpdateTeachNoteModel.setId(noteId);
				mUpdateTeachNoteModel.setNoteTitle(title);
				mUpdateTeachNoteModel.setNoteContent(content);
				mUpdateTeachNoteModel.setTargetStatusList(targetStatusModels);
				updateTeachNote(mUpdateTeachNoteModel);

			} else {
				String teacherId = GlobalVariable.getGlobalVariable().getTeacherId();
				String activeClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
				AddTeachNoteModel mAddTeachNoteModel = new AddTeachNoteModel();
				mAddTeachNoteModel.setId(noteId);
				mAddTeachNoteModel.setActivityId(activityId);
				mAddTeachNoteModel.setNoteTitle(title);
				mAddTeachNoteModel.setNoteContent(content);
				mAddTeachNoteModel.setAdderId(teacherId);
				mAddTeachNoteModel.setClassId(activeClassId);
				mAddTeachNoteModel.setActivityDate(activityDate);
				mAddTeachNoteModel.setTargetStatusList(targetStatusModels);
				addTeachNote(mAddTeachNoteModel);
			}

		} else {
			if (TextUtils.isEmpty(title)) {
				ToastUtils.shortToastMessage("标题不能为空");
				mLlEdit.setOnClickListener(this);
			} else if (TextUtils.isEmpty(content)) {
				ToastUtils.shortToastMessage("内容不能为空");
				mLlEdit.setOnClickListener(this);
			}
		}
	}

	/**
	 * 请求新增教学反思数据
	 *
	 * @param data
	 */
	private void addTeachNote(AddTeachNoteModel data) {
		String url = TeachPlanMethod.addTeachNote();
		Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
		// The model is serialized as the JSON body, sent as UTF-8; Java always supports UTF-8, so
		// the catch below is not reached in practice.
		String json = gson.toJson(data);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtil mHttpUtil = new HttpUtil();
		mHttpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				showDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				closeDialog();
				String result = responseInfo.result.trim();
				HttpResultModel model = HttpResultModel.strToHttpResultModel(result);
				if (model != null) {
					if (model.getResponseStatus() == 1) {
						// Success needs both status 1 and a data string exactly equal to "true";
						// anything else shows a toast and re-enables confirm.
						if (model.getData().equals("true")) {
							EventBusModel eventBusModel = new EventBusModel();
							// Subscribers get the ordinal of 增加删除教学反思, with position 3 and count
							// 1.
							eventBusModel.setType(E_Eventbus_Type.增加删除教学反思.ordinal());
							eventBusModel.setPosition(3);
							eventBusModel.setCount(1);
							EventBus.getDefault().post(eventBusModel);
							if (isUpdate) {
								ToastUtils.shortToastMessage("编辑成功");
							} else {
								ToastUtils.shortToastMessage("新增成功");
							}
							finish();
						} else {
							ToastUtils.shortToastMessage("新增失败");
							mLlEdit.setOnClickListener(AddReflectActivity.this);
						}
					} else {
						ToastUtils.shortToastMessage("新增失败");
						mLlEdit.setOnClickListener(AddReflectActivity.this);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showErrorToast();
				closeDialog();
				mLlEdit.setOnClickListener(AddReflectActivity.this);
			}
		});
	}

	/**
	 * 请求编辑教学反思数据
	 *
	 * @param data
	 */
	private void updateTeachNote(UpdateTeachNoteModel data) {
		String url = TeachPlanMethod.UpdateTeachNote();
		Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
		String json = gson.toJson(data);
		RequestParams requestParams = new RequestParams();
		try {
			requestParams.setBodyEntity(new StringEntity(json, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		HttpUtil mHttpUtil = new HttpUtil();
		mHttpUtil.sendToKenPostAsyncRequest(url, requestParams, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				showDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				closeDialog();
				String result = responseInfo.result.trim();
				HttpResultModel model = HttpResultModel.strToHttpResultModel(result);
				if (model != null) {
					if (model.getResponseStatus() == 1) {
						if (model.getData().equals("true")) {
							EventBusModel eventBusModel = new EventBusModel();
							eventBusModel.setType(E_Eventbus_Type.增加删除教学反思.ordinal());
							// Same broadcast as the add path, except that no count is set.
							eventBusModel.setPosition(3);
							EventBus.getDefault().post(eventBusModel);
							ToastUtils.shortToastMessage("编辑成功");
							finish();
						} else {
							ToastUtils.shortToastMessage("编辑失败");
							mLlEdit.setOnClickListener(AddReflectActivity.this);
						}
					} else {
						ToastUtils.shortToastMessage("编辑失败");
						mLlEdit.setOnClickListener(AddReflectActivity.this);
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showErrorToast();
				closeDialog();
				mLlEdit.setOnClickListener(AddReflectActivity.this);
			}
		});
	}

	private void showDialog() {
		// Created lazily once and reused on each later call.
		if (mDialog == null) {
			mDialog = new ProgressDialog(this);
		}
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setMessage("正在提交请稍后...");
		mDialog.show();
	}

	private void closeDialog() {
		// Skips dismissing while the activity is finishing, such as after a successful submit has
		// called finish.
		if (this.isFinishing())
			return;
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

	/**
	 * 请求目标完成度
	 *
	 * @param url
	 */
	private void getTargetStatusList(String url) {
		HttpUtil mHttpUtil = new HttpUtil();
		mHttpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				super.onStart();
				showDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				closeDialog();
				String resultJson = responseInfo.result.trim().toString();
				if (resultJson != null) {
					HttpResultModel model = HttpResultModel.strToHttpResultModel(resultJson);
					if (model != null) {
						if (model.getResponseStatus() == 1) {
							Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
							// If the response data is absent Gson returns null, and
							// setTargetStatus treats that as an empty list and hides the section.
							ArrayList<TargetStatusModel> data = gson.fromJson(model.getData(), new TypeToken<ArrayList<TargetStatusModel>>() {
							}.getType());
							setTargetStatus(data);

						} else {
							ToastUtils.shortToastMessage("加载数据失败");
						}
					}
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				ToastUtils.showErrorNetWorkToast();
				closeDialog();
			}
		});
	}

	/**
	 * 显示目标完成度列表
	 *
	 * @param mTargetStatusModels
	 */
	private void setTargetStatus(ArrayList<TargetStatusModel> mTargetStatusModels) {
		if (mTargetStatusModels != null && mTargetStatusModels.size() > 0) {
			// For a new note, each status is stamped with the generated noteId before it is kept;
			// when editing, the statuses are kept as received.
			if (!isUpdate) {
				targetStatusModels.clear();
				for (TargetStatusModel mTargetStatusModel : mTargetStatusModels) {
					mTargetStatusModel.setTeachNoteId(noteId);
					targetStatusModels.add(mTargetStatusModel);
				}
			} else {
				targetStatusModels.clear();
				targetStatusModels.addAll(mTargetStatusModels);
			}
			// Rows are rebuilt from scratch, so calling this again with a changed list redraws
			// every goal.
			mLlTargetStatusList.removeAllViews();
			mLlTargetStatus.setVisibility(View.VISIBLE);
			for (int i = 0; i < mTargetStatusModels.size(); i++) {
				// Each row captures its index so the detail screen can report back which entry
				// onEventMainThread should replace.
				final int position = i;
				final TargetStatusModel model = mTargetStatusModels.get(i);
				View view = LayoutInflater.from(this).inflate(R.layout.target_status_item, null, false);
				TextView mTvActivityGoal = view.findViewById(R.id.tv_activity_goal);
				TextView mTxtComplatedPercent = view.findViewById(R.id.tv_compated_percent);
				LinearLayout mLlComplatedHead = view.findViewById(R.id.ll_compated_head);
				TextView mTxtComplatedNum = view.findViewById(R.id.txt_compated_num);
				LinearLayout mLlComplatedNum = view.findViewById(R.id.ll_compated_num);
				TextView mTxtComplatStatus = view.findViewById(R.id.tv_complated_status);
				if (model != null && model.getActivityGoal() != null) {
					mTvActivityGoal.setText(model.getActivityGoal().getOrderNum() + "、" + model.getActivityGoal().getIntro());
				}

				// Goals with completions show their percentage, avatars and a count that opens the
				// detail screen; goals with zero completions show "0%达成" and a status text that
				// opens it instead.
				if(model.getComplatedNum()>0){
					mTxtComplatedPercent.setText(model.getCompatedPercent()+"达成");
					mLlComplatedNum.setVisibility(View.VISIBLE);
					mTxtComplatStatus.setVisibility(View.GONE);

					initStudentList( mLlComplatedHead, mTxtComplatedNum, model.getPartCompatedStudentList(), model.getComplatedNum());
					mLlComplatedNum.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AddReflectActivity.this, CompletionSituationActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("target_status_model", model);
							// The is_edit flag is sent only for goals that already have
							// completions.
							bundle.putBoolean("is_edit",true);
							bundle.putBoolean("is_from_add_reflect",true);
							bundle.putInt("position",position);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					});

				}else{
					mTxtComplatedPercent.setText("0%达成");
					mLlComplatedNum.setVisibility(View.GONE);
					mTxtComplatStatus.setVisibility(View.VISIBLE);
					mTxtComplatStatus.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(AddReflectActivity.this, CompletionSituationActivity.class);
							Bundle bundle = new Bundle();
							bundle.putParcelable("target_status_model", model);
							bundle.putBoolean("is_from_add_reflect",true);
							bundle.putInt("position",position);
							intent.putExtras(bundle);
							intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
						}
					});
				}


				mLlTargetStatusList.addView(view);
			}
		} else {
			mLlTargetStatus.setVisibility(View.GONE);
		}

	}

	/**
	 * 初始化学生显示状态头像
	 *
	 * @param mLlComplatedHead
	 * @param mTxtComplatedNum
	 * @param mStudentList
	 * @param complatedNum
	 */
	private void initStudentList(LinearLayout mLlComplatedHead, TextView mTxtComplatedNum, ArrayList<DicModel> mStudentList, int complatedNum) {
		mLlComplatedHead.removeAllViews();
		// Avatars are 30dp squares; the first uses firstParams without a margin, and the rest use
		// params.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 30), DisplayUtils.dp2px(this, 30));
		LinearLayout.LayoutParams firstParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(this, 30), DisplayUtils.dp2px(this, 30));

		// A margin of -15 px, which is not converted from dp, makes each later avatar overlap the
		// one before it.
		params.setMargins(-15, 0, 0, 0);
		if (mStudentList != null) {
			int count = mStudentList.size();
			for (int i = 0; i < count; i++) {
				// At most six avatars are drawn, whatever the list size.
				if (i == 6) {
					break;
				}
				ImageViewFillet image = new ImageViewFillet(this, null);
				if (i == 0) {
					image.setLayoutParams(firstParams);
				} else {
					image.setLayoutParams(params);
				}
				String url = mStudentList.get(i).getDisplayName();
				ImageLoaderEngine.getInstance().displayImage(url, image);
				mLlComplatedHead.addView(image);
			}
			// The count is set only when the list is non-null; for example 4 shows "4人" and 9
			// shows "等9人".
			if(complatedNum <= 6){
				mTxtComplatedNum.setText(complatedNum+"人");
			}else{
				mTxtComplatedNum.setText("等"+complatedNum+"人");
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering pairs with the register call in onCreate, and the recognizer is released
		// together with the screen.
		EventBus.getDefault().unregister(this);
		VoiceConversionUtils.getInstance(this).onDestroy(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pauses recognition whenever the screen leaves the foreground.
		VoiceConversionUtils.getInstance(this).Pause();
	}

	/**
	 * Under the greenrobot EventBus naming rule, this method runs on the main thread for each
	 * posted EventBusModel; only the goal-status type is handled.
	 */
	public void onEventMainThread(EventBusModel eventBusModel) {
		if (eventBusModel.getType() == E_Eventbus_Type.添加教学反思目标完成度.ordinal()) {
			int position = eventBusModel.getPosition();
			ArrayList<TargetStatusModel> models = new ArrayList<>();
			if (targetStatusModels != null && targetStatusModels.size() > 0) {
				// A position out of range is ignored, and the list is redrawn unchanged.
				if(position<targetStatusModels.size()){
					targetStatusModels.remove(position);
					targetStatusModels.add(position, eventBusModel.getTargetStatusModel());

				}
			}
			// A copy is passed on because setTargetStatus clears targetStatusModels before filling
			// it from its argument; passing the same list would empty it.
			models.addAll(targetStatusModels);
			setTargetStatus(models);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		try{
			if(hasFocus){
				// The cast holds because this listener is registered only on the two EditTexts.
				mFocusEditText = (EditText)v;
				if(isKeyBord) {
					if(mFocusEditText == mEtContent){
						mVoiceLayout.showVoiceConversion();
					}else{
						mVoiceLayout.hideVoiceConversion();
					}
				}else{
					// With the keyboard down, the whole voice box is hidden.
					mVoiceLayout.hideVoiceConversionBox();
				}
			}else{
				// Once focus is lost there is no target, so partial results are dropped until a
				// field gains focus again.
				mFocusEditText = null;
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onEvent(String name, String params, byte[] data, int offset, int length) {
		try{
			if (name.equals("asr.loaded")) {
			} else if (name.equals("asr.unloaded")) {
			} else if (name.equals("asr.ready")) {
			} else if (name.equals("asr.begin")) {
				// At the start of an utterance, the field's current text is saved as the base that
				// results append to.
				String text = mFocusEditText.getText().toString();
				mHashMap.put(mFocusEditText, text);
			} else if (name.equals("asr.end")) {
			} else if (name.equals("asr.partial")) {
				RecogResult recogResult = RecogResult.parseJson(params);
				if(recogResult == null){
					return;
				}
				// 识别结果
				String[] results = recogResult.getResultsRecognition();
				if (mFocusEditText != null) {
					// If no base was saved for this field, its current text becomes the base.
					if (!mHashMap.containsKey(mFocusEditText)) {
						mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
					}
					if (recogResult.isFinalResult()) {
						// A final result becomes the new base, so the next utterance appends after
						// it; for example base "Hello", partial "wor" shows "Hellowor", and final
						// "world" shows "Helloworld", which becomes the base.
						mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
						mFocusEditText.setSelection(mFocusEditText.getText().length());
						String text = mFocusEditText.getText().toString();
						mHashMap.put(mFocusEditText, text);
					} else if (recogResult.isPartialResult()) {
						// A partial result leaves the base alone, so the next hypothesis replaces
						// this one.
						mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
						mFocusEditText.setSelection(mFocusEditText.getText().length());
					} else if (recogResult.isNluResult()) {
					}
				}
			} else if (name.equals("asr.finish") || name.equals("asr.long-speech.finish")) {
			} else if (name.equals("asr.exit")) {
				// 按住说话时重新开始识别，否则暂停
				if (!mVoiceLayout.isDown()) {
					VoiceConversionUtils.getInstance(AddReflectActivity.this).onPuse();
				}
				if (mVoiceLayout.isDown()) {
					VoiceConversionUtils.getInstance(AddReflectActivity.this).start();
				}
			} else if (name.equals("asr.volume")) {
			} else if (name.equals("asr.audio")) {
			}
		}catch(Exception e){
			// Any exception in event handling is printed and ignored, so recognition events never
			// crash the screen.
			e.printStackTrace();
		}
	}

	/**
	 * 交由EasyPermissions处理运行时权限结果
	 * @param requestCode
	 * @param permissions
	 * @param grantResults
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwards the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
		// Only request code 0, the microphone request from the voice button, is handled.
		if (requestCode != 0 || perms.size() <= 0) {
			return;
		}
		String warning = "";
		Iterator<String> iter = perms.iterator();
		while (iter.hasNext()) {
			String item = iter.next();
			if (item.equals(Manifest.permission.RECORD_AUDIO)) {
				// A denied microphone permission leads to a dialog: cancel closes the dialog;
				// "去设置" opens the app's system settings page and finishes this screen.
				warning = getString(R.string.go_storage_location_rationale);
				break;
			}
		}
		// The dialog appears only when RECORD_AUDIO is among the denied permissions.
		if (!TextUtils.isEmpty(warning)) {
			new MyAlertDialog().showAlertDialog(this, "提示：", warning, "取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, "去设置", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).setData(Uri.fromParts("package", getPackageName(), null));
					startActivity(intent);
					finish();
				}
			}).show();
		}
	}

}
