/*
 * Fills a pull-to-zoom RecyclerView with one header row followed by one row per teaching record in
 * an archive. The constructor registers one holder factory for the record model class and one for
 * TYPE_HEADER, and getItem and getItemCount shift list indexes by one so the header always sits at
 * position 0. The header reads shared adapter state (archivesInfoModel, blurBitmap and the size of
 * mds), so each setter and each list change triggers notifyDataSetChanged to redraw it. A row tap
 * opens the details screen, and a tap on a row's edit icon goes to the listener passed to the
 * constructor.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.widget.img.ImageFilter;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.PullZoomRecyclerView;
import com.eldevio.common.widget.recyclerview.RecyclerListAdapter;
import com.eldevio.common.widget.txt.CSSTextView;

import melvelor.teacher.R;
import melvelor.teacher.teaching.mvp.model.ArchivesInfoModel;
import melvelor.teacher.teaching.mvp.model.TeachingListForArchivesModel;
import melvelor.teacher.teaching.period_teaching.EditTeachingInformationActivity;
import melvelor.teacher.teaching.period_teaching.TeachingDetailsActivity;

import java.util.ArrayList;
import java.util.Date;

/**
 * 描述：此类用来填充教研主页 下 的 档案中的 教研列表
 */

public class TeachingRecordSaveJoinTeachingAdapter extends RecyclerListAdapter {

    /**
     * Used to start both target activities and as the blur context; it is captured by every click
     * handler the holders create.
     */
    private Context context;
    /**
     * The header bind hands its zoom image and its container to this view on each bind.
     */
    private PullZoomRecyclerView pullZoomRecyclerView;
    /**
     * Created in the constructor and only cleared or added to afterwards, so it is never null;
     * adapter position p maps to index p - 1 here.
     */
    private ArrayList<TeachingListForArchivesModel> mds;
    /**
     * May be null, in which case row edit icons get no click handler at all.
     */
    private onTechingRecordChildItemClickListener recordChildItemClickListener;
    private ArchivesInfoModel archivesInfoModel;
    /**
     * The source image for the zoom view; it is blurred again at radius 10 on every header bind
     * rather than cached.
     */
    private Bitmap blurBitmap;
    /**
     * Passed unchanged to the details screen so it knows which studio a record belongs to.
     */
    private String studioId;


    /**
     * A full refresh is needed because the header is bound from this model; until it is set, the
     * header shows no cover, name or count.
     */
    public void setArchivesInfoModel(ArchivesInfoModel archivesInfoModel) {
        this.archivesInfoModel = archivesInfoModel;
        notifyDataSetChanged();
    }

    public void setBlurBitmap(Bitmap blurBitmap) {
        this.blurBitmap = blurBitmap;
        notifyDataSetChanged();
    }

    public TeachingRecordSaveJoinTeachingAdapter(@NonNull Context context, PullZoomRecyclerView pullZoomRecyclerView,
                                                 String studioId,onTechingRecordChildItemClickListener recordChildItemClickListener) {
        this.mds = new ArrayList<TeachingListForArchivesModel>();
        this.context = context;
        this.pullZoomRecyclerView = pullZoomRecyclerView;
        this.studioId = studioId;
        this.recordChildItemClickListener = recordChildItemClickListener;
        addViewType(TeachingListForArchivesModel.class, new ViewHolderFactory() {
            @Override
            public RecyclerListAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
                // Every row holder gets the same listener instance that was given to the adapter.
                return new ViewHolder(viewGroup, TeachingRecordSaveJoinTeachingAdapter.this.recordChildItemClickListener);
            }
        });

        addViewType(TYPE_HEADER, new ViewHolderFactory() {
            @Override
            public RecyclerListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new PullZoomHeaderHolder(parent);
            }
        });
    }

    /**
     * Replaces all rows, but null or empty input is ignored, so a refresh that returns no records
     * leaves the old rows on screen.
     */
    public void initMDatas(ArrayList<TeachingListForArchivesModel> mds) {
        if (mds == null) {
            return;
        }
        if (mds.size() == 0) {
            return;
        }
        this.mds.clear();
        this.mds.addAll(mds);
        notifyDataSetChanged();
    }

    /**
     * Appends to the current rows; like initMDatas, it drops null or empty input without a
     * refresh.
     */
    public void addDataModel(ArrayList<TeachingListForArchivesModel> mds) {
        if (mds == null) {
            return;
        }
        if (mds.size() == 0) {
            return;
        }
        this.mds.addAll(mds);
        notifyDataSetChanged();
    }

    /**
     * Position 0 is the header marker; for example, position 3 returns mds.get(2).
     */
    @Override
    public Object getItem(int i) {
        if (i == 0) {
            return ITEM_HEADER;
        }
        else {
            return mds.get(i - 1);
        }
    }


    @Override
    public int getItemCount() {
        // The extra slot is the header, so with no records the count is 1 and the header still
        // shows.
        return mds.size() + 1;
    }

    class ViewHolder extends RecyclerListAdapter.ViewHolder<TeachingListForArchivesModel> {
        View view;//itemView的view
        TextView mTvTeachingName;
        TextView mTvPushTime;
        ImageView imgEdit;

        onTechingRecordChildItemClickListener onTechingRecordChildItemClickListener;

        /**
         * Inflating with attachToRoot false lets the RecyclerView attach the row itself.
         */
        ViewHolder(@NonNull ViewGroup parent, onTechingRecordChildItemClickListener onTechingRecordChildItemClickListener) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recycler_teaching_record_save_list_item, parent, false));
            this.onTechingRecordChildItemClickListener = onTechingRecordChildItemClickListener;
        }

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mTvTeachingName = (TextView) itemView.findViewById(R.id.tv_teaching_name);
            mTvPushTime = (TextView) itemView.findViewById(R.id.tv_push_time);
            imgEdit = (ImageView) itemView.findViewById(R.id.img_edit);
        }

        @Override
        public void bind(final TeachingListForArchivesModel model, int pos) {
            //标题
            mTvTeachingName.setText(!TextUtils.isEmpty(model.getTeachingName()) ? model.getTeachingName() : "");
            //发表时间
            //转换时间
            String authorName = model.getTeacherName();
            String pushTime = model.getAddDate();
            // The add date must match this exact pattern; the parsed time is formatted by
            // getNewChatTime and shown after the teacher name with one space between them.
            Date date = DateUtils.stringtoDate(pushTime, "yyyy-MM-dd HH:mm:ss");
            String newTeachingRecordTime = DateUtils.getNewChatTime(date.getTime());
            mTvPushTime.setText(authorName + " " + newTeachingRecordTime);

            //点击进入教研详情
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, TeachingDetailsActivity.class);
                    intent.putExtra("TEACHING_ID_TYPE", model.getId());
                    intent.putExtra("TEACHING_STUDIO_ID", studioId);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    context.startActivity(intent);
                }
            });

            // Only the record id is reported, so the listener must look up anything else it needs.
            if(onTechingRecordChildItemClickListener != null){
                imgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTechingRecordChildItemClickListener.teachingRecordChildItemClick(model.getId());
                    }
                });
            }
        }
    }


    /**
     * Removes the first record whose non-empty id equals teachingId; the record at index i is
     * announced at adapter position i + 1 because of the header.
     */
    public void delItem(String teachingId) {
        if (mds == null) {
            return;
        } else if (mds.size() == 0) {
            return;
        }

        int size = mds.size();
        for (int i = 0; i < size; i++) {
            TeachingListForArchivesModel model = mds.get(i);

            if (!TextUtils.isEmpty(model.getId())) {
                if (model.getId().equals(teachingId)) {
                    mds.remove(i);
                    notifyItemRemoved(i + 1);
                    // Stopping here also keeps the loop from reading past the list, which is now
                    // one shorter than size.
                    break;
                }
            }
        }
        // Runs even when nothing matched, and also redraws the header so its record count follows
        // the removal.
        notifyDataSetChanged();
    }

    class PullZoomHeaderHolder extends RecyclerListAdapter.ViewHolder<Object> {
        ViewGroup view;//itemView
        ImageView mImgTeachingRecordHeader;
        TextView mTvTeachingRecordName;
        TextView mTvEditTeachingRecord;
        ImageView imgZoomView;
        CSSTextView tvTeachingNum;//显示有多少条教研

        PullZoomHeaderHolder(@NonNull ViewGroup parent) {
            this(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.widget_teaching_record_header, parent, false));
        }

        PullZoomHeaderHolder(@NonNull View itemView) {
            super(itemView);
            view = (ViewGroup) itemView;
            mImgTeachingRecordHeader = (ImageView) itemView.findViewById(R.id.img_teaching_record_header);
            mTvTeachingRecordName = (TextView) itemView.findViewById(R.id.tv_teaching_record_name);
            mTvEditTeachingRecord = (TextView) itemView.findViewById(R.id.tv_edit_teaching_record);
            imgZoomView = (ImageView) itemView.findViewById(R.id.img_zoo_view);
            tvTeachingNum = (CSSTextView) itemView.findViewById(R.id.tv_teaching_num);
        }

        @Override
        public void bind(Object model, int pos) {
            // Re-registered on every bind so the pull-zoom view always tracks the header currently
            // on screen.
            pullZoomRecyclerView.setZoomView(imgZoomView);
            pullZoomRecyclerView.setHeaderContainer(view);
            // With no archive model, the whole header body below is skipped and its views keep
            // whatever they last showed.
            if (archivesInfoModel != null) {

                // The same cover URL fills both the small header image, with corner radius 5, and
                // the large zoom image.
                ImageLoaderEngine.getInstance().displayFilletImage(archivesInfoModel.getCoverImg(), mImgTeachingRecordHeader, 5);
                ImageLoaderEngine.getInstance().displayImage(archivesInfoModel.getCoverImg(), imgZoomView);

                if (blurBitmap != null) {
                    // When a bitmap was supplied, its blurred copy replaces the cover in the zoom
                    // view.
                    Bitmap resultBitmap =
                            ImageFilter.blurBitmap(context, blurBitmap, 10f);
                    imgZoomView.setImageBitmap(resultBitmap);
                }

                mTvTeachingRecordName.setText(!TextUtils.isEmpty(archivesInfoModel.getArchivesName())
                        ? archivesInfoModel.getArchivesName() : "");
                mTvEditTeachingRecord.setText("编辑档案");
                // Counts the records, not the adapter rows, so the header itself is not included;
                // for example, three records display 3.
                int size = 0;
                if (mds != null) {
                    if (mds.size() != 0) {
                        size = mds.size();
                    }
                }
                // With no rows the count text shows zero.
                if (size >= 0) {
                    tvTeachingNum.setText("教研列表 (共" + size + "次)");
                    // Restyles only the bracketed count part of the text, in gray at size 14.
                    tvTeachingNum.setTextArrColorSize("(共" + size + "次)", Color.parseColor("#999999"), 14);
                }
                mTvEditTeachingRecord.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Opens the archive edit screen with the current archive model passed as a
                        // Parcelable.
                        Intent intent = new Intent(context, EditTeachingInformationActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("TEACHING_RECORD_LIST_TYPE", archivesInfoModel);//跳转到编辑档案页面
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Implemented by the host screen to handle the edit icon on a record row.
     */
    public interface onTechingRecordChildItemClickListener {
        void teachingRecordChildItemClick(String teachingId);
    }


}
