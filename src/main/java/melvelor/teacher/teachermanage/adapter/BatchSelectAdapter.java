/*
 * Shows students with a photo, name and selected/unselected flag for choosing several at once.
 * Selection state lives in each StudentAppraiseModel's select field. addModels copies the element
 * references, so the caller's model objects see the same flips. A row tap calls changeModel, which
 * flips one student and notifies with the "选择" payload. The three-argument onBindViewHolder turns
 * that payload into a refresh of only the flag image. Binds without a payload go through the full
 * two-argument bind.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;

import melvelor.teacher.R;
import melvelor.teacher.teachermanage.model.StudentAppraiseModel;

import java.util.ArrayList;
import java.util.List;

public class BatchSelectAdapter extends RecyclerView.Adapter<BatchSelectAdapter.ViewHolder> {

    /**
     * Created in the constructor and only refilled, so the null checks against it never fail.
     */
    private ArrayList<StudentAppraiseModel> mModels;
    private Context mContext;
    private ClickItemListener mListener;

    public BatchSelectAdapter(Context context) {
        mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * A null argument empties the list rather than keeping old students.
     */
    public void addModels(ArrayList<StudentAppraiseModel> models) {
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        notifyDataSetChanged();
    }

    /**
     * 用于改变确定的某个model是选中的还是非选中的
     */
    public void changeModel(String studentId) {
        // A null or empty id returns at once without changing anything.
        if (TextUtils.isEmpty(studentId)) {
            return;
        }
        if (mModels != null && mModels.size() > 0) {
            // The scan is linear and stops at the first matching id. For example, with ids A, B,
            // A, changeModel("A") flips only index 0.
            for (int i = 0; i < mModels.size(); i++) {
                StudentAppraiseModel temp = mModels.get(i);
                if (studentId.equals(temp.getStudentId())) {
                    //取反即可
                    temp.setSelect(!temp.isSelect());
                    // Notifies a range of exactly one item with the payload. RecyclerView hands
                    // that payload to the three-argument bind, which updates only the flag.
                    this.notifyItemRangeChanged(i, 1, "选择");
                    return;
                }
            }
        }
    }

    /**
     * Caches the photo, name, flag and container views of one row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewFillet mImgStudentPhoto;
        TextView mTvStudentName;
        ImageView mImgSelectFlag;
        LinearLayout mLlSelect;
        RelativeLayout rtItem;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            mImgStudentPhoto = (ImageViewFillet) view.findViewById(R.id.img_student_photo);
            mTvStudentName = (TextView) view.findViewById(R.id.tv_student_name);
            mImgSelectFlag = (ImageView) view.findViewById(R.id.img_select_flag);
            mLlSelect = (LinearLayout) view.findViewById(R.id.ll_select);
            rtItem = (RelativeLayout) view.findViewById(R.id.rt_item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.batch_select_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final StudentAppraiseModel model = mModels.get(position);
        if (model != null) {
            ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.mImgStudentPhoto);
            holder.mTvStudentName.setText(model.getStudentName());
            // Chooses the flag drawable from the model's current select value.
            if (model.isSelect()) {
                holder.mImgSelectFlag.setImageResource(R.drawable.comment_select);
            } else {
                holder.mImgSelectFlag.setImageResource(R.drawable.comment_unselect);
            }
            // The flip and callback happen only when a listener is set. Without one, a tap leaves
            // the selection unchanged.
            holder.rtItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        // changeModel runs before the callback, so the listener receives the model
                        // already flipped. For example, an unselected student arrives with
                        // isSelect() true.
                        changeModel(model.getStudentId());
                        mListener.clickItem(model);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read, and it is cast to String. Other payload types would
        // throw ClassCastException.
        if (payloads != null && payloads.size() > 0) {
            String holdStr = (String) payloads.get(0);
            StudentAppraiseModel model = mModels.get(position);
            // Only "选择" is handled. Any other string payload leaves the row as it is.
            switch (holdStr) {
                case "选择":
                    if (model == null) {
                        return;
                    } else {
                        if (model.isSelect()) {
                            holder.mImgSelectFlag.setImageResource(R.drawable.comment_select);
                        } else {
                            holder.mImgSelectFlag.setImageResource(R.drawable.comment_unselect);
                        }
                    }
                    break;
            }
        } else {
            // With no payload, the row gets the full bind: photo, name, flag and click listener.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        // Gives the student count, or 0 when empty.
        if (mModels != null) {
            return mModels.size();
        }
        return 0;
    }

    /**
     * 回传点击的学生
     */
    public interface ClickItemListener {
        /**
         * Receives the tapped student after its select value has been flipped.
         */
        void clickItem(StudentAppraiseModel item);
    }

    public void setItemListener(ClickItemListener listener) {
        this.mListener = listener;
    }
}
