/*
 * Lists the users who signed in to an exam, under one header row that shows the sign-in count.
 * addModels stores the count and rebuilds the list with an empty placeholder model at index 0, so
 * adapter positions and list indexes match. getItemViewType gives position 0 the header layout and
 * all other positions the user layout. onBindViewHolder picks its branch from the holder's class.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.home.model.ExamSignUserModel;

import java.util.ArrayList;

public class ExamSignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of the header, which only position 0 gets.
     */
    private final int TYPE_HEADER = 0; //说明是带有Header的
    /**
     * View type of every user row.
     */
    private final int TYPE_CONTENT = 1;//说明是不带有header和footer的

    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ExamSignUserModel> mListModels;
    /**
     * Count shown in the header; it comes from the caller rather than from the list size, so the
     * two can differ.
     */
    private int mSingNum;

    public ExamSignAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListModels = new ArrayList<>();
    }

    public void addModels(ArrayList<ExamSignUserModel> addListModels, int singNum) {
        this.mSingNum = singNum;
        mListModels.clear();

        // The placeholder is never read for user data. It only fills index 0, so a user at adapter
        // position 3 is mListModels.get(3) with no offset, and getItemCount includes the header.
        ExamSignUserModel headerModel = new ExamSignUserModel();
        mListModels.add(headerModel);
        mListModels.addAll(addListModels);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only produces these two types, so the closing null return is not reached
        // through it.
        if (viewType == TYPE_HEADER) {
            View bannerView = mInflater.inflate(R.layout.exam_sing_header, parent, false);
            return new ViewHeaderHolder(bannerView);
        }

        if (viewType == TYPE_CONTENT) {
            View bannerView = mInflater.inflate(R.layout.exam_sign_item, parent, false);
            return new MViewHolder(bannerView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHeaderHolder) {
            ViewHeaderHolder headerHolder = (ViewHeaderHolder) holder;
            // The header text is the caller's count followed by the fixed sign-in label.
            headerHolder.mTvExamSignNum.setText(mSingNum + "人已签到");
        } else if (holder instanceof MViewHolder) {
            ExamSignUserModel model = mListModels.get(position);
            ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), ((MViewHolder) holder).mImgExamSignHeadPhoto);
            // Every T in the sign date becomes a space before the value goes to
            // DateUtils.getConversionTime with the HH:mm pattern. The sign date must be non-null,
            // since replace is called on it directly.
            String signDate = model.getSignDate().replace("T", " ");
            String mSignDate = DateUtils.getConversionTime(signDate, "HH:mm");

            ((MViewHolder) holder).mTvExamSignDate.setText(mSignDate);
            ((MViewHolder) holder).mTvExamSignName.setText(model.getUserName());
        }

    }

    @Override
    public int getItemCount() {
        return mListModels != null ? mListModels.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {

        // Position 0 is always the header, matching the placeholder that addModels puts in the
        // list.
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_CONTENT;
    }

    class ViewHeaderHolder extends RecyclerView.ViewHolder {

        TextView mTvExamSignNum;
        View view;

        ViewHeaderHolder(View view) {
            super(view);
            this.view = view;
            mTvExamSignNum = (TextView) view.findViewById(R.id.tv_exam_sign_num);
        }
    }


    /**
     * Holds the avatar, name, time and divider views of one user row.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus mImgExamSignHeadPhoto;
        TextView mTvExamSignName;
        TextView mTvExamSignDate;
        View mViewSignLine;

        View view;

        MViewHolder(View view) {
            super(view);
            this.view = view;

            mImgExamSignHeadPhoto = (ImageViewPlus) view.findViewById(R.id.img_exam_sign_HeadPhoto);
            mTvExamSignName = (TextView) view.findViewById(R.id.tv_exam_sign_name);
            mTvExamSignDate = (TextView) view.findViewById(R.id.tv_exam_sign_date);
            mViewSignLine = (View) view.findViewById(R.id.view_sign_line);


        }
    }
}
