/*
 * Fills a grid with one cell per student yearbook: a cover sized to a third of the screen width,
 * the student's name, and a badge while the book is incomplete. addModels swaps in the data and
 * refreshes the grid. getView reuses cells through a holder stored in the view tag. Tapping a cell
 * opens the book's page in YearBookWebLoadingActivity.
 */
package melvelor.teacher.yearbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.YearBookListModel;
import melvelor.teacher.yearbook.YearBookWebLoadingActivity;

import java.util.ArrayList;

public class YearBookGridviewAdapter extends BaseAdapter {

    ArrayList<YearBookListModel> list = new ArrayList<>();
    Context mContext;
    int mResource;


    String mClassId;

    String teacherId;

    int width;



    public YearBookGridviewAdapter(Context context) {
        mContext = context;
        // Screen width is read only once, here, so cover sizes follow the width at construction
        // time.
        width = ScreenUtils.getScreenWidth(mContext);
    }


    /**
     * 添加
     */
    public void addModels(ArrayList<YearBookListModel> arrayList) {

        // Replaces the list with the given reference instead of appending to it. A null list makes
        // getCount report zero.
        list = arrayList;
        notifyDataSetChanged();

    }

    public void addClassSemesterId(String mClassSemesterId,String mTeacherId) {

        mClassId = mClassSemesterId;
        teacherId = mTeacherId;

    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public YearBookListModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup vg) {
        ViewHolder holder = null;
        // With a null context nothing is inflated or bound, and the passed-in view, which may be
        // null, is returned unchanged.
        if (mContext != null) {
            if (view == null) {
                holder = new ViewHolder();
                view = LinearLayout.inflate(mContext, R.layout.gridview_year_book_item, null);

                holder.imgCover = view.findViewById(R.id.img_year_book_student_cover);
                holder.tvName = view.findViewById(R.id.tv_year_book_name_item);
                holder.rtYearBook = view.findViewById(R.id.rt_year_book_item);
                holder.imgComplete = view.findViewById(R.id.img_complete);

                // Sizing runs only for newly inflated cells, and recycled cells keep that size.
                // For example, a 1080 px screen gives (1080 - 32) / 3 = 349 wide and (int)(349 /
                // 0.820) = 425 tall.
                ViewGroup.LayoutParams params = holder.imgCover.getLayoutParams();
                params.width = (width - 32) / 3; //每行3张照片，32为边距
                params.height = (int)(params.width / 0.820);

                holder.imgCover.setLayoutParams(params);


                view.setTag(holder);
            } else
                holder = (ViewHolder) view.getTag();


            final YearBookListModel modelVideo = list.get(i);

            ImageLoaderEngine.getInstance().displayImage(modelVideo.getHeadPhoto(),holder.imgCover);

            // Any value other than 1 or 0 leaves the badge as the recycled cell last had it.
            if (modelVideo.getIsComplete() == 1) {
                holder.imgComplete.setVisibility(View.GONE);
            } else if (modelVideo.getIsComplete() == 0) {
                holder.imgComplete.setVisibility(View.VISIBLE);
            }

            holder.tvName.setText(modelVideo.getStudentName());

            // The listener is set again on every bind, so a recycled cell opens the URL of the
            // model it now shows rather than its first one.
            holder.rtYearBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ///网页加载
                    Intent intent = new Intent(mContext, YearBookWebLoadingActivity.class);
                    intent.putExtra(YearBookWebLoadingActivity.LINK_HTML_URL, modelVideo.getBookUrl());
                    mContext.startActivity(intent);
                }
            });

        }


        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's own version delegates to getView, so drop-down cells look the same as grid
        // cells.
        return super.getDropDownView(position, convertView, parent);
    }

    class ViewHolder {

        RelativeLayout rtYearBook;
        ImageView imgCover;
        TextView tvName;
        ImageView imgComplete;
    }

}
