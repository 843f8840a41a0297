/*
 * Binds StudentListModel rows showing avatar, student number, name, gender icon, open status and
 * last-login text, and opens StudentDetailsActivity for a tapped student. Every shown field is
 * written on each bind, with a blank or default value when data is missing. That way a recycled
 * holder never keeps another student's data. The detail screen receives the whole model as a
 * Parcelable, together with its id as a string.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.model.StudentListModel;
import melvelor.teacher.more.StudentDetailsActivity;

import org.jetbrains.annotations.NotNull;

public class ClassStudentAdapter extends BaseAdapter<StudentListModel, ClassStudentAdapter.ViewHolder> {

    public ClassStudentAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot set to false, because the RecyclerView adds the row to the
        // parent itself.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_child_infor_ui_style, viewGroup, false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int i, StudentListModel model) {
        //显示图像
        if (model.getStudentHeader() != null && !model.getStudentHeader().isEmpty()) {
            // The avatar loads only for a non-empty URL. Otherwise the layout's default avatar shows.
            ImageLoaderEngine.getInstance().
                    displayCircularImage(model.getStudentHeader(), holder.imgChildHead);
        } else {
            // Resetting to the default drawable keeps a recycled holder from showing the previous
            // student's avatar.
            holder.imgChildHead.setImageResource(R.drawable.more_child_header);
        }
        //宝宝编号
        holder.txtChildNo.setText("");
        if (model.getStudentNo() != null) {
            // A null or empty number leaves the text view blank, and the same holds for the
            // name below.
            if (!(model.getStudentNo().isEmpty())) {
                holder.txtChildNo.setText(model.getStudentNo());
            }
        }
        //宝宝姓名
        holder.txtChildName.setText("");
        if (model.getStudentName() != null) {
            if (!(model.getStudentName().isEmpty())) {
                holder.txtChildName.setText(model.getStudentName());
            }
        }
        //性别图标
        if ("男".equals(model.getSex())) {
            // Values other than the two matched, including null, clear the gender icon.
            holder.imgGender.setImageResource(R.drawable.icon_boy);
        } else if ("女".equals(model.getSex())) {
            holder.imgGender.setImageResource(R.drawable.icon_girl);
        } else {
            // Clearing is needed because holders are reused; otherwise a stale boy or girl icon
            // would remain.
            holder.imgGender.setImageDrawable(null);
        }
        //开通状态
        holder.txtOpened.setText(TextUtils.isEmpty(model.getOpenStatus()) ? "" : model.getOpenStatus());
        //最近登录
        holder.mTvStartTime.setText(!TextUtils.isEmpty(model.getLoginInfo()) ? model.getLoginInfo() : "");

        // A new listener is set on each bind, so a click always refers to the model bound now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, StudentDetailsActivity.class);
                Bundle mBundle = new Bundle();
                // The model goes under the key "student_model" and its id goes separately under
                // "student_id".
                mBundle.putParcelable("student_model", model);
                mBundle.putString("student_id",model.getStudentId());
                mIntent.putExtras(mBundle);
                // With FLAG_ACTIVITY_SINGLE_TOP, a detail activity already at the top of the task
                // receives the intent through onNewIntent instead of a new instance being created.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                mContext.startActivity(mIntent);
            }
        });

    }

    /**
     * Looks up the six row views once per inflated row. imgChildHead is the ImageViewFillet that
     * receives the circular avatar load.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtChildNo;
        private final ImageViewFillet imgChildHead;
        private final TextView txtChildName;
        private final ImageView imgGender;
        private final TextView mTvStartTime;
        private final TextView txtOpened;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtChildNo = itemView.findViewById(R.id.txt_child_id);
            imgChildHead = itemView.findViewById(R.id.img_child_head_bg);
            txtChildName = itemView.findViewById(R.id.txt_child_name);
            imgGender = itemView.findViewById(R.id.img_student_gender);
            mTvStartTime = itemView.findViewById(R.id.tv_start_time);
            txtOpened = itemView.findViewById(R.id.txt_opened);

        }
    }
}
