/*
 * Runs the screen for creating or editing an activity theme, with a title field, grade chips, a
 * rich-text editor in a web view with a native formatting bar, and a list of picture and video
 * attachments. Save-draft and complete both read the editor's HTML asynchronously. The result goes
 * through the nested handler to postAddTheme, or to postUpdateAddTheme when an incoming model was
 * passed in. Those methods check the input and either post the theme through the presenter or
 * store it locally and queue attachment uploads. Speech recognition events fill the focused text
 * field, and back navigation asks for confirmation when the editor has content.
 */
package melvelor.teacher.teaching.activity_theme;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.speech.EventListener;
import com.melvelor.common.HttpUploadCallBack;
import com.melvelor.common.UploadFileModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.AppBarStateChangeListener;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.common.widget.nested.NestedWebView;
import com.eldevio.common.widget.nested.NestedWebViewAppBarLayout;
import com.eldevio.editor.module.nativebar.FontPopNativeBar;
import com.eldevio.editor.module.nativebar.FontSizePopNativeBar;
import com.eldevio.editor.module.nativebar.InsertSuperLineDialog;
import com.eldevio.editor.module.nativebar.UlPopNativeBar;
import com.eldevio.medialibrary.LocalFileBundle;
import com.eldevio.medialibrary.file_search.FileSearchingActivity;
import com.eldevio.speech.recognition.RecogResult;
import com.eldevio.speech.recognition.SoftKeyBoardListener;
import com.eldevio.speech.recognition.VoiceConversionUtils;
import com.eldevio.speech.recognition.widget.VoiceConversionLayout;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.MySetColorActionSheet;
import melvelor.teacher.common.dal.MenuDAL;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.httpupload.UploadResourcesType;
import melvelor.teacher.method.FileUploadMethod;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.teaching.adapter.DocumentAccessoryFileAdapter;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.model.AddThemeModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.presenter.ITeachingActivityThemeContract;
import melvelor.teacher.teaching.mvp.presenter.TeachingActivityThemePresenter;
import melvelor.teacher.upload.UploadFileServerPath;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 新增活动主题
 */
public class AddActivityThemeActivity extends BaseActivity implements View.OnClickListener, EventListener, View.OnFocusChangeListener, MySetColorActionSheet.ActionSheetListener, DocumentAccessoryFileAdapter.onItemClickListener, ITeachingActivityThemeContract.ITeachingActivityThemeAddView, EasyPermissions.PermissionCallbacks{
	/**
	 * Request codes that onActivityResult routes on: a local picture or video pick, a file-search
	 * pick, and a picture pick for the editor.
	 */
	private static final int SEL_IMG_VIDEO_TYPE = 102;
	private static final int TYPE_SEL_ACCESSORY_RESULT = 103;
	private static final int SEL_WEB_EDIT_IMG = 104;
	private NestedWebView mGrowingEditView;
	private RelativeLayout mReReturn;
	private TextView mTvTitle;
	private TextView mTvSaveDraft;
	private TextView mTvComplete;
	private EditText mEditActivityThemeTitle;
	private TextView mTvSelSourceFile;
	private RecyclerView mRecyclerViewSelSource;
	private DocumentAccessoryFileAdapter accessoryFileAdapter;
	private RelativeLayout mReFontStyle;
	private RelativeLayout mReFontSizeStyle;
	private RelativeLayout mReUlStyle;
	private RelativeLayout mReLinkStyle;
	private RelativeLayout mRePicture;
	private RelativeLayout mReRevokeStyle;
	private RelativeLayout mReNextStyle;
	private TextView mTvArticleHint;
	private LinearLayout mLlEditBar;
	private NestedWebViewAppBarLayout mAppBar;
	/**
	 * Set only in edit mode, from the intent's ADD_THEME_MODEL extra; a non-null value makes the
	 * handler send the HTML to postUpdateAddTheme instead of postAddTheme.
	 */
	private AddThemeModel addThemeModel;
	private FontPopNativeBar fontPopNativeBar;
	private UlPopNativeBar mUlPopNativeBar;
	private FontSizePopNativeBar fontSizePopNativeBar;
	private TeachingActivityThemePresenter teachingActivityThemePresenter;
	private FlowLayout mLlClassBox;
	/**
	 * Ids of the selected grade chips, sent as the theme's grade levels. Selecting "不限" or the
	 * active class clears the list, so an empty list is sent in that case.
	 */
	private ArrayList<String> gradeLevels;
	/**
	 * 1 means edit mode; any other value, including a missing extra or no extras at all, leaves
	 * the screen in add mode.
	 */
	private int fromType;
	private LinearLayout mLlClass;
	/**
	 * 0 for save-draft and 1 for complete. It is written by the click before the HTML is requested
	 * and read later, when the handler builds the model.
	 */
	private int isPublish;
	/**
	 * Batch id of the most recent editor picture upload. It also names the editor placeholder, and
	 * the handler uses it to drop the finished upload thread.
	 */
	private String taskId;
	public static final String FROM_TYPE = "FROM_TYPE";//提前进来类型
	public static final String ADD_THEME_MODEL = "ADD_THEME_MODEL";//修改对象
	/**
	 * Field that receives recognised speech; it is null while no registered field has focus.
	 */
	private EditText mFocusEditText;
	//语音转换
	private VoiceConversionLayout mVoiceLayout;
	/**
	 * Base text of each field before the current recognition pass, so partial results replace each
	 * other instead of piling up. Example: the field holds "ab", partial "c" shows "abc", then
	 * partial "cd" shows "abcd", not "abccd". A final result stores the new text as the next base.
	 */
	private final HashMap<EditText, String> mHashMap = new HashMap<>();
	private boolean isKeyBord = false;//软键盘是否显示
	/**
	 * Moves web-view and upload callbacks onto the main thread. what 0 submits the theme, 1
	 * handles back navigation, and 2 inserts an uploaded picture.
	 */
	private Handler mHandler = new MyHandler(this);
	/**
	 * Delayed setter of the editor content in edit mode; it is kept so onDestroy can cancel it.
	 */
	private Runnable runnable;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_t_add_activity_theme);
		VoiceConversionUtils.getInstance(this).init(this, this);
		// Order matters: initView creates the views and gradeLevels, and initApiCallBack creates
		// the presenter, before initData reads both.
		initView();
		initApiCallBack();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VoiceConversionUtils.getInstance(this).onDestroy(this);
		// Cancels the pending content setter so it cannot run against the web view after the
		// screen is destroyed.
		if (mHandler != null && runnable != null) mHandler.removeCallbacks(runnable);
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			fromType = bundle.getInt(FROM_TYPE, 0);
			// Edit mode retitles the screen and fills the fields from the passed model; a null
			// model leaves the screen empty but still titled for editing.
			if (fromType == 1) {
				mTvTitle.setText("编辑主题");
				addThemeModel = bundle.getParcelable(ADD_THEME_MODEL);
				if (addThemeModel != null) initUpdateAddThemeModel(addThemeModel);
			}
		}
		//获取年级分类
		if (teachingActivityThemePresenter != null) {
			// The selection starts empty before the grade list is requested; the presenter returns
			// the list to getGradeList.
			gradeLevels.clear();
			teachingActivityThemePresenter.getGradeList(GlobalVariable.getGlobalVariable().getSchoolId(), GlobalVariable.getGlobalVariable().getTeacherId());
		}
	}

	/**
	 * 重新编辑初始化数据
	 *
	 * @param addThemeModel 添加实体类
	 */
	private void initUpdateAddThemeModel(AddThemeModel addThemeModel) {
		// A null or empty theme name gives an empty title field.
		mEditActivityThemeTitle.setText(!TextUtils.isEmpty(addThemeModel.getThemeName()) ? addThemeModel.getThemeName() : "");
		List<FileDataModel> fileDataModelList = addThemeModel.getFileList();
		if (fileDataModelList != null && fileDataModelList.size() > 0) {
			ArrayList<FileModel> mLists = new ArrayList<>();
			// Only file types 0 and 1 become list rows. postUpdateAddTheme later re-adds the other
			// files from the model.
			for (FileDataModel next : fileDataModelList) {
				int fileType = next.getFileType();
				//只展示图片和视频
				if (fileType == 0 || fileType == 1) {
					FileModel fileModel = new FileModel();
					fileModel.setFileId(next.getId());
					fileModel.setFileName(next.getFileName());
					fileModel.setFilePath(next.getFilePath());
					fileModel.setThumbnail(next.getThumbnail());
					int fType = 2;
					if (fileType == 0) {
						fType = 0;
					} else if (fileType == 1) {
						fType = 1;
					}
					fileModel.setFileType(fType);
					// Marks files already held on the server, so postUpdateAddTheme carries this
					// flag over and does not upload them again.
					fileModel.setServerSource(true);//标记服务器的数据
					mLists.add(fileModel);
				}
			}
			if (mLists.size() > 0 && accessoryFileAdapter != null) {
				// Existing rows are cleared before the server files are loaded; this happens only
				// when at least one picture or video was found.
				accessoryFileAdapter.deleteMDatas();
				accessoryFileAdapter.initMDatas(mLists);
			}
			// Shows the attachment list or the hint, depending on whether the adapter now has
			// rows.
			lintAccessory();
		}
		String documentContent = addThemeModel.getThemeContent();
		if (!TextUtils.isEmpty(documentContent)) {
			// The editor page is loaded by initView just before this runs, so the content is set
			// one second later through mHandler. Empty content sets no runnable.
			runnable = new Runnable() {
				@Override
				public void run() {
					mGrowingEditView.setEditor(documentContent);
				}
			};
			//延迟1秒设置富文本内容
			mHandler.postDelayed(runnable, 1000);
		}
	}

	private void initApiCallBack() {
		teachingActivityThemePresenter = new TeachingActivityThemePresenter(this, this);
	}

	private void initView() {
		// The return button and title view are looked up through the upload library's R class; the
		// other views use this app's R.
		mReReturn = findViewById(com.ejhttpupload.R.id.re_return);
		mReReturn.setOnClickListener(this);
		mTvTitle = findViewById(com.ejhttpupload.R.id.tv_title);
		mTvTitle.setText("新增主题");
		mTvSaveDraft = findViewById(R.id.tv_save_draft);
		mTvSaveDraft.setOnClickListener(this);
		mTvComplete = findViewById(R.id.tv_complete);
		mTvComplete.setOnClickListener(this);
		mEditActivityThemeTitle = findViewById(R.id.edit_activity_theme_title);
		mEditActivityThemeTitle.setOnFocusChangeListener(this);
		mLlClassBox = findViewById(R.id.ll_class_box);
		mLlClass = findViewById(R.id.ll_class);
		mTvSelSourceFile = findViewById(R.id.tv_sel_source_file);
		mTvArticleHint = findViewById(R.id.tv_article_hint);
		mRecyclerViewSelSource = findViewById(R.id.recycler_view_sel_source);
		mAppBar = findViewById(R.id.app_bar);
		mGrowingEditView = findViewById(R.id.growing_edit_view);
		mReFontStyle = findViewById(R.id.re_font_style);
		mReFontStyle.setOnClickListener(this);
		mReFontSizeStyle = findViewById(R.id.re_font_size_style);
		mReUlStyle = findViewById(R.id.re_ul_style);
		mReUlStyle.setOnClickListener(this);
		mReLinkStyle = findViewById(R.id.re_link_style);
		mReLinkStyle.setOnClickListener(this);
		mRePicture = findViewById(R.id.re_picture);
		mReRevokeStyle = findViewById(R.id.re_revoke_style);
		mReRevokeStyle.setOnClickListener(this);
		mReNextStyle = findViewById(R.id.re_next_style);
		mReNextStyle.setOnClickListener(this);
		mLlEditBar = findViewById(R.id.ll_edit_bar);
		//附件初始化
		mRecyclerViewSelSource.setHasFixedSize(true);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		mRecyclerViewSelSource.setLayoutManager(linearLayoutManager);
		accessoryFileAdapter = new DocumentAccessoryFileAdapter(this);
		accessoryFileAdapter.setItemClickListener(this);
		mRecyclerViewSelSource.setAdapter(accessoryFileAdapter);
		//设置富文本编辑器
		mGrowingEditView.loadUrl(GlobalVariable.getGlobalVariable().getEldevioEditUrl() + "?type=1");
		mTvSelSourceFile.setOnClickListener(this);
		mReFontSizeStyle.setOnClickListener(this);
		mRePicture.setOnClickListener(this);
		// Created here, so initData and getGradeList must run after initView.
		gradeLevels = new ArrayList<>();
		//语音
		mVoiceLayout = findViewById(R.id.mVoiceLayout);
		//监听软键盘的打开或者关闭事件，以便关闭或者打开语音
		SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				isKeyBord = true;
				if (mFocusEditText == null) return;
				mVoiceLayout.showVoiceConversion();
			}

			@Override
			public void keyBoardHide(int height) {
				isKeyBord = false;
				mVoiceLayout.hideVoiceConversion();
			}
		});
		mVoiceLayout.setLister(new VoiceConversionLayout.OnVoiceConversionLister() {
			@Override
			public void conversionStart() {
				// Starts recognition only when RECORD_AUDIO is granted. Otherwise it asks with
				// request code 0, and onPermissionsDenied handles the refusal.
				if (EasyPermissions.hasPermissions(AddActivityThemeActivity.this, Manifest.permission.RECORD_AUDIO)) {
					VoiceConversionUtils.getInstance(AddActivityThemeActivity.this).start();
				} else {
					// Request one permission
					EasyPermissions.requestPermissions(AddActivityThemeActivity.this, getString(R.string.please_permissions_audio), 0, Manifest.permission.RECORD_AUDIO);
				}
			}

			@Override
			public void conversionStop() {
				VoiceConversionUtils.getInstance(AddActivityThemeActivity.this).stop();
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Dispatches toolbar and editor-bar clicks by view id; an id not listed here does nothing.
		int viewId = v.getId();
		if (viewId == com.ejhttpupload.R.id.re_return) {
			lintContent();
		} else if (viewId == R.id.tv_save_draft) {//保存草稿
			// Ignores a quick second tap on the same view, so one tap sends one submission.
			if (ClickUtils.isFastDoubleClick(R.id.tv_save_draft)) return;
			// Recorded before getHtml because the callback runs later; the handler's submit path
			// reads the value when it builds the model.
			isPublish = 0;
			try {
				// getHtml answers asynchronously. The callback posts what 0, so the submission
				// runs on the main thread through mHandler.
				mGrowingEditView.getHtml(new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						if (mHandler != null) {
							Message msg = new Message();
							msg.what = 0;
							// The page answers its HTML as a JSON string, decoded here to the HTML.
							msg.obj = new Gson().fromJson(value, String.class);
							mHandler.sendMessage(msg);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == R.id.tv_complete) {//完成
			if (ClickUtils.isFastDoubleClick(R.id.tv_complete)) return;
			isPublish = 1;
			try {
				mGrowingEditView.getHtml(new ValueCallback<String>() {
					@Override
					public void onReceiveValue(String value) {
						if (mHandler != null) {
							Message msg = new Message();
							msg.what = 0;
							msg.obj = new Gson().fromJson(value, String.class);
							mHandler.sendMessage(msg);
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (viewId == R.id.tv_sel_source_file) {//选择附件
			// Opens the attachment menu; the chosen item comes back in onOtherButtonClick.
			showActionSheet();
		} else if (viewId == R.id.re_font_style) {//字体类型样式
			initFontTypeSize(v);
		} else if (viewId == R.id.re_font_size_style) {//字体大小样式
			initFontSize(v);
		} else if (viewId == R.id.re_ul_style) {//列表样式
			initUl(v);
		} else if (viewId == R.id.re_revoke_style) {//撤回
			mGrowingEditView.undo();
		} else if (viewId == R.id.re_next_style) {//恢复
			mGrowingEditView.redo();
		} else if (viewId == R.id.re_link_style) {//超链接样式
			if (ClickUtils.isFastDoubleClick(R.id.re_link_style)) return;
			// Link dialog; the entered title and URL are passed to the editor, and cancelling does
			// nothing.
			InsertSuperLineDialog insertSuperLineDialog = new InsertSuperLineDialog(this, R.style.MyDialogStyle);
			insertSuperLineDialog.setCallBackInter(new InsertSuperLineDialog.ItemClickCallBackInter() {
				@Override
				public void insertSuperLine(String title, String url) {
					mGrowingEditView.setInsertLink(title, url);
				}

				@Override
				public void insertCancel() {

				}
			});
			insertSuperLineDialog.show();
		} else if (viewId == R.id.re_picture) {//图片
			// Picks one file with loader type 1 for the editor. The result arrives under
			// SEL_WEB_EDIT_IMG and goes to lintWebImgFile.
			LocalFileBundle localFileBundle = new LocalFileBundle.LocalFileBundleBuilder()
					.setActivity(this).setContext(this).setLoaderType(1)
					.setSelFileNum(1).setRequestCode(SEL_WEB_EDIT_IMG).build();
			localFileBundle.startActivityForResult();
		}
	}

	/**
	 * 返回前判断是否有编辑内容
	 */
	private void lintContent() {
		// Used by the return button and the back key. It strips double quotes from the returned
		// HTML and posts what 1 to continueEdit. If getHtml throws, the screen closes without
		// asking.
		try {
			mGrowingEditView.getHtml(new ValueCallback<String>() {
				@Override
				public void onReceiveValue(String value) {
					if (mHandler != null) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = value.replace("\"", "");
						mHandler.sendMessage(msg);
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	/**
	 * 文字大小样式弹窗显示
	 *
	 * @param view 更随view
	 */
	private void initFontSize(View view) {
		// Closes the other two popups first. A second tap while the size popup is open only closes
		// it.
		if (fontPopNativeBar != null && fontPopNativeBar.isShowing()) fontPopNativeBar.dismiss();
		if (mUlPopNativeBar != null && mUlPopNativeBar.isShowing()) mUlPopNativeBar.dismiss();
		if (fontSizePopNativeBar != null && fontSizePopNativeBar.isShowing()) {
			fontSizePopNativeBar.dismiss();
			return;
		}
		// A fresh popup is built on each opening, and the chosen size goes straight to the editor.
		fontSizePopNativeBar = new FontSizePopNativeBar(this, 2, new FontSizePopNativeBar.OnFontEditorListener() {
			@Override
			public void fontType(int fontType) {
				mGrowingEditView.setFontSize(fontType);
			}
		});
		fontSizePopNativeBar.showNougatApp(view, view, 10);
	}

	/**
	 * 文字样式弹窗显示
	 */
	private void initFontTypeSize(View view) {
		// Same toggle as initFontSize, but for the style popup.
		if (mUlPopNativeBar != null && mUlPopNativeBar.isShowing()) mUlPopNativeBar.dismiss();
		if (fontSizePopNativeBar != null && fontSizePopNativeBar.isShowing()) fontSizePopNativeBar.dismiss();
		if (fontPopNativeBar != null && fontPopNativeBar.isShowing()) {
			fontPopNativeBar.dismiss();
			return;
		}
		fontPopNativeBar = new FontPopNativeBar(this, 2, new FontPopNativeBar.OnFontEditorListener() {
			@Override
			public void fontType(int fontType) {
				if (mGrowingEditView != null) {
					// Maps choices to editor calls: 0 resets the size with setFontSize(0), 1 to 3
					// set bold, italic and underline, and 4 to 6 align left, centre and right.
					// Other values do nothing.
					if (fontType == 0) {
						mGrowingEditView.setFontSize(0);
					} else if (fontType == 1) {
						mGrowingEditView.setBold();
					} else if (fontType == 2) {
						mGrowingEditView.setItalic();
					} else if (fontType == 3) {
						mGrowingEditView.setUnderline();
					} else if (fontType == 4) {
						mGrowingEditView.setJustifyLeft();
					} else if (fontType == 5) {
						mGrowingEditView.setJustifyCenter();
					} else if (fontType == 6) {
						mGrowingEditView.setJustifyRight();
					}
				}
			}
		});
		fontPopNativeBar.showNougatApp(view, view, 10);
	}

	/**
	 * 文字有序无序列表样式弹窗显示
	 *
	 * @param view 更随view
	 */
	private void initUl(View view) {
		// Closes an open list popup and then opens a new one, so a second tap does not toggle it
		// off. The font popups are left open.
		if (mUlPopNativeBar != null && mUlPopNativeBar.isShowing()) mUlPopNativeBar.dismiss();
		mUlPopNativeBar = new UlPopNativeBar(this, 3, new UlPopNativeBar.UlPopNativeListener() {
			@Override
			public void ul() {
				mGrowingEditView.setInsertOrderedList();
			}

			@Override
			public void ol() {
				mGrowingEditView.setInsertUnorderedList();
			}
		});
		mUlPopNativeBar.showNougatApp(view, view, 10);
	}

	public void showActionSheet() {
		// Menu items are loaded from MenuDAL for "附件"; onOtherButtonClick acts only on items whose
		// MenuIcon is 0.
		ArrayList<MenuModel> menuModelList = MenuDAL.getMenuModelItems(this, "", "附件");
		MySetColorActionSheet.createBuilder(this, getSupportFragmentManager())
				.setCancelButtonTitle("取消")
				.setOtherButtonTitles(menuModelList)
				.setCancelableOnTouchOutside(true)
				.setListener(this).show();
		// The action-sheet theme is applied to the activity after the sheet is shown.
		setTheme(R.style.ActionSheetStyleIOS7);
	}

	@Override
	public void onOtherButtonClick(MySetColorActionSheet actionSheet, MenuModel model) {
		if (model.MenuIcon == 0) {
			// With no adapter there is nothing to preselect, so the search screen is not opened.
			if (accessoryFileAdapter == null) return;
			ArrayList<FileModel> fileModels = accessoryFileAdapter.getMds();
			Bundle bundle = new Bundle();
			// The search screen gets the current attachments as its preselection and a limit of 5.
			// Its result comes back as TYPE_SEL_ACCESSORY_RESULT.
			bundle.putInt("SEL_FILE_MAX_NUM", 5);
			bundle.putParcelableArrayList("sel_file_sel_models", fileModels);
			startActivityForResult(new Intent(this, FileSearchingActivity.class).putExtras(bundle), TYPE_SEL_ACCESSORY_RESULT);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The listener is added in onResume and removed in onPause, so it is attached only while
		// the screen is in the foreground.
		if (mAppBar != null) mAppBar.addOnOffsetChangedListener(mAppBarStateChangeListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mAppBar != null) mAppBar.removeOnOffsetChangedListener(mAppBarStateChangeListener);
	}

	private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
		@Override
		public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
			// The formatting bar is visible only while the app bar is fully collapsed; expanded
			// and in-between states hide it.
			if (state == AppBarStateChangeListener.State.COLLAPSED) {
				mLlEditBar.setVisibility(View.VISIBLE);
			} else {
				//展开或中间状态
				mLlEditBar.setVisibility(View.GONE);
			}
		}
	};

	//返回年级列表数据
	@Override
	public void getGradeList(final ArrayList<DicModel> models) {
		// A null or empty list leaves the current chips untouched.
		if (models == null || models.size() <= 0) return;
		mLlClassBox.removeAllViews();
		final ViewGroup.LayoutParams layoutParams;
		mLlClassBox.setmHorizontalSpacing(DisplayUtils.dp2px(this, 6));
		mLlClassBox.setmVerticalSpacing(DisplayUtils.dp2px(this, 6));
		// Each chip is 105 by 35 dp, with 6 dp spacing both ways.
		layoutParams = new ViewGroup.LayoutParams(DisplayUtils.dp2px(this, 105), DisplayUtils.dp2px(this, 35));
		for (DicModel model : models) {
			final String displayName = model.getDisplayName();
			final TextView textView = new TextView(this);
			textView.setTextColor(Color.parseColor("#222222"));
			textView.setBackgroundResource(R.drawable.selector_add_document_class_bg_status);
			textView.setTextSize(14);
			textView.setGravity(Gravity.CENTER);
			textView.setText(displayName);
			// The tag holds the display name. The click handler matches chips by comparing each
			// tag with the clicked chip's text.
			textView.setTag(displayName);
			String activeClassId = GlobalVariable.getGlobalVariable().getActiveClassId();
			// The chip for the active class, or the "不限" chip, starts selected; either one clears
			// gradeLevels, and neither adds an id.
			if (!TextUtils.isEmpty(activeClassId) && activeClassId.equals(model.getId())) {//处理否选择班级逻辑
				textView.setSelected(true);
				gradeLevels.clear();
			} else if (displayName.equals("不限")) {
				textView.setSelected(true);
				gradeLevels.clear();
			} else {
				textView.setSelected(false);
			}
			mLlClassBox.addView(textView, layoutParams);
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Walks every chip. Tapping an unselected "不限" selects it, deselects all
					// others and empties gradeLevels. Tapping another chip deselects "不限" and
					// toggles that chip, adding or removing its id. Example: A and B are selected;
					// tapping A leaves only B's id.
					String viewTag = textView.getText().toString();
					int childCount = mLlClassBox.getChildCount();
					for (int i = 0; i < childCount; i++) {
						// Relies on chip i having been built from models.get(i), since the chips
						// are added in the same order as the list.
						DicModel dicModel = models.get(i);
						TextView tView = (TextView) mLlClassBox.getChildAt(i);
						if (tView.getTag() instanceof String) {
							String tag = (String) tView.getTag();
							if (viewTag.equals("不限")) {
								if (tag.equals(viewTag)) {
									if (!tView.isSelected()) {
										tView.setSelected(true);
										gradeLevels.clear();
									} else {
										tView.setSelected(false);
									}
								} else {
									tView.setSelected(false);
								}
							} else {
								if (tag.equals("不限"))
									tView.setSelected(false);
								if (tag.equals(viewTag)) {
									if (tView.isSelected()) {
										tView.setSelected(false);
										String cId = dicModel.getId();
										int cSize = gradeLevels.size();
										// Removes the first matching id only, then stops.
										for (int c = 0; c < cSize; c++) {
											if (cId.equals(gradeLevels.get(c))) {
												gradeLevels.remove(c);
												break;
											}
										}
									} else {
										tView.setSelected(true);
										gradeLevels.add(dicModel.getId());
									}
								}
							}
						}
					}
				}
			});
		}
	}

	@Override
	public void postAddTeachTheme(boolean isTrue) {
		// On success, posts TYPE_TEACHING_THEME_CHANGE on EventBus for other screens and closes.
		// On failure it only shows a toast, so the user can submit again.
		if (isTrue) {
			ToastUtils.shortToastMessage(this, "提交成功");
			EventBus.getDefault().post(new EventData<>("TYPE_TEACHING_THEME_CHANGE"));
			finish();
		} else {
			ToastUtils.shortToastMessage(this, "提交失败");
		}
	}

	@Override
	public void postUpdateTeachTheme(boolean isTrue, String themeId) {
		if (isTrue) {
			ToastUtils.shortToastMessage(this, "提交成功");
			// Same as postAddTeachTheme, but the event also carries the updated theme id.
			EventBus.getDefault().post(new EventData<>(themeId, "TYPE_TEACHING_THEME_CHANGE"));
			finish();
		} else {
			ToastUtils.shortToastMessage(this, "提交失败");
		}
	}

	//跳转回来的数据处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. For every code handled, lintAccessory then refreshes the
		// visibility of the attachment list.
		if (resultCode == RESULT_OK) {
			if (requestCode == SEL_IMG_VIDEO_TYPE) {
				lintSelFile(data);
			}else if(requestCode == TYPE_SEL_ACCESSORY_RESULT) {
				lintSearchFile(data);
			}else if(requestCode == SEL_WEB_EDIT_IMG) {
				lintWebImgFile(data);
			}
			lintAccessory();
		}
	}

	/**
	 * 上传富文本图片文件
	 */
	private void lintWebImgFile(Intent data) {
		// Each pick overwrites taskId with a new UUID, and an editor placeholder with that id is
		// inserted before uploading. insert later fills it through the upload's batch id.
		if (data == null) return;
		Bundle bundle = data.getExtras();
		if (bundle != null) {
			ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
			if (fileModels != null && fileModels.size() > 0) {
				ArrayList<UploadFileModel> ups = new ArrayList<>();
				String carveUploadFilePath = UploadFileServerPath.PATH_TEACHER_DOCUMENT;
				taskId = UUID.randomUUID().toString();
				mGrowingEditView.insertPlaceholder(taskId);
				for (int i = 0, z = fileModels.size(); i < z; i++) {
					FileModel fileModel = fileModels.get(i);
					UploadFileModel uploadFile = new UploadFileModel(fileModel.getFilePath().replace("file://", ""));
					int fileType = fileModel.getFileType();
					uploadFile.setIsVideo(fileType == 1);
					//设置服务器保存月文件名 guid
					uploadFile.setServerId(fileModel.getFileId());
					// The server name is the file id plus its extension, and the save path is
					// PATH_TEACHER_DOCUMENT followed by that name. Example: id "a1" with extension
					// "png" gives "a1.png".
					uploadFile.setServerName(uploadFile.getServerId() + "." + uploadFile.getExtensionFile());
					uploadFile.setServerSavePath(carveUploadFilePath + uploadFile.getServerName());
					uploadFile.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
					uploadFile.setWaitWifi("0");
					uploadFile.setBatchdId(taskId);
					ups.add(uploadFile);
				}
				//上传
				HttpUploadManage.getInstance(this).addUploadThread(ups, taskId, UploadResourcesType.教师文案, new HttpUploadCallBack() {
					@Override
					public void uploadSuccess(String batchId, UploadFileModel uploadFileModel) {
						// Sent to mHandler as what 2, so the picture is inserted on the main
						// thread.
						Message msg = mHandler.obtainMessage(2);//成功
						msg.obj = uploadFileModel;
						mHandler.sendMessage(msg);
					}
				});
			}
		}
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		try {
			if (hasFocus) {
				mFocusEditText = (EditText) view;
				//监听到获取到焦点，在显示语音图标
				if (isKeyBord) {
					mVoiceLayout.showVoiceConversion();
				} else {
					mVoiceLayout.hideVoiceConversionBox();
				}
			} else {
				// Losing focus clears the target, so later recognition results are dropped until a
				// field gains focus again.
				mFocusEditText = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onEvent(String name, String params, byte[] data, int offset, int length) {
		// Handles recognition engine events by name. Any exception is caught and printed, such as
		// asr.begin arriving with no focused field.
		try {
			if (name.equals("asr.loaded")) {
				// 引擎加载成功
			} else if (name.equals("asr.unloaded")) {
				// 引擎停止、释放成功
			} else if (name.equals("asr.ready")) {
				// 引擎开始接收数据
			} else if (name.equals("asr.begin")) {
				//记录当前EditView之前的文字
				String editText = mFocusEditText.getText().toString();
				mHashMap.put(mFocusEditText, editText);
			} else if (name.equals("asr.end")) {
				// 识别结束，最终识别结果或可能的错误
			} else if (name.equals("asr.partial")) {
				//识别结果
				RecogResult recogResult = RecogResult.parseJson(params);
				if (recogResult != null) {
					// results[0] is used as the recognised text for both partial and final
					// results.
					String[] results = recogResult.getResultsRecognition();
					if (mFocusEditText != null) {
						// A field that gains focus during a pass gets its current text as the
						// base.
						if (!mHashMap.containsKey(mFocusEditText)) {
							mHashMap.put(mFocusEditText, mFocusEditText.getText().toString());
						}
						if (recogResult.isFinalResult()) {
							//最终识别结果，连续上屏并存储
							mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
							mFocusEditText.setSelection(mFocusEditText.getText().length());
							String sText = mFocusEditText.getText().toString();
							mHashMap.put(mFocusEditText, sText);
						} else if (recogResult.isPartialResult()) {
							//当前识别结果，连续上屏不存储
							mFocusEditText.setText(mHashMap.get(mFocusEditText) + results[0]);
							mFocusEditText.setSelection(mFocusEditText.getText().length());
						} else {
							if (recogResult.isNluResult()) {
								//识别结束，语义结果
							}
						}
					}
				}
			} else if (name.equals("asr.finish") || name.equals("asr.long-speech.finish")) {
				// 识别结束
			} else if (name.equals("asr.exit")) {
				// When the engine exits, it is restarted while the voice button is still held down
				// and paused once the button is released.
				if (!mVoiceLayout.isDown()) {//不是按住状态
					VoiceConversionUtils.getInstance(this).onPuse();
				}
				if (mVoiceLayout.isDown()) {//按住状态
					VoiceConversionUtils.getInstance(this).start();
				}
			} else if (name.equals("asr.volume")) {
				// 音量反馈
			} else if (name.equals("asr.audio")) {

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//权限申请成功
	@Override
	public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Passes the results to EasyPermissions, which then calls onPermissionsGranted or
		// onPermissionsDenied.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	//权限申请失败回调
	@Override
	public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
		// Only request code 0, the audio request from conversionStart, is handled; the dialog
		// appears only when RECORD_AUDIO is among the denied permissions.
		if (requestCode == 0) {
			if (list.size() > 0) {
				String explanation = "";
				for (String value : list) {
					if (value.equals(Manifest.permission.RECORD_AUDIO)) {
						explanation = getString(R.string.go_storage_location_rationale);
						break;
					}
				}
				boolean showAlert = !TextUtils.isEmpty(explanation);
				if (showAlert) {
					// Cancel closes the dialog; "去设置" opens this app's system settings page and
					// closes this screen.
					new MyAlertDialog().showAlertDialog(AddActivityThemeActivity.this, "提示：", explanation, "取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "去设置", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
							Uri uri = Uri.fromParts("package", getPackageName(), null);
							intent.setData(uri);
							startActivity(intent);
							finish();
						}
					}).show();
				}
			}
		}
	}

	/**
	 * 继续编辑
	 */
	private void continueEdit(String content) {
		// Empty content closes the screen at once. Otherwise a dialog lets the user keep editing
		// or leave without saving.
		if (TextUtils.isEmpty(content)) {
			finish();
		} else {
			com.eldevio.common.widget.MyAlertDialog.showAlertDialog(AddActivityThemeActivity.this, "提示",
					"您编辑的内容尚未保存，\n\n确认返回？", "继续编辑", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, "返回", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					}).show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the default back action, so leaving happens only through
		// lintContent and continueEdit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			lintContent();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean isSupportSwipeBack() {
		// Swipe-back is turned off, so back navigation always goes through the content check.
		return false;
	}

	@Override
	public int getStatusBarColor() {
		return Color.WHITE;
	}

	@Override
	public void showLoadingProgressDialog() {

	}

	@Override
	public void showLoadingProgressDialog(String msg) {

	}

	@Override
	public void hindLoadingProgressDialog() {

	}

	@Override
	public void onError(String errorInfo) {

	}

	/**
	 * 提交主题信息-新增
	 */
	private void postAddTheme(String content) {
		// The title and content must both be non-empty; otherwise a toast is shown and nothing is
		// submitted.
		String themeName = mEditActivityThemeTitle.getText().toString();
		if (TextUtils.isEmpty(themeName)) {
			ToastUtils.shortToastMessage(AddActivityThemeActivity.this, "请输入主题名称");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			ToastUtils.shortToastMessage(AddActivityThemeActivity.this, "请输入主题内容");
			return;
		}
		AddThemeModel addThemeModel = new AddThemeModel();
		// A new UUID serves as the theme id, as each file's dynamic id and as the upload batch id.
		addThemeModel.setThemeId(UUID.randomUUID().toString());
		addThemeModel.setThemeName(themeName);
		addThemeModel.setThemeContent(content);
		addThemeModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
		addThemeModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
		// gradeLevels is passed as the same list instance, not a copy.
		addThemeModel.setUseToGradeLevels(gradeLevels);
		addThemeModel.setIsPublish(isPublish);
		if (teachingActivityThemePresenter != null) {
			if (accessoryFileAdapter == null) {
				teachingActivityThemePresenter.postAddTeachTheme(addThemeModel);
			} else {
				ArrayList<FileModel> mDatas = accessoryFileAdapter.getMds();
				ArrayList<FileDataModel> fileDataModelList = new ArrayList<>();
				for (FileModel model : mDatas) {
					int fileType = model.getFileType();
					// Attachment rows of type 2 are skipped; the others are converted with
					// getAccessoryFileType.
					if (fileType == 2) continue;
					FileDataModel fileDataModel = new FileDataModel();
					fileDataModel.setId(model.getFileId());//戴上传的id，也是服务器名称
					fileDataModel.setDynamicId(addThemeModel.getThemeId());//标记修改的内容id
					fileDataModel.setFileName(model.getFileName());
					fileDataModel.setFilePath(model.getFilePath());
					fileDataModel.setThumbnail("");
					fileDataModel.setFileType(getAccessoryFileType(model.getFileType()));
					// The file length is cast to int, so a length above Integer.MAX_VALUE wraps
					// around.
					fileDataModel.setFileSize((int) model.getFileLength());
					fileDataModel.setFileWidth(model.getWidth());
					fileDataModel.setFileHeight(model.getHeight());
					fileDataModelList.add(fileDataModel);
				}
				// When files are present, the theme is stored locally and the uploads are queued
				// under the theme id, instead of calling the presenter. With no files, it is
				// posted directly.
				if (fileDataModelList.size() > 0) {
					//有文件需要上传
					ArrayList<UploadFileModel> ups = new ArrayList<>();
					for (int z = 0, j = fileDataModelList.size(); z < j; z++) {
						FileDataModel fileDataModel = fileDataModelList.get(z);
						UploadFileModel uploadFile = new UploadFileModel(fileDataModel.getFilePath().replace("file://", ""));
						uploadFile.setBatchdId(addThemeModel.getThemeId());//设置批次标识
						//设置服务器保存月文件名 guid
						uploadFile.setServerId(UUID.randomUUID().toString());
						uploadFile.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
						uploadFile.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DOCUMENT + uploadFile.getServerId() + "." + uploadFile.getExtensionFile());
						uploadFile.setIsVideo(fileDataModel.getFileType() == 1);
						uploadFile.setWaitWifi("0");
						uploadFile.setFileType(fileDataModel.getFileType());
						//重新设置
						fileDataModel.setId(uploadFile.getServerId());
						// The file's id and path are rewritten to the server id and path before
						// the upload finishes.
						fileDataModel.setFilePath(uploadFile.getServerSavePath());//设置服务器的显示图片提前，上传完成后替换
						ups.add(uploadFile);
					}
					addThemeModel.setFileList(fileDataModelList);
					TeacherDbIoUtils db = new TeacherDbIoUtils(this);
					db.addThemeModel(addThemeModel);
					//上传
					HttpUploadManage.getInstance(this).addUploadThread(ups, addThemeModel.getThemeId(), UploadResourcesType.活动主题);
					if (mHandler != null) {
						showProgressDialog("正在上传请稍后");
						//延迟2秒执行
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								closeProgressDialog();
								finish();
							}
						}, 2000);
					} else {
						finish();
					}
				} else {
					teachingActivityThemePresenter.postAddTeachTheme(addThemeModel);
				}
			}
		}
	}

	/**
	 * 提交主题信息-编辑
	 */
	private void postUpdateAddTheme(String content) {
		// Same checks as postAddTheme: both the title and the content must be non-empty.
		String themeName = mEditActivityThemeTitle.getText().toString();
		if (TextUtils.isEmpty(themeName)) {
			ToastUtils.shortToastMessage(AddActivityThemeActivity.this, "请输入主题名称");
			return;
		}
		if (TextUtils.isEmpty(content)) {
			ToastUtils.shortToastMessage(AddActivityThemeActivity.this, "请输入主题内容");
			return;
		}
		// Edit mode keeps the theme id of the incoming model and overwrites its name, content,
		// adder, school, grades and draft or publish choice.
		addThemeModel.setThemeName(themeName);
		addThemeModel.setThemeContent(content);
		addThemeModel.setAdderId(GlobalVariable.getGlobalVariable().getTeacherId());
		addThemeModel.setSchoolId(GlobalVariable.getGlobalVariable().getSchoolId());
		addThemeModel.setUseToGradeLevels(gradeLevels);
		addThemeModel.setIsPublish(isPublish);
		// Marks the model as an update rather than a new theme.
		addThemeModel.setIsUpdate(1);
		if (teachingActivityThemePresenter != null) {
			if (accessoryFileAdapter == null) {
				teachingActivityThemePresenter.postUpdateTeachTheme(addThemeModel);
			} else {
				ArrayList<FileModel> mDatas = accessoryFileAdapter.getMds();
				ArrayList<FileDataModel> fileDataModelList = new ArrayList<>();
				for (FileModel model : mDatas) {
					int fileType = model.getFileType();
					if (fileType == 2) continue;
					FileDataModel fileDataModel = new FileDataModel();
					fileDataModel.setId(model.getFileId());//戴上传的id，也是服务器名称
					fileDataModel.setDynamicId(addThemeModel.getThemeId());//标记修改的内容id
					fileDataModel.setFileName(model.getFileName());
					fileDataModel.setFilePath(model.getFilePath());
					fileDataModel.setThumbnail("");
					fileDataModel.setFileType(getAccessoryFileType(model.getFileType()));
					fileDataModel.setFileSize((int) model.getFileLength());
					fileDataModel.setFileWidth(model.getWidth());
					fileDataModel.setFileHeight(model.getHeight());
					// Keeps the server flag set in initUpdateAddThemeModel, so files already
					// uploaded are not sent again.
					fileDataModel.setServerSource(model.isServerSource());
					fileDataModelList.add(fileDataModel);
				}
				// The list shows only pictures and videos, so the theme's other server files are
				// kept as they are.
				if (addThemeModel.getFileList() != null) {
					for (FileDataModel next : addThemeModel.getFileList()) {
						if (next.getFileType() == 0 || next.getFileType() == 1) continue;
						next.setServerSource(true);
						fileDataModelList.add(next);
					}
				}
				if (fileDataModelList.size() > 0) {
					//有文件需要上传
					ArrayList<UploadFileModel> ups = new ArrayList<>();
					for (int z = 0, j = fileDataModelList.size(); z < j; z++) {
						FileDataModel fileDataModel = fileDataModelList.get(z);
						// Server files keep their existing id and path; only local files get new
						// server ids and are uploaded.
						if (fileDataModel.isServerSource()) continue;//不重新上传服务器的数据
						UploadFileModel uploadFile = new UploadFileModel(fileDataModel.getFilePath().replace("file://", ""));
						uploadFile.setBatchdId(addThemeModel.getThemeId());//设置批次标识
						//设置服务器保存月文件名 guid
						uploadFile.setServerId(UUID.randomUUID().toString());
						uploadFile.setUploadUrl(FileUploadMethod.UploadCarveFileFormatUrl());
						uploadFile.setServerSavePath(UploadFileServerPath.PATH_TEACHER_DOCUMENT + uploadFile.getServerId() + "." + uploadFile.getExtensionFile());
						uploadFile.setIsVideo(fileDataModel.getFileType() == 1);
						uploadFile.setWaitWifi("0");
						uploadFile.setFileType(fileDataModel.getFileType());
						//重新设置
						fileDataModel.setId(uploadFile.getServerId());
						fileDataModel.setFilePath(uploadFile.getServerSavePath());//设置服务器的显示图片提前，上传完成后替换
						ups.add(uploadFile);
					}
					addThemeModel.setFileList(fileDataModelList);
					if (ups.isEmpty()) {
						// Only server files: nothing to upload, so the update is posted directly.
						teachingActivityThemePresenter.postUpdateTeachTheme(addThemeModel);
						return;
					}
					// With at least one local file, the theme is stored and uploaded as in
					// postAddTheme, under the existing theme id.
					TeacherDbIoUtils db = new TeacherDbIoUtils(this);
					db.addThemeModel(addThemeModel);
					//上传
					HttpUploadManage.getInstance(this).addUploadThread(ups, addThemeModel.getThemeId(), UploadResourcesType.活动主题);
					if (mHandler != null) {
						showProgressDialog("正在上传请稍后");
						//延迟2秒执行
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								closeProgressDialog();
								finish();//提交完成关闭数据
							}
						}, 2000);
					} else {
						finish();
					}
				} else {
					// With no files at all, the model's file list is replaced with the empty list
					// before posting.
					addThemeModel.setFileList(fileDataModelList);
					teachingActivityThemePresenter.postUpdateTeachTheme(addThemeModel);
				}
			}
		}
	}

	/**
	 * Holds the activity through a weak reference and casts it back to AddActivityThemeActivity
	 * when handling each message.
	 */
	private static class MyHandler extends Handler {
		WeakReference<AppCompatActivity> weakReference;

		MyHandler(AppCompatActivity appCompatActivity) {
			this.weakReference = new WeakReference<>(appCompatActivity);
		}

		@Override
		public void handleMessage(Message msg) {
			final AddActivityThemeActivity activity = (AddActivityThemeActivity) weakReference.get();
			if (msg.what == 0) {
				String content = (String) msg.obj;
				// The presence of the edit-mode model decides between an update and a new theme.
				if (activity.addThemeModel != null) {
					activity.postUpdateAddTheme(content);
				} else {
					activity.postAddTheme(content);
				}
			} else if (msg.what == 2) {
				UploadFileModel model = (UploadFileModel) msg.obj;
				//上传成功，删除指定内存中的数据
				HttpUploadManage.getInstance(activity).removeUploadSuccessThread(activity.taskId, model.getServerId());
				activity.insert(model);
			} else if (msg.what == 1) {
				activity.continueEdit((String) msg.obj);
			}
		}
	}

	/**
	 * 插入图片
	 *
	 * @param uploadFileModel 返回的实体
	 */
	private void insert(UploadFileModel uploadFileModel) {
		// Builds the image URL from a fixed host prefix plus the server save path. A missing
		// server id skips the insert, and the batch id selects the placeholder to replace.
		if (uploadFileModel == null) return;
		String imgPath = "http://files.example" + uploadFileModel.getServerSavePath();
		if (TextUtils.isEmpty(uploadFileModel.getServerId())) return;
		mGrowingEditView.insertImg(uploadFileModel.getBatchdId(), imgPath);
	}

	@Override
	public void fileItemClickCallBack(ArrayList<FileModel> mDatas, int pos, FileModel model) {

	}

	@Override
	public void itemChangeCallBack() {

	}

	@Override
	public void onDismiss(MySetColorActionSheet actionSheet, boolean isCancel) {

	}

	/**
	 * 搜索选择返回
	 */
	private void lintSearchFile(@Nullable Intent data) {
		// Search results are handed to the adapter with initMDatas; an empty or missing result
		// leaves the list unchanged.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
				if (fileModels != null && fileModels.size() > 0) {
					if (accessoryFileAdapter != null) accessoryFileAdapter.initMDatas(fileModels);
				}
			}
		}
	}

	/**
	 * 显示附加列表
	 */
	private void lintAccessory() {
		// Shows the list and hides the hint when there are rows; with none, shows the hint
		// instead.
		if (accessoryFileAdapter != null) {
			if (accessoryFileAdapter.getItemCount() > 0) {
				if (mRecyclerViewSelSource.getVisibility() == View.GONE) {
					mRecyclerViewSelSource.setVisibility(View.VISIBLE);
					mTvArticleHint.setVisibility(View.GONE);
				}
			} else {
				mRecyclerViewSelSource.setVisibility(View.GONE);
				mTvArticleHint.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 图片/视频本地选择返回
	 */
	private void lintSelFile(@Nullable Intent data) {
		// Local picks are added to the existing rows with addDataModel.
		if (data != null) {
			Bundle bundle = data.getExtras();
			if (bundle != null) {
				ArrayList<FileModel> fileModels = bundle.getParcelableArrayList("SEL_FILE_MODEL");
				if (fileModels != null && fileModels.size() > 0) {
					if (accessoryFileAdapter != null) accessoryFileAdapter.addDataModel(fileModels);
				}
			}
		}
	}

	/**
	 * 获取附件文件类型
	 */
	private int getAccessoryFileType(int fileType) {
		// Maps picker types to attachment types: 0 and 1 stay the same, 12 becomes 2, 11 and 9
		// become 3, and any other value becomes 4. Example: 9 gives 3.
		if (fileType == 0) {
			return 0;
		} else if (fileType == 1) {
			return 1;
		} else if (fileType == 12) {
			return 2;
		} else if (fileType == 11 || fileType == 9) {
			return 3;
		} else {
			return 4;
		}
	}
}
