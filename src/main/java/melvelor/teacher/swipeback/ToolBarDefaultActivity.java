package melvelor.teacher.swipeback;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvelor.teacher.R;

/**
 * 带标题栏（返回、标题、右侧编辑区）的可右滑返回Activity：setContentView把页面放在标题栏下面
 */
public class ToolBarDefaultActivity extends BaseActivity {
    protected RelativeLayout mRtTitle;   //标题栏
    protected LinearLayout mLlReturn;    //返回按钮
    protected TextView mTxtTitle;        //标题
    protected LinearLayout mLlTitle;     //自定义标题区（默认隐藏）
    protected LinearLayout mLlEdit;      //右侧编辑区

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.toolbar_default, null);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
        mRtTitle = findViewById(R.id.rt_title);
        mLlReturn = findViewById(R.id.ll_return);
        mTxtTitle = findViewById(R.id.txt_title);
        mLlTitle = findViewById(R.id.ll_title);
        mLlEdit = findViewById(R.id.ll_Edit);
        mTxtTitle.setText(getTitle());
        onCreatellRetrun(mLlReturn);
    }

    /** 返回按钮：默认关闭页面，子类可改 */
    public void onCreatellRetrun(LinearLayout llReturn) {
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
