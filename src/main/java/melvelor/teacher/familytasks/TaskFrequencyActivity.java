/*
 * Screen for picking how often a published task repeats. It always builds nine rows: row 0 is
 * every day, row 1 is custom, and rows 2–8 are Monday through Sunday. Rows start preselected from
 * the intent extras. isSelect records whether confirming is allowed. It is set from the extras and
 * recomputed by each 点击选择重复频次 event. On confirm, the adapter's current rows are posted as a 选择重复频次
 * EventBus event and the screen closes. Otherwise a toast asks for at least one choice.
 */
package melvelor.teacher.familytasks;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.familytasks.adapter.TaskFrequencyAdapter;
import melvelor.teacher.familytasks.mvp.model.WeekFrequencyModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;

import java.util.ArrayList;

/**
 * 描述：发布任务选择重复频次界面
 */
public class TaskFrequencyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Extra keys. IS_EVERY_DAY is a boolean. WEEK_FREQUENCY_MODEL is a parcelable list indexed the
     * same way as the nine rows built in initData.
     */
    public static final String IS_EVERY_DAY = "is_every_day";
    public static final String WEEK_FREQUENCY_MODEL = "week_frequency_model";
    private RecyclerView mRangeRecyclerView;
    private RelativeLayout mReReturn, mReEdit;
    private TextView tvTrue;
    private TextView mTvTitle, mTvEdit;
    private TaskFrequencyAdapter adapter;
    /**
     * isEveryDay comes from the extras. isSelect must be true for the confirm button to post a
     * result.
     */
    private boolean isEveryDay, isSelect;
    private ArrayList<WeekFrequencyModel> frequencyModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_task_frequency);
        initView();
        initData();
    }

    @Override
    public int getStatusBarColor() {
        return Color.WHITE;
    }

    private void initView() {
        mRangeRecyclerView = (RecyclerView) findViewById(R.id.range_recycler_view);
        // The title-bar views are looked up with ids from the com.ejhttpupload resource class, not
        // this module's R.
        mReReturn = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(com.ejhttpupload.R.id.tv_title);
        mTvTitle.setText("重复频次");
        mTvEdit = (TextView) findViewById(com.ejhttpupload.R.id.tv_edit);
        mTvEdit.setText("确定");
        mTvEdit.setTextColor(Color.parseColor("#16A8A7"));
        mReEdit = (RelativeLayout) findViewById(com.ejhttpupload.R.id.re_edit);
        mReEdit.setOnClickListener(this);
        mReEdit.setVisibility(View.VISIBLE);
    }


    private void initData() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRangeRecyclerView.setLayoutManager(linearLayoutManager);
        mRangeRecyclerView.setHasFixedSize(true);
        adapter = new TaskFrequencyAdapter(this);
        mRangeRecyclerView.setAdapter(adapter);

        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            isEveryDay = bundle.getBoolean(IS_EVERY_DAY, false);
            frequencyModels = bundle.getParcelableArrayList(WEEK_FREQUENCY_MODEL);
            // Every day counts as a selection on its own. Otherwise only rows 2 and up are
            // checked, so rows 0 and 1 never enable confirm. For example, a list with only index 4
            // selected sets isSelect to true.
            if (isEveryDay) {
                isSelect = true;
            } else {
                if (frequencyModels != null && frequencyModels.size() > 0) {
                    for (int i = 0; i < frequencyModels.size(); i++) {
                        if (i > 1) {
                            if (frequencyModels.get(i).isSelect()) {
                                isSelect = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        ArrayList<WeekFrequencyModel> models = new ArrayList<>();
        // When isEveryDay is set, all nine rows are marked, including rows 0 and 1. Otherwise rows
        // 2–8 copy the selection at the same index in the incoming list, which therefore needs at
        // least nine entries. Rows 0 and 1 keep the model's default.
        for (int i = 0; i < 9; i++) {
            WeekFrequencyModel model = new WeekFrequencyModel();
            if (isEveryDay) {
                model.setSelect(true);
            } else {
                if (frequencyModels != null && frequencyModels.size() > 0) {
                    if (i > 1) {
                        if (frequencyModels.get(i).isSelect()) {
                            model.setSelect(true);
                        } else {
                            model.setSelect(false);
                        }
                    }
                }
            }

            // orderNum is the row index, which matches the layout of the incoming list.
            model.setOrderNum(i);
            if (i == 0) {
                model.setWeekName("每天");
            } else if (i == 1) {
                model.setWeekName("自定义");
            } else if (i == 2) {
                model.setWeekName("周一");
            } else if (i == 3) {
                model.setWeekName("周二");
            } else if (i == 4) {
                model.setWeekName("周三");
            } else if (i == 5) {
                model.setWeekName("周四");
            } else if (i == 6) {
                model.setWeekName("周五");
            } else if (i == 7) {
                model.setWeekName("周六");
            } else if (i == 8) {
                model.setWeekName("周日");
            }
            models.add(model);
        }
        adapter.initMDatas(models);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == com.ejhttpupload.R.id.re_return) {//返回
            finish();

        } else if (id == com.ejhttpupload.R.id.re_edit) {//确定

            if (isSelect) {
                // The rows the adapter holds now are sent, so changes made on this screen are
                // included, not just the initial rows.
                ArrayList<WeekFrequencyModel> models = adapter.getMds();
                EventBusModel eventBusModel = new EventBusModel();
                eventBusModel.setType(E_Eventbus_Type.选择重复频次.ordinal());
                eventBusModel.setFrequencyModels(models);
                EventBus.getDefault().post(eventBusModel);
                finish();
            } else {
                ToastUtils.shortToastMessage("至少选择一项");

            }

        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //EventBus处理事件
    public void onEventMainThread(EventBusModel event) {
        if (event.getType() == E_Eventbus_Type.点击选择重复频次.ordinal()) {
            ArrayList<WeekFrequencyModel> frequencyModels = event.getFrequencyModels();
            if (frequencyModels != null && frequencyModels.size() > 0) {
                // Reset before the scan so that clearing the last weekday turns confirm off again.
                // With only index 5 selected the result is true. With rows 2–8 all clear it is
                // false, even if row 0 is selected.
                isSelect = false;
                for (int i = 0; i < frequencyModels.size(); i++) {
                    if (i > 1) {
                        if (frequencyModels.get(i).isSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                }
                if (tvTrue == null) {
                    return;
                }
                if (isSelect) {
                    tvTrue.setTextColor(Color.parseColor("#ffffff"));
                } else {
                    tvTrue.setTextColor(Color.parseColor("#ebebeb"));
                }
                return;
            }
        }
    }
}
