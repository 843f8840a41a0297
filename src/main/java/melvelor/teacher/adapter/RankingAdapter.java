/*
 * Shows a ranking in a RecyclerView with two view types: position 0 is a header and every later
 * position is a content row. setModels replaces the adapter's own list and records whether the
 * header caption describes a weekly or a monthly ranking. The header and the rows both show the
 * name, a total-score and persisted-days line, the rank and a head photo. Ranks "1" to "3" get an
 * accent color and a larger size. Each photo view keeps the last loaded URL in its tag, so
 * rebinding the same URL does not reload it.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.model.ExamRankModel;

import java.util.ArrayList;

/**
 * 排名适配器
 *
 */
public class RankingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private ArrayList<ExamRankModel> mPaperListModels;
    private boolean mIsWeek;//是否是按照周排名
    /**
     * These two values are returned by getItemViewType and switched on in onCreateViewHolder; the
     * two must stay in step.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_CONTENT = 1;

    public RankingAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        mPaperListModels = new ArrayList<ExamRankModel>();
    }

    /**
     * The entries are copied into the adapter's own list, so later changes to the caller's list
     * show only after another call. A null list throws from addAll.
     */
    public void setModels(ArrayList<ExamRankModel> list,boolean isWeek) {
        mIsWeek = isWeek;
        mPaperListModels.clear();
        mPaperListModels.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * getItemViewType only ever yields the two known types, so the null return is not reached
     * through it.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_HEADER){
            View view = mInflater.inflate(R.layout.ranking_exam_header, parent, false);
            return new ViewholderHeader(view);
        }else if(viewType == TYPE_CONTENT){
            View view = mInflater.inflate(R.layout.ranking_exam, parent, false);
            return new ItemViewholder(view);
        }
        return null;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The model at position 0 feeds the header, so the list's first entry is shown there and
        // not as a normal row.
        if (mPaperListModels != null && mPaperListModels.size() > 0) {
            final ExamRankModel model = mPaperListModels.get(position);
            if (model != null) {
                // The holder's class mirrors the view type chosen in onCreateViewHolder, so the
                // type is checked here instead of calling getItemViewType again.
                if(holder instanceof ViewholderHeader){
                    ViewholderHeader viewholderHeader = (ViewholderHeader) holder;
                    viewholderHeader.mTeacherName.setText(model.getTeacherName());//老师名称
                    // Example: total score 90 and 5 days give "总分数90分，累计坚持5天".
                    viewholderHeader.mInsistAndRank.setText("总分数" + model.getTotalScore() + "分，累计坚持" + model.getInsistDays() + "天");//总分/坚持天数
                    viewholderHeader.mRank.setText(model.getRank());//排名
                    if(mIsWeek){
                        viewholderHeader.tvWeekOrMonth.setText("依据本周得到的总分数进行排名");
                    }else {
                        viewholderHeader.tvWeekOrMonth.setText("依据本月得到的总分数进行排名");
                    }
                    // The tag holds the URL last loaded into this view; a recycled holder with a
                    // different tag reloads, and a match skips the request.
                    if(!model.getHeadPhoto().equals(viewholderHeader.imgHeader.getTag())) {
                        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), viewholderHeader.imgHeader);
                        viewholderHeader.imgHeader.setTag(model.getHeadPhoto());
                    }
                }else if(holder instanceof ItemViewholder){
                    ItemViewholder itemViewholder = (ItemViewholder) holder;
                    itemViewholder.mTeacherName.setText(model.getTeacherName());//老师名称
                    itemViewholder.mInsistAndRank.setText("总分数" + model.getTotalScore() + "分，累计坚持" + model.getInsistDays() + "天");//总分/坚持天数
                    // Ranks are compared as strings, so only exactly "1", "2" or "3" match; "01"
                    // or "10" fall to the plain style.
                    if(model.getRank() != null && (model.getRank().equals("1") || model.getRank().equals("2") || model.getRank().equals("3"))){
                        itemViewholder.mRank.setTextColor(Color.parseColor("#24cfd6"));
                        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is 16sp here and 13sp
                        // in the else branch. Both branches set color and size because holders are
                        // recycled.
                        itemViewholder.mRank.setTextSize(2,16);
                    }else {
                        itemViewholder.mRank.setTextColor(Color.parseColor("#333333"));
                        itemViewholder.mRank.setTextSize(2,13);
                    }
                    itemViewholder.mRank.setText(model.getRank());//排名
                    if(!model.getHeadPhoto().equals(itemViewholder.imgHeader.getTag())) {
                        ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), itemViewholder.imgHeader);
                        itemViewholder.imgHeader.setTag(model.getHeadPhoto());
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPaperListModels == null ? 0 : mPaperListModels.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position is a header, whatever its model holds.
        if (position == 0){
            return TYPE_HEADER;
        }else{
            return TYPE_CONTENT;
        }
    }

    /**
     * Its view ids match the header layout's ids, so the binding code for the two holders reads
     * alike.
     */
    class ItemViewholder  extends RecyclerView.ViewHolder {
        private ImageViewPlus imgHeader;
        private TextView mTeacherName;
        private TextView mRank;
        private TextView mInsistAndRank;

        public ItemViewholder(View view) {
            super(view);
            mRank = view.findViewById(R.id.tv_rank);
            imgHeader = view.findViewById(R.id.rank_header_photo);
            mTeacherName = view.findViewById(R.id.rank_teacher_name);
            mInsistAndRank = view.findViewById(R.id.rank_insist_days);
        }
    }

    class ViewholderHeader extends RecyclerView.ViewHolder{
        private ImageViewPlus imgHeader;
        private TextView mTeacherName;
        private ImageView mImgRank;
        private TextView mRank;
        private TextView mInsistAndRank;
        private TextView tvWeekOrMonth;

        public ViewholderHeader(View view) {
            super(view);
            mRank = view.findViewById(R.id.tv_rank);
            mImgRank = view.findViewById(R.id.img_rank);
            imgHeader = view.findViewById(R.id.rank_header_photo);
            mTeacherName = view.findViewById(R.id.rank_teacher_name);
            mInsistAndRank = view.findViewById(R.id.rank_insist_days);
            tvWeekOrMonth = view.findViewById(R.id.tv_ranking_week_or_month);
        }
    }
}
