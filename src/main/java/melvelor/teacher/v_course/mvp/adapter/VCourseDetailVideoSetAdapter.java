/*
 * Binds a lesson's videos as a catalogue list in a RecyclerView, with a cover, a name and a status
 * badge on each row. It lets callers move the selection and the playing mark without rebinding
 * whole rows. changeCourseSel and changePlayStatus change the isSel and isPlay flags on the
 * LessonVideoModel items held in mds, then notify every row with a string payload.
 * onBindViewHolder reads that payload and repaints only the name colour or the badge, and without
 * a payload the base adapter does the bind, with onBindDataViewHolder painting the full row. A tap
 * on a row that is not selected goes to the OnLineCourseSetItemClick listener.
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
 * 网络课堂 - 课程 - 播放视频 - 课程（目录）集合 适配器
 */
public class VCourseDetailVideoSetAdapter extends BaseAdapter<LessonVideoModel, VCourseDetailVideoSetAdapter.ViewHolder> {

    public VCourseDetailVideoSetAdapter(Context context) {
        super(context);
    }

    /**
     * Receives taps on rows that are not selected. onBindDataViewHolder attaches a click handler
     * only while this is non-null, so set it before rows are bound.
     */
    private OnLineCourseSetItemClick onLineCourseSetItemClick;

    public void setOnLineCourseSetItemClick(OnLineCourseSetItemClick onLineCourseSetItemClick){
        this.onLineCourseSetItemClick = onLineCourseSetItemClick;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_online_class,parent,false));
    }

    /**
     * 局部刷新：根据 payload 更新选中状态或播放状态，无 payload 时完整绑定
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {

        // RecyclerView hands over the payloads given to notifyItemRangeChanged. The list is empty
        // for a plain change or when the holder must be fully rebound, and then the else branch
        // does the full bind. Several payloads can arrive merged, so each one is handled in turn.
        if(payloads.size()>0){
            LessonVideoModel lessonVideoModel = mds.get(position);
            for(Object payload : payloads){

                // Only String payloads are acted on and any other type is ignored. The literals
                // compared below are the same text as CHANGE_COURSE_SEL and
                // CHANGE_COURSE_PLAY_STATUS.
                if(payload instanceof String){

                    String mPalyload = (String)payload;

                    /******************** start 是否正在选中 ********************/
                    if(mPalyload.equals("CHANGE_COURSE_SEL")){
                        // Selected rows take the first colour and all others the second, the same
                        // rule the full bind uses.
                        holder.mTvCourseName.setTextColor(lessonVideoModel.isSel() ? Color.parseColor("#38C1BA") : Color.parseColor("#343434"));
                    }
                    /******************** end 是否正在选中 ********************/

                    /******************** start 播放状态 ********************/
                    else if(mPalyload.equals("CHANGE_COURSE_PLAY_STATUS")){

                        if(lessonVideoModel.isPlay()){
                            holder.mTvStudyVideoStatus.setVisibility(View.VISIBLE);
                            //   播放状态     播放中    未播放     已完成
                            holder.mTvStudyVideoStatus.setText("播放中");
                            holder.mTvStudyVideoStatus.setBackgroundResource(R.drawable.shape_v_c_video_play_status);
                        }
                        else{
                            // When the video is not playing, a completed one (IsComplete 1) shows
                            // the completed badge and anything else hides the badge. So a row that
                            // stops playing loses its badge unless it was finished.
                            holder.mTvStudyVideoStatus.setText( lessonVideoModel.getIsComplete() == 1 ? "已学完" : "");
                            if(lessonVideoModel.getIsComplete() == 1){
                                holder.mTvStudyVideoStatus.setVisibility(View.VISIBLE);
                                holder.mTvStudyVideoStatus.setBackgroundResource(R.drawable.shape_v_c_video_learn_complete_status);
                            }
                            else{
                                holder.mTvStudyVideoStatus.setVisibility(View.GONE);
                            }
                        }
                    }
                    /******************** end 播放状态 ********************/
                }

            }
        }
        else{
            // No payload, so the base adapter does a full rebind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Full bind for one row. The click handler captures this model and reads isSel at tap time, so
     * later changeCourseSel calls take effect without a rebind.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, LessonVideoModel model) {

        ImageLoaderEngine.getInstance().displayImage(model.getCoverImg(),holder.mImgVideoCover,R.drawable.icon_v_course_cover_default);

        /******************** start 课程名称 ********************/
        String mTvCourseNameTxt = model.getVideoName();
        // A null or empty name becomes an empty string, which also clears text left over from a
        // recycled row.
        holder.mTvCourseName.setText(TextUtils.isEmpty(mTvCourseNameTxt) ? "" : mTvCourseNameTxt);
        holder.mTvCourseName.setTextColor(model.isSel() ? Color.parseColor("#38C1BA") : Color.parseColor("#343434"));
        /******************** end 课程名称 ********************/

        /******************** start 播放状态 ********************/
        //   播放状态     播放中    未播放     已完成
        holder.mTvStudyVideoStatus.setText( model.isPlay() ? "播放中" : model.getIsComplete() == 1 ? "已学完" : "");
        // Playing wins over completion, the same as in the CHANGE_COURSE_PLAY_STATUS payload.
        if(model.isPlay() || model.getIsComplete() == 1){
            // Example: isPlay true with IsComplete 1 shows the 播放中 text on the play background.
            // isPlay false with IsComplete 0 hides the badge.
            holder.mTvStudyVideoStatus.setVisibility(View.VISIBLE);
            holder.mTvStudyVideoStatus.setBackgroundResource(model.isPlay() ? R.drawable.shape_v_c_video_play_status : R.drawable.shape_v_c_video_learn_complete_status);
        }
        else
            holder.mTvStudyVideoStatus.setVisibility(View.GONE);
        /******************** end 播放状态 ********************/

        /******************** start item点击事件 ********************/
        if(onLineCourseSetItemClick != null)
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the row that is already selected does nothing, so the listener fires
                    // only when switching to another video.
                    if(model.isSel())
                        return;

                    onLineCourseSetItemClick.courseSetItem(model);
                }
            });
        /******************** end item点击事件 ********************/
    }

    //******************************************* start 对外方法 *******************************************

    /**
     * 切换课程，局部刷新
     * @param id
     */
    public void changeCourseSel(String id){
        // An empty id leaves every flag untouched and sends no notification.
        if(TextUtils.isEmpty(id))
            return;

        if(mds == null || mds.size()==0)
            return;

        for(LessonVideoModel lessonVideoModel : mds){

            // Every row is visited. The matching id is selected and all others are deselected,
            // including rows with empty ids. Example: ids a, b, c with id b give false, true,
            // false. An id found nowhere deselects everything, and duplicate ids would all be
            // selected.
            if(!TextUtils.isEmpty(lessonVideoModel.getId()) && lessonVideoModel.getId().equals(id)){
                lessonVideoModel.setSel(true);
            }
            else{
                lessonVideoModel.setSel(false);
            }

        }
        // Notifies the whole range rather than only the changed rows, with the selection payload,
        // so only the name colours repaint.
        notifyItemRangeChanged(0,getItemCount(),CHANGE_COURSE_SEL);
    }

    /**
     * 切换课程*播放状态，局部刷新
     * @param id
     * @param playStatus 1 为播放中
     */
    public void changePlayStatus(String id,int playStatus){
        // playStatus 1 marks the matching video as playing, and any other value stops it.
        if(TextUtils.isEmpty(id))
            return;

        if(mds == null || mds.size()==0)
            return;

        for(LessonVideoModel lessonVideoModel : mds){

            // Example: changePlayStatus("b", 1) leaves only b playing. changePlayStatus("b", 0)
            // leaves no row playing, because every other row is reset in either case.
            if(!TextUtils.isEmpty(lessonVideoModel.getId()) && lessonVideoModel.getId().equals(id)){
                lessonVideoModel.setPlay(playStatus == 1);
            }
            else{
                lessonVideoModel.setPlay(false);
            }

        }
        // The play-status payload repaints only each row's badge.
        notifyItemRangeChanged(0,getItemCount(),CHANGE_COURSE_PLAY_STATUS);
    }
    //******************************************* end 对外方法 *******************************************

    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView mImgVideoCover;//课程封面
        private TextView mTvCourseName;//课程名称
        //   播放状态     播放中    未播放     已完成
        private TextView mTvStudyVideoStatus;//播放状态

        /**
         * Looks up the three views once per inflated row so binds do not repeat findViewById.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mImgVideoCover = itemView.findViewById(R.id.img_video_cover);
            mTvCourseName = itemView.findViewById(R.id.tv_course_name);
            mTvStudyVideoStatus = itemView.findViewById(R.id.tv_study_video_status);
        }

    }

    /**
     * Payload keys for partial refresh; onBindViewHolder compares against the same text.
     */
    private static final String CHANGE_COURSE_SEL = "CHANGE_COURSE_SEL";
    private static final String CHANGE_COURSE_PLAY_STATUS = "CHANGE_COURSE_PLAY_STATUS";

    /**
     * Called for a tap on an unselected row, with that row's model.
     */
    public interface OnLineCourseSetItemClick{
        void courseSetItem(LessonVideoModel lessonVideoModel);
    }
}
