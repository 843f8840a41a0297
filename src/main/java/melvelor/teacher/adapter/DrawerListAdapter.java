/*
 * Lists class students in a drawer, each row showing a name, a round avatar and a check box that
 * appears only for selected students. loadList swaps in the caller's list. Selection is read from
 * each model through getSelect each time a row is bound, so changing a model's selection and
 * redrawing updates its row.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import androidx.drawerlayout.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.model.ClassStudentModel;

import java.util.ArrayList;
import java.util.List;

public class DrawerListAdapter extends BaseAdapter {
    Context mContext;
    List<ClassStudentModel> studentModels;
    LinearLayout mLayout;
    DrawerLayout mDrawerLayout;

    /**
     * 构造方法
     *
     * @param iContext
     * @param iDrawerLayout
     * @param iLayout
     */
    public DrawerListAdapter(Context iContext, DrawerLayout iDrawerLayout, LinearLayout iLayout) {
        mContext = iContext;
        // Empty until loadList, so getCount returns 0 before any data is loaded.
        studentModels = new ArrayList<ClassStudentModel>();
        mDrawerLayout = iDrawerLayout;
        mLayout = iLayout;
    }

    /**
     * 加载数据
     *
     * @param iStudentModels
     */
    public void loadList(List<ClassStudentModel> iStudentModels) {
        // Keeps the reference, not a copy, and does not notify observers; the caller requests the
        // redraw.
        studentModels = iStudentModels;
    }

    @Override
    public int getCount() {
        return studentModels.size();
    }

    @Override
    public Object getItem(int position) {
        return studentModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DrawerListAdapter.ViewHolder holder;

        // A null convertView means a new row: inflate it and cache the check box, name and avatar
        // views in a holder stored as the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.drawer_list_item, parent, false);
            holder.imgSelectOk = (CheckBox) convertView.findViewById(R.id.img_drawer_select_ok);
            holder.tvStudentName = (TextView) convertView.findViewById(R.id.tv_drawer_student_name);
            holder.imgHeader = (ImageView) convertView.findViewById(R.id.select_blog_head_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        ClassStudentModel model = studentModels.get(position);
        holder.tvStudentName.setText(model.getStudentName());
        //判断是否选中
        if (model.getSelect()) {
            holder.imgSelectOk.setVisibility(View.VISIBLE);
            holder.imgSelectOk.setChecked(true);
        } else {
            holder.imgSelectOk.setVisibility(View.GONE);
            holder.imgSelectOk.setChecked(false);

        }
        // A new loader is created on each bind, drawing the student's header image into the avatar
        // view.
        MelvelorImageLoader imageLoader = new MelvelorImageLoader(model.getStudentHeader(), holder.imgHeader);
        imageLoader.SetDisplayRoundImage(3);
        return convertView;
    }


    /**
     * Caches the three child views of one row, stored as the row view's tag.
     */
    public class ViewHolder {
        public TextView tvStudentName;
        public CheckBox imgSelectOk;
        public ImageView imgHeader;
    }
}
