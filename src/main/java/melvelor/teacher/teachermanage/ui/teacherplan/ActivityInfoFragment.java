/*
 * Shows one activity's goals and introduction from an ActivityInfoModel carried in the fragment
 * arguments. newInstance stores the model as a Parcelable, onCreate reads it back into mInfoModel,
 * onCreateView inflates the layout and binds the views, and initLazyData hands the model to
 * setData. setData builds one inflated row per goal through addGoal, each with coloured tag labels
 * for its guide targets. It also shows or hides the intro block, and falls back to tvEmpty when
 * there are neither goals nor an intro.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import melvelor.teacher.R;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.teachermanage.model.ActivityInfoModel;
import melvelor.teacher.teachermanage.model.GoalModel;
import melvelor.teacher.teachermanage.model.GuideTargetModel;
import melvelor.teacher.teachermanage.utils.XCFlowLayout;

public class ActivityInfoFragment extends BaseFragment{
    private LinearLayout mLlRelatedFields;
    private TextView mTvActivityInfo;
    private LinearLayout llInfo;
    private TextView tvEmpty;
    private View view;
    /**
     * Bundle key shared by newInstance and onCreate; both must use the same key or mInfoModel
     * stays null.
     */
    private static final String ACTIVITY_INFO_MODEL = "activity_info_model";

    private ActivityInfoModel mInfoModel;
    private LinearLayout mLlGoalInfo;
    private LinearLayout mLlActivityContent;

    /**
     * The model travels in the arguments Bundle rather than a constructor, so a fragment the
     * framework recreates still finds it in onCreate.
     */
    public static ActivityInfoFragment newInstance(ActivityInfoModel infoModel) {
        ActivityInfoFragment fragment = new ActivityInfoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ACTIVITY_INFO_MODEL, infoModel);
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(null!=bundle){
            mInfoModel = bundle.getParcelable(ACTIVITY_INFO_MODEL);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_activity_info, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mLlRelatedFields =  view.findViewById(R.id.ll_related_fields);
        mTvActivityInfo = view.findViewById(R.id.tv_activity_info);
        llInfo = view.findViewById(R.id.ll_activity_info);
        tvEmpty = view.findViewById(R.id.tv_empty);
        mLlGoalInfo = view.findViewById(R.id.ll_goal_info);
        mLlActivityContent = view.findViewById(R.id.ll_activity_content);
    }

    @Override
    protected void initLazyData() {
        // setData writes into the views bound by initView, so this must run after onCreateView has
        // inflated the layout.
        setData(mInfoModel);
    }

    /**
     * Makes three visibility decisions: the goals block, the intro block, then the outer
     * info/empty pair derived from both. Example: no goals and intro "abc" gives goals GONE,
     * content VISIBLE, llInfo VISIBLE and tvEmpty GONE.
     */
    private void setData(ActivityInfoModel infoModel) {
        if(null != infoModel.getGoalList() && infoModel.getGoalList().size()>0){
            mLlGoalInfo.setVisibility(View.VISIBLE);
            // Clears rows left by an earlier call so that running setData again does not duplicate
            // goals; when the list is empty the old rows are only hidden, not removed.
            mLlRelatedFields.removeAllViews();
            for (GoalModel model: infoModel.getGoalList()){
                addGoal(model);
            }
        }else {
            mLlGoalInfo.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(infoModel.getIntro())){
            mLlActivityContent.setVisibility(View.GONE);
        }else {
            mTvActivityInfo.setText(infoModel.getIntro());
            mLlActivityContent.setVisibility(View.VISIBLE);
        }
        if((null != infoModel.getGoalList()  && infoModel.getGoalList().size()>0 ) ||!TextUtils.isEmpty(infoModel.getIntro())){
            llInfo.setVisibility(View.VISIBLE);
            tvEmpty.setVisibility(View.GONE);
        }else {
            llInfo.setVisibility(View.GONE);
            tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates one goal row and appends it to mLlRelatedFields; a null goal adds nothing. The row
     * shows the order number followed by the enumeration comma, the goal intro, and one tag per
     * guide target.
     */
    @SuppressLint("SetTextI18n")
    private void addGoal(GoalModel model) {
        if(null == model ){
            return;
        }
        mLlRelatedFields.setVisibility(View.VISIBLE);
        // Passing the parent with attachToRoot false lets the row's layout params resolve against
        // mLlRelatedFields, while the row itself is added explicitly at the end of the method.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.add_goal_item, mLlRelatedFields, false);
        TextView tvOrderNum = (TextView) v.findViewById(R.id.tv_order_num);
        TextView tvTitle = (TextView) v.findViewById(R.id.tv_goal_name);
        XCFlowLayout flRecordFlowType = (XCFlowLayout) v.findViewById(R.id.record_flow_type);
        tvOrderNum.setText(model.getOrderNum()+"、");
        tvTitle.setText(model.getIntro());
        // One params object is shared by every tag view; these margins and the padding below are
        // raw pixels, not dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 3, 5, 3); // 设置标签之间的左右外边距
        if(null != model.getGuideTargetList()&&model.getGuideTargetList().size()>0){
            flRecordFlowType.removeAllViews();
            for (GuideTargetModel guideTargetModel : model.getGuideTargetList()) {
                TextView tv = new TextView(getActivity());
                tv.setTextColor(Color.parseColor("#ffffff"));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                tv.setLayoutParams(params);
                // getFieldColor must return a colour string that Color.parseColor accepts, such as
                // #RRGGBB, otherwise parseColor throws IllegalArgumentException.
                tv.setBackgroundColor(Color.parseColor(guideTargetModel.getFieldColor()));
                tv.setText(guideTargetModel.getShortName());
                tv.setPadding(7, 3, 7, 3);
                tv.setGravity(Gravity.CENTER);
                flRecordFlowType.addView(tv);
            }
        }

        mLlRelatedFields.addView(v);

    }
}
