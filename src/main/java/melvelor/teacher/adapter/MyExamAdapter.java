/*
 * Feeds a RecyclerView laid out as a daily-exam summary header (a DayInfoModel) followed by shared
 * exam posts (ExamShareListModel), each wrapped in a RecycleViewItemData; the update methods skip
 * index 0, so they expect the header to sit there. The caller fills the list with addItems and
 * later patches it through changeModel, removeShareModel and removeModel. onBindViewHolder wires
 * each click to an activity launch, a notice dialog or the addGood network request. The header
 * shows today's status, a score ring animated once per isAlready reset, and seven weekday icons
 * built by setDayStatus. Post rows share one Handler with the comment and photo-preview
 * activities, so comment counts, post deletions and photo deletions sent back as messages update
 * mItemDatas in place.
 */
package melvelor.teacher.adapter;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.recyclerview.RecycleViewItemData;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.NewLoginNoticeDialog;
import melvelor.teacher.common.widget.SuperCircleView;
import melvelor.teacher.home.exam.ExamActivity;
import melvelor.teacher.home.exam.ExamBookListActivity;
import melvelor.teacher.home.exam.ExamSignActivity;
import melvelor.teacher.home.exam.RankingActivity;
import melvelor.teacher.home.exam.RecordExamActivity;
import melvelor.teacher.home.exam.SubmitResultActivity;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.DayInfoModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.ExamShareListModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.entity.StringEntity;

/**
 * Mixed-type adapter: item type 0 binds a HeaderViewholder and item type 1 binds a
 * ContentViewholder. Every item after index 0 is expected to hold an ExamShareListModel.
 */
public class MyExamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rebuilt on every post-row bind, so it holds the Handler created by the most recently bound
     * post. It stays null until a post row has been bound. commentClick and the photo grid pass it
     * to CommentMainActivity and PreviewViewActivity.
     */
    private Handler handler;
    /**
     * May be null; the more button calls it only when one has been registered.
     */
    private onClickMoreListener mListener;
    private Context mContext;
    /**
     * Width available to a post's photo grid; it is divided by the column count to size each
     * square thumbnail.
     */
    private int mScreenWidth;
    private LayoutInflater mInflater;
    ArrayList<RecycleViewItemData> mItemDatas;
    private int mPosition;
    /**
     * Shared by all header holders: each HeaderViewholder constructor replaces it with a new
     * ExamBookGridAdapter attached to that holder's grid. onBindViewHolder pushes the book list
     * into whichever one was created last.
     */
    private ExamBookGridAdapter mBookGridAdapter;
    /**
     * View types returned by getItemViewType: HEADER_TYPE for item type 0 and CONTENT_TYPE for
     * item type 1.
     */
    private final int HEADER_TYPE=1;
    private final int CONTENT_TYPE=2;
    /**
     * Dialog texts: REST_STATUS for rest days via showRestDialog, MISS_STATUS for a past day with
     * no exam taken, and FUTURE_STATUS for a day not yet reached.
     */
    private String REST_STATUS="休息日是用来休息的~",MISS_STATUS ="有些题，错过就没了…",
            FUTURE_STATUS="别着急，该来的总会来的";
    /**
     * Guards the score animation. The first header bind with day status 1 sets it to true, so
     * later rebinds skip the animation until setRefresh(false) clears it.
     */
    boolean isAlready=false;
    public MyExamAdapter(Context context,int screenWidth){

        mInflater=LayoutInflater.from(context);
        mItemDatas =new ArrayList<>();
        this.mContext=context;
        // Subtracts a fixed 25 pixels from the screen width given by the caller. For example, 1080
        // becomes 1055, and three photo columns then get 1055 / 3 = 351-pixel cells.
        mScreenWidth = screenWidth - 25;
    }
    /**
     * Replaces the whole list rather than appending, then redraws every row. The elements are
     * copied into mItemDatas, so later changes to the passed list itself don't reach the adapter.
     */
    public void addItems(ArrayList<RecycleViewItemData> itemDataAry){
        mItemDatas.clear();
        mItemDatas.addAll(itemDataAry);
        notifyDataSetChanged();
    }
    /**
     * Lets the caller clear isAlready so the next header bind replays the score animation, or set
     * it to suppress the animation.
     */
    public void setRefresh(boolean isAlready){
        this.isAlready=isAlready;
    }
    //设置点赞
    public void changeModel(String pushId,int praiseCount,ArrayList<String> praiseUserNameList){
        // Finds the first post after index 0 whose share id equals pushId, marks it as praised,
        // and stores the given count and name list. A missing id changes nothing. pushId must be
        // non-null because equals is called on it. Every item after index 0 must wrap an
        // ExamShareListModel, or the cast throws ClassCastException.
        if(mItemDatas!=null){
            for(int i=0;i<mItemDatas.size();i++){
                if(i!=0){
                    ExamShareListModel friendshipCircleStreamModel= (ExamShareListModel) mItemDatas.get(i).getT();

                    if(pushId.equals(friendshipCircleStreamModel.getShareId())){
                        friendshipCircleStreamModel.setIsPraise(1);//是否点赞
                        friendshipCircleStreamModel.setPraiseCount(praiseCount);//点赞数量
                        friendshipCircleStreamModel.setPraiseUserNameList(praiseUserNameList);//点赞集合名字
                        notifyItemChanged(i) ;
                        notifyItemRangeChanged(i, mItemDatas.size());
                        return;
                    }
                }

            }
        }
    }
    //修改评论数量
    public void changeModel(String pushId,int commentNum){
        // Same search as the praise overload, but only the comment count is replaced and that row
        // redrawn.
        if(mItemDatas!=null){
            for(int i=0;i<mItemDatas.size();i++){
                if(i!=0){
                    ExamShareListModel friendshipCircleStreamModel= (ExamShareListModel) mItemDatas.get(i).getT();

                    if(pushId.equals(friendshipCircleStreamModel.getShareId())){
                        friendshipCircleStreamModel.setCommentNum(commentNum);//评论数量
                        notifyItemChanged(i) ;
                        notifyItemRangeChanged(i, mItemDatas.size());
                        return;
                    }
                }

            }
        }
    }


    /**
     * Removes the first post after the header whose share id equals pushId; an unknown id changes
     * nothing.
     */
    public void removeShareModel(String pushId){
        if(mItemDatas!=null){
            for(int i=0;i<mItemDatas.size();i++){
                if(i!=0){
                    ExamShareListModel friendshipCircleStreamModel= (ExamShareListModel) mItemDatas.get(i).getT();
                    if(pushId.equals(friendshipCircleStreamModel.getShareId())){
                        mItemDatas.remove(i);
                        notifyItemRemoved(i);
                        // Rebinds the rows from i to the end. Their click listeners captured their
                        // old index at bind time, and after the removal each of those rows sits
                        // one position lower. For example, removing index 2 from five items moves
                        // the old index 3 to 2, and the rebind makes its comment and more buttons
                        // report 2.
                        notifyItemRangeChanged(i, mItemDatas.size());
                        return;
                    }
                }

            }

        }
    }
    /**
     * Removes by position with no type check, so position 0 removes the header. The position must
     * lie within 0..size-1, or ArrayList.remove throws IndexOutOfBoundsException.
     */
    public void removeModel(int position) {
        mItemDatas.remove(position);
        // 调用 RecyclerView 对应的 Adapter 的 notifyItemRemoved(int position) 方法
        notifyItemRemoved(position);
        // As in removeShareModel, rebinding the following rows refreshes the indices that their
        // listeners captured.
        notifyItemRangeChanged(position, mItemDatas.size());
    }

    /**
     * Inflates day_exam_first for the header type and day_exam_info for the content type. Any
     * other view type falls through to null, so the list should hold only item types 0 and 1.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if(viewType==HEADER_TYPE)
        {
            View view=mInflater.inflate(R.layout.day_exam_first,parent,false);
            return new HeaderViewholder(view);
        }
        else if(viewType==CONTENT_TYPE)
        {
            View view=mInflater.inflate(R.layout.day_exam_info,parent,false);
            return new ContentViewholder(view);
        }
        return null;
    }
    /**
     * Maps the data's item type to a view type: 0 becomes HEADER_TYPE (1), 1 becomes CONTENT_TYPE
     * (2), and anything else becomes 0, which onCreateViewHolder does not handle.
     */
    @Override
    public int getItemViewType(int position)
    {
        if(mItemDatas.get(position).getItemType()==0)
        {
            return 1;
        }else if(mItemDatas.get(position).getItemType()==1)
        {
            return 2;
        }
        else
            return 0;
    }
    /**
     * Dispatches on the holder class and reads mItemDatas at the given index. Listeners created
     * here capture that index and the model, so a row has to be rebound whenever its position or
     * data changes.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int index) {

        // A header whose item holds no DayInfoModel still shows its container but hides the
        // finish-and-ranking block and attaches no listeners.
        if(holder instanceof HeaderViewholder){
            RecycleViewItemData itemData=mItemDatas.get(index);
            final HeaderViewholder headerViewholder=(HeaderViewholder) holder;
            headerViewholder.llHeader.setVisibility(View.VISIBLE);
            if (itemData.getT() != null && itemData.getT() instanceof DayInfoModel) {
                headerViewholder.llFinishRanking.setVisibility(View.VISIBLE);
                final DayInfoModel infoModel = (DayInfoModel) itemData.getT();
                // 教材绑定
                if(infoModel.getBookList()!= null && infoModel.getBookList().size() > 0){
                    // A non-empty book list shows the grid and feeds mBookGridAdapter; a null or
                    // empty list hides it.
                    headerViewholder.mBookGridView.setVisibility(View.VISIBLE);
                    mBookGridAdapter.addModels(infoModel.getBookList());
                }else {
                    headerViewholder.mBookGridView.setVisibility(View.GONE);
                }

                headerViewholder.mDate.setText("今天");
                // TextView.setText(int) would treat an int as a resource id, so numbers are
                // concatenated with an empty string to pass a String instead.
                headerViewholder.mCompleteNum.setText(infoModel.getCompleteNum()+"");

                // Day status 0 shows the take-exam button image, 1 shows the score ring, and 2
                // shows the large rest-day image. Any other value leaves both views as the
                // recycled holder had them.
                if(infoModel.getDayStatus()==0)
                {
                    headerViewholder.mImgStatus.setImageResource(R.drawable.test_test_btn);
                    headerViewholder.mImgStatus.setVisibility(View.VISIBLE);
                    headerViewholder.llScoreStatus.setVisibility(View.GONE);
                } else if(infoModel.getDayStatus()==1)
                {
                    // Animates only while isAlready is false. Once it is set, rebinding a status-1
                    // header touches neither view, so the ring and score shown before stay as they
                    // are.
                    if(!isAlready){
                        isAlready=true;
                        headerViewholder.mImgStatus.setVisibility(View.GONE);
                        headerViewholder.llScoreStatus.setVisibility(View.VISIBLE);
                        int[] color;
                        // A score of exactly 100 gets the seven-entry gradient, and any other
                        // score gets the three-entry one. Each array starts and ends with the same
                        // color.
                        if(infoModel.getScore()==100){
                            color = new int[] { Color.parseColor("#9e9eff"),
                                    Color.parseColor("#ff9eff"),
                                    Color.parseColor("#ff9e9e"),
                                    Color.parseColor("#ffff9e"),
                                    Color.parseColor("#83d483"),
                                    Color.parseColor("#83d4d4"),
                                    Color.parseColor("#9e9eff") };
                        }else {
                            color = new int[] { Color.parseColor("#4fdeca"),
                                    Color.parseColor("#48c2d7"), Color.parseColor("#4fdeca") };
                        }
                        headerViewholder.mSuperCircleView.setColor(color);
                        headerViewholder.mSuperCircleView.setShowSelect(false);
                        // Counts from 0 to the score over two seconds. Each frame writes the
                        // number and sweeps the ring to score/100 of a full circle; for example,
                        // 75 gives (75/100)*360 = 270 degrees.
                        ValueAnimator valueAnimator = ValueAnimator.ofInt(0,infoModel.getScore());
                        valueAnimator.setTarget(headerViewholder.tvScore);
                        valueAnimator.setDuration(2000);
                        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                // ofInt yields Integer values; the value is turned into a String
                                // and parsed back to an int.
                                int currentValue = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
                                headerViewholder.tvScore.setText(currentValue+"");
                                // Float division keeps the fraction; with integer division every
                                // score below 100 would give an angle of 0.
                                headerViewholder.mSuperCircleView.setSelect((int) ((currentValue/100f)*(360)));
                            }
                        });
                        valueAnimator.start();
                    }
                }
                else if(infoModel.getDayStatus()==2)
                {
                    headerViewholder.mImgStatus.setVisibility(View.VISIBLE);
                    headerViewholder.llScoreStatus.setVisibility(View.GONE);
                    headerViewholder.mImgStatus.setImageResource(R.drawable.test_rest_big);
                }

                // Prompt, persistence days, monthly rank and total question count are refreshed on
                // every bind, whatever the day status.
                headerViewholder.mPrompt.setText(infoModel.getScoreWord());
                headerViewholder.mInsistDays.setText("已坚持"+ infoModel.getInsistDays()+"天");
                headerViewholder.mRanking.setText(infoModel.getMonthRank()+"");
                headerViewholder.tvQuestionNum.setText(infoModel.getTotalQuestionNum()+"");

                // Week entries fill the weekday views in list order, from index 0 (Monday) to
                // index 6 (Sunday). Entries past the seventh are ignored, and a shorter list
                // leaves the remaining weekday views untouched.
                if(infoModel.getWeekStatusList()!=null && infoModel.getWeekStatusList().size()>0)
                {
                    int weekNum=infoModel.getWeekStatusList().size();
                    ArrayList<DayInfoModel> weekStatusList=infoModel.getWeekStatusList();
                    for(int i=0;i<weekNum;i++)
                    {
                        if(i==0)
                        {
                            setDayStatus(headerViewholder.mMonday,weekStatusList.get(i));
                        }
                        else if(i==1)
                        {
                            setDayStatus(headerViewholder.mTuesday,weekStatusList.get(i));
                        }
                        else if(i==2)
                        {
                            setDayStatus(headerViewholder.mWednesday,weekStatusList.get(i));
                        }
                        else if(i==3)
                        {
                            setDayStatus(headerViewholder.mThursday,weekStatusList.get(i));
                        }
                        else if(i==4)
                        {
                            setDayStatus(headerViewholder.mFriday,weekStatusList.get(i));
                        }
                        else if(i==5)
                        {
                            setDayStatus(headerViewholder.mSaturday,weekStatusList.get(i));
                        }
                        else if(i==6)
                        {
                            setDayStatus(headerViewholder.mSunday,weekStatusList.get(i));
                        }
                    }
                }
                //点击答题
                headerViewholder.llStatus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the status at click time from the model captured at bind. Status 0
                        // opens ExamActivity with the paper id under paper_id, 1 opens the
                        // submitted result, 2 shows the rest dialog, and other values do nothing.
                        int status=infoModel.getDayStatus();
                        if(status==0)
                        {
                            // 跳转答题
                            Intent intent = new Intent(mContext, ExamActivity.class);
                            // SINGLE_TOP keeps a repeated tap from stacking a second copy when the
                            // target activity is already on top of the task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("paper_id", infoModel.getTeacherPaperId());
                            mContext.startActivity(intent);
                        }
                        else if(status==1)
                        {
                            // 跳转查看试卷
                            skipPaperInfo(infoModel);
                        }
                        else if(status==2)
                        {
                            // 休息日
                            showRestDialog();
                        }
                    }
                });

                //点击教材
                headerViewholder.rtRead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转教材列表
                        Intent intent = new Intent(mContext, ExamBookListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });

                //坚持天数跳转
                headerViewholder.llInsistDay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the persistence-days block and the total-questions block open
                        // RecordExamActivity.
                        Intent intent = new Intent(mContext, RecordExamActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
                //跳转排行榜
                headerViewholder.rtRanking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RankingActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
                //跳转签到
                headerViewholder.rlSign.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ExamSignActivity.class);
                        // The sign page receives the paper id under teacher_paper_id, whereas
                        // ExamActivity receives it under paper_id.
                        intent.putExtra("teacher_paper_id", infoModel.getTeacherPaperId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
                //跳转累计答题
                headerViewholder.rlTotalQuestion.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, RecordExamActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });

            }else {
                headerViewholder.llFinishRanking.setVisibility(View.GONE);
            }
        }else if(holder instanceof ContentViewholder){
            RecycleViewItemData itemData=mItemDatas.get(index);
            final ContentViewholder contentViewholder=(ContentViewholder) holder;
            // Post rows need an ExamShareListModel; any other payload leaves the recycled views
            // unchanged and attaches no listeners.
            if (itemData.getT() != null && itemData.getT() instanceof ExamShareListModel) {
                final ExamShareListModel model = (ExamShareListModel) itemData.getT();
                contentViewholder.mUserName.setText(model.getTeacherName());
                // The server timestamp has a T between date and time. It is replaced by a space,
                // parsed with yyyy-MM-dd HH:mm and formatted back with the same pattern, so the
                // label shows only date, hour and minute.
                String showTime=DateUtil.dateToString(DateUtil.stringtoDate(model.getAddDate().replace("T", " "), "yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm");
                contentViewholder.mDate.setText(showTime);
                boolean b_is_EmptyContent = true;
                // b_is_EmptyContent records whether the paper tag is absent. When a paper id
                // exists, the #试卷# tag is shown and the text below it is prefixed with four
                // full-width spaces.
                if(model.getTeacherPaperId()!=null && !model.getTeacherPaperId().isEmpty()){
                    contentViewholder.tvPaper.setVisibility(View.VISIBLE);
                    contentViewholder.tvPaper.setText("#试卷#");
                    b_is_EmptyContent = false;
                }else {
                    contentViewholder.tvPaper.setVisibility(View.GONE);
                    b_is_EmptyContent = true;
                }
                if(model.getContent()!=null && !model.getContent().isEmpty()){
                    contentViewholder.mContent.setVisibility(View.VISIBLE);
                    if(b_is_EmptyContent){
                        contentViewholder.mContent.setDesc(model.getContent());
                    }else {
                        // 为试卷标签留出位置
                        contentViewholder.mContent.setDesc("　　　　" + model.getContent());
                    }
                }else {
                    contentViewholder.mContent.setVisibility(View.GONE);
                }
                //点击试卷
                contentViewholder.tvPaper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转查看试卷
                        Intent intent = new Intent(mContext, SubmitResultActivity.class);
                        // Opens the result page for this post's paper; the tag is visible only
                        // when the paper id is non-empty.
                        intent.putExtra("teacher_paper_id", model.getTeacherPaperId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
                contentViewholder.mComment.setText("评论（"+model.getCommentNum()+"）");
                // The avatar is loaded from the post's head photo through the ImageLoaderEngine
                // singleton.
                ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), contentViewholder.mImgheader);
                if(model!=null && model.getPhotoList()!=null && model.getPhotoList().size()>0)
                {
                    contentViewholder.mGridView.setVisibility(View.VISIBLE);
                    int photoListSize=model.getPhotoList().size();
                    //gridView 列数
                    int itemNumColumns;
                    // One photo uses one column and two photos use two. For more photos, a count
                    // divisible by 8 uses three columns, a count otherwise divisible by 4 uses
                    // two, and anything else uses three. Examples: 4 gives 2 columns, 8 gives 3,
                    // 12 gives 2, and 5 or 9 give 3.
                    if (photoListSize == 1) {
                        itemNumColumns = 1;
                    } else if (photoListSize == 2) {
                        itemNumColumns = 2;
                    } else {
                        if (photoListSize % 8 == 0) {
                            itemNumColumns = 3;
                        } else if (photoListSize % 4 == 0) {
                            itemNumColumns = 2;
                        } else if (photoListSize % 2 == 0 && photoListSize % 3 != 0 && photoListSize % 4 == 0) {
                            itemNumColumns = 2;
                        } else {
                            itemNumColumns = 3;
                        }
                    }
                    contentViewholder.mGridView.setNumColumns(itemNumColumns);

                    //gridview item view 的宽度
                    int imageWidth = mScreenWidth / itemNumColumns;
                    // Each bind builds a fresh ExamImageAdapter with square cells imageWidth wide
                    // and hands it this post's photo list.
                    ExamImageAdapter imageAdapter =new ExamImageAdapter(mContext, imageWidth, imageWidth, true,0);
                    imageAdapter.addPhotoList(model.getPhotoList());
                    contentViewholder.mGridView.setAdapter(imageAdapter);
                }else {
                    contentViewholder.mGridView.setVisibility(View.GONE);
                }


                // Joins at most three liker names with 、. With more than three names it appends
                // 等N人觉得赞 using the praise count; for example, names A, B, C, D with count 4 give
                // A、B、C等4人觉得赞. With one to three names, the count follows the names directly, as
                // in A、B2人觉得赞. A null or empty list clears the text.
                if (model.getPraiseUserNameList()!=null && model.getPraiseUserNameList().size()>0) {
                    StringBuilder builder=new StringBuilder();
                    ArrayList<String> PraiseUserNameList=model.getPraiseUserNameList();
                    if(PraiseUserNameList.size()>3)
                    {
                        for(int i=0;i<3;i++)
                        {
                            builder.append(PraiseUserNameList.get(i));
                            if (i != 2)
                                builder.append("、");
                        }
                    }
                    else{
                        for (int i = 0; i < PraiseUserNameList.size(); i++) {
                            builder.append(PraiseUserNameList.get(i));
                            if (i != PraiseUserNameList.size() - 1)
                                builder.append("、");
                        }
                    }
                    if(PraiseUserNameList.size()>3){
                        String str="等"+model.getPraiseCount()+"人觉得赞";
                        contentViewholder.mTvGood.setText(builder+str);
                    }else if(PraiseUserNameList.size()==0) {
                        contentViewholder.mTvGood.setText("");
                    }else {
                        contentViewholder.mTvGood.setText(builder.toString() + model.getPraiseCount() + "人觉得赞");
                    }
                }else {
                    contentViewholder.mTvGood.setText("");
                }
                // The icon reflects isPraise; 1 means the current teacher has already praised this
                // post.
                if(model.getIsPraise()==1)
                {
                    contentViewholder.mImgGood.setBackgroundResource(R.drawable.icon_dynamic_already_good);
                }
                else
                {
                    contentViewholder.mImgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
                }

                // Only posts with isManage 1 show the more button. Its click forwards the bound
                // index and share id to the registered listener and does nothing if none is set.
                if(model.getIsManage()==1){
                    contentViewholder.mMore.setVisibility(View.VISIBLE);
                    contentViewholder.mMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(mListener!=null){
                                mListener.onClickMore(index,model.getShareId());
                            }

                        }
                    });

                }
                else
                {
                    contentViewholder.mMore.setVisibility(View.GONE);
                }
                //点赞
                contentViewholder.mRtGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on an already-praised post does nothing. Otherwise the icon
                        // switches to praised before the request returns, and the button stays
                        // disabled until addGood's callback re-enables it, so repeated taps don't
                        // send duplicate requests. addGood restores the plain icon on failure.
                        if (model.getIsPraise() != 1) {
                            contentViewholder.mImgGood.setBackgroundResource(R.drawable.icon_dynamic_already_good);
                            // This field records the last tapped row; the success callback in
                            // addGood uses the index passed to it.
                            mPosition = index;//保存当前点赞position，方便后期刷新
                            // The request carries the post id, the poster's teacher id and the
                            // current teacher's id from GlobalVariable.
                            AddGoodModel addGoodModel = new AddGoodModel();
                            addGoodModel.setObjectId(model.getShareId());//点赞实体id
                            addGoodModel.setObjectSenderId(model.getTeacherId());//点赞实体老师id
                            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());//点赞老师id
                            contentViewholder.mRtGood.setEnabled(false);
                            addGood(MoreMethod.addGood(), addGoodModel, contentViewholder.mImgGood, contentViewholder.mRtGood,index);
                        }

                    }
                });
                /**
                 * 点击相册
                 */
                contentViewholder.mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Registers the handler field, as it stands at click time, with
                        // PreviewViewActivity before launching it. That handler's message 3
                        // removes a photo by id from the post at arg1.
                        PreviewViewActivity.photoHandler(handler);
                        if (model.getPhotoList() != null && model.getPhotoList().size() > 0) {
                            goToPhotoView(model, index, position);
                        }
                    }
                });
                // The comment label and the whole item container both open the comment screen for
                // this post.
                contentViewholder.mComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClick(index,model);
                    }
                });
                contentViewholder.llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClick(index,model);
                    }
                });
                //跳转到点赞列表
                contentViewholder.mTvGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The praise-list page gets the share id as objectId plus the current
                        // praise count. CLEAR_TOP closes any activities above an existing instance
                        // of that page.
                        Intent intent = new Intent(mContext,
                                PostGoodListActivity.class);
                        String objectId = model.getShareId();
                        intent.putExtra("PraiseCount", model.getPraiseCount());
                        intent.putExtra("objectId", objectId);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mContext.startActivity(intent);
                    }
                });

                // Rebuilt on every post bind, so only the last one created stays in the field and
                // reaches the other activities. arg1 is the adapter index of the affected post.
                // Message 1 sets the comment count parsed from obj, message 2 removes that item,
                // and message 3 removes the photo whose id equals obj, dropping the whole post
                // when no photos remain.
                handler=new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what){
                            //更新评论数量
                            case 1:
                                RecycleViewItemData itemDatas=mItemDatas.get(msg.arg1);
                                ExamShareListModel model1=(ExamShareListModel)itemDatas.getT();
                                // obj must hold a decimal integer as text, or parseInt throws
                                // NumberFormatException.
                                model1.setCommentNum(Integer.parseInt(msg.obj.toString()));//更新评论数量
                                contentViewholder.mComment.setText("评论("+model1.getCommentNum()+")");
                                notifyItemChanged(msg.arg1) ;
                                break;
                            //直接删除这条数据
                            case 2:
                                RecycleViewItemData itemDatas1=mItemDatas.get(msg.arg1);
                                ExamShareListModel model3=(ExamShareListModel)itemDatas1.getT();
                                // Removes the item by object rather than by index, then announces
                                // the removal at arg1.
                                mItemDatas.remove(itemDatas1);
                                notifyItemRemoved(msg.arg1);
                                break;
                            //删除多图中某一张图片
                            case 3:
                                RecycleViewItemData itemData=mItemDatas.get(msg.arg1);
                                ExamShareListModel model=(ExamShareListModel)itemData.getT();
                                String photoId=msg.obj.toString();
                                // Stops at the first photo with a matching id. An unknown id
                                // leaves the list unchanged, and the row is simply redrawn.
                                for(int i=0;i<model.getPhotoList().size();i++)
                                {
                                    if(model.getPhotoList().get(i).getId().equals(photoId))
                                    {
                                        model.getPhotoList().remove(i);
                                        break;
                                    }
                                }
                                if(model.getPhotoList().size()==0)
                                {
                                    try {
                                        mItemDatas.remove(itemData);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                    notifyItemRemoved(msg.arg1);
                                }
                                else
                                {
                                    notifyItemChanged(msg.arg1);
                                }
                                break;
                        }
                        // Each message ends by rebinding from arg1 to the end, so rows after a
                        // removal get their new index in their listeners.
                        notifyItemRangeChanged(msg.arg1, mItemDatas.size());
                    }

                };

            }

        }
    }

    /**
     * mItemDatas is created in the constructor, so this returns its size, header included.
     */
    @Override
    public int getItemCount() {
        return mItemDatas!=null?mItemDatas.size():0;
    }

    /**
     * The id is the position itself, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 根据状态设置绘制
     */
    private void setDayStatus(TextView view,DayInfoModel infoModel) {
        // Status 0, 1 and 2 pick the unfinished, finished and rest icons. The drawable is
        // dereferenced right after, so the status must be one of these three.
        Drawable drawable=null;
        final int status=infoModel.getDayStatus();
        if (status == 0) {
            drawable = mContext.getResources().getDrawable(R.drawable.test_unfinished);
        } else if (status == 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.test_finished);
        } else if (status == 2) {
            drawable = mContext.getResources().getDrawable(R.drawable.test_rest);
        }
        // 设置边界
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 图片位置，画在TextView上方，在添加前把其他位置的图片设为null
        view.setCompoundDrawables(null, drawable, null, null);
        // On click, the entry's day (with T replaced by a space) is compared with the current date
        // through DateUtil.dayDiffCurr. Zero means today and behaves like the header's status
        // button, a positive difference means a past day, and a negative one a future day.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                long diffDay = DateUtil.dayDiffCurr(infoModel.getDay().replace("T", " "));
                if (diffDay == 0) {
                    // 当前日
                    if (status == 0) {
                        // 跳转答题
                        Intent intent = new Intent(mContext, ExamActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("paper_id", infoModel.getTeacherPaperId());
                        mContext.startActivity(intent);
                    } else if (status == 1) {
                        // 跳转查看试卷
                        skipPaperInfo(infoModel);
                    } else if (status == 2) {
                        // 休息日
                        showRestDialog();
                    }
                } else if (diffDay > 0) {
                    // 错过日
                    if (status == 0) {
                        // 错过
                        NewLoginNoticeDialog testDialog = new NewLoginNoticeDialog(mContext, R.style.MyDialogStyle, "type_exam_rest");
                        // A past day with status 0 gets the missed-exam dialog, while a past day
                        // with status 1 still opens its result page.
                        testDialog.setDayInfoModel(R.drawable.daily_test_wrong_title_dialog_bg, MISS_STATUS);
                        testDialog.show();
                    } else if (status == 1) {
                        // 已做
                        skipPaperInfo(infoModel);
                    } else if (status == 2) {
                        // 休息日
                        showRestDialog();
                    }
                } else if (diffDay < 0) {
                    // 未到日 提示敬请期待
                    if (status == 0) {
                        // 未做
                        NewLoginNoticeDialog testDialog = new NewLoginNoticeDialog(mContext, R.style.MyDialogStyle, "type_exam_rest");
                        // On a future day, status 0 gets the wait dialog and status 2 the rest
                        // dialog; status 1 does nothing.
                        testDialog.setDayInfoModel(R.drawable.test_wait, FUTURE_STATUS);
                        testDialog.show();
                    } else if (status == 2) {
                        // 休息日
                        showRestDialog();
                    }
                }
            }
        });
    }
    /**
     * 显示休息日提示框
     */
    private void showRestDialog(){
        // All rest-day cases share this dialog with the REST_STATUS text. The missed and future
        // dialogs use the same type_exam_rest tag.
        NewLoginNoticeDialog restDialog = new NewLoginNoticeDialog(mContext, R.style.MyDialogStyle, "type_exam_rest");
        restDialog.setDayInfoModel(R.drawable.yearbook_edit_remind,REST_STATUS);
        restDialog.show();
    }

    /**
     * 点击查看试卷
     * @param infoModel
     */
    private void skipPaperInfo(DayInfoModel infoModel){
        // 跳转查看试卷
        Intent intent = new Intent(mContext, SubmitResultActivity.class);
        // Shared by the header button and by weekday icons for completed days; the result page
        // gets the paper id under teacher_paper_id.
        intent.putExtra("teacher_paper_id", infoModel.getTeacherPaperId());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }
    /**
     * 跳转到图片浏览界面
     *
     * @param position 动态所在位置
     * @param viewPosition 图片显示位置
     */
    private void goToPhotoView(ExamShareListModel model,int position, int viewPosition) {
        // Copies each PhotoModel into a MyPhotoModel so the list can go into the Bundle with
        // putSerializable. The preview also receives the tapped image index, the post's adapter
        // position and the exam flag.
        Intent intent = new Intent(mContext,
                PreviewViewActivity.class);
        ArrayList<MyPhotoModel> mbPhotoLists = new ArrayList<>();
        for (PhotoModel bean : model.getPhotoList()) {
            MyPhotoModel mpModel = new MyPhotoModel();
            mpModel.des = bean.getDes();
            mpModel.id = bean.getId();
            mpModel.isManage = bean.getIsManage();
            mpModel.photoPath = bean.getPhotoPath();
            mpModel.thumbnail = bean.getThumbnail();
            mbPhotoLists.add(mpModel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", mbPhotoLists);
        bundle.putInt("ImagePosition", viewPosition);
        bundle.putInt("DYNAMIC_POSITION", position);
        bundle.putBoolean("photo_is_from_exam_show", true);
        // The preview offers deletion only when this post is manageable (isManage 1).
        if(model.getIsManage()==1)
        {
            bundle.putBoolean("photo_is_show_del", true);
        }
        else
        {
            bundle.putBoolean("photo_is_show_del", false);
        }
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }



    /**
     * 点赞
     */
    protected void addGood(String method, AddGoodModel addGoodModel,
                           final ImageView imgGood,final RelativeLayout llGood,final  int pos) {
        // Serializes the praise model with Gson, registering StringNullAdapter for String fields,
        // and posts it through HttpUtil to the given method as a UTF-8 JSON body.
        RequestParams requestParams = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String jsonStr = gson.toJson(addGoodModel);
        try {
            StringEntity stringEntity = new StringEntity(jsonStr, "UTF-8");
            requestParams.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e1) {

        }
        HttpUtil h= new HttpUtil();
        h.sendToKenPostAsyncRequest(method, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                // Re-enables the button on any response, undoing the disable done by the click
                // handler.
                llGood.setEnabled(true);
                String result = stringResponseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(
                        result);
                // Only responseStatus 1 with data exactly "true" counts as success. Every other
                // response restores the plain icon and shows 赞失败.
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null && httpResultModel.getData().isEmpty() == false) {
                        String dataResult = httpResultModel.getData();
                        if (dataResult.equals("true")) {
                            // pos is the index captured when the row was bound. The model there
                            // gets its count raised by one, isPraise set to 1, and a new name list
                            // that starts with the current teacher's name plus 老师 followed by the
                            // existing names; for example, [X, Y] becomes [Me老师, X, Y].
                            ExamShareListModel model= (ExamShareListModel) mItemDatas.get(pos).getT();
                            model.setPraiseCount(model.getPraiseCount()+1);
                            model.setIsPraise(1);
                            ArrayList<String> PraiseUserNameList=new ArrayList<>();
                            PraiseUserNameList.clear();
                            PraiseUserNameList.add(GlobalVariable.getGlobalVariable().getTeacherName()+"老师");
                            if(model.getPraiseUserNameList()!=null){
                                PraiseUserNameList.addAll(model.getPraiseUserNameList());
                            }
                            model.setPraiseUserNameList(PraiseUserNameList);
                            notifyItemChanged(pos);
                            // After the model update, every row from index 0 is rebound.
                            notifyItemRangeChanged(0, mItemDatas.size());
                        } else {
                            imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
                            ToastUtils.shortToastMessage("赞失败");
                        }
                    } else {
                        imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
                        ToastUtils.shortToastMessage("赞失败");
                    }
                } else {
                    imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
                    ToastUtils.shortToastMessage("赞失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the adapter shows the error toast, re-enables the button and
                // reverts the icon.
                ToastUtils.showErrorNetWorkToast();
                llGood.setEnabled(true);
                imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
            }
        });

    }

    /**
     * 设置更多按钮点击监听
     */
    public void setOnClickListener(onClickMoreListener listener){
        // Replaces any earlier listener; passing null turns the more-button click into a no-op.
        this.mListener=listener;
    }

    /**
     * 更多按钮点击接口
     */
    public interface onClickMoreListener{
        /**
         * position is the adapter index captured at bind time, and pushId is the post's share id.
         */
        void onClickMore(int position,String pushId);
    }

    /**
     * 评论点击事件
     * @param position
     * @param model
     */
    private void commentClick(final int position, final ExamShareListModel model){
        // Copies the post into a DynamicModel for CommentMainActivity, mapping shareId to
        // dynamicId, headPhoto to senderPhoto, teacherName to senderName and photoList to
        // imageList.
        DynamicModel dynamicModel = new DynamicModel();
        dynamicModel.setAddDate(model.getAddDate());
        dynamicModel.setCommentNum(model.getCommentNum());
        dynamicModel.setContent(model.getContent());
        dynamicModel.setDynamicId(model.getShareId());
        dynamicModel.setImageList(model.getPhotoList());
        dynamicModel.setIsPraise(model.getIsPraise());
        dynamicModel.setIsManage(model.getIsManage());
        dynamicModel.setSenderPhoto(model.getHeadPhoto());
        dynamicModel.setSenderName(model.getTeacherName());
        dynamicModel.setPraiseUserNameList(model.getPraiseUserNameList());
        dynamicModel.setSenderId(model.getTeacherId());
        dynamicModel.setPraiseCount(model.getPraiseCount());
        // Registers the handler field before launch; its message 1 updates the comment count of
        // the post at arg1. The same position goes into the bundle under index.
        CommentMainActivity.CommentHandler(handler);
        Intent commentMainIntent = new Intent(mContext, CommentMainActivity.class);
        commentMainIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // 将动态对象传送过去
        Bundle bundle = new Bundle();
        bundle.putSerializable("dynamic_model", dynamicModel);
        bundle.putBoolean(CommentMainActivity.IS_FROM_EXAM_SHARE, true);
        bundle.putString(CommentMainActivity.IS_FROM_EXAM_PAPER_ID, model.getTeacherPaperId());
        bundle.putInt("index", position);
        commentMainIntent.putExtras(bundle);
        mContext.startActivity(commentMainIntent);
    }


    /**
     * Looks up every header view once. The constructor also creates a new ExamBookGridAdapter,
     * attaches it to the book grid and stores it in the adapter-wide mBookGridAdapter field.
     */
    class HeaderViewholder extends RecyclerView.ViewHolder{
        private TextView mDate,mCompleteNum,mPrompt,mInsistDays,mMonday,mTuesday,mWednesday,
                mFriday,mThursday,mSaturday,mSunday,mRanking,tvScore,tvQuestionNum;
        private ImageView mImgStatus;
        private LinearLayout llHeader,llStatus,llScoreStatus;
        private LinearLayout llFinishRanking,llInsistDay;
        private RelativeLayout rtRanking,rtRead;
        private GridView mBookGridView;
        private SuperCircleView mSuperCircleView;
        private RelativeLayout rlSign,rlTotalQuestion;
        public HeaderViewholder(@NonNull View itemView) {
            super(itemView);
            mDate=(TextView)itemView.findViewById(R.id.tv_my_day_exam_date);
            mCompleteNum=(TextView)itemView.findViewById(R.id.tv_my_day_exam_complete_Num);
            mImgStatus=(ImageView)itemView.findViewById(R.id.img_day_exam_status);
            mPrompt=(TextView)itemView.findViewById(R.id.tv_day_exam_prompt);
            mInsistDays=(TextView)itemView.findViewById(R.id.tv_insist_Days);
            mMonday=(TextView)itemView.findViewById(R.id.tv_status_monday);
            mTuesday=(TextView)itemView.findViewById(R.id.tv_status_tuesday);
            mWednesday=(TextView)itemView.findViewById(R.id.tv_status_wednesday);
            mThursday=(TextView)itemView.findViewById(R.id.tv_status_thursday);
            mFriday=(TextView)itemView.findViewById(R.id.tv_status_friday);
            mSaturday=(TextView)itemView.findViewById(R.id.tv_status_saturday);
            mSunday=(TextView)itemView.findViewById(R.id.tv_status_sunday);
            llFinishRanking=(LinearLayout)itemView.findViewById(R.id.ll_finish_and_ranking);
            llInsistDay=(LinearLayout)itemView.findViewById(R.id.ll_insist_Days);
            mRanking=(TextView)itemView.findViewById(R.id.tv_ranking);
            rtRanking=(RelativeLayout)itemView.findViewById(R.id.rt_ranking);
            llHeader=(LinearLayout)itemView.findViewById(R.id.ll_day_exam_header);
            llStatus=(LinearLayout)itemView.findViewById(R.id.ll_score_status);
            mSuperCircleView=(SuperCircleView)itemView.findViewById(R.id.score_superview);
            tvScore=(TextView)itemView.findViewById(R.id.tv_score);
            llScoreStatus=(LinearLayout)itemView.findViewById(R.id.exam_score_result);
            mBookGridView=(GridView)itemView.findViewById(R.id.exam_gr_book_list);
            tvQuestionNum=(TextView)itemView.findViewById(R.id.tv_question_num);
            rtRead=(RelativeLayout)itemView.findViewById(R.id.rt_exam_day_info_read);
            rlSign=(RelativeLayout)itemView.findViewById(R.id.rt_exam_sign);
            rlTotalQuestion=(RelativeLayout)itemView.findViewById(R.id.rt_total_question_num);
            mBookGridAdapter=new ExamBookGridAdapter(mContext);
            mBookGridView.setAdapter(mBookGridAdapter);
        }
    }
    /**
     * Holds the views of one post row; every listener is attached in onBindViewHolder, not here.
     */
    class ContentViewholder extends RecyclerView.ViewHolder{
        private TextView mDate,mUserName,mComment,mTvGood,tvPaper;
        private CollapsibleTextView mContent;
        private GridView mGridView;
        private RelativeLayout mRtGood;
        private ImageView mImgheader,mMore,mImgGood;
        private LinearLayout llItem;
        public ContentViewholder(@NonNull View itemView) {
            super(itemView);
            mDate=(TextView)itemView.findViewById(R.id.tv_exam_info_Date);
            mImgheader=(ImageView)itemView.findViewById(R.id.img_exam_info_head_photo);
            mUserName=(TextView)itemView.findViewById(R.id.tv_exam_info_UserName);
            mMore=(ImageView)itemView.findViewById(R.id.day_exam_more);
            mTvGood=(TextView)itemView.findViewById(R.id.ui_tv_good);
            mComment=(TextView)itemView.findViewById(R.id.ui_tv_comment);
            mContent=(CollapsibleTextView)itemView.findViewById(R.id.tv_day_exam_content) ;
            mGridView=(GridView)itemView.findViewById(R.id.day_exam_gridView);
            tvPaper=(TextView)itemView.findViewById(R.id.tv_day_exam_test_paper);
            mRtGood=(RelativeLayout)itemView.findViewById(R.id.rt_good_ui);
            mImgGood=(ImageView)itemView.findViewById(R.id.img_good_status);
            llItem=(LinearLayout)itemView.findViewById(R.id.ll_exam_comment_item);
        }
    }
}
