/*
 * Shows the files of one source folder as a selectable list, chosen by the "file_searching_type"
 * argument, and pre-marks files whose paths appear in the "file_data" argument. For types 0 to 2,
 * initData uses the list already held by FileSearchingUtils when it is non-empty. Otherwise it
 * walks a fixed folder under external storage on a background thread and then posts message 0 to
 * MyHandler, whose loaderFile reads that list back. Type 3 asks MediaFileSearchingLoader instead
 * and hands its result straight on. Every path ends in loaderSearchingFile, which sorts, restores
 * selections and binds a new adapter or shows the empty hint.
 */
package com.eldevio.medialibrary.file_search.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseFragment;
import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.R;
import com.eldevio.medialibrary.file_search.FileSearchingUtils;
import com.eldevio.medialibrary.file_search.ItemClickListener;
import com.eldevio.medialibrary.file_search.MediaFileSearchingLoader;
import com.eldevio.medialibrary.file_search.adapter.FolderDataRecycleAdapter;
import com.eldevio.medialibrary.file_search.utils.SourceUrlUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 文件夹
 * 返回文件中的文件列表
 */
public class FolderDataFragment extends BaseFragment implements MediaFileSearchingLoader.onFileSearchingListener {

    private RecyclerView mRvDoc;
    private RelativeLayout mReNoSourceHint;
    private FolderDataRecycleAdapter pptListAdapter;
    private View view;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * loaderFile runs on that thread rather than on the walker thread.
     */
    private Handler mHander = new MyHandler(FolderDataFragment.this);
    //   0 -- 微信 1 -- QQ 2 -- 成长 3 -- 内存卡
    private int fileSearchingType;

    /**
     * The listener is handed to the adapter only when loaderSearchingFile builds it, so set it
     * before data loads; a later call does not reach an existing adapter.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is kept in a field and inflated only once, so initData, and with it the folder
        // walk, runs once per fragment instance even when the view is created again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_file_searching_list, null);
            initView(view);
            initData();
        }
        // On re-creation the cached view may still sit in its old container, and adding a view
        // that already has a parent throws, so it is detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        // Reads mRvDoc and mReNoSourceHint again from the cached view on every call.
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Files selected before this list opened; null when there are no arguments or no "file_data"
     * entry.
     */
    private ArrayList<FileModel> selOldFile;

    private void initData() {
        // Without arguments, fileSearchingType stays 0 and selOldFile stays null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            selOldFile = bundle.getParcelableArrayList("file_data");
            fileSearchingType = bundle.getInt("file_searching_type", 0);
        }
        //文件夹路径判断
        // 0 微信缓存
        if (fileSearchingType == 0) {
            ArrayList<FileModel> data = FileSearchingUtils.getInstance().getWeChatData();
            // An empty list counts as missing, so a folder that held no files is walked again each
            // time the fragment is created.
            if (data == null || data.size() == 0) {
                // The folder is the external storage root with the fixed relative path from
                // SourceUrlUtils appended.
                File file = new File(Environment.getExternalStorageDirectory().toString() + SourceUrlUtils.WeChat);
                if (file.exists()) {
                    showProgressDialog("正在加载请稍后...");
                    //微信
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The folder walk runs off the main thread. A message is posted whether
                            // or not recursionFile succeeds, so loaderFile always runs from here.
                            FileSearchingUtils.getInstance().recursionFile(file, 0);
                            mHander.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    // A missing folder shows the empty hint at once, with no dialog or thread.
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            } else {
                loaderSearchingFile(data);
            }
        }
        // 1 QQ缓存
        else if (fileSearchingType == 1) {
            ArrayList<FileModel> data = FileSearchingUtils.getInstance().getQqData();
            if (data == null || data.size() == 0) {
                File file = new File(Environment.getExternalStorageDirectory().toString() + SourceUrlUtils.QQ);
                if (file.exists()) {
                    showProgressDialog("正在加载请稍后...");
                    //QQ
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileSearchingUtils.getInstance().recursionFile(file, 1);
                            mHander.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            } else {
                loaderSearchingFile(data);
            }
        }
        // 2 在成长
        else if (fileSearchingType == 2) {
            //在成长
            ArrayList<FileModel> data = FileSearchingUtils.getInstance().getGrowingData();
            if (data == null || data.size() == 0) {
                File file = new File(Environment.getExternalStorageDirectory().toString() + SourceUrlUtils.GROWING);
                if (file.exists()) {
                    showProgressDialog("正在加载请稍后...");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            FileSearchingUtils.getInstance().recursionFile(file, 3);
                            mHander.sendEmptyMessage(0);
                        }
                    }).start();
                } else {
                    mReNoSourceHint.setVisibility(View.VISIBLE);
                }
            } else {
                loaderSearchingFile(data);
            }
        }// 3 内存卡
        else if (fileSearchingType == 3) {
            // With no attached activity nothing loads for type 3, and the empty hint is not shown
            // either.
            if (getActivity() != null) {
                // Results come back through this anonymous listener, not through the fragment's
                // own fileSearching method.
                MediaFileSearchingLoader.getInstance().fileSearchingLoader(getActivity(), 0,
                        new MediaFileSearchingLoader.onFileSearchingListener() {
                            @Override
                            public void fileSearching(ArrayList<FileModel> result, int type) {
                                loaderSearchingFile(result);
                            }
                        });
            }
        }
    }

    /**
     * Static, with only a weak reference to the fragment, so a pending message does not keep a
     * destroyed fragment alive. If the fragment is gone, or the message is not 0, nothing happens.
     */
    private static class MyHandler extends Handler {

        private WeakReference<Fragment> weakReference;

        MyHandler(Fragment fragment) {
            this.weakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            FolderDataFragment fragment = (FolderDataFragment) weakReference.get();
            if (fragment != null && msg.what == 0) {
                fragment.loaderFile();
            }
        }
    }

    /**
     * Type 3 matches none of the branches, so result stays null and loaderSearchingFile shows the
     * empty hint.
     */
    private void loaderFile() {
        closeProgressDialog();
        ArrayList<FileModel> result = null;
        if (fileSearchingType == 0) {
            result = FileSearchingUtils.getInstance().getWeChatData();
        }
        if (fileSearchingType == 1) {
            result = FileSearchingUtils.getInstance().getQqData();
        }
        if (fileSearchingType == 2) {
            result = FileSearchingUtils.getInstance().getGrowingData();
        }
        loaderSearchingFile(result);
    }


    /**
     * Each call installs a fresh layout manager and, for a non-empty result, a fresh adapter,
     * replacing whatever list was shown before.
     */
    private void loaderSearchingFile(ArrayList<FileModel> result) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRvDoc.setLayoutManager(linearLayoutManager);
        try {
            if (result != null && result.size() > 0) {
                // Sorts the list in place using FileModel's natural ordering.
                Collections.sort(result);
                //已经选择的过的看有不在result里面
                if (selOldFile != null && selOldFile.size() > 0) {
                    // Compares every previous selection with every result by path. For example, a
                    // selected "/x/a.doc" marks the result entry with that same path. Entries with
                    // empty paths never match, and flags already set are not cleared.
                    for (FileModel fileModel : selOldFile) {
                        String filePath = fileModel.getFilePath();
                        if (!TextUtils.isEmpty(filePath)) {
                            for (FileModel fModel : result) {
                                String oldFilePath = fModel.getFilePath();
                                if (!TextUtils.isEmpty(oldFilePath) && oldFilePath.equals(filePath)) {
                                    fModel.setSelect(true);
                                }
                            }
                        }
                    }
                }
                pptListAdapter = new FolderDataRecycleAdapter(getActivity(), result);
                pptListAdapter.setOnItemClickListener(itemClickListener);
                mRvDoc.setAdapter(pptListAdapter);
                mReNoSourceHint.setVisibility(View.GONE);
            } else {
                mReNoSourceHint.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty. Type 3 results arrive through the anonymous listener in initData.
     */
    @Override
    public void fileSearching(ArrayList<FileModel> result, int type) {

    }


    /**
     * 修改指定 文件是否为选中文件
     *
     * @param path
     * @param isCheck
     */
    public void changeItemCheck(String path, boolean isCheck) {
        // The call is ignored for an empty path, and also before an adapter exists, which covers
        // both data still loading and an empty result.
        if (!TextUtils.isEmpty(path) && pptListAdapter != null) {
            pptListAdapter.changeItemCheck(path, isCheck);
        }
    }

    private void initView(View view) {
        mRvDoc = view.findViewById(R.id.rv_doc);
        mReNoSourceHint = view.findViewById(R.id.re_no_source_hint);
    }
}
