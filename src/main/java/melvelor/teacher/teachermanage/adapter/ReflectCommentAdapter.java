/*
 * Lists comments, each with sender avatar, name, date, text, a five-star row and a score label.
 * addModels replaces the whole list and refreshes, and onBindViewHolder fills each row from the
 * CommentModel at its position. The star row is painted from the numeric score by turning the
 * first stars red and the rest gray.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.model.CommentModel;

import java.util.ArrayList;

/**
 * @ClassName: ReflectCommentAdapter
 */
public class ReflectCommentAdapter extends RecyclerView.Adapter<ReflectCommentAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Created empty in the constructor and only refilled through addModels, so it is never null.
     */
    private ArrayList<CommentModel> mModels;
    public ReflectCommentAdapter(Context context ){
        this.mContext = context;
        this.mModels = new ArrayList<>();
    }

    public void addModels(ArrayList<CommentModel> models){
        // Clearing first makes each call replace the rows rather than append; models must not be
        // null, since addAll throws on null.
        this.mModels.clear();
        this.mModels.addAll(models);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching gives the row the RecyclerView's layout
        // params and leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.reflect_comment_item,viewGroup,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CommentModel commentModel = mModels.get(position);
        // A null entry is skipped, so nothing in that row is rebound.
        if(commentModel!=null){
            ImageLoaderEngine.getInstance().displayImage(commentModel.getSenderPhoto(),holder.mCommentHeaderPhoto);
            holder.mTvCommentName.setText(commentModel.getSenderName());
            holder.mTvCommentDate.setText(commentModel.getAddDate());
            holder.mTvCommentContent.setText(commentModel.getContent());
            // A score N from 0 to 5 turns the first N stars red and the rest gray; 3 gives three
            // red then two gray. Any other score matches no branch and leaves the five star images
            // as they were.
            if (commentModel.getScore() == 0){
                //0个

                holder.mImgStarts1.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts2.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts3.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts4.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts5.setImageResource(R.drawable.gray_stars);
            } else   if (commentModel.getScore() == 1){
                //1个

                holder.mImgStarts1.setImageResource(R.drawable.red_stars);
                holder.mImgStarts2.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts3.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts4.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts5.setImageResource(R.drawable.gray_stars);
            } else   if (commentModel.getScore() ==2){
                //2个
                holder.mImgStarts1.setImageResource(R.drawable.red_stars);
                holder.mImgStarts2.setImageResource(R.drawable.red_stars);
                holder.mImgStarts3.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts4.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts5.setImageResource(R.drawable.gray_stars);
            } else   if (commentModel.getScore() ==3){
                //3个

                holder.mImgStarts1.setImageResource(R.drawable.red_stars);
                holder.mImgStarts2.setImageResource(R.drawable.red_stars);
                holder.mImgStarts3.setImageResource(R.drawable.red_stars);
                holder.mImgStarts4.setImageResource(R.drawable.gray_stars);
                holder.mImgStarts5.setImageResource(R.drawable.gray_stars);
            } else   if (commentModel.getScore() ==4){
                //4个
                holder.mImgStarts1.setImageResource(R.drawable.red_stars);
                holder.mImgStarts2.setImageResource(R.drawable.red_stars);
                holder.mImgStarts3.setImageResource(R.drawable.red_stars);
                holder.mImgStarts4.setImageResource(R.drawable.red_stars);
                holder.mImgStarts5.setImageResource(R.drawable.gray_stars);
            } else   if (commentModel.getScore() ==5){
                //5个
                holder.mImgStarts1.setImageResource(R.drawable.red_stars);
                holder.mImgStarts2.setImageResource(R.drawable.red_stars);
                holder.mImgStarts3.setImageResource(R.drawable.red_stars);
                holder.mImgStarts4.setImageResource(R.drawable.red_stars);
                holder.mImgStarts5.setImageResource(R.drawable.red_stars);
            }
            // Set for every score, in range or not; 4 becomes 4分.
            holder.mTvScore.setText(commentModel.getScore()+"分");
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 when there is no list.
        return this.mModels!=null?mModels.size():0;
    }

    /**
     * Looks up each row's views once when the holder is made, so binding only sets content.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        View view;
        ImageViewPlus mCommentHeaderPhoto;
        TextView mTvCommentName;
        TextView mTvCommentDate;
        TextView mTvCommentContent;
        ImageView mImgStarts1;
        ImageView mImgStarts2;
        ImageView mImgStarts3;
        ImageView mImgStarts4;
        ImageView mImgStarts5;
        TextView mTvScore;


        public ViewHolder(View itemView) {
            super(itemView);
            // Keeps the row root for the lookups below.
            view = itemView;
            mCommentHeaderPhoto = (ImageViewPlus) view.findViewById(R.id.comment_header_photo);
            mTvCommentName = (TextView) view.findViewById(R.id.tv_comment_name);
            mTvCommentDate = (TextView) view.findViewById(R.id.tv_comment_date);
            mTvCommentContent = (TextView) view.findViewById(R.id.tv_comment_content);
            mImgStarts1 = (ImageView) view.findViewById(R.id.img_starts1);
            mImgStarts2 = (ImageView) view.findViewById(R.id.img_starts2);
            mImgStarts3 = (ImageView) view.findViewById(R.id.img_starts3);
            mImgStarts4 = (ImageView) view.findViewById(R.id.img_starts4);
            mImgStarts5 = (ImageView) view.findViewById(R.id.img_starts5);
            mTvScore = (TextView) view.findViewById(R.id.tv_score);

        }
    }
}
