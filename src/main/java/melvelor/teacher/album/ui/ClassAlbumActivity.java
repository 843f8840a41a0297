/*
 * Shows a class album screen: a tab strip over a pager of five fragments, a class selector, add
 * and search buttons, and a badge counting pending uploads. onCreate builds the views and then
 * resolves a class. It reads a stored selection from the local class table, or, if none exists,
 * asks the presenter for filter data, whose callback getFilterModel picks a class. Once a class is
 * found, both paths end in initTab. An upload broadcast receiver, registered in onCreate and
 * removed in onDestroy, drives the badge. Results from the class picker and from media pickers
 * come back through onActivityResult, which forwards the chosen files, classId and album list to
 * editing screens.
 */
package melvelor.teacher.album.ui;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.mvp.MVPBaseActivity;
import com.eldevio.common.utils.ClickUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.widget.txt.BadgeView;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.AbFragmentStatePagerAdapter;
import melvelor.teacher.album.consign.AddPopWindowConsign;
import melvelor.teacher.album.mvp.presenter.ClassListForSelectPresenter;
import melvelor.teacher.album.mvp.presenter.IAlbumContract;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.widget.ServerPermissionsUtils;
import melvelor.teacher.home.mvp.model.FilterModel;
import melvelor.teacher.home.mvp.model.SelectLimitModel;
import melvelor.teacher.home.ui.SelectClassActivity;
import melvelor.teacher.httpupload.HttpUploadManage;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.sqlitedal.ClassInformationDal;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordDynamicFragment;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;
import melvelor.teacher.upload.UploadBroadCastReceiver;
import melvelor.teacher.upload.UploadFileActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *@Description: 班级相册
 */
public class ClassAlbumActivity extends MVPBaseActivity<IAlbumContract.IClassListForSelectView, ClassListForSelectPresenter>
        implements View.OnClickListener, IAlbumContract.IClassListForSelectView, IClassAlbumViewTabChangeListener {

    /**
     * 标识，选择班级
     */
    private final static int FLAG_SEL_CLASS = 101;
    /**
     * Starts as "全部班级" and is overwritten with the display name whenever a class is resolved.
     */
    private TextView mTvSelSource; //显示选择班级

    private String className;
    /**
     * 空间对象
     */
    private SelectLimitModel selectLimitModel;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private LinearLayout mLlAddRecord;
    private LinearLayout mLlSearchRecord;

    //接收监听到的上传事件，显示标记
    private UploadBroadCastReceiver receiver;
    /**
     * Rotated from 0 to 45 degrees when the add popup opens and back from 45 to 0 when it hides.
     */
    private ImageView mImgAdd;
    //红点
    private BadgeView badgeView;
    /**
     * Null until a class is resolved; it is passed as is to the search, picker and editing
     * screens, so they receive null when no class was found.
     */
    private String classId;
    //判断是否是当前班级
    private boolean isCurrentClass;
    /**
     * Popup shown under the add button; its hide listener undoes the rotation started in onClick.
     */
    private AddPopWindowConsign addPopWindowConsign;
    //标题
    private ArrayList<String> titles = new ArrayList<>(Arrays.asList("相册", "动态", "图文", "影集", "幼儿"));
    /**
     * Created once by initTab; while it is null no tabs exist and getAlbumModels returns an empty
     * list.
     */
    private AbFragmentStatePagerAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initData writes to mTvSelSource and
        // mLlAddRecord; registeredBroadCast comes after both because its listener touches
        // badgeView.
        setContentView(R.layout.record_album_view);
        initView();
        initData();
        registeredBroadCast();
    }

    /**
     * Takes the album list from the fragment at pager position 0; falls back to an empty list if
     * the adapter is not built yet or that position is not a ClassAlbumFragment.
     */
    public ArrayList<AlbumModel> getAlbumModels() {
        ArrayList<AlbumModel> list = new ArrayList<>();
        if (null != adapter) {
            Fragment fragment = adapter.getItem(0);
            if (fragment instanceof ClassAlbumFragment) {
                ClassAlbumFragment albumFragment = (ClassAlbumFragment) fragment;
                list = albumFragment.getAlbumModelList();
            }
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the receiver field inside unregisteredBroadCast makes a repeated call a no-op
        // instead of unregistering twice.
        unregisteredBroadCast();
    }

    @Override
    protected ClassListForSelectPresenter createPresenter() {
        ClassListForSelectPresenter presenter = new ClassListForSelectPresenter(this);
        // The view is attached here, so callbacks such as getFilterModel can reach this activity
        // as soon as initData calls the presenter.
        presenter.attachView(this);
        return presenter;
    }


    /**
     * 注册上传广播
     */
    private void registeredBroadCast() {
        // The listener ignores state and only uses the count: a count of 3 shows the badge with
        // "3", while 0 or less hides it.
        receiver = new UploadBroadCastReceiver(1, new UploadBroadCastReceiver.OnUploadEventListener() {
            @Override
            public void uploadEvent(int uploadCount, int state) {
                if (uploadCount > 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.showBadge(String.valueOf(uploadCount));
                } else {
                    badgeView.setVisibility(View.GONE);
                }
            }
        });
        // This action string must match the one set on the broadcast below, or the receiver never
        // hears the initial refresh.
        IntentFilter intentFilter = new IntentFilter("melvelor.teacher.upload.UploadBroadCastReceiver");
        registerReceiver(receiver, intentFilter);
        // If uploads are already running when the screen opens, one broadcast is sent at once so
        // the badge can show a count without waiting for the next upload event.
        if (HttpUploadManage.getInstance(this).uploadThread.size() > 0) {
            Intent intent = new Intent();
            intent.setAction("melvelor.teacher.upload.UploadBroadCastReceiver");
            BaseApplication.getContext().sendBroadcast(intent);
        }
    }

    /**
     * 注销上传广播
     */
    private void unregisteredBroadCast() {
        // Guards against unregistering a receiver that was never registered or was already
        // removed.
        if (null != receiver) {
            unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * 初始化控件
     *
     * @return void
     * @method initView
     */
    private void initView() {
        // 返回
        findViewById(R.id.ll_return).setOnClickListener(this);
        mTvSelSource = findViewById(R.id.tv_sel_source);
        mTvSelSource.setOnClickListener(this);

        //选择班级
        mTvSelSource.setText("全部班级");
        //标题
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        mLlAddRecord = findViewById(R.id.ll_add_record);
        mLlSearchRecord = findViewById(R.id.ll_search_record);
        mLlAddRecord.setOnClickListener(this);
        mLlSearchRecord.setOnClickListener(this);

        addPopWindowConsign = new AddPopWindowConsign(this);
        addPopWindowConsign.setPopWindowHideListener(new AddPopWindowConsign.OnPopWindowHideListener() {
            @Override
            public void popWindowHideCallBack() {
                ObjectAnimator animator = ObjectAnimator.ofFloat(mImgAdd, "rotation", 45f, 0f);
                animator.setDuration(450);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
            }
        });
        // Clicking the badge opens UploadFileActivity; see onClick.
        badgeView = findViewById(R.id.badge_view);
        badgeView.setOnClickListener(this);
        mImgAdd = findViewById(R.id.img_add);

        // The selected tab's text is rebuilt as a bold span and the unselected tab's as a normal
        // span; the text is trimmed first, and tabs without text are skipped.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String text = tab.getText().toString().trim();
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(ss);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getText() != null) {
                    String text = tab.getText().toString().trim();
                    SpannableString ss = new SpannableString(text);
                    ss.setSpan(new StyleSpan(Typeface.NORMAL), 0, text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tab.setText(ss);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initData() {
        // Looks up a stored class selection for the current teacher id; a null result makes the
        // presenter fetch filter data instead.
        ClassInformationDal dal = new ClassInformationDal(getApplicationContext());
        selectLimitModel = dal.getSelectLimitModelClassCheck(GlobalVariable.getGlobalVariable().getTeacherId());
        // Mirrors lintSelClass and getFilterModel: name, id and current-class flag are set before
        // initTab. In the else branch the tabs wait until the presenter calls getFilterModel.
        if (selectLimitModel != null) {
            // 已选
            className = selectLimitModel.getDisplayName();
            mTvSelSource.setText(className);
            classId = selectLimitModel.getSelectId();
            isCurrentClass = ServerPermissionsUtils.isSelectLimitActiveClassId(classId);
            // The add button is shown only when ServerPermissionsUtils reports the class as
            // active; the result is also returned by isCurrentClass().
            if (isCurrentClass) {
                mLlAddRecord.setVisibility(View.VISIBLE);
            } else {
                mLlAddRecord.setVisibility(View.GONE);
            }
            initTab();
        } else {
            //获取筛选条件
            mPresenter.getFilterModel(GlobalVariable.getGlobalVariable().getSchoolId(),
                    GlobalVariable.getGlobalVariable().getTeacherId());
        }
    }

    /**
     * 初始化tab
     */
    private void initTab() {
        // A fresh set of five fragments is built on every call, in the same order as the five
        // titles.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new ClassAlbumFragment());
        fragments.add(new ObservationRecordDynamicFragment());
        fragments.add(new ClassGraphicFragment());
        fragments.add(new ClassDynamicPhotoAlbumFragment());
        fragments.add(new ClassChildFragment());

        // The first call creates the adapter and binds the tabs to the pager. Later calls, after a
        // class change, pass the new fragments to addFragment and keep the existing adapter and
        // tab binding.
        if (null == adapter) {
            adapter = new AbFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, titles);
            mViewPager.setAdapter(adapter);
            mTabLayout.setupWithViewPager(mViewPager);
        } else {
            adapter.addFragment(fragments);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.badge_view:
                // Fast repeated taps are dropped per view id, so one burst opens the upload screen
                // only once.
                if (ClickUtils.isFastDoubleClick(R.id.badge_view)) {
                    return;
                }
                startActivity(new Intent(this, UploadFileActivity.class));
                break;
            case R.id.ll_return://返回
                finish();
                break;
            case R.id.tv_sel_source://选择班级
                if (ClickUtils.isFastDoubleClick(R.id.tv_sel_source)) {
                    return;
                }
                // The selector does nothing while no class is resolved, for example before the
                // presenter callback arrives or when it found no class.
                if (null == selectLimitModel) {
                    return;
                }
                //跳转到选择班级页面
                startActivityForResult(new Intent(ClassAlbumActivity.this, SelectClassActivity.class)
                        .putExtra("FEATURES_TYPE", 1)
                        .putExtra("SELECT_ID", classId), FLAG_SEL_CLASS);
                break;
            case R.id.ll_add_record:
                //添加记录
                ObjectAnimator animator = ObjectAnimator.ofFloat(mImgAdd, "rotation", 0f, 45f);
                animator.setDuration(450);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                animator.start();
                // Shows the popup anchored to the add button, shifted up by 2 dp converted to
                // pixels.
                addPopWindowConsign.showPopWindow(v, 0, -DisplayUtils.dp2px(this, 2));
                break;
            case R.id.ll_search_record://搜索
                Intent intent = new Intent(this, SearchRecordActivity.class);
                intent.putExtra("SEL_CLASS_ID", classId);
                // SINGLE_TOP stops a second search screen from stacking when one is already on
                // top.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // The class picker returns the new selection under SELECT_LIMIT_MODEL; a missing bundle or
        // model leaves the current class unchanged.
        if (FLAG_SEL_CLASS == requestCode) { //选择班级
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }
                SelectLimitModel selectLimitModel = bundle.getParcelable("SELECT_LIMIT_MODEL");
                if (null == selectLimitModel) {
                    return;
                }
                lintSelClass(selectLimitModel);
            }
        } else if (100 == requestCode) {
            // No startActivityForResult call in this class issues codes 100, 102, 103 or 104. For
            // codes 100 and 102 a file list is expected under SEL_FILE_MODEL.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }
                ArrayList<FileModel> fileModelList = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                if (null == fileModelList) {
                    return;
                }
                // FROM_TYPE is 1 only for exactly one file of type 1. Two type-1 files, or an
                // empty list, give 0. Both branches reuse the incoming bundle and add the class id
                // and the album list.
                if (fileModelList.size() == 1 && fileModelList.get(0).getFileType() == 1) {
                    //只选了一个文件类型为1的文件
                    bundle.putInt("FROM_TYPE", 1);
                    bundle.putString("SEL_CLASS_ID", classId);
                    bundle.putParcelableArrayList("ALBUM_MODEL_LIST", getAlbumModels());
                    startActivity(new Intent(ClassAlbumActivity.this, AddClassAlbumFileActivity.class).putExtras(bundle));
                } else {
                    //选好图片去编辑
                    bundle.putInt("FROM_TYPE", 0);
                    bundle.putParcelableArrayList("ALBUM_MODEL_LIST", getAlbumModels());
                    bundle.putString("SEL_CLASS_ID", classId);
                    startActivity(new Intent(ClassAlbumActivity.this, AddClassAlbumFileActivity.class).putExtras(bundle));
                }
            }

        } else if (102 == requestCode) {
            // Unlike the other branches, this one builds a new bundle that carries only the files
            // and the class id, under the key FLAG_CLASS_ID rather than SEL_CLASS_ID.
            if (null != data) {
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }
                ArrayList<FileModel> fileModelList = bundle.getParcelableArrayList("SEL_FILE_MODEL");
                if (null == fileModelList) {
                    return;
                }
                Bundle bundleIntent = new Bundle();
                bundleIntent.putString("FLAG_CLASS_ID", classId);
                bundleIntent.putParcelableArrayList("SEL_FILE_MODEL", fileModelList);
                startActivity(new Intent(ClassAlbumActivity.this, EditDynamicAlbumActivity.class).putExtras(bundleIntent));
            }
        } else if (103 == requestCode) {
            //拍照
            if (null != data) {
                // The photo result is forwarded without checking for a file list, marked FROM_TYPE
                // 0.
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }
                bundle.putInt("FROM_TYPE", 0);
                bundle.putParcelableArrayList("ALBUM_MODEL_LIST", getAlbumModels());
                bundle.putString("SEL_CLASS_ID", classId);
                startActivity(new Intent(ClassAlbumActivity.this, AddClassAlbumFileActivity.class).putExtras(bundle));
            }
        } else if (104 == requestCode) {
            //拍摄视频
            if (null != data) {
                // The video result is forwarded the same way as a photo, but marked FROM_TYPE 1.
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }
                bundle.putInt("FROM_TYPE", 1);
                bundle.putString("SEL_CLASS_ID", classId);
                bundle.putParcelableArrayList("ALBUM_MODEL_LIST", getAlbumModels());
                startActivity(new Intent(ClassAlbumActivity.this, AddClassAlbumFileActivity.class).putExtras(bundle));
            }
        }
    }

    /**
     * 选择班级
     */
    private void lintSelClass(SelectLimitModel selectLimitModel) {
        // Replaces the stored selection with the picked one, then repeats the resolution steps
        // from initData; since the adapter already exists, initTab adds fragments instead of
        // rebuilding the pager.
        this.selectLimitModel = selectLimitModel;
        className = selectLimitModel.getDisplayName();
        mTvSelSource.setText(className);
        classId = selectLimitModel.getSelectId();
        isCurrentClass = ServerPermissionsUtils.isSelectLimitActiveClassId(classId);
        if (isCurrentClass) {
            mLlAddRecord.setVisibility(View.VISIBLE);
        } else {
            mLlAddRecord.setVisibility(View.GONE);
        }
        initTab();
    }

    /**
     * Errors and loading states from the presenter are not shown on this screen.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String title) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public String getClassId() {
        // May return null while no class has been resolved.
        return classId;
    }

    @Override
    public boolean isCurrentClass() {
        return isCurrentClass;
    }

    @Override
    public void getFilterModel(FilterModel filterModel) {
        // A null result leaves the screen unchanged, with no tabs built.
        if (null == filterModel) {
            return;
        }
        List<SelectLimitModel> filterList = filterModel.getFilterList();
        List<SelectLimitModel> clsList = filterModel.getMyClassList();
        // Cleared so that a class from an earlier selection cannot survive a scan that finds
        // nothing.
        selectLimitModel = null;
        // In each list, every type-1 model overwrites the candidate, but a type-1 model with
        // isSelected 1 wins and stops that loop. For example, clsList [A type1 unselected, B type1
        // selected] yields B.
        if (null != clsList && clsList.size() > 0) {
            //我的班级列表不为空
            for (SelectLimitModel model : clsList) {
                if (1 == model.getSelectType()) {
                    selectLimitModel = model;
                }
                //是否选址中
                if (1 != model.getIsSelected()) {
                    continue;
                }
                //选中的类型
                if (1 == model.getSelectType()) {
                    selectLimitModel = model;
                    break;
                }
            }
        }
        // Scanned after the class list with the same rule, so any type-1 model here overrides the
        // earlier choice: filterList [D type1 unselected] turns B into D.
        if (null != filterList && filterList.size() > 0) {
            //筛选列表不为空
            for (SelectLimitModel model : filterList) {
                if (1 == model.getSelectType()) {
                    selectLimitModel = model;
                }
                //是否选址中
                if (1 != model.getIsSelected()) {
                    continue;
                }
                //选中的类型
                if (1 == model.getSelectType()) {
                    selectLimitModel = model;
                    break;
                }
            }
        }
        // If neither list holds a type-1 model, no class is set, the add button keeps its layout
        // visibility and the tabs are never built.
        if (null != selectLimitModel) {
            className = selectLimitModel.getDisplayName();
            mTvSelSource.setText(className);
            classId = selectLimitModel.getSelectId();
            isCurrentClass = ServerPermissionsUtils.isSelectLimitActiveClassId(classId);
            if (isCurrentClass) {
                mLlAddRecord.setVisibility(View.VISIBLE);
            } else {
                mLlAddRecord.setVisibility(View.GONE);
            }
            initTab();
        }
    }

    @Override
    public int getStatusBarColor() {
        // A white status bar is requested for this screen.
        return Color.WHITE;
    }
}
