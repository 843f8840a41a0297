/*
 * Shows a school's score ranking for one date range as a pull-to-refresh list with five header
 * tabs; each tab highlights itself and re-sorts the same list by a different field. The date range
 * arrives as a serialized CourseWeekListModel through addInfor and is read in onCreate.
 * getNetLeaderInfor uses it for the first request from the lazy-load hook, and again on every
 * pull. Each response is parsed with Gson into the shared models list, which every tab sort
 * reorders in place before handing it to the adapter. The first load shows a blocking progress
 * dialog, while refreshes rely on the list's own pull indicator.
 */
package melvelor.teacher.more.leader;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.adapter.LeaderboardAdapter;
import melvelor.teacher.common.CustomProgressDialog;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.education.ui.BaseFragment;
import melvelor.teacher.method.HomePageMethod;
import melvelor.teacher.model.CourseWeekListModel;
import melvelor.teacher.model.ScoreRankModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 排行榜界面
 */
public class LeaderboardFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Set in onCreateView from getContext() and used later by showDialog and the view inflations.
     */
    private Context context;
    /**
     * The root view is inflated once and cached, so later onCreateView calls return the same
     * hierarchy; viewNoInfor is the prompt shown as the list's empty view when a response has no
     * rows.
     */
    private View view,viewNoInfor;
    private PullToRefreshListView listLeader;
    //排行榜适配器
    private LeaderboardAdapter adapter;
    //排行榜数据源
    private ArrayList<ScoreRankModel> models;
    /**
     * Set to true once the root view, list and adapter have been created.
     */
    private boolean isPrepared;

    /**
     * Each header tab has an indicator image and a label; setVisibleOrGone treats them as
     * positions 0 to 4 in the order leaderboard, class, album/video, like, parents.
     */
    private ImageView imgLeaderboard,imgLeaderClass,imgLeaderAOrV,imgLeaderLike,imgLeaderParents;
    private TextView txtLeaderboard,txtLeaderClass,txtLeaderAOrV,txtLeaderLike,txtLeaderParents;
    /**
     * Null whenever no dialog is open: showDialog only builds one when this is null, and
     * closeDialog dismisses it and resets it to null.
     */
    private CustomProgressDialog progressDialog = null;
    /**
     * Copied from the CourseWeekListModel argument in onCreate; both stay null when the fragment
     * was created without that argument.
     */
    private String startDate,endDate;

    /**
     * Bundle key under which addInfor stores the CourseWeekListModel and onCreate reads it back.
     */
    private static final String INFOR="infor";

    private CourseWeekListModel courModel;

    /**
     * Passes the week model through fragment arguments rather than a field, so Android restores it
     * with the fragment after recreation.
     */
    public static LeaderboardFragment addInfor(CourseWeekListModel source) {
        Bundle args = new Bundle();
        args.putSerializable(INFOR,source);

        LeaderboardFragment fragment = new LeaderboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was created without addInfor; courModel and the
        // dates then stay null, and the request URL is built with null dates.
        Bundle args=getArguments();
        if( args!=null) {
            courModel=(CourseWeekListModel) args.getSerializable(INFOR);

            if(courModel!=null){
                startDate=courModel.getStartDate();
                endDate=courModel.getEndDate();
            }

        }
        // Created here so the list exists before any response or tab click touches it.
        models=new ArrayList<>();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // The hierarchy, click listeners and adapter are built only on the first call; later calls
        // reuse the cached view and keep its scroll position and list contents.
        if (view == null) {
            view = View.inflate(context, R.layout.activity_leaderboard_item,null);
            initView(view);
            listLeader=(PullToRefreshListView)view.findViewById(R.id.list_leader);
            viewNoInfor=View.inflate(context, R.layout.activity_leaderboard_no_infor_prompt,null);

            adapter=new LeaderboardAdapter(getContext());
            listLeader.setAdapter(adapter);
            isPrepared=true;
        }
        // A view can have only one parent, so the cached view is detached from the container it
        // was last attached to. Returning it while still attached would make the framework throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) view.getParent();
        if(parent != null)
        {
            parent.removeView(view);
        }
        return view;

    }
    /**
     * Registers this fragment as the click handler for the five header containers and caches their
     * labels and images. setVisibleOrGone depends on these fields, so this must run before any tab
     * switch or successful refresh.
     */
    private void initView(View view){
        view.findViewById(R.id.ll_leaderboard).setOnClickListener(this);
        view.findViewById(R.id.ll_leader_album_video).setOnClickListener(this);
        view.findViewById(R.id.ll_leader_class).setOnClickListener(this);
        view.findViewById(R.id.ll_leader_like).setOnClickListener(this);
        view.findViewById(R.id.ll_leader_parents_active).setOnClickListener(this);

        txtLeaderboard=(TextView)view.findViewById(R.id.txt_leader);
        txtLeaderAOrV=(TextView)view.findViewById(R.id.txt_leader_album_video);
        txtLeaderClass=(TextView)view.findViewById(R.id.txt_leader_class);
        txtLeaderLike=(TextView)view.findViewById(R.id.txt_leader_like);
        txtLeaderParents=(TextView)view.findViewById(R.id.txt_leader_parents_active);


        imgLeaderboard=(ImageView)view.findViewById(R.id.img_leader);
        imgLeaderClass=(ImageView)view.findViewById(R.id.img_leader_class);
        imgLeaderAOrV=(ImageView)view.findViewById(R.id.img_leader_album_video);
        imgLeaderLike=(ImageView)view.findViewById(R.id.img_leader_like);
        imgLeaderParents=(ImageView)view.findViewById(R.id.img_leader_parents_active);

    }

    /**
     * isRefesh chooses the loading feedback: false shows and later closes the progress dialog, and
     * true ends the pull-to-refresh animation instead. Both paths end up in the shared models list
     * and the adapter.
     */
    private void getNetLeaderInfor(String startDate,String endDate, final boolean isRefesh){
        // The URL combines the school id held in GlobalVariable with the given start and end
        // dates.
        String url= HomePageMethod.getRankList(GlobalVariable.getGlobalVariable().getSchoolId(),startDate,endDate);
        new HttpUtil().sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                if(!isRefesh){
                    showDialog();
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops whichever loading feedback onStart or the pull gesture began, before the
                // response is parsed.
                if(!isRefesh){
                    closeDialog();
                }else{
                    listLeader.onRefreshComplete();
                    // After a refresh this puts the highlight back on the first tab and sorts
                    // whatever models holds at this moment by rank, before the new data below
                    // replaces it.
                    setVisibleOrGone(0);
                }
                // The trimmed body is wrapped in a HttpResultModel; a status of 1 means the data
                // field holds the ranking array, and any other status only shows a toast.
                HttpResultModel resultModel= HttpResultModel.strToHttpResultModel(responseInfo.result.trim());
                if(resultModel.getResponseStatus()==1){


                    // String fields are deserialized through StringNullAdapter, and the TypeToken
                    // keeps the ArrayList<ScoreRankModel> element type that erasure would
                    // otherwise lose.
                    Gson gson=new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter()).create();
                    List<ScoreRankModel> rankModels=gson.fromJson(resultModel.getData(),new TypeToken<ArrayList<ScoreRankModel>>() {}.getType());
                    // The list is replaced rather than appended, so a refresh never duplicates
                    // rows; null data from Gson leaves it empty.
                    models.clear();
                    if(rankModels!=null){
                        models.addAll(rankModels);
                    }
                    // Rows reach the adapter in server order. The tab highlight is not changed
                    // here except by the refresh path above.
                    if(models!=null && models.size()>0){
                        adapter.addScRankModels(models);
                    }else{
                        // With zero rows, the no-information prompt becomes the list's empty view.
                        listLeader.setEmptyView(viewNoInfor);
                    }
                }else{
                    ToastUtils.shortToastMessage("获取服务器数据失败！");
                }
            }

            // Network or HTTP errors show the shared error toast and stop the same feedback the
            // request started, leaving the current rows in place.
            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
                if(!isRefesh){
                    closeDialog();
                }else{
                    listLeader.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Only creates a dialog when none is open, so overlapping first-load calls do not stack
     * several dialogs.
     */
    private void showDialog() {
        if (progressDialog == null) {
            new CustomProgressDialog(context);
            progressDialog = CustomProgressDialog.createDialog();
            // Touching outside does not dismiss the dialog; only closeDialog removes it.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("正在加载中...");
            if (!progressDialog.isShowing() && !progressDialog.isShowing())
                progressDialog.show();
        }
    }

    /**
     * Resetting the field lets the next showDialog build a fresh dialog.
     */
    private void closeDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * 懒加载
     */
    @Override
    protected void initLazyData() {
        //获取服务器数据
        getNetLeaderInfor(startDate,endDate,false);

        // The lazy-load hook first fetches the full range with the dialog and then installs the
        // pull listener. It uses listLeader, so it needs onCreateView to have run first.
        listLeader.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Label for the last refresh, formatted from the current time with date and time
                // shown in abbreviated form.
                String label= DateUtils.formatDateTime(getContext(),System.currentTimeMillis(),DateUtils.FORMAT_SHOW_TIME
                        |DateUtils.FORMAT_SHOW_DATE|DateUtils.FORMAT_ABBREV_ALL);
                // The refreshing, pull and release labels are set again on every pull, before the
                // request starts.
                listLeader.getLoadingLayoutProxy().setRefreshingLabel("正在加载");//正在加载
                listLeader.getLoadingLayoutProxy().setPullLabel("下拉加载更多");//下拉加载更多
                listLeader.getLoadingLayoutProxy().setReleaseLabel("释放开始加载");//释放开始加载
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("最后加载时间:"+label);

                Log.i("当前时间.............", DateUtil.getCurrent());
                Log.i("当前时间.............",DateUtil.getCurrentTime());
                // A refresh keeps the original start date but uses the current time as the end
                // date, so it covers data up to now instead of the week's fixed end.
                getNetLeaderInfor(startDate,DateUtil.getCurrentTime(),true);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes this fragment from the default EventBus when the fragment is destroyed.
        EventBus.getDefault().unregister(LeaderboardFragment.this);
        Log.d("lynx","onDestroy");
    }

    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics service can record when this
        // page is visible.
        StatService.onResume(getActivity());
    }

    public void onPause() {
        super.onPause();
        StatService.onPause(getActivity());
    }

    @Override
    public void onClick(View view) {
        // Maps each header container id to its tab position; any other id is ignored.
        switch (view.getId()){
            case R.id.ll_leaderboard:
                setVisibleOrGone(0);
                break;
            case R.id.ll_leader_class:
                setVisibleOrGone(1);
                break;
            case R.id.ll_leader_album_video:
                setVisibleOrGone(2);
                break;
            case R.id.ll_leader_like:
                setVisibleOrGone(3);
                break;
            case R.id.ll_leader_parents_active:
                setVisibleOrGone(4);
                break;
        }
    }

    /**
     * 根据标记位设置对应图片样式，并按对应字段排序
     */
    private void setVisibleOrGone(int index){
        // Each case colours the chosen label with the highlight colour and shows its image, greys
        // and hides the other four, sorts models in place, then gives it to the adapter. An index
        // outside 0 to 4 changes nothing.
        switch (index){
            case 0:
                txtLeaderboard.setTextColor(Color.parseColor("#ef4353"));
                imgLeaderboard.setVisibility(View.VISIBLE);

                txtLeaderClass.setTextColor(Color.parseColor("#595959"));
                imgLeaderClass.setVisibility(View.GONE);

                txtLeaderAOrV.setTextColor(Color.parseColor("#595959"));
                imgLeaderAOrV.setVisibility(View.GONE);

                txtLeaderLike.setTextColor(Color.parseColor("#595959"));
                imgLeaderLike.setVisibility(View.GONE);

                txtLeaderParents.setTextColor(Color.parseColor("#595959"));
                imgLeaderParents.setVisibility(View.GONE);

                // Ascending by rank, so rank 1 comes before rank 3.
                Collections.sort(models, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ScoreRankModel u1 = (ScoreRankModel) o1;
                        ScoreRankModel u2 = (ScoreRankModel) o2;
                        if(u1.getRank()>u2.getRank())
                        {
                            return 1;
                        }
                        if(u1.getRank()==u2.getRank())
                        {
                            return 0;
                        }
                        return -1;
                    }
                });
                adapter.addScRankModels(models);

                break;
            case 1:
                txtLeaderClass.setTextColor(Color.parseColor("#ef4353"));
                imgLeaderClass.setVisibility(View.VISIBLE);
                txtLeaderboard.setTextColor(Color.parseColor("#595959"));
                imgLeaderboard.setVisibility(View.GONE);

                txtLeaderAOrV.setTextColor(Color.parseColor("#595959"));
                imgLeaderAOrV.setVisibility(View.GONE);

                txtLeaderLike.setTextColor(Color.parseColor("#595959"));
                imgLeaderLike.setVisibility(View.GONE);

                txtLeaderParents.setTextColor(Color.parseColor("#595959"));
                imgLeaderParents.setVisibility(View.GONE);
                // Ascending by orderNum, the same pattern as the rank sort.
                Collections.sort(models, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ScoreRankModel u1 = (ScoreRankModel) o1;
                        ScoreRankModel u2 = (ScoreRankModel) o2;
                        if(u1.getOrderNum()>u2.getOrderNum())
                        {
                            return 1;
                        }
                        if(u1.getOrderNum()==u2.getOrderNum())
                        {
                            return 0;
                        }
                        return -1;
                    }
                });
                adapter.addScRankModels(models);
                break;
            case 2:
                txtLeaderAOrV.setTextColor(Color.parseColor("#ef4353"));
                imgLeaderAOrV.setVisibility(View.VISIBLE);

                txtLeaderClass.setTextColor(Color.parseColor("#595959"));
                imgLeaderClass.setVisibility(View.GONE);
                txtLeaderboard.setTextColor(Color.parseColor("#595959"));
                imgLeaderboard.setVisibility(View.GONE);

                txtLeaderLike.setTextColor(Color.parseColor("#595959"));
                imgLeaderLike.setVisibility(View.GONE);

                txtLeaderParents.setTextColor(Color.parseColor("#595959"));
                imgLeaderParents.setVisibility(View.GONE);

                // Descending by photos plus videos: a row with 3 photos and 2 videos (5) is placed
                // before one with 1 photo and 3 videos (4), because mo1 < mo2 returns 1 and pushes
                // the smaller total back.
                Collections.sort(models, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ScoreRankModel u1 = (ScoreRankModel) o1;
                        ScoreRankModel u2 = (ScoreRankModel) o2;
                        int mo1=u1.getPhotoNum()+u1.getVideoNum();
                        int mo2=u2.getPhotoNum()+u2.getVideoNum();
                        if(mo1<mo2)
                        {
                            return 1;
                        }
                        if(mo1==mo2)
                        {
                            return 0;
                        }
                        return -1;
                    }
                });
                adapter.addScRankModels(models);
                break;
            case 3:
                txtLeaderLike.setTextColor(Color.parseColor("#ef4353"));
                imgLeaderLike.setVisibility(View.VISIBLE);


                txtLeaderAOrV.setTextColor(Color.parseColor("#595959"));
                imgLeaderAOrV.setVisibility(View.GONE);

                txtLeaderClass.setTextColor(Color.parseColor("#595959"));
                imgLeaderClass.setVisibility(View.GONE);
                txtLeaderboard.setTextColor(Color.parseColor("#595959"));
                imgLeaderboard.setVisibility(View.GONE);
                txtLeaderParents.setTextColor(Color.parseColor("#595959"));
                imgLeaderParents.setVisibility(View.GONE);

                // Descending by goodNum: a row with 10 is placed before a row with 7.
                Collections.sort(models, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ScoreRankModel u1 = (ScoreRankModel) o1;
                        ScoreRankModel u2 = (ScoreRankModel) o2;
                        if(u1.getGoodNum()<u2.getGoodNum())
                        {
                            return 1;
                        }
                        if(u1.getGoodNum()==u2.getGoodNum())
                        {
                            return 0;
                        }
                        return -1;
                    }
                });
                adapter.addScRankModels(models);

                break;
            case 4:
                txtLeaderParents.setTextColor(Color.parseColor("#ef4353"));
                imgLeaderParents.setVisibility(View.VISIBLE);
                txtLeaderClass.setTextColor(Color.parseColor("#595959"));
                imgLeaderClass.setVisibility(View.GONE);

                txtLeaderboard.setTextColor(Color.parseColor("#595959"));
                imgLeaderboard.setVisibility(View.GONE);

                txtLeaderAOrV.setTextColor(Color.parseColor("#595959"));
                imgLeaderAOrV.setVisibility(View.GONE);

                txtLeaderLike.setTextColor(Color.parseColor("#595959"));
                imgLeaderLike.setVisibility(View.GONE);

                // Descending by parentLoginNum: a row with 12 logins is placed before a row with
                // 5.
                Collections.sort(models, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        ScoreRankModel u1 = (ScoreRankModel) o1;
                        ScoreRankModel u2 = (ScoreRankModel) o2;
                        if(u1.getParentLoginNum()<u2.getParentLoginNum())
                        {
                            return 1;
                        }
                        if(u1.getParentLoginNum()==u2.getParentLoginNum())
                        {
                            return 0;
                        }
                        return -1;
                    }
                });
                adapter.addScRankModels(models);
                break;
        }
    }
}
