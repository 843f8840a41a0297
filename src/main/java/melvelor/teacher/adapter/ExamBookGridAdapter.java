/*
 * Shows exam books as a grid of cover, name and reading rate. Every cover is a third of the screen
 * width less a margin, with height at a 3:2 ratio to width. addModels copies the given books into
 * the adapter's own list and refreshes. Tapping an item opens ReadDetailsActivity for that book.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.home.exam.ReadDetailsActivity;
import melvelor.teacher.home.model.ExamBookListModel;

import java.util.ArrayList;

public class ExamBookGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The adapter's own list, filled by copy in addModels, so later changes to the caller's list
     * do not reach the grid.
     */
    private ArrayList<ExamBookListModel> mListModels = new ArrayList<>();
    private int width;

    public ExamBookGridAdapter(Context mContext) {
        this.mContext = mContext;
        //设置条目的大小
        width = (ScreenUtils.getScreenWidth(mContext) - 150) / 3;
    }

    public void addModels(ArrayList<ExamBookListModel> models) {
        mListModels.clear();
        mListModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mListModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mListModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.exam_read_recent_read_item, null);
            holder.mImgExamBookCover = (ImageView) convertView.findViewById(R.id.img_exam_book_cover);
            holder.mTvBookRate = (TextView) convertView.findViewById(R.id.tv_book_rate);
            holder.mTvExamBookName = (TextView) convertView.findViewById(R.id.tv_exam_book_name);
            holder.mRlItem = (RelativeLayout) convertView.findViewById(R.id.rl_exam_book_list);
            //初始化
            ViewGroup.LayoutParams ps = holder.mImgExamBookCover.getLayoutParams();
            // Worked out in ints before being stored as a float: 310 * 3 / 2 - 20 = 445 px. Sizing
            // happens only when a row is inflated, since recycled rows keep their params.
            float height = width * 3 / 2 - 20;
            ps.width = width;
            ps.height = (int) height;
            holder.mImgExamBookCover.setLayoutParams(ps);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ExamBookListModel model = mListModels.get(position);
        // A null or empty cover url shows the bundled default cover instead of calling the image
        // loader.
        if (model.getCoverImg() != null && model.getCoverImg().length()>0) {
            ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mImgExamBookCover);
        } else {
            holder.mImgExamBookCover.setImageResource(R.drawable.exam_book_cover_default);
        }

        holder.mTvExamBookName.setText(model.getBookName());
        // The rate is shown as given with a percent sign, so 75 becomes "75%".
        holder.mTvBookRate.setText(model.getRate() + "%");

        holder.mRlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ReadDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The model is passed as a Serializable under the key "book_model". SINGLE_TOP
                // reuses the activity if it is already at the top of the stack instead of starting
                // a second copy.
                bundle.putSerializable("book_model",model);
                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(intent);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView mImgExamBookCover;
        TextView mTvBookRate;
        TextView mTvExamBookName;
        RelativeLayout mRlItem;
        View view;
    }

}
