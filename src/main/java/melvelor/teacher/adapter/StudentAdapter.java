/*
 * Backs a horizontal strip of students, each cell an image over a one-line name, built in code
 * with no layout file. The list entries also hold each student's latest shot: addModel copies a
 * file's fields onto the entry matched by student id, removeLocalModel clears its path and
 * thumbnail, and changeModel moves the selected flag, each followed by a redraw. getView shows the
 * thumbnail when set, else the student's header image.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import java.util.ArrayList;

import melvelor.teacher.works.model.WorkbookFileModel;

/**
 * 拍作品时底部的学生条：每个学生显示刚拍的作品缩略图（没有时显示头像）和姓名，当前学生高亮；每项宽为屏宽的1/5
 */
public class StudentAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Shared with the caller, not copied; a null list becomes an empty one so getCount returns
     * zero.
     */
    private final ArrayList<WorkbookFileModel> mStudents;
    private final int mItemWidth;

    public StudentAdapter(Context context, ArrayList<WorkbookFileModel> students, int screenWidth) {
        mContext = context;
        mStudents = students == null ? new ArrayList<>() : students;
        // Integer division: a 1080-pixel screen gives 216-pixel cells and, in newItem, 162-pixel
        // square images (216 * 3 / 4).
        mItemWidth = screenWidth / 5;
    }

    /** 把刚拍的作品记到学生名下 */
    public void addModel(WorkbookFileModel file, String studentId) {
        WorkbookFileModel student = find(studentId);
        // An unknown or null id changes nothing and skips the redraw.
        if (student == null) return;
        student.setFileId(file.getFileId());
        student.setFilePath(file.getFilePath());
        student.setThumbnail(file.getThumbnail());
        student.setFileType(file.getFileType());
        notifyDataSetChanged();
    }

    /** 去掉学生名下刚拍的作品 */
    public void removeLocalModel(String studentId) {
        WorkbookFileModel student = find(studentId);
        if (student == null) return;
        // File id and type stay; only path and thumbnail are cleared, which is enough for getView
        // to fall back to the header image.
        student.setFilePath(null);
        student.setThumbnail(null);
        notifyDataSetChanged();
    }

    /** 当前拍摄的学生 */
    public void changeModel(String studentId) {
        // Every entry is set, so the previous selection is cleared and a null id leaves no student
        // selected; entries sharing an id are all selected, while find returns only the first of
        // them.
        for (WorkbookFileModel student : mStudents) student.setSel(studentId != null && studentId.equals(student.getStudentId()));
        notifyDataSetChanged();
    }

    private WorkbookFileModel find(String studentId) {
        for (WorkbookFileModel student : mStudents) {
            if (studentId != null && studentId.equals(student.getStudentId())) return student;
        }
        return null;
    }

    @Override
    public int getCount() {
        return mStudents.size();
    }

    @Override
    public Object getItem(int position) {
        return mStudents.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any LinearLayout handed back is taken to come from newItem, since children 0 and 1 are
        // read as the image and the name.
        LinearLayout item = convertView instanceof LinearLayout ? (LinearLayout) convertView : newItem();
        WorkbookFileModel student = mStudents.get(position);
        String thumbnail = student.getThumbnail();
        // An empty thumbnail string counts as missing, the same as null.
        ImageLoaderEngine.getInstance().displayImage(thumbnail != null && !thumbnail.isEmpty() ? thumbnail : student.getStudentHeader(),
                (ImageView) item.getChildAt(0));
        TextView name = (TextView) item.getChildAt(1);
        name.setText(student.getStudentName());
        name.setTextColor(student.isSel() ? Color.parseColor("#24CFD6") : Color.WHITE);
        return item;
    }

    private LinearLayout newItem() {
        LinearLayout item = new LinearLayout(mContext);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER);
        // The parent is expected to be a Gallery, whose children take Gallery.LayoutParams; the
        // height wraps the image and name.
        item.setLayoutParams(new Gallery.LayoutParams(mItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(image, new LinearLayout.LayoutParams(mItemWidth * 3 / 4, mItemWidth * 3 / 4));
        TextView name = new TextView(mContext);
        name.setGravity(Gravity.CENTER);
        name.setSingleLine(true);
        item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return item;
    }
}
