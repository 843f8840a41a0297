/*
 * Lists each class with its teacher's round avatar, name, class name, an info line, a shift badge,
 * and phone and chat icons. Taps on the two icons go to an OnClassStatusListener. The click
 * handlers are attached only while binding with a listener present, so the listener must be set
 * before rows are bound. The list shows at most three rows until showAll is called.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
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
import melvelor.teacher.home.mvp.model.ClassOverviewDataModel;

import org.jetbrains.annotations.NotNull;

public class OverViewClassStatusAdapter extends BaseAdapter<ClassOverviewDataModel, OverViewClassStatusAdapter.ViewHolder> {

    private boolean isShowAll;
    /**
     * Receives phone and chat taps; while null, rows are bound without icon click handlers.
     */
    private OnClassStatusListener classStatusListener;

    public boolean isShowAll() {
        return isShowAll;
    }


    public OverViewClassStatusAdapter(Context context) {
        super(context);
    }


    /**
     * Set this before data is bound; rows bound earlier get no handlers until they are bound
     * again.
     */
    public void setClassStatusListener(OnClassStatusListener classStatusListener) {
        this.classStatusListener = classStatusListener;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.recycler_view_overview_class_status_item,
                        viewGroup,
                        false));
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, ClassOverviewDataModel classOverviewDataModel) {

        ImageLoaderEngine.getInstance().displayCircularImage(classOverviewDataModel.getHeadPhoto(), holder.mImgTeacherHeader, false);
        // Null or empty strings show as empty text, so a recycled row never keeps another
        // teacher's details.
        holder.mTvTeacherName.setText(!TextUtils.isEmpty(classOverviewDataModel.getTeacherName()) ? classOverviewDataModel.getTeacherName() : "");
        holder.mTvTeacherClass.setText(!TextUtils.isEmpty(classOverviewDataModel.getClassName()) ? classOverviewDataModel.getClassName() : "");

        int isArrangeWrok = classOverviewDataModel.getIsArrangeWrok();
        // The shift badge shows only when the flag equals 1; any other value hides it with GONE.
        holder.imgTakeShift.setVisibility(isArrangeWrok == 1 ? View.VISIBLE : View.GONE);

        holder.mTvInfo.setText(!TextUtils.isEmpty(classOverviewDataModel.getInfo()) ? classOverviewDataModel.getInfo() : "");
        String phoneNumber = classOverviewDataModel.getPhoneNumber();

        // Without a number the phone icon switches to its gray version, but a tap still reaches
        // the listener below.
        if (TextUtils.isEmpty(phoneNumber)) {
            holder.mImgCallPhone.setImageResource(R.drawable.icon_overview_call_phone_gray);
        } else {
            holder.mImgCallPhone.setImageResource(R.drawable.icon_overview_call_phone);
        }

        if (classStatusListener != null) {
            holder.mImgCallPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the number as stored, which may be empty or null; what to do in that
                    // case is left to the listener.
                    classStatusListener.callTeacherPhoneBack(phoneNumber);
                }
            });

            holder.mImgToChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the whole row model, so the listener can use any field it needs to
                    // open the chat.
                    classStatusListener.toTeacherChatEvent(classOverviewDataModel);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0; otherwise the count is every row when expanded, or at most three
        // when collapsed.
        return mds != null ? (isShowAll ? mds.size() : Math.min(mds.size(), 3)) : 0;
    }

    /**
     * Expands to every row and redraws the whole list.
     */
    public void showAll() {
        isShowAll = true;
        notifyDataSetChanged();
    }

    /**
     * Collapses back to at most three rows and redraws the whole list.
     */
    public void hideShowAll() {
        isShowAll = false;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgTeacherHeader;
        TextView mTvTeacherName;
        TextView mTvTeacherClass;
        TextView mTvInfo;
        ImageView mImgToChat;
        ImageView mImgCallPhone;
        ImageView imgTakeShift;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgTeacherHeader = view.findViewById(R.id.img_teacher_header);
            mTvTeacherName = view.findViewById(R.id.tv_teacher_name);
            mTvTeacherClass = view.findViewById(R.id.tv_teacher_class);
            mTvInfo = view.findViewById(R.id.tv_info);
            mImgToChat = view.findViewById(R.id.img_to_chat);

            mImgCallPhone = view.findViewById(R.id.img_call_phone);

            imgTakeShift = view.findViewById(R.id.img_take_shift);
        }
    }

    /**
     * Callbacks for the two row icons, called from their click handlers on the main thread.
     */
    public interface OnClassStatusListener {
        void callTeacherPhoneBack(String phoneNum);

        void toTeacherChatEvent(ClassOverviewDataModel classOverviewDataModel);
    }

}
