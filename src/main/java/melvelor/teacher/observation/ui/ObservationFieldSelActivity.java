/*
 * Lets the user pick guide targets grouped by field and returns the chosen set to the caller.
 * onCreate registers with EventBus, binds the views, takes any earlier chosen targets from the
 * intent, and asks the presenter for the field list for the current grade level. When the
 * presenter calls back with the fields, the targets already chosen are marked selected, and one
 * ObsFieldFragment per field is placed in a ViewPager tied to the tab bar. Each GuideTargetModel
 * posted on the event bus toggles that target in the shared targetModels list and updates the
 * count text. The confirm button sends the list back as the result.
 */
package melvelor.teacher.observation.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.eldevio.common.mvp.MVPBaseActivity;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.AbFragmentPagerAdapter;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.observation.mvp.model.record.FieldModel;
import melvelor.teacher.observation.mvp.model.record.GuideTargetModel;
import melvelor.teacher.observation.mvp.model.record.TargetModel;
import melvelor.teacher.observation.mvp.model.record.TargetTypeModel;
import melvelor.teacher.observation.mvp.presenter.IObservationContract;
import melvelor.teacher.observation.mvp.presenter.ObservationFieldPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 观察领域选择界面
 */

public class ObservationFieldSelActivity extends MVPBaseActivity<IObservationContract.IObservationFieldSelView, ObservationFieldPresenter>
        implements View.OnClickListener, IObservationContract.IObservationFieldSelView {
    /**
     * Intent extra key for the targets chosen earlier; they seed targetModels so that earlier
     * picks show as selected.
     */
    public static final String TARGET_MODEL = "TARGET_MODEL";
    private RelativeLayout mReReturn;
    private TextView mTvTitle;
    private TextView mTvEdit;
    private ImageView mImgEdt;
    private RelativeLayout mReEdit;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mTvSelNum;
    private Button mBtnOk;
    private ConstraintLayout mCBottomBar;
    private ArrayList<GuideTargetModel> targetModels;//（已经选过的）

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_observation_field_sel);
        // Registered before the data loads, so GuideTargetModel events posted while the screen is
        // open reach onEventMainThread; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        //获取传递过来的已选指标
        Bundle extras = getIntent().getExtras();
        if(extras != null){
            // When the extras carry this key, its list replaces the empty list made in initView;
            // the count text is set from it only after the field list arrives.
            targetModels = extras.getParcelableArrayList(TARGET_MODEL);
        }
        //获取领域目标
        mPresenter.getGuideTargetListForSelect(GlobalVariable.getGlobalVariable().getGradeLevel()+"",0);
    }

    @Override
    protected ObservationFieldPresenter createPresenter() {
        // The presenter receives the activity in its constructor and, through attachView, the view
        // interface it reports back to.
        ObservationFieldPresenter presenter = new ObservationFieldPresenter(this);
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * EventBus calls this on the main thread for each posted GuideTargetModel; events with no
     * model or an empty id are ignored.
     */
    public void onEventMainThread(GuideTargetModel guideTargetModel) {
        if(guideTargetModel == null){
            return;
        }
        String targetId = guideTargetModel.getId();
        if(TextUtils.isEmpty(targetId)){
            return;
        }
        if(targetModels == null){
            targetModels = new ArrayList<>();
        }
        boolean isSelTarget = false;
        // Selection is matched by id, not by object identity, so a posted model whose id matches a
        // chosen one removes it: with A and B chosen, posting B leaves only A and the text reads
        // 已选择 1 项. The loop breaks at the first match, so only one entry per id is removed.
        for (int i = 0; i < targetModels.size(); i ++){
            if(targetModels.get(i).getId().equals(targetId)){
                isSelTarget = true;
                targetModels.remove(i);
                break;
            }
        }

        // A target whose id was not found is added, so each event flips that target in or out of
        // the list.
        if(!isSelTarget){
            targetModels.add(guideTargetModel);
        }
        String targetNumStr = "已选择 "+targetModels.size()+" 项";
        mTvSelNum.setText(targetNumStr);
    }

    private void initView() {

        mReReturn = (RelativeLayout) findViewById(R.id.re_return);
        mReReturn.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("选择领域");
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mImgEdt = (ImageView) findViewById(R.id.img_edt);
        mReEdit = (RelativeLayout) findViewById(R.id.re_edit);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTvSelNum = (TextView) findViewById(R.id.tv_sel_num);
        mBtnOk = (Button) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);
        mCBottomBar = (ConstraintLayout) findViewById(R.id.c_bottom_bar);

        mBtnOk.setText("确定");
        mTvSelNum.setText("已选择0项");
        // The list starts empty so that toggles and the confirm button work even when no earlier
        // selection was passed in.
        targetModels = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.re_return){
            finish();
        }else if(v.getId() == R.id.btn_ok){
            Bundle bundle = new Bundle();
            // The result carries the list under GUIDE_TARGET_SET, not under TARGET_MODEL, so the
            // caller must read that key from the returned intent.
            bundle.putParcelableArrayList("GUIDE_TARGET_SET",targetModels);
            setResult(RESULT_OK,new Intent().putExtras(bundle));
            this.finish();
        }
    }

    @Override
    public void getGuideTargetListForSelect(ArrayList<FieldModel> fieldModels) {
        // An empty or missing field list returns at once and leaves the pager without an adapter.
        if(fieldModels == null || fieldModels.size() == 0){
            return;
        }
        if(targetModels != null && targetModels.size()>0){
            //将已选的指导目标设为选中状态
            for (GuideTargetModel targetModel : targetModels){
                for (FieldModel fieldModel : fieldModels){
                    List<TargetTypeModel> typeModels = fieldModel.getTypeList();
                    if(typeModels != null && typeModels.size() > 0){
                        for (TargetTypeModel typeModel : typeModels){
                            List<TargetModel> targetTmodels = typeModel.getTargetList();
                            if(targetTmodels != null && targetTmodels.size() > 0){
                                for (TargetModel target : targetTmodels){
                                    if(targetModel.getId().equals(target.getTargetId())){
                                        target.setSel(true);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            String targetNumStr = "已选择 "+targetModels.size()+" 项";
            mTvSelNum.setText(targetNumStr);
        }


        // Each tab title joins the field's name and short name with a space, in the same order as
        // the fragments, so tab i shows field i.
        String[] title = new String[fieldModels.size()];
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < fieldModels.size(); i ++){
            FieldModel fieldModel = fieldModels.get(i);
            title[i] = fieldModel.getFieldName()+ " "+fieldModel.getFieldShortName();
            ObsFieldFragment fragment = ObsFieldFragment.getInstance(fieldModel.getFieldName(),fieldModel.getFieldShortName(),
                    fieldModel.getFieldColor(), (ArrayList<TargetTypeModel>) fieldModel.getTypeList());
            fragments.add(fragment);
        }
        AbFragmentPagerAdapter fragmentAdapter = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragments,title);
        mViewPager.setAdapter(fragmentAdapter);
        // setupWithViewPager builds one tab per adapter page and names it from the adapter's page
        // titles.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * The loading and error callbacks from the view contract have empty bodies, so presenter
     * failures show no message on this screen.
     */
    @Override
    public void showLoadingProgressDialog(String show) {

    }

    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }
}
