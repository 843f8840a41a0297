/*
 * Backs a list of workbooks, where each cell shows a cover, a trimmed name and the count of
 * students who joined. Tapping a cell opens WorksStudentListActivity with that book's id. Callers
 * replace the data with addModels, put a new book first with addOneModels, rename one by book id
 * with changeModel or changeCollection, and delete one by id with removeModel; each of these ends
 * with notifyDataSetChanged. The cell width comes from the width passed to the constructor.
 */
package melvelor.teacher.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.WorkbookListModel;
import melvelor.teacher.works.WorksStudentListActivity;

import java.util.ArrayList;

/**
 * 作业本Adapter
 */
public class WorksAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<WorkbookListModel> mModels;
    int mheight;

    public WorksAdapter(Activity activity, int width) {
        mActivity = activity;
        mModels = new ArrayList<>();
        // The given width less 120 pixels, halved. For example, (1080 - 120) / 2 = 480. Despite
        // its name, getView uses this value only as the width of rtBg.
        mheight = (width - 120) / 2;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits by this adapter and by the
     * caller change the same list. A null argument clears the current data instead.
     */
    public void addModels(ArrayList<WorkbookListModel> models) {
        if (null != models) {
            mModels = models;
        } else {
            mModels.clear();
        }
        notifyDataSetChanged();
    }

    public void addOneModels(WorkbookListModel models){
        // Inserted at index 0 so that the new workbook appears first.
        mModels.add(0,models);
        notifyDataSetChanged();
    }

    /**
     * Matches by book id and renames only the first match. The argument's bookId must not be null,
     * because equals is called on it.
     */
    public void changeModel(WorkbookListModel workbookListModel,String bookNmae) {
        for (int i = 0; i < mModels.size(); i++) {
            if (workbookListModel.getBookId().equals(mModels.get(i).getBookId())) {
                mModels.get(i).setBookName(bookNmae);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Same lookup as changeModel, but the new name is taken from the passed model.
     */
    public void changeCollection(WorkbookListModel workbookListModel) {
        for (int i = 0; i < mModels.size(); i++) {
            if (workbookListModel.getBookId().equals(mModels.get(i).getBookId())) {
                mModels.get(i).setBookName(workbookListModel.getBookName());
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Removes only the first entry with this id. When no id matches nothing is removed, but the
     * list is still refreshed.
     */
    public void removeModel(String bookId) {
        for (int i = 0; i < mModels.size(); i++) {
            if (bookId.equals(mModels.get(i).getBookId())) {
                mModels.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int position) {
        return mModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when a book is inserted or removed.
        return position;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // Views are looked up once per inflated row and cached in the row's tag; reused rows take
        // the holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.wroks_collection_list_item, parent, false);
            holder = new ViewHolder();
            holder.mImageCover = convertView.findViewById(R.id.img_works_cover);
            holder.mTxtWorksName = convertView.findViewById(R.id.tv_works_title);
            holder.mTxtPeopleNumber = convertView.findViewById(R.id.tv_works_attend_student_num);
            holder.rtBg = convertView.findViewById(R.id.rt_work_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final WorkbookListModel model = mModels.get(position);
        if (null != model) {
            // The listener is set on each bind, so a reused row opens the workbook it now shows.
            // FLAG_ACTIVITY_SINGLE_TOP reuses that activity when it is already on top, rather than
            // stacking a second copy.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mActivity, WorksStudentListActivity.class);
                    mIntent.putExtra("book_id", model.getBookId());
                    mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mActivity.startActivity(mIntent);
                }
            });
            String cover = model.getCoverImg();
            // A null or empty cover falls back to the bundled default image, which also replaces a
            // cover left behind by a recycled row.
            if ((null != cover) && (!cover.isEmpty())) {
                ImageLoaderEngine.getInstance().displayImage(cover, holder.mImageCover);
            } else {
                holder.mImageCover.setImageResource(R.drawable.works_default);
            }
            // Only the width is changed; the height stays as the layout gives it.
            ViewGroup.LayoutParams layoutParams = holder.rtBg.getLayoutParams();
            layoutParams.width = mheight;
            holder.rtBg.setLayoutParams(layoutParams);
            String bookName = model.getBookName();
            // An empty name sets "" rather than being skipped, so that a reused row does not keep
            // an old title.
            if (!TextUtils.isEmpty(bookName)) {
                holder.mTxtWorksName.setText(bookName.trim());
            } else {
                holder.mTxtWorksName.setText("");
            }

            holder.mTxtPeopleNumber.setText("已参与" + model.getAttendStudentNum() + "人");
        }


        return convertView;
    }


    class ViewHolder {
        RelativeLayout rtBg;
        ImageView mImageCover;
        TextView mTxtWorksName;
        TextView mTxtPeopleNumber;
    }
}
