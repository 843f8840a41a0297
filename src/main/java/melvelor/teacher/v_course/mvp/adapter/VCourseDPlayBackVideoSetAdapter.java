/*
 * Shows replay videos with a cover, a name and a delete icon, highlights the selected video's
 * name, and reports taps through OnVCourseDPlayBackListener. changeCourseSel updates each model's
 * selected flag and then requests a partial rebind carrying the CHANGE_COURSE_SEL payload. The
 * onBindViewHolder override handles that payload by recoloring the name only; any other rebind
 * falls back to the full bind. setManage toggles the delete icons, and delItem drops a video by
 * id.
 */
package melvelor.teacher.v_course.mvp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import melvelor.teacher.R;
import melvelor.teacher.v_course.mvp.model.LessonVideoModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 回放课程适配器
 */

public class VCourseDPlayBackVideoSetAdapter extends BaseAdapter<LessonVideoModel, VCourseDPlayBackVideoSetAdapter.ViewHolder> {
    /**
     * When true, each bound row shows its close icon; setManage only stores the flag, so a row
     * changes the next time it is bound in full.
     */
    private boolean isManage;


    /**
     * Payload token that marks a selection-only update.
     */
    private static final String CHANGE_COURSE_SEL = "CHANGE_COURSE_SEL";
    private OnVCourseDPlayBackListener onVCourseDPlayBackListener;

    public VCourseDPlayBackVideoSetAdapter(Context mContext) {
        super(mContext);
    }

    /**
     * 管理
     */
    public void setManage(boolean manage) {
        isManage = manage;
    }

    /**
     * 回放点击事件
     */
    public void setOnVCourseDPlayBackListener(OnVCourseDPlayBackListener onVCourseDPlayBackListener) {
        this.onVCourseDPlayBackListener = onVCourseDPlayBackListener;
    }


    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_v_c_d_play_back_video_set_item, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull @NotNull ViewHolder holder, int position, @NonNull @NotNull List<Object> payloads) {
        // With payloads present, only the title color is refreshed, and the cover, close icon and
        // listeners stay as they were; payloads other than this token are ignored. An empty
        // payload list means a full bind.
        if (payloads.size() > 0) {
            LessonVideoModel model = mds.get(position);
            for (Object o : payloads) {
                if (o instanceof String) {
                    if (((String) o).equals(CHANGE_COURSE_SEL)) {
                        holder.mTvCourseName.setTextColor(model.isSel() ? Color.parseColor("#38C1BA") : Color.parseColor("#343434"));
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }


    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, LessonVideoModel model) {
        // The default cover drawable is passed as the fallback image for the cover.
        ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(), holder.mImgVideoCover, R.drawable.icon_v_course_cover_default);
        String videoName = model.getVideoName();
        holder.mImgClose.setVisibility(isManage ? View.VISIBLE : View.GONE);
        holder.mTvCourseName.setText(TextUtils.isEmpty(videoName) ? "" : videoName);
        // Selected videos get the highlight color and all others the normal color; the payload
        // path applies the same rule, so both paths give the same result.
        holder.mTvCourseName.setTextColor(model.isSel() ? Color.parseColor("#38C1BA") : Color.parseColor("#343434"));
        // Click handlers are attached only when a listener was set before this row was bound.
        if (onVCourseDPlayBackListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the video that is already selected does nothing, so the current one
                    // is not started again.
                    if (model.isSel()) {
                        return;
                    }
                    onVCourseDPlayBackListener.playBackCourseSetItem(model);
                }
            });

            holder.mImgClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only reports the id; the row stays in the list until delItem is called.
                    onVCourseDPlayBackListener.playBackDel(model.getId());
                }
            });
        }
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgVideoCover;
        private TextView mTvCourseName;
        private ImageView mImgClose;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgVideoCover = (ImageView) itemView.findViewById(R.id.img_video_cover);
            mTvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            mImgClose = (ImageView) itemView.findViewById(R.id.img_close);
        }
    }

    /**
     * Marks every item whose id equals courseId as selected and clears all others; for example,
     * ids [v1, v2, v3] with changeCourseSel("v2") give flags false, true, false. An empty courseId
     * or an empty list returns before any flag is cleared, so the old selection stays.
     */
    public void changeCourseSel(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }
        for (LessonVideoModel vd : mds) {
            if (!TextUtils.isEmpty(vd.getId()) && vd.getId().equals(courseId)) {
                vd.setSel(true);
            } else {
                vd.setSel(false);
            }
        }
        // Passing CHANGE_COURSE_SEL sends every row through the color-only path instead of a full
        // rebind, so covers are not reloaded.
        notifyItemRangeChanged(0, getItemCount(), CHANGE_COURSE_SEL);
    }

    /**
     * Uses the same removal rule as LivingSetAdapter: only the first matching id is removed and
     * the whole list is refreshed, while empty input or no match changes nothing.
     */
    public void delItem(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }

        for (int i = 0; i < mds.size(); i++) {
            String id = mds.get(i).getId();
            if (!TextUtils.isEmpty(id)) {
                if (id.equals(itemId)) {
                    mds.remove(i);
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }


    /**
     * playBackCourseSetItem receives the tapped model, and playBackDel receives the id behind a
     * close-icon tap.
     */
    public interface OnVCourseDPlayBackListener {
        void playBackCourseSetItem(LessonVideoModel model);

        void playBackDel(String id);
    }
}
