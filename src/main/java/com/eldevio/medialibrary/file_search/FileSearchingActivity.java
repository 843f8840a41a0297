/*
 * Screen where the user picks attachment files from four tabs, each a FolderDataFragment given a
 * search type 0 to 3 and the working list of picks. onCreate runs initView before initData,
 * because initData writes into the lists and views that initView creates. Fragments report taps
 * back through itemClickCallBack, which applies the count and size limits, updates selFileModels
 * and pushes the new check state to every tab. The OK button returns the picks as a RESULT_OK,
 * while onPause and onDestroy call cleanup on singleton helpers, the latter emptying the lists
 * cached in FileSearchingUtils.
 */
package com.eldevio.medialibrary.file_search;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.BaseApp;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.model.FileModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.file_search.adapter.PublicTabViewPagerAdapter;
import com.eldevio.medialibrary.file_search.fragment.FolderDataFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件检索的界面
 *
 */
public class FileSearchingActivity extends BaseActivity implements View.OnClickListener, ItemClickListener {

    private TextView mTvTitle; //标题
    private TextView mTvFileNum; //文件总数
    private TextView mTvOk;

    private RelativeLayout mReReturn;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private ArrayList<String> mTabTitles;
    private ArrayList<Fragment> mFragment;

    private int mediaFileSize; // 搜索的文件数量

    //文件最大支持大小，上限
    private int selFileSize = 100;

    /**
     * Extra keys read in initData; when a key is missing, the field's default value is kept.
     */
    public static final String SEL_FILE_MAX_NUM = "SEL_FILE_MAX_NUM";
    public static final String SEL_FILE_SIZE = "SEL_FILE_SIZE";
    public static final String SEL_FILE_SEL_MODELS = "sel_file_sel_models";

    //最大选择数目
    private int selFileMaxNum = 5;

    private ArrayList<FileModel> selFileModels;

    /**
     * Maps file id to model, filled only from the picks passed in through the extras.
     */
    private HashMap<String, FileModel> hashMap;

    /**
     * Replaced by the caller's list from the extras, which can be null when the key is absent.
     */
    private ArrayList<FileModel> alreadySelectModels; //已经被选择了的

    private ProgressDialog progressDialog;

    private PublicTabViewPagerAdapter tabViewPagerAdapter;

    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_searching);
        initView();
        initData();
    }

    /**
     * Reads the limits and prior picks from the extras, then builds the four tab fragments and
     * binds them to the pager.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selFileMaxNum = bundle.getInt(SEL_FILE_MAX_NUM, selFileMaxNum);
            selFileSize = bundle.getInt(SEL_FILE_SIZE, selFileSize);
            alreadySelectModels = bundle.getParcelableArrayList(SEL_FILE_SEL_MODELS);


            //如果已经有选择过的，就更新一下
            if (alreadySelectModels != null && alreadySelectModels.size() > 0) {
                this.selFileModels.clear();
                this.selFileModels.addAll(alreadySelectModels);

                for (FileModel model : selFileModels) {
                    hashMap.put(model.getFileId(), model);
                }

                mTvOk.setText("确定" + "(" + alreadySelectModels.size() + ")");
            }
        }

        // Clearing first leaves exactly four entries after the loop, which the size check below
        // depends on.
        mTabTitles.clear();
        mFragment.clear();

        mTabTitles.add("微信");
        mTabTitles.add("QQ");
        mTabTitles.add("在成长");
        mTabTitles.add("其他");

        // Index i doubles as file_searching_type, so tab position i gets search type i; every
        // fragment gets the same selection list and reports its taps to this activity.
        for (int i = 0; i < 4; i++) {
            FolderDataFragment wechatDataFragment = new FolderDataFragment();
            wechatDataFragment.setItemClickListener(this);
            Bundle arguments = new Bundle();
            arguments.putParcelableArrayList("file_data", selFileModels);
            arguments.putInt("file_searching_type", i);
            wechatDataFragment.setArguments(arguments);
            mFragment.add(wechatDataFragment);
        }

        // The adapter is built only once; an offscreen limit of 4 keeps all four page fragments
        // retained while the user swipes.
        if (mFragment.size() == 4) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (tabViewPagerAdapter == null) {
                tabViewPagerAdapter = new PublicTabViewPagerAdapter(fragmentManager, mFragment, mTabTitles);
                mViewPager.setAdapter(tabViewPagerAdapter);
                mViewPager.setOffscreenPageLimit(4);
                mTabLayout.setupWithViewPager(mViewPager);
            }
            mTvFileNum.setText("文件" + "(" + mediaFileSize + ")");
        }
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    /**
     * Runs on every pause, not only on exit, so it also fires when another screen covers this one.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaFileSearchingLoader.getInstance().delLoaderType();
    }

    /**
     * Back finishes with no result, discarding the picks; OK returns selFileModels under
     * SEL_FILE_MODEL, a different key from the incoming SEL_FILE_SEL_MODELS.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.re_return) {
            finish();
        } else if (v.getId() == R.id.tv_ok) { //确定
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SEL_FILE_MODEL", selFileModels);
            setResult(Activity.RESULT_OK,
                    new Intent().putExtras(bundle));
            finish();
        }
    }

    /**
     * Toggles the tapped model and ignores null: a selected model is removed by file path, while
     * an unselected one is added only if it fits the count and size limits. Either way every tab
     * is told the new state, so a file shown on several tabs stays in step, and the OK count is
     * refreshed; a refused add returns before any of this.
     */
    @Override
    public void itemClickCallBack(FileModel model) {
        if (model != null) {
            boolean isSel = model.isSelect();
            // Taken before any change, so with a maximum of 5 and 5 picks, a sixth add is refused.
            int size = selFileModels.size();
            if (isSel) { // 已经选择了，需要执行取消
                model.setSelect(false);
                // 循环选择的集合，选择出来的删除数据。
                for (int i = 0, j = selFileModels.size(); i < j; i++) {
                    FileModel selectModel = selFileModels.get(i);
                    if (selectModel.getFilePath().equals(model.getFilePath())) {
                        selFileModels.remove(selectModel);
                        break;
                    }
                }

                //更新
                if (tabViewPagerAdapter != null) {
                    List<Fragment> fragments = tabViewPagerAdapter.getFragments();
                    for (Fragment fragment : fragments) {
                        // The cast holds because initData adds only FolderDataFragment instances
                        // to the adapter's list.
                        FolderDataFragment folderDataFragment = (FolderDataFragment) fragment;
                        folderDataFragment.changeItemCheck(model.getFilePath(), model.isSelect());
                    }
                }
            } else {
                if (size >= selFileMaxNum) {
                    ToastUtils.shortToastMessage(BaseApp.getContext(), "最多选择" + selFileMaxNum + "个文件");
                    return;
                }
                //判断大小
                if (model.getFileLength() > (selFileSize * 1024 * 1024)) {
                    ToastUtils.shortToastMessage(BaseApp.getContext(), "最大支持上传" + selFileSize + "M以内的文件");
                    return;
                }

                // 没有选择，需要执行选择操作。
                model.setSelect(true);
                selFileModels.add(model);

                if (tabViewPagerAdapter != null) {
                    List<Fragment> fragments = tabViewPagerAdapter.getFragments();
                    for (Fragment fragment : fragments) {
                        FolderDataFragment folderDataFragment = (FolderDataFragment) fragment;
                        folderDataFragment.changeItemCheck(model.getFilePath(), model.isSelect());
                    }
                }
            }

            // Counted after the change; for example, 3 picks with one removed shows 确定(2).
            int afterSize = selFileModels.size();
            mTvOk.setText("确定" + "(" + afterSize + ")");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared search lists, so the next visit does not show stale results.
        FileSearchingUtils.getInstance().delData();
    }

    private void initView() {
        mTvTitle = findViewById(R.id.tv_title);
        mTvTitle.setText("添加附件");

        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);


        mReReturn = findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mReReturn.setVisibility(View.VISIBLE);

        mTvFileNum = findViewById(R.id.tv_file_num);

        mTvOk = findViewById(R.id.tv_ok);
        mTvOk.setOnClickListener(this);

        selFileModels = new ArrayList<>();
        alreadySelectModels = new ArrayList<>();

        hashMap = new HashMap<>();

        mTabTitles = new ArrayList<>();
        mFragment = new ArrayList<>();
    }

}
