/*
 * Shows a list of exam books, each with a cover, author, name, intro and rate percentage, and
 * opens ReadDetailsActivity for the tapped book. addModels swaps in a new data set and redraws
 * every row. The holder looks up the views of book_list_item once per inflated row. The click
 * handler passes the book name and link URL on as intent extras.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.home.exam.ReadDetailsActivity;
import melvelor.teacher.home.model.ExamBookListModel;

import java.util.ArrayList;

public class ExamBookAdapter extends RecyclerView.Adapter<ExamBookAdapter.MViewHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ExamBookListModel> mListModels;

    /**
     * The inflater and the stored context come from the same context, and that context is also the
     * one that starts ReadDetailsActivity.
     */
    public ExamBookAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mListModels = new ArrayList<>();
    }


    /**
     * Replaces the contents instead of appending: the list is cleared first, so an empty argument
     * empties the adapter. The elements are copied into the adapter's own list, so later adds or
     * removals on the caller's list are not seen. notifyDataSetChanged then redraws all rows
     * because no finer change information is kept.
     */
    public void addModels(ArrayList<ExamBookListModel> addListModels) {
        mListModels.clear();
        mListModels.addAll(addListModels);

        notifyDataSetChanged();
    }


    /**
     * Callback slot filled by setOnClickItemListener; it is null until one is set.
     */
    onClickItemListener mListener;

    public void setOnClickItemListener(onClickItemListener mListener) {
        this.mListener = mListener;
    }

    //定义接口
    public interface onClickItemListener {
        /**
         * Receives the model of a book row.
         */
        void clickItemListen(ExamBookListModel generalAppModel);
    }


    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View bannerView = mInflater.inflate(R.layout.book_list_item, parent, false);

        return new MViewHolder(bannerView);
    }

    @Override
    public void onBindViewHolder(MViewHolder holder, int position) {
        final ExamBookListModel model = mListModels.get(position);

        // A null or empty cover URL falls back to the bundled default cover. The else branch also
        // matters because a recycled ImageView would otherwise keep the previous book's cover.
        if (model.getCoverImg() != null && model.getCoverImg().length() > 0) {
            ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mImgExamBookCoverImg);
        } else {
            holder.mImgExamBookCoverImg.setImageResource(R.drawable.exam_book_cover_default);
        }
        holder.mTvExamAuthor.setText(model.getAuthor());
        holder.mTvExamBookName.setText(model.getBookName());
        holder.mTvExamBookInfo.setText(model.getIntro());
        // The rate is followed by a percent sign, so a rate of 85 shows as 85%.
        holder.mTvExamBookRate.setText(model.getRate() + "%");

        holder.mLlBookItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extra keys are book_name and link_url. With SINGLE_TOP, if
                // ReadDetailsActivity is already on top of the task, that instance gets the new
                // intent instead of a second copy being stacked.
                Intent intent = new Intent(mContext, ReadDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("book_name", model.getBookName());
                bundle.putString("link_url", model.getLinkUrl());
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mListModels != null ? mListModels.size() : 0;
    }


    /**
     * Holds the row views of book_list_item; mLlBookItem is the clickable area of the row.
     */
    class MViewHolder extends RecyclerView.ViewHolder {
        ImageView mImgExamBookCoverImg;
        TextView mTvExamBookName;
        TextView mTvExamAuthor;
        TextView mTvExamBookInfo;
        TextView mTvExamBookRate;
        LinearLayout mLlExamBookRate;
        View mBookLine;

        LinearLayout mLlBookItem;

        View view;

        MViewHolder(View view) {
            super(view);
            this.view = view;

            mImgExamBookCoverImg = (ImageView) view.findViewById(R.id.img_exam_book_coverImg);
            mTvExamBookName = (TextView) view.findViewById(R.id.tv_exam_book_name);

            mTvExamAuthor = (TextView) view.findViewById(R.id.tv_exam_author);
            mTvExamBookInfo = (TextView) view.findViewById(R.id.tv_exam_book_info);

            mTvExamBookRate = (TextView) view.findViewById(R.id.tv_exam_book_rate);

            mLlExamBookRate = (LinearLayout) view.findViewById(R.id.ll_exam_book_rate);

            mBookLine = view.findViewById(R.id.book_line);

            mLlBookItem = (LinearLayout) view.findViewById(R.id.ll_book_item);

        }
    }
}
