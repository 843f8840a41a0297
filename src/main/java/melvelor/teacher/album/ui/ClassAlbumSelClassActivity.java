/*
 * Lets the user pick a class for the class album. The current class id and the class list come
 * from intent extras and are handed to a grouped adapter, which marks the current class. The
 * activity listens for a child tap and returns the chosen class tag to the caller with RESULT_OK.
 * initView must run before initData, because the adapter that receives the data is created there.
 */
package melvelor.teacher.album.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;

import melvelor.teacher.R;
import melvelor.teacher.album.adapter.ClassSelClassChildAdapter;
import melvelor.teacher.album.adapter.ClassSelClassSuperAdapter;
import melvelor.teacher.album.mvp.model.ClassListModel;

import java.util.ArrayList;

/**
 * description: 选择班级班级相册列表
 */
public class ClassAlbumSelClassActivity extends BaseActivity implements View.OnClickListener,
        ClassSelClassChildAdapter.OnSelClassChildChangeListener {

    public static final String SEL_CLASS_LIST_MODEL = "SEL_CLASS_LIST_MODEL";
    public static final String SEL_CLASS_ID = "SEL_CLASS_ID";

    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private RecyclerView mRecyclerSelClassView;

    private ClassSelClassSuperAdapter selClassSuperAdapter;
    private String selClassId;
    private ArrayList<ClassListModel> classListModels;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_album_sel_class);

        initView();

        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing id becomes an empty string, so the adapter gets a non-null selected id.
            selClassId = bundle.getString(SEL_CLASS_ID, "");
            // The list can be null when the extra is absent. It is passed to the adapter
            // unchecked.
            classListModels = bundle.getParcelableArrayList(SEL_CLASS_LIST_MODEL);
            if (selClassSuperAdapter != null) {
                selClassSuperAdapter.initItem(classListModels, selClassId);
            }
        }
    }

    private void initView() {
        // The back button and title ids come from another module's R class, which the shared title
        // layout uses.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("选择班级");
        mRecyclerSelClassView = (RecyclerView) findViewById(R.id.recycler_sel_class_view);
        mRecyclerSelClassView.setLayoutManager(new LinearLayoutManager(this));
        selClassSuperAdapter = new ClassSelClassSuperAdapter(this);
        selClassSuperAdapter.setOnSelClassChildChangeListener(this);
        mRecyclerSelClassView.setAdapter(selClassSuperAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.ejhttpupload.R.id.re_return) {
            // Finishing without setResult leaves the default RESULT_CANCELED, so the caller sees
            // no selection.
            finish();
        }
    }

    @Override
    public void selClassChildChange(ClassListModel.Tag selClassModel) {

        // A null selection is ignored and the screen stays open.
        if (selClassModel != null) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("SEL_CLASS_MODEL", selClassModel);
            // The chosen tag is returned under the key SEL_CLASS_MODEL, not under the SEL_CLASS_ID
            // constant.
            setResult(Activity.RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }
    }
}
