/*
 * Lets the user tick classes from a list passed in by the caller, and hands the checked ones back
 * as the activity result. The adapter holds both the list and the check state. This activity only
 * loads the list once in onCreate and reads the checked items when the title's confirm button is
 * pressed.
 */
package melvelor.teacher.notice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import melvelor.teacher.R;
import melvelor.teacher.notice.adapter.NoticeDynamicQualifiedAdapter;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;

/**
 * 描述：通知动态 - 选择可见班级（传入 CLASS_SELECT_MODEL_TYPE，确定后以 SEL_LIMIT_CLASS 返回选中的班级）
 */
public class NoticeDynamicQualifiedActivity extends BaseActivity implements View.OnClickListener {

    private NoticeDynamicQualifiedAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_dynamic_qualified);
        findViewById(com.ejhttpupload.R.id.re_return).setOnClickListener(this);
        findViewById(com.ejhttpupload.R.id.re_edit).setOnClickListener(this);
        ((TextView) findViewById(com.ejhttpupload.R.id.tv_title)).setText("可见范围");
        ((TextView) findViewById(com.ejhttpupload.R.id.tv_edit)).setText("确定");
        XRecyclerView xRecyclerView = findViewById(R.id.x_recycler_view);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The whole list comes from the intent, so pull-to-refresh and load-more are turned off.
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);
        mAdapter = new NoticeDynamicQualifiedAdapter(this);
        mAdapter.setxRecyclerView(xRecyclerView);
        xRecyclerView.setAdapter(mAdapter);
        Bundle extras = getIntent().getExtras();
        ArrayList<ClassSelectModel> models = extras == null ? null : extras.<ClassSelectModel>getParcelableArrayList("CLASS_SELECT_MODEL_TYPE");
        // Without extras, or without the list under that key, the adapter is left empty.
        if (models != null) {
            mAdapter.initMDatas(models);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ejhttpupload.R.id.re_return) {
            // Leaving through the return button sets no result, so the caller sees
            // RESULT_CANCELED.
            finish();
        } else if (v.getId() == com.ejhttpupload.R.id.re_edit) {
            ArrayList<ClassSelectModel> checked = mAdapter.getCheckOpenItem();
            // Confirming with nothing checked only shows a toast and keeps the screen open.
            if (checked == null || checked.isEmpty()) {
                ToastUtils.shortToastMessage("请选择可见班级");
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("SEL_LIMIT_CLASS", checked);
            setResult(RESULT_OK, new Intent().putExtras(bundle));
            finish();
        }
    }
}
