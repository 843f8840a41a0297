/*
 * Lets the user choose guide targets from a list fetched from the server, then hands the chosen
 * targets back to the calling screen. On creation it reads any already chosen targets and an order
 * number from the intent extras, keeps them in both a list and an id-keyed map, and then requests
 * the guide list. When the response arrives, each target is marked selected if its id is in the
 * map, and the guides are passed to the adapter. Item clicks reported by the adapter add targets
 * to the list or remove them, and the toolbar confirm button returns that list and the order
 * number with RESULT_OK before finishing.
 */
package melvelor.teacher.teachermanage.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;
import melvelor.teacher.teachermanage.adapter.RelatedFieldAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.GuideModel;
import melvelor.teacher.teachermanage.model.GuideTargetModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 相关领域选择页面
 *
 * @ClassName RelatedFieldActivity1
 */
public class RelatedFieldActivity1 extends ToolBarDefaultActivity implements View.OnClickListener, RelatedFieldAdapter.OnFieldClickListener {

    /**
     * Keys for the intent extras read in initData; the result bundle uses the literal "order_num",
     * which equals ORDER_NUM, so callers can read both with one key.
     */
    public static final String GUIDE_TARGET_MODELS = "guide_target_models";
    public static final String ORDER_NUM = "order_num";

    private RecyclerView mFieldRecyclerView;

    private TextView mTvEmpty;

    private RelatedFieldAdapter mAdapter;

    /**
     * Targets returned on confirm; it starts as the passed-in targets and then changes as items
     * are clicked.
     */
    private ArrayList<GuideTargetModel> mSelectTargetModels;

    /**
     * Ids of the passed-in targets, used only to pre-mark items in the fetched list; item clicks
     * do not change it.
     */
    private HashMap<String, GuideTargetModel> hashMap;

    /**
     * 序号
     */
    private int orderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views, and initData relies on those
        // views, so these three steps keep this order.
        setContentView(R.layout.activity_related_field1);
        initView();
        initData();
    }

    private void initView() {
        mFieldRecyclerView = findViewById(R.id.field_recycler_view);
        mTvEmpty = findViewById(R.id.tv_empty);
        mTxtTitle.setText("相关领域");
        // The confirm label is built in code and added to the toolbar's edit container.
        TextView mTxtSure = new TextView(this);
        mTxtSure.setText("确定");
        mTxtSure.setTextColor(Color.parseColor("#333333"));
        mLlEdit.setClickable(false);
        mTxtSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mLlEdit.addView(mTxtSure);
        mLlEdit.setGravity(Gravity.CENTER);
        // The listener is set on the container, not the label, so taps reach onClick with the
        // container's id, R.id.ll_Edit.
        mLlEdit.setOnClickListener(this);
    }

    private void initData() {
        mSelectTargetModels = new ArrayList<>();
        hashMap = new HashMap<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mFieldRecyclerView.setHasFixedSize(true);
        mFieldRecyclerView.setLayoutManager(manager);
        mAdapter = new RelatedFieldAdapter(this);
        mAdapter.setOnFieldClickListener(this);
        mFieldRecyclerView.setAdapter(mAdapter);
        // With no extras, nothing is pre-selected and orderNum stays 0.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            orderNum = bundle.getInt(ORDER_NUM);
            ArrayList<GuideTargetModel> targetModels = bundle.getParcelableArrayList(GUIDE_TARGET_MODELS);
            if (targetModels != null && targetModels.size() > 0) {
                for (GuideTargetModel targetModel : targetModels) {
                    // Duplicate ids collapse into one map entry, but each copy is still added to
                    // the list.
                    hashMap.put(targetModel.getId(), targetModel);
                    mSelectTargetModels.add(targetModel);
                }
            }
        }
        // The request is sent only after the map is filled, so the response can be marked against
        // it.
        getGuideListForSelect(TeachPlanMethod.getGuideListForSelect());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns the current selection even if nothing changed; it is an empty list if
            // nothing was passed in or chosen.
            case R.id.ll_Edit:// 确认
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("field_model", mSelectTargetModels);
                bundle.putInt("order_num", orderNum);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 数据接口
     *
     * @param url
     */
    private void getGuideListForSelect(String url) {
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadingDialog();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String	jsonResult = responseInfo.result.trim().toString();
                // The dialog is closed before parsing so that the early returns below do not leave
                // it showing.
                closeLoadingDialog();
                if (jsonResult == null)
                    return;
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(jsonResult);
                if (resultModel == null)
                    return;
                // A status of 1 counts as success; any other status only shows a toast and leaves
                // the list as it is.
                if (resultModel.getResponseStatus() == 1) {
                    GsonBuilder gsonb = new GsonBuilder();
                    // String fields in the data are parsed through StringNullAdapter.
                    gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonb.create();
                    ArrayList<GuideModel> guideModels = (ArrayList<GuideModel>) gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<GuideModel>>() {
                    }.getType());
                    if (guideModels != null && guideModels.size() > 0) {
                        for (GuideModel guideModel : guideModels) {
                            if (guideModel != null && guideModel.getTargetList() != null && guideModel.getTargetList().size() > 0) {
                                for (GuideTargetModel targetModel : guideModel.getTargetList()) {
                                    // For example, if the map holds id "7", a target with id "7"
                                    // is shown as selected; every other target's flag is cleared,
                                    // whatever the server sent.
                                    if (hashMap.containsKey(targetModel.getId())) {
                                        targetModel.setSelect(true);
                                    } else {
                                        targetModel.setSelect(false);
                                    }
                                }
                            }
                        }
                        if (mAdapter != null) {
                            mAdapter.addModels(guideModels);
                        }
                        mTvEmpty.setVisibility(View.GONE);
                        mFieldRecyclerView.setVisibility(View.VISIBLE);
                    } else {
                        // A null or empty guide list shows the empty view in place of the list.
                        mTvEmpty.setVisibility(View.VISIBLE);
                        mFieldRecyclerView.setVisibility(View.GONE);
                    }
                } else {
                    com.eldevio.common.utils.ToastUtils.shortToastMessage("加载数据失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the user gets a toast, the dialog closes and the list stays
                // unchanged.
                com.eldevio.common.utils.ToastUtils.showErrorNetWorkToast();
                closeLoadingDialog();
            }
        });
    }

    /**
     * Reads the item's select flag as its new state. When the flag is true, the item is appended.
     * When it is false, the first list entry with the same id is removed. Matching goes by id, not
     * by reference, because entries from the intent are separate objects from the adapter's items.
     */
    @Override
    public void fieldItemClick(GuideTargetModel guideTargetModel) {
        if (guideTargetModel.isSelect()) {
            mSelectTargetModels.add(guideTargetModel);
        } else {
            for (int i = 0; i < mSelectTargetModels.size(); i++) {
                GuideTargetModel targetModel = mSelectTargetModels.get(i);
                if (guideTargetModel.getId().equals(targetModel.getId())) {
                    mSelectTargetModels.remove(i);
                    break;
                }
            }
        }
    }
}
