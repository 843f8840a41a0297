/*
 * Shows each student's sign-in state in a RecyclerView: avatar, name, sign-in time and a rank
 * marker. addModels replaces the whole list and redraws, and it ignores a null list so the current
 * rows stay. Unsigned students get a small background-shape image. Signed ones get a crown for
 * ranks 1 to 3 or the rank number otherwise. Because holders are recycled, each bind sets size,
 * visibility and image again instead of relying on earlier state.
 */
package melvelor.teacher.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.PlanSignStudentListModel;

import java.util.ArrayList;

public class BabyPlanStudentCheckRecyclerAdapter extends RecyclerView.Adapter<BabyPlanStudentCheckRecyclerAdapter.ViewHolder> {

    //签到学生数据集合
    private ArrayList<PlanSignStudentListModel> mPlanSignStudentListModels = new ArrayList<>();

    public void addModels(ArrayList<PlanSignStudentListModel> models) {
        if (models == null)
            return;

        mPlanSignStudentListModels.clear();
        mPlanSignStudentListModels.addAll(models);

        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = View.inflate(parent.getContext(), R.layout.plan_student_check_item, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {
            PlanSignStudentListModel model = mPlanSignStudentListModels.get(position);


            String headUrl = model.getStudentHeader();
            String studentName = model.getStudentName();
            String checkTime = model.getSignTime();
            // 优秀排序（1、2、3 显示皇冠图标）
            int excellentSorting = model.getSignOrderNum();


            // An isSign of 0 takes the unsigned branch; any other value is handled as signed.
            if (model.getIsSign() == 0) {  //判断是否签到


                showOrClose(holder.mImgCheckNum, 1);  //控制优秀排序图标显示
                showOrClose(holder.mTxtCheckNum, 0);  //控制优秀排序数值显示

                // Sizes are raw pixel values, so the marker is 16 by 16 pixels here and 50 by 50
                // in the signed branch, whatever the screen density.
                ViewGroup.LayoutParams rescuParams = holder.mImgCheckNum.getLayoutParams();
                rescuParams.height = 16;
                rescuParams.width = 16;
                holder.mImgCheckNum.setLayoutParams(rescuParams);

                holder.mImgCheckNum.setImageResource(R.drawable.shape_plan_check_sorting_bg);


            } else {
                ViewGroup.LayoutParams rescuParams = holder.mImgCheckNum.getLayoutParams();
                rescuParams.height = 50;
                rescuParams.width = 50;
                holder.mImgCheckNum.setLayoutParams(rescuParams);

                //优秀排序处理
                switch (excellentSorting) {  // 根据排序值显示相应图标或数值
                    case 1:
                        showOrClose(holder.mImgCheckNum, 1);  //控制优秀排序图标显示
                        showOrClose(holder.mTxtCheckNum, 0);  //控制优秀排序数值显示
                        setImageRescue(holder.mImgCheckNum, 0, null, R.drawable.crown_one);
                        break;
                    case 2:
                        showOrClose(holder.mImgCheckNum, 1);  //控制优秀排序图标显示
                        showOrClose(holder.mTxtCheckNum, 0);  //控制优秀排序数值显示
                        setImageRescue(holder.mImgCheckNum, 0, null, R.drawable.crown_two);
                        break;
                    case 3:
                        showOrClose(holder.mImgCheckNum, 1);  //控制优秀排序图标显示
                        showOrClose(holder.mTxtCheckNum, 0);  //控制优秀排序数值显示
                        setImageRescue(holder.mImgCheckNum, 0, null, R.drawable.crown_three);
                        break;
                    default:
                        showOrClose(holder.mImgCheckNum, 0);  //控制优秀排序图标显示
                        showOrClose(holder.mTxtCheckNum, 1);  //控制优秀排序数值显示
                        holder.mTxtCheckNum.setText("" + excellentSorting);
                        break;
                }

            }


            // setImageRescue skips loading when the URL is null. Clearing the drawable first keeps
            // a recycled holder from showing the previous student's avatar.
            if (headUrl == null) {
                holder.mImgCheckChildIcon.setImageDrawable(null);
            }
            setImageRescue(holder.mImgCheckChildIcon, 0, headUrl, 0);  //设置头像
            holder.mTxtCheckChildName.setText(studentName == null ? "" : studentName); // 设置姓名
            holder.mTxtCheckTime.setText(strTimeConversion(checkTime));

        }
    }

    @Override
    public int getItemCount() {
        return mPlanSignStudentListModels.size();
    }

    /**
     * 指定控件的显示效果，是显示还是不显示
     */
    private void showOrClose(@NonNull View view, int aType) {

        if (view == null)
            return;

        //确定显示类型
        //0、不显示    1、显示    2、隐藏
        if (aType == 0) {
            view.setVisibility(View.GONE);
        } else if (aType == 1) {
            view.setVisibility(View.VISIBLE);
        } else if (aType == 2) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Acts only on an ImageView. A zero color, a null URL or a zero resource id each means that
     * step is skipped. When both a URL and a resource are given, the loader is started first and
     * the resource is set after it.
     */
    private void setImageRescue(@NonNull View view, @ColorInt int aBackgroundColor, String anImageUrl, @DrawableRes int aRescuId) {

        if (view instanceof ImageView) {

            ImageView imageView = (ImageView) view;

            if (aBackgroundColor != 0) {
                imageView.setBackgroundColor(aBackgroundColor);
            }

            if (anImageUrl != null) {
                ImageLoaderEngine.getInstance().displayImage(anImageUrl, imageView);
            }

            if (aRescuId != 0) {
                imageView.setImageResource(aRescuId);
            }

        }
    }

    /**
     * Returns an empty string for a null time. Otherwise it swaps the "T" separator for a space,
     * converts the text to milliseconds and formats that value through DateUtil.
     */
    private String strTimeConversion(String aStringTime) {

        if (aStringTime == null) {
            return "";
        }

        String dateStr = aStringTime.replace("T", " ");
        long longTime = DateUtil.convert2long(dateStr);
        String strTime = DateUtil.getFormatTime(longTime);

        return strTime;
    }

    /**
     * Holds the five views found once per inflated row, so binding does not repeat findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        // 优秀排序文本
        private final TextView mTxtCheckNum;
        // 优秀排序图标
        private final ImageView mImgCheckNum;
        // 学生头像
        private final ImageView mImgCheckChildIcon;
        //学生姓名
        private final TextView mTxtCheckChildName;
        //签到时间
        private final TextView mTxtCheckTime;

        public ViewHolder(View itemView) {
            super(itemView);

            mTxtCheckNum = itemView.findViewById(R.id.txt_honor_num);
            mImgCheckNum = itemView.findViewById(R.id.img_honor_num);
            mImgCheckChildIcon = itemView.findViewById(R.id.img_check_child_logo);
            mTxtCheckChildName = itemView.findViewById(R.id.txt_check_student_name);
            mTxtCheckTime = itemView.findViewById(R.id.txt_check_time);
        }


    }

}
