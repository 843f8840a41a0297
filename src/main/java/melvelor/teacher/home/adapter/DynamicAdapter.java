/*
 * Binds a mixed feed of DynamicModel rows into a single item layout and routes clicks on them. For
 * the E_Dynamic_Type.幼儿园通知动态 and 在成长公告 types, fields are read from a nested DynamicDataModel
 * payload; every other type reads them from the row itself. Public methods let the host screen
 * change the inherited list mds by dynamic id, then refresh either fully or with one of two string
 * payloads that onBindViewHolder rebinds partially. Like, delete and share-toggle requests go
 * through HttpUtil and change mds only after the server answers with status 1. The shared fields
 * mPosition and handler carry state from the latest click or bind to the async like response and
 * to CommentMainActivity.
 */
package melvelor.teacher.home.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.FolderTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.activity.ClassBuildInfoActivity;
import melvelor.teacher.adapter.ClassBlogImageVideoAdapter;
import melvelor.teacher.adapter.DynamicFoodAdapter;
import melvelor.teacher.adapter.HomeImageAdapter;
import melvelor.teacher.adapter.HomeVideoAdapter;
import melvelor.teacher.adapter.IDynamicItemFileListener;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.beautifularticle.BlogCommentActivity;
import melvelor.teacher.beautifularticle.ClassBlogInfoActivity;
import melvelor.teacher.common.CommentMainActivity;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.education.ui.EducationHtmlActivity;
import melvelor.teacher.home.model.E_Dynamic_Type;
import melvelor.teacher.home.ui.CourseDetailsActivity;
import melvelor.teacher.home.ui.DynamicAlbumInfoActivity;
import melvelor.teacher.home.widget.PostGoodListActivity;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.DynamicDataModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.LinkModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.notice.AccessoryFileListActivity;
import melvelor.teacher.notice.AccessoryFileUtils;
import melvelor.teacher.notice.NoticeDynamicDetailActivity;
import melvelor.teacher.notice.adapter.AccessoryFileAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.recipes.BabyRecipesActivity;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.jetbrains.annotations.NotNull;

/**
 * class:动态列表adapter
 */

public class DynamicAdapter extends BaseAdapter<DynamicModel, DynamicAdapter.ViewHolder> {

    /**
     * Payload key passed to notifyItemChanged so that onBindViewHolder rebuilds only the accessory
     * list, where the voice play flags are drawn.
     */
    private final static String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";

    /**
     * Payload key passed to notifyItemChanged so that onBindViewHolder redraws only the like icon,
     * the like names text and the comment count.
     */
    private final static String FLAG_GOOD_OR_COMMENT_CHANGE = "FLAG_GOOD_OR_COMMENT_CHANGE";

    /**
     * Replaced on every onBindDataViewHolder call, so it always holds the handler built for the
     * row bound most recently; commentClick hands this current instance to CommentMainActivity.
     */
    private Handler handler;
    /**
     * Row index of the latest like click, written in the like click listener and read by addGood
     * to pick the row the response will update.
     */
    private int mPosition;
    /**
     * Host callback for the delete/edit button and the share toggle; each click path checks it for
     * null, so leaving it unset turns those clicks into no-ops.
     */
    private OnClickEditListener editListener;
    /**
     * Screen width in pixels from the constructor, used to size grid tiles as (width - 30dp) /
     * columns.
     */
    private int mScreenWidth;
    /**
     * Read once in the constructor from GlobalVariable and sent with every like request; a later
     * change to the stored teacher is not picked up by this adapter.
     */
    private String teacherId;//老师id
    /**
     * Passed to every AccessoryFileAdapter this adapter creates, both in the full bind and in the
     * voice payload rebind.
     */
    private AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener;
    /**
     * Starts playback for a tapped video tile in lintPhotoVideo.
     */
    private StartVideoUtils mStartVideoUtils;

    /**
     * The id is the adapter position, so a row's id changes whenever rows are inserted or removed
     * above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be set before rows bind, because the listener is copied into each AccessoryFileAdapter
     * at bind time and later changes do not reach adapters already built.
     */
    public void setOnAccessoryFileItemClickListener(AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener) {
        this.onAccessoryFileItemClickListener = onAccessoryFileItemClickListener;
    }

    /**
     * Keeps the screen width for tile sizing, reads the teacher id from the application context
     * and creates the video starter bound to the given context.
     */
    public DynamicAdapter(Context context, int screenWidth) {
        super(context);
        mContext=context;
        mScreenWidth=screenWidth;
        GlobalVariable global = new GlobalVariable(BaseApplication.getContext());
        teacherId = global.getTeacherId();
        mStartVideoUtils = new StartVideoUtils(context);
    }

    /**
     * 通过imageId删除图片。
     */
    public void removeImage(String imageId, int i) {
        // Finds row i, removes the first image whose id equals imageId and drops the row if its
        // image list ends up empty; exceptions such as an out-of-range index or a null image list
        // are caught and printed, leaving the list unchanged from that point.
        try {
            if (mds != null && mds.size() > 0) {
                DynamicModel model = mds.get(i);
                // Stops after the first matching id, so a duplicate image id removes only one
                // entry.
                for (int j = 0; j < model.getImageList().size(); j++) {
                    if (model.getImageList().get(j).getId().equals(imageId)) {
                        model.getImageList().remove(j);
                        break;
                    }
                }
                // A row with no images left is removed from mds. For example, deleting the last of
                // one image removes the whole row, and rows below it shift up by one.
                if (model.getImageList().size()==0){
                    try {
                        mds.remove(model);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A full refresh, because either an image or a whole row may have changed.
                notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends a page of rows and notifies only the inserted range. For example, 20 existing rows
     * plus 10 new ones are announced as an insertion at positions 20 to 29.
     */
    @Override
    public void addDataModel(ArrayList<DynamicModel> list) {
        // Nothing is appended when mds is null or empty, so the first page must be set through
        // loadList or changeModelFromChildBook instead.
        if (mds != null && mds.size() != 0) {
            int len = mds.size();
            mds.addAll(list);
            notifyItemRangeInserted(len, list.size());
        }
    }

    /**
     * Replaces the list reference without any notify call, so the caller has to refresh the
     * adapter afterwards.
     */
    public void loadList(ArrayList<DynamicModel> models){
        mds=models;
    }

    /**
     * Inserts at the top without a notify call; it needs mds to be non-null and leaves the refresh
     * to the caller.
     */
    public void addModel(DynamicModel model) {
        mds.add(0, model);
    }

    /**
     * Replaces the list reference and redraws every row at once.
     */
    public void changeModelFromChildBook(ArrayList<DynamicModel> models){
        mds=models;
        notifyDataSetChanged();
    }

    /**
     * 清空所有通知的语音播放状态。
     */
    public void clearAllVoicePlay() {
        // Needs mds to be non-null. It resets the play flag on every voice file of every row whose
        // payload parses, writes the payload back as JSON and asks for a voice-payload rebind of
        // each such row.
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            DynamicModel model = mds.get(i);
            DynamicDataModel dynamicDataModel = model.getData(DynamicDataModel.class);
            // Rows without a parsable payload are skipped, so they get neither a write-back nor a
            // notify.
            if (dynamicDataModel == null) {
                continue;
            }
            List<AccessoryFileModel> voiceList = dynamicDataModel.getVoiceList();
            if (voiceList != null && voiceList.size() > 0) {
                for (AccessoryFileModel accessoryFileModel : voiceList) {
                    accessoryFileModel.setVoicePlay(false);
                }
            }
            // The flags live only in the parsed copy, so the payload must be re-serialized into
            // the row for the change to survive the next getData call.
            model.setData(new Gson().toJson(dynamicDataModel));
            // Triggers the FLAG_VOICE_PLAY_STATUS branch of onBindViewHolder, which rebuilds only
            // the accessory list of that row.
            notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
        }
    }


    /**
     * 开始通知语音播放状态。
     */
    public void startVoicePlay(String dynamicId, String accessoryFileId) {
        // Empty ids, a null list or an empty list make this a no-op.
        if (TextUtils.isEmpty(dynamicId) || TextUtils.isEmpty(accessoryFileId)
                || mds == null || mds.size() <= 0) {
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            DynamicModel model = mds.get(i);
            // Only rows with this dynamic id are touched, so play flags in other rows stay as they
            // were; clearAllVoicePlay is the call that resets every row.
            if (dynamicId.equals(model.getDynamicId())) {
                DynamicDataModel dataModel = model.getData(DynamicDataModel.class);
                if (dataModel == null) {
                    continue;
                }
                List<AccessoryFileModel> voiceList = dataModel.getVoiceList();
                if (voiceList != null && voiceList.size() > 0) {
                    for (AccessoryFileModel accessoryFileModel : voiceList) {
                        // Marks exactly the matching file as playing and clears the rest in the
                        // same row. For example, with voices [a, b] and id b, the flags become
                        // a=false, b=true.
                        if (accessoryFileModel.getId().equals(accessoryFileId)) {
                            accessoryFileModel.setVoicePlay(true);
                        } else {
                            accessoryFileModel.setVoicePlay(false);
                        }
                    }
                }
                // Writes the flags back into the row's JSON payload, then refreshes only the voice
                // area.
                model.setData(new Gson().toJson(dataModel));
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }

    /**
     * 停止通知语音播放状态。
     */
    public void stopVoicePlay(String dynamicId, String accessoryFileId) {
        // Same guard and lookup as startVoicePlay, but every voice file in the matching row is set
        // to not playing, whatever accessoryFileId holds.
        if (TextUtils.isEmpty(dynamicId) || TextUtils.isEmpty(accessoryFileId)
                || mds == null || mds.size() <= 0) {
            return;
        }
        int size = mds.size();
        for (int i = 0; i < size; i++) {
            DynamicModel model = mds.get(i);
            if (dynamicId.equals(model.getDynamicId())) {
                DynamicDataModel dataModel = model.getData(DynamicDataModel.class);
                if (dataModel == null) {
                    continue;
                }
                List<AccessoryFileModel> voiceList = dataModel.getVoiceList();
                if (voiceList != null && voiceList.size() > 0) {
                    for (AccessoryFileModel accessoryFileModel : voiceList) {
                        accessoryFileModel.setVoicePlay(false);
                    }
                }
                model.setData(new Gson().toJson(dataModel));
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }

    /**
     * 修改赞列表
     */
    public void changeModel(String dynamicId, int commentCount, ArrayList<String> praiseUserNameList) {
        // Marks the matching row as liked and replaces its like count and name list with the given
        // values. The commentCount argument is stored as the like count.
        if (mds != null) {
            for (int i = 0; i < mds.size(); i++) {
                if (dynamicId.equals(mds.get(i).getDynamicId())) {
                    // Both notice-style types keep their like state inside the JSON payload; every
                    // other type keeps it in fields on the row.
                    if (mds.get(i).getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal() ||
                            mds.get(i).getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
                        DynamicDataModel model = mds.get(i).getData(DynamicDataModel.class);
                        if (model != null) {
                            model.setIsGood(1);
                            // Sets the like count to the passed value directly, without adding to
                            // the old one.
                            model.setGoodNum(commentCount);
                            model.setGoodList(praiseUserNameList);
                        }
                        // Serializes the payload back into the row, even when parsing returned
                        // null.
                        mds.get(i).setData(new Gson().toJson(model));
                    } else {
                        mds.get(i).setIsPraise(1);
                        mds.get(i).setPraiseCount(commentCount);
                        mds.get(i).setPraiseUserNameList(praiseUserNameList);
                    }
                    // Only the first matching row is updated, and it is redrawn through the
                    // praise/comment payload branch rather than a full rebind.
                    notifyItemChanged(i, FLAG_GOOD_OR_COMMENT_CHANGE);
                    break;
                }
            }
        }
    }

    /**
     * 修改评论列表
     */
    public void changeModel(String dynamicId, int commentCount) {
        // Replaces the comment count of the first row with this id, using the same
        // payload-or-field split as the like version above.
        if (mds != null) {
            for (int i = 0; i < mds.size(); i++) {
                if (dynamicId.equals(mds.get(i).getDynamicId())) {
                    if (mds.get(i).getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal() ||
                            mds.get(i).getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
                        DynamicDataModel model = mds.get(i).getData(DynamicDataModel.class);
                        if (model != null) {
                            model.setCommentNum(commentCount);
                        }
                        // The write-back is needed because getData hands out a parsed copy that is
                        // not tied to the row.
                        mds.get(i).setData(new Gson().toJson(model));
                    } else {
                        mds.get(i).setCommentNum(commentCount);
                    }
                    notifyItemChanged(i, FLAG_GOOD_OR_COMMENT_CHANGE);
                    break;
                }
            }
        }
    }

    /**
     * Stores the new share flag on the first row whose id equals reid; the adapter then refreshes
     * every row whether or not a match was found.
     */
    public void changeShareModel(String reid, int isShare) {
        if (mds != null) {
            for (int i = 0; i < mds.size(); i++) {
                if (reid.equals(mds.get(i).getDynamicId())) {
                    mds.get(i).setIsShareToParent(isShare);
                    break;
                }
            }
            // A full refresh is used here, so lintShareStatus runs again for the changed row.
            notifyDataSetChanged();
        }
    }

    public void setClickEditListener(OnClickEditListener editListener) {
        this.editListener = editListener;
    }

    public void removeModel(String reid) {

        // An empty id returns at once, so no refresh happens.
        if (TextUtils.isEmpty(reid)) {
            return;
        }

        if (mds != null) {
            for (int i = 0; i < mds.size(); i++) {
                if (reid.equals(mds.get(i).getDynamicId())) {
                    // Removes only the first row with this id and stops.
                    mds.remove(i);
                    break;
                }
            }
            // Runs even when no row matched, so the list is redrawn in either case.
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the parent-visibility label as an icon plus text depending on whether isShareToParent
     * equals 1. Clicks are forwarded with the opposite value only for rows the user manages.
     */
    private void lintShareStatus(ViewHolder holder, final DynamicModel model) {

        if (model.getIsShareToParent() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_album_lock_open);
            // setCompoundDrawables draws nothing for a drawable with empty bounds, so the bounds
            // are set to the drawable's own minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvDynamicIsShow.setCompoundDrawables(drawable, null, null, null);
            holder.tvDynamicIsShow.setText("家长可见");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_album_dynamic_lock_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvDynamicIsShow.setCompoundDrawables(drawable, null, null, null);
            holder.tvDynamicIsShow.setText("家长不可见");
        }

        holder.tvDynamicIsShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    // Rows with isManage other than 1 ignore the tap, although the label is still
                    // shown.
                    if (model.getIsManage() == 1) {
                        // Asks for the opposite state: 1 becomes 0, and any other value becomes 1.
                        // The listener owns the request, and the row only changes once
                        // changeShareModel runs.
                        editListener.changeRecordShareStatus(model.getDynamicId(), model.getIsShareToParent() == 1 ? 0 : 1);
                    }
                }
            }
        });
    }

    /**
     * 图片/视频点击项
     *
     * @param list     data
     * @param position position
     */
    private void lintAccessoryFileModel(ArrayList<AccessoryFileModel> list, int position) {
        // A null or empty list does nothing.
        if (list == null || list.size() == 0) {
            return;
        }
        // With more than nine files, the ninth tile (index 8) opens the full file list; the list
        // is handed over through the AccessoryFileUtils singleton instead of the intent.
        if (list.size() > 9 && position == 8) {
            Intent intent = new Intent(mContext, AccessoryFileListActivity.class);
            // The singleton must hold the list before the screen starts, because the intent
            // carries no data.
            AccessoryFileUtils.getInstance().setAccessoryFileModels(list);
            mContext.startActivity(intent);
            return;
        }
        ArrayList<MyPhotoModel> model = new ArrayList<>();
        int photoPosition = 0;
        String clickPhotoId = "";
        // Position 0 leaves clickPhotoId empty, so the viewer opens at index 0 in that case.
        if (position > 0 && position < list.size()) {
            clickPhotoId = list.get(position).getId();
        }
        for (AccessoryFileModel imageModel : list) {
            // Files without a path are left out, so indexes in the viewer list can differ from
            // indexes in the source list.
            if (!TextUtils.isEmpty(imageModel.getFilePath())) {
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.isManage = 1;
                myPhotoModel.photoPath = imageModel.getFilePath();
                myPhotoModel.thumbnail = imageModel.getThumbnail();
                // File type 1 is shown as a video in the viewer.
                myPhotoModel.isVideo = imageModel.getFileType() == 1;
                myPhotoModel.id = imageModel.getId();
                model.add(myPhotoModel);
            }
        }
        // Maps the tapped file to its index in the filtered list. For example, from [a (no path),
        // b, c] a tap on position 2 finds c at index 1.
        if (!TextUtils.isEmpty(clickPhotoId)) {
            for (int i = 0; i < model.size(); i++) {
                if (clickPhotoId.equals(model.get(i).id)) {
                    photoPosition = i;
                    break;
                }
            }
        }
        // Opens the viewer with deleting, class-photo mode and cropping all turned off.
        Intent intent = new Intent(mContext, YearBookPhotoView.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", model);
        bundle.putInt("ImagePosition", photoPosition);
        bundle.putBoolean("photo_is_show_del", false);
        bundle.putBoolean("is_class_photo", false);
        bundle.putBoolean("is_show_cut", false);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Taps on image tiles are routed by dynamic type; rows with no images but with videos play the
     * tapped video instead.
     */
    private void lintPhotoVideo(View v, int position, int index, DynamicModel model) {
        if (model.getImageList() != null && model.getImageList().size() > 0) {
            // Types 2 and any unlisted type open the photo viewer; 3, 6, 9, 14 and 16 go to their
            // own screens whatever image was tapped.
            switch (model.getDynamicType()) {
                case 2:
                    goToPhotoView(v, model, position, index);
                    break;
                case 3:
                    goToYearBookWebActivity(model);
                    break;
                case 6:
                    goToCourseDetail(model);
                    break;
                case 9:
                    goToFoodList(model);
                    break;
                case 14:
                    goToClassblogInfo(model);
                    break;
                case 16:
                    goToDynmicAlubm(model);
                    break;
                default:
                    goToPhotoView(v, model, position, index);
                    break;
            }
        } else if (model.getVideoList() != null && model.getVideoList().size() > 0) {
            // index comes from the video grid, which binds the row's video list, so it points into
            // that same list.
            DynamicVideoModel videoModel = model.getVideoList().get(index);
            videoModel.setShowMore(true);
            mStartVideoUtils.startVideo(videoModel);
        }
    }

    /**
     * Returns without starting anything when the model or its id is null; otherwise the dynamic id
     * is passed as album_id.
     */
    private void goToDynmicAlubm(DynamicModel model) {
        if (model == null) return;
        if (model.getDynamicId() == null) return;
        Intent intent = new Intent(mContext, DynamicAlbumInfoActivity.class);
        // SINGLE_TOP reuses the album screen if it is already at the top of the task instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("album_id", model.getDynamicId());
        mContext.startActivity(intent);
    }

    /**
     * Passes the dynamic id as blog_id.
     */
    private void goToClassblogInfo(DynamicModel model) {
        Intent intent = new Intent(mContext,ClassBlogInfoActivity.class);
        intent.putExtra("blog_id",model.getDynamicId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    /**
     * The recipe screen gets the row's add date, not its id, as sel_food_data.
     */
    private void goToFoodList(DynamicModel model) {
        Intent intent = new Intent(mContext, BabyRecipesActivity.class);
        intent.putExtra("sel_food_data", model.getAddDate());
        mContext.startActivity(intent);
    }

    /**
     * Passes the dynamic id as activityId.
     */
    private void goToClassInformation(DynamicModel model) {
        Intent intent = new Intent(mContext, ClassBuildInfoActivity.class);
        intent.putExtra("activityId", model.getDynamicId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Host callbacks for row actions that this adapter does not carry out itself.
     */
    public interface OnClickEditListener {
        /**
         * Called when the delete/edit button of a row is tapped, with the button view as an anchor
         * and the bound position.
         */
        void clickEdit(DynamicModel model, LinearLayout v, int position);

        /**
         * Called with the new share value already inverted, as computed in lintShareStatus.
         */
        void changeRecordShareStatus(String recordId, int isShare);

    }

    /** Adds a notice's link and file link to its accessory list as file types 2 and 4. */
    private static void addLinks(DynamicModel model, List<AccessoryFileModel> fileModels) {
        // Null links are skipped, and when both exist the plain link is added before the file
        // link.
        LinkModel link = model.getLink();
        if (link != null) {
            AccessoryFileModel fileModel = new AccessoryFileModel();
            fileModel.setFileType(2);
            fileModel.setFileName(link.getLinkTitle());
            fileModel.setFilePath(link.getLinkUrl());
            fileModels.add(fileModel);
        }
        LinkModel fileLink = model.getFileLink();
        if (fileLink != null) {
            AccessoryFileModel fileModel = new AccessoryFileModel();
            fileModel.setFileType(4);
            fileModel.setFileName(fileLink.getLinkTitle());
            fileModel.setFilePath(fileLink.getLinkUrl());
            fileModels.add(fileModel);
        }
    }

    /**
     * Converts dp to whole pixels, truncating the fraction, using this context's display metrics.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * Swaps in the given model at the index of the first row with the same non-empty id, keeping
     * its position; no match leaves mds as it was, but the full refresh still runs.
     */
    public void changeUpdateItem(DynamicModel model) {
        if (model == null) return;
        String dynamicId = model.getDynamicId();
        if (TextUtils.isEmpty(dynamicId)) return;
        for (int i = 0; i < mds.size(); i++) {
            DynamicModel dataModel = mds.get(i);
            String oldDynamicId = dataModel.getDynamicId();
            // Rows with an empty stored id never match, even when the incoming id is present.
            if (!TextUtils.isEmpty(oldDynamicId) && oldDynamicId.equals(dynamicId)) {
                mds.remove(i);
                mds.add(i, model);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every dynamic type uses the same class_blog_item layout; the bind code only shows or
        // hides its sections.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.class_blog_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A bind with payloads only touches the views those payloads name; an empty payload list
        // falls through to BaseAdapter for a full bind.
        if (payloads.size() > 0) {
            DynamicModel item = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    if (FLAG_VOICE_PLAY_STATUS.equals(payload)) {
                        // This branch assumes the row's payload parses to a non-null
                        // DynamicDataModel, which holds for the notice-style rows that the voice
                        // methods target.
                        DynamicDataModel dataModel = item.getData(DynamicDataModel.class);
                        ArrayList<AccessoryFileModel> fileModels = new ArrayList<>();
                        List<AccessoryFileModel> voiceList = dataModel.getVoiceList();
                        if (voiceList != null && voiceList.size() > 0) {
                            fileModels.addAll(voiceList);
                        }
                        List<AccessoryFileModel> linkList = dataModel.getLinkList();
                        if (linkList != null && linkList.size() > 0) {
                            fileModels.addAll(linkList);
                        }
                        List<AccessoryFileModel> fileList = dataModel.getFileList();
                        if (fileList != null && fileList.size() > 0) {
                            fileModels.addAll(fileList);
                        }
                        // Builds the list in the same order as the full bind (voice, link list,
                        // file list, then the link and file link), so the rows do not reorder on a
                        // voice refresh.
                        addLinks(item, fileModels);
                        if (fileModels.size() > 0) {
                            holder.mRecyclerViewAccessory.setVisibility(View.VISIBLE);
                            holder.mRecyclerViewAccessory.setHasFixedSize(true);
                            holder.mRecyclerViewAccessory.setLayoutManager(new LinearLayoutManager(mContext));
                            // A new adapter is built with the fresh play flags instead of changing
                            // the old one, which replaces the nested list's state completely.
                            AccessoryFileAdapter adapter = new AccessoryFileAdapter(mContext, fileModels);
                            adapter.setDynamicId(item.getDynamicId());
                            adapter.setOnItemClickListener(onAccessoryFileItemClickListener);
                            holder.mRecyclerViewAccessory.setAdapter(adapter);
                        } else {
                            holder.mRecyclerViewAccessory.setVisibility(View.GONE);
                        }
                    } else if (((String) payload).equals(FLAG_GOOD_OR_COMMENT_CHANGE)) {
                        // Re-reads like and comment data with the same payload-or-field split as
                        // onBindDataViewHolder, defaulting to zero and null when the payload fails
                        // to parse.
                        int dynamicType = item.getDynamicType();
                        int isPraise = 0;
                        int praiseCount = 0;
                        List<String> praiseUserNameList = null;
                        int commentCount = 0;
                        // Notice-style rows keep like and comment data inside the payload.
                        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal() ||
                                dynamicType == E_Dynamic_Type.在成长公告.ordinal()) {
                            DynamicDataModel dataModel = item.getData(DynamicDataModel.class);
                            if (dataModel != null) {
                                isPraise = dataModel.getIsGood();
                                praiseCount = dataModel.getGoodNum();
                                praiseUserNameList = dataModel.getGoodList();
                                commentCount = dataModel.getCommentNum();
                            }
                        } else {
                            isPraise = item.getIsPraise();
                            praiseCount = item.getPraiseCount();
                            praiseUserNameList = item.getPraiseUserNameList();
                            commentCount = item.getCommentNum();
                        }
                        if (isPraise == 1) {
                            holder.imgGood.setImageResource(R.drawable.icon_notice_good_check);
                        } else {
                            holder.imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                        }
                        // Builds the like text from at most three names joined with "、". For
                        // example, [A, B, C, D] with a count of 4 gives "A、B、C等4人觉得赞", and [A, B]
                        // with 2 gives "A、B2人觉得赞".
                        if (praiseUserNameList != null && praiseUserNameList.size() > 0) {
                            holder.tvGood.setVisibility(View.VISIBLE);
                            StringBuilder sb = new StringBuilder();
                            // Over three names, only indexes 0 to 2 are appended, and the
                            // separator is left off after the third.
                            if (praiseUserNameList.size() > 3) {
                                for (int j = 0; j < 3; j++) {
                                    sb.append(praiseUserNameList.get(j));
                                    if (j != 2) {
                                        sb.append("、");
                                    }
                                }
                            } else {
                                for (int j = 0; j < praiseUserNameList.size(); j++) {
                                    sb.append(praiseUserNameList.get(j));
                                    if (j != praiseUserNameList.size() - 1) {
                                        sb.append("、");
                                    }
                                }
                            }
                            // The "等" marker appears only when some names were cut off.
                            if (praiseUserNameList.size() > 3) {
                                holder.tvGood.setText(sb + "等" + praiseCount + "人觉得赞");
                            } else {
                                holder.tvGood.setText(sb.toString() + praiseCount + "人觉得赞");
                            }
                        } else {
                            // INVISIBLE keeps the text's space in the layout, so the bottom bar
                            // does not shift when likes go to zero.
                            holder.tvGood.setVisibility(View.INVISIBLE);
                        }
                        // The icon and bar are only set when there are comments. A zero count
                        // only updates the number.
                        if (commentCount > 0) {
                            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_comment);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            holder.tvCommentCount.setCompoundDrawables(drawable, null, null, null);
                            holder.tvCommentCount.setText(String.valueOf(commentCount));
                            holder.rtBottomGoodAndDel.setVisibility(View.VISIBLE);
                        } else {
                            holder.tvCommentCount.setText(String.valueOf(commentCount));
                        }
                    }
                }
            }
        } else {
            // With no payloads, the base adapter handles the full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull final ViewHolder holder, final int position, final DynamicModel model) {
        // Collects every display value from one of two sources according to type, then sets the
        // header, body, media grid, accessory list, bottom bar, tags and comment heads. Every
        // visibility is set in both branches, because recycled holders keep views from earlier
        // rows.
        int dynamicType = model.getDynamicType();
        final String dynamicId = model.getDynamicId();
        String objectSenderId = model.getSenderId();
        String senderPhoto = "";
        String senderName = "";
        String addTime = "";
        int isManage = 0;
        String title = "";
        String content = "";
        int isAllowComment = 0;
        int isPraise = 0;
        int viewNum = 0;
        int praiseCount = 0;
        int commentCount = 0;
        List<String> praiseUserNameList = null;
        ArrayList<AccessoryFileModel> fileModels = new ArrayList<>();
        int viewCount = 0;
        List<AccessoryFileModel> photoVideoDetailList = null;
        // For notice-style rows, every field comes from the parsed payload. A payload that fails
        // to parse leaves the empty defaults, so the row still binds with blank text and zero
        // counts.
        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal() || dynamicType == E_Dynamic_Type.在成长公告.ordinal()) {
            try {
                DynamicDataModel dataModel = model.getData(DynamicDataModel.class);
                if (dataModel != null) {
                    senderPhoto = dataModel.getSenderPhoto();
                    senderName = dataModel.getSenderName();
                    // The date line is the payload's show time and remark joined by one space,
                    // shown as is without date formatting.
                    addTime = dataModel.getShowTime() + " " + dataModel.getRemark();
                    isManage = dataModel.getIsManage();
                    title = dataModel.getTitle();
                    content = dataModel.getContent();
                    isAllowComment = dataModel.getIsAllowComment();
                    isPraise = dataModel.getIsGood();
                    praiseCount = dataModel.getGoodNum();
                    commentCount = dataModel.getCommentNum();
                    praiseUserNameList = dataModel.getGoodList();
                    photoVideoDetailList = dataModel.getPhotoVideoList();
                    viewCount = dataModel.getViewCount();
                    // Overrides the sender id read from the row, so likes on notice rows are sent
                    // with the payload's sender.
                    objectSenderId = dataModel.getSenderId();
                    List<AccessoryFileModel> voiceList = dataModel.getVoiceList();
                    if (voiceList != null && voiceList.size() > 0) {
                        fileModels.addAll(voiceList);
                    }
                    List<AccessoryFileModel> linkList = dataModel.getLinkList();
                    if (linkList != null && linkList.size() > 0) {
                        fileModels.addAll(linkList);
                    }
                    List<AccessoryFileModel> fileList = dataModel.getFileList();
                    if (fileList != null && fileList.size() > 0) {
                        fileModels.addAll(fileList);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // Non-notice rows read each value straight from the row; viewNum is filled only on
            // this path.
            senderPhoto = model.getSenderPhoto();
            senderName = model.getSenderName();
            addTime = model.getAddDate();
            isManage = model.getIsManage();
            title = model.getDynamicTitle();
            content = model.getContent();
            isAllowComment = model.getIsAllowComment();
            isPraise = model.getIsPraise();
            viewNum = model.getViewNum();
            praiseCount = model.getPraiseCount();
            commentCount = model.getCommentNum();
            praiseUserNameList = model.getPraiseUserNameList();
            objectSenderId = model.getSenderId();
        }
        // An empty photo URL falls back to the default teacher avatar.
        if (!TextUtils.isEmpty(senderPhoto)) {
            ImageLoaderEngine.getInstance().displayCircularImage(senderPhoto, holder.imgHead);
        } else {
            ImageLoaderEngine.getInstance().displayCircularImage(R.drawable.no_teacher_photo, holder.imgHead);
        }
        holder.tvUserName.setText(senderName);
        // Notice rows show the raw time string and a read count; other rows parse and reformat
        // their add date.
        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal() || dynamicType == E_Dynamic_Type.在成长公告.ordinal()) {
            holder.tvDate.setText(addTime);
            holder.tvHaveAccess.setVisibility(View.VISIBLE);
            holder.tvHaveAccess.setText(viewCount + "人已查阅");
        } else {
            holder.tvHaveAccess.setVisibility(View.GONE);
            // The 'T' between date and time is replaced with a space before DateUtil parses the
            // string into a long and formats it for display.
            String timeNoticeStr = addTime.replace("T", " ");
            long timeNoticeLong = DateUtil.convert2long(timeNoticeStr);
            holder.tvDate.setText(DateUtil.getFormatTime(timeNoticeLong));
        }
        // Only 班级动态 rows show the parent-visibility toggle.
        if (dynamicType == E_Dynamic_Type.班级动态.ordinal()) {
            holder.tvDynamicIsShow.setVisibility(View.VISIBLE);
            lintShareStatus(holder, model);
        } else {
            holder.tvDynamicIsShow.setVisibility(View.GONE);
        }
        // Uses model.getDynamicType() again, which is the same value as dynamicType above.
        if (model.getDynamicType() == E_Dynamic_Type.动感影集.ordinal() || model.getDynamicType() == E_Dynamic_Type.美文.ordinal() || model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal()) {
            holder.llDelete.setVisibility(View.GONE);//动感影集、美文和幼儿园通知动态不显示删除按钮
        } else {
            holder.llDelete.setVisibility(isManage == 1 ? View.VISIBLE : View.GONE);
        }
        //如果标题不为空
        if (!TextUtils.isEmpty(title)) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            //表情
            SpannableString sp = FaceHelper.getTextAndFace(title, mContext);
            holder.tvTitle.setText(sp);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            // "&nbsp;" is turned into a plain space before emoticon parsing so it does not show as
            // literal text.
            SpannableString sp = FaceHelper.getDynamicTextAndFace(content.replace("&nbsp;", " "), mContext);
            holder.tvContent.setText(sp);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the body opens the type's own screen for 3, 6 and 11, and the
                    // comment/detail route for every other type.
                    switch (model.getDynamicType()) {
                        case 3:
                            goToYearBookWebActivity(model);
                            break;
                        case 6:
                            goToCourseDetail(model);
                            break;
                        case 11:
                            goToClassInformation(model);
                            break;
                        default:
                            commentClick(position, model);
                            break;
                    }
                }
            });
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }
        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal() || dynamicType == E_Dynamic_Type.在成长公告.ordinal()) {
            int mimageLength = 0;
            if (photoVideoDetailList != null) {
                // At most nine tiles count toward the column choice, though the full photo/video
                // list is handed to the tile adapter.
                mimageLength = Math.min(photoVideoDetailList.size(), 9);
            }
            // The notice grid also needs the row's own image list to be non-null, not only the
            // payload's photo/video list.
            if (model.getImageList() != null && mimageLength > 0) {
                int colum;
                holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                // Column count for n tiles: 1 gives one column, 2 and 4 give two, and 3 and 5 to 9
                // give three. For example, 4 hits 4 % 4 == 0 and gets 2, while 6 fails that test
                // and gets 3.
                if (mimageLength == 1) {
                    colum = 1;
                } else if (mimageLength == 2) {
                    colum = 2;
                } else {
                    if (mimageLength % 8 == 0) {
                        colum = 3;
                    } else {
                        if (mimageLength % 4 == 0) {
                            colum = 2;
                        } else if (mimageLength % 3 == 0 || mimageLength % 4 != 0) {
                            colum = 3;
                        } else {
                            colum = 2;
                        }
                    }
                }
                holder.mRecyclerViewAccessory.setHasFixedSize(true);
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, colum);
                holder.recyclerClassFileView.setLayoutManager(layoutManager);
                // Square tile side: for example, a screen 1080 px wide at density 3 has 30dp = 90
                // px, and with three columns each tile is (1080 - 90) / 3 = 330 px.
                int imageLength = (mScreenWidth - DisplayUtils.dp2px(mContext, 30)) / colum;
                ClassBlogImageVideoAdapter adapter = new ClassBlogImageVideoAdapter(mContext, imageLength, imageLength);
                // The cast assumes the payload's list is an ArrayList, since initMDatas takes that
                // type.
                adapter.initMDatas((ArrayList<AccessoryFileModel>) photoVideoDetailList);
                adapter.setDynamicItemFileListener(new IDynamicItemFileListener<AccessoryFileModel>() {
                    @Override
                    public void dynamicItemFileClick(View view, ArrayList<AccessoryFileModel> data, int pos) {
                        // Grid taps on notice rows go to lintAccessoryFileModel, which opens the
                        // file list or the photo/video viewer.
                        lintAccessoryFileModel(data, pos);
                    }
                });
                holder.recyclerClassFileView.setAdapter(adapter);
            } else {
                holder.recyclerClassFileView.setVisibility(View.GONE);
            }
        } else {
            // For other rows, images win over video and video over food; only one of the three is
            // shown in the grid.
            int mimageLength = 0;
            if (model.getImageList() != null) {
                mimageLength = Math.min(9, model.getImageList().size());
            }
            int mvideoLength = 0;
            if (model.getVideoList() != null) {
                // mvideoLength is at most 1, so a video row always uses a single full-width
                // column.
                mvideoLength = Math.min(1, model.getVideoList().size());
            }
            int mFoodLength = 0;
            if (model.getFoodList() != null) {
                mFoodLength = model.getFoodList().size();
            }
            // The grid is hidden only when images, videos and food are all empty.
            if ((model.getImageList() != null && model.getImageList().size() > 0)
                    || (model.getVideoList() != null && model.getVideoList().size() > 0)
                    || mFoodLength > 0) {//图片/视频/食谱不为空时显示
                // The same tile-count-to-column mapping as the notice branch: 4 gives two columns,
                // 1 gives one, and so on.
                if (model.getImageList() != null && mimageLength > 0) {
                    int colum;
                    holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                    if (mimageLength == 1) {
                        colum = 1;
                    } else if (mimageLength == 2) {
                        colum = 2;
                    } else {
                        if (mimageLength % 8 != 0) {
                            if (mimageLength % 4 == 0) {
                                colum = 2;
                            } else if (mimageLength % 3 != 0 && mimageLength % 4 == 0) {
                                colum = 2;
                            } else {
                                colum = 3;
                            }
                        } else {
                            colum = 3;
                        }
                    }
                    holder.mRecyclerViewAccessory.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, colum);
                    holder.recyclerClassFileView.setLayoutManager(layoutManager);
                    int imageLength = (mScreenWidth - DisplayUtils.dp2px(mContext, 30)) / colum;
                    // HomeImageAdapter also receives the row and its type.
                    HomeImageAdapter adapter = new HomeImageAdapter(mContext, model, imageLength, imageLength, model.getDynamicType());
                    adapter.setDynamicItemFileListener(new IDynamicItemFileListener<PhotoModel>() {
                        @Override
                        public void dynamicItemFileClick(View view, ArrayList<PhotoModel> data, int pos) {
                            // Image taps pass the row position and the tapped tile index to
                            // lintPhotoVideo, which routes by type.
                            lintPhotoVideo(view, position, pos, model);
                        }
                    });
                    adapter.initMDatas(model.getImageList());
                    holder.recyclerClassFileView.setAdapter(adapter);
                } else if (model.getVideoList() != null && mvideoLength > 0) {
                    int colum;
                    holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                    if (mvideoLength == 1) {
                        colum = 1;
                    } else if (mvideoLength == 2) {
                        colum = 2;
                    } else {
                        if (mvideoLength % 8 == 0) {
                            colum = 3;
                        } else {
                            if (mvideoLength % 4 == 0) {
                                colum = 2;
                            } else if (mvideoLength % 3 == 0 || mvideoLength % 4 != 0) {
                                colum = 3;
                            } else {
                                colum = 2;
                            }
                        }
                    }
                    // With one column the tile spans the full width minus 30dp.
                    int videoLength = (mScreenWidth - DisplayUtils.dp2px(mContext, 30)) / colum;
                    holder.mRecyclerViewAccessory.setHasFixedSize(true);
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, colum);
                    holder.recyclerClassFileView.setLayoutManager(layoutManager);
                    HomeVideoAdapter homeVideoAdapter = new HomeVideoAdapter(mContext, model, videoLength, videoLength);
                    homeVideoAdapter.setDynamicItemFileListener(new IDynamicItemFileListener<DynamicVideoModel>() {
                        @Override
                        public void dynamicItemFileClick(View view, ArrayList<DynamicVideoModel> data, int pos) {
                            lintPhotoVideo(view, position, pos, model);
                        }
                    });
                    holder.recyclerClassFileView.setAdapter(homeVideoAdapter);
                    // Here the adapter is attached before its data is set, unlike the image
                    // branch, which fills the data first.
                    homeVideoAdapter.initMDatas(model.getVideoList());
                } else if (mFoodLength > 0) {
                    holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                    holder.recyclerClassFileView.setLayoutManager(layoutManager);
                    // Food items are listed vertically in a linear layout instead of a grid.
                    DynamicFoodAdapter adapter = new DynamicFoodAdapter(mContext, model.getFoodList());
                    holder.recyclerClassFileView.setAdapter(adapter);
                }
            } else {
                // Hides the grid so that a recycled holder does not show another row's media.
                holder.recyclerClassFileView.setVisibility(View.GONE);
            }
        }
        // Link and file link are added after the voice, link and file lists as file types 2 and 4.
        // The payload refresh adds them in the same way.
        if (model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal() || model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
            // fileModels was filled only on the notice path above, so for other types only the
            // links would be added.
            addLinks(model, fileModels);
            if (fileModels.size() > 0) {
                holder.mRecyclerViewAccessory.setVisibility(View.VISIBLE);
                holder.mRecyclerViewAccessory.setHasFixedSize(true);
                holder.mRecyclerViewAccessory.setLayoutManager(new LinearLayoutManager(mContext));
                AccessoryFileAdapter adapter = new AccessoryFileAdapter(mContext, fileModels);
                adapter.setDynamicId(model.getDynamicId());
                adapter.setOnItemClickListener(onAccessoryFileItemClickListener);
                holder.mRecyclerViewAccessory.setAdapter(adapter);
            } else {
                holder.mRecyclerViewAccessory.setVisibility(View.GONE);
            }
        } else {
            holder.mRecyclerViewAccessory.setVisibility(View.GONE);
        }
        //菜谱隐藏底部的布局
        if (dynamicType == E_Dynamic_Type.食谱.ordinal()) {
            holder.rtBottomGoodAndDel.setVisibility(View.GONE);
        } else {
            holder.rtBottomGoodAndDel.setVisibility(View.VISIBLE);
        }
        // The food card is shown only for 食谱 rows, but the link cover and title below are set for
        // every row that has a link.
        holder.mConstraintFoodLayout.setVisibility(dynamicType == E_Dynamic_Type.食谱.ordinal() ?
                View.VISIBLE : View.GONE);
        // The link logo is used as the cover image, with a default drawable while loading or on
        // failure; with no link the cover is reset to the empty placeholder.
        LinkModel linkModel = model.getLink();
        if (linkModel != null) {
            ImageLoaderEngine.getInstance().displayImage(linkModel.getLinkLogo(),
                    holder.mImgFoodCover, R.drawable.icon_food_item_default_cover);
            holder.mTvFoodInto.setText(TextUtils.isEmpty(linkModel.getLinkTitle()) ? "" : linkModel.getLinkTitle());
        } else {
            holder.mImgFoodCover.setImageResource(R.drawable.icon_img_loader_empty);
            holder.mTvFoodInto.setText("");
        }
        //判断是否能够评论
        if (isAllowComment == 1) {
            // Type 3 rows use the comment slot as a view counter; every other type shows the
            // comment count.
            if (model.getDynamicType() == 3) {
                holder.llComment.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_brose);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvCommentCount.setCompoundDrawables(drawable, null, null, null);
                // Counts above 999 are shown as "999+". For example, 1500 views display as
                // "浏览(999+)".
                if (viewNum > 999) {
                    holder.tvCommentCount.setText("浏览(999+)");
                } else {
                    holder.tvCommentCount.setText("浏览(" + viewNum + ")");
                }
                holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This listener is set only for type 3 rows, so the type-3 branch is the
                        // one that runs.
                        if (model.getDynamicType() == 3) {
                            goToYearBookWebActivity(model);
                        } else if (model.getDynamicType() == 14) {
                            goToClassblogInfo(model);
                        }


                    }
                });
            } else {
                holder.llComment.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_notice_comment);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.tvCommentCount.setCompoundDrawables(drawable, null, null, null);
                // Comments are allowed here, so the bottom bar is forced visible again except on
                // 食谱 rows.
                holder.tvCommentCount.setText("" + commentCount);
                holder.rtBottomGoodAndDel.setVisibility(dynamicType == E_Dynamic_Type.食谱.ordinal() ?
                        View.GONE : View.VISIBLE);
                holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commentClick(position, model);
                    }
                });
            }
        } else {
            holder.llComment.setVisibility(View.GONE);
        }
        // Captured so the like listener sees the like state from bind time; a later like only
        // shows after a rebind.
        final int dynamicIsGood = isPraise;
        if (dynamicIsGood == 1) {
            holder.imgGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            holder.imgGood.setImageResource(R.drawable.icon_notice_good_un_check);

        }

        // Same three-name truncation as the payload branch: "A、B、C等5人觉得赞" for five names with a
        // count of 5.
        if (praiseUserNameList != null && praiseUserNameList.size() > 0) {
            holder.tvGood.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            int praUserNameLen = praiseUserNameList.size();
            // Three is the most names shown; the rest are summed up by the count.
            if (praUserNameLen > 3) {
                for (int j = 0; j < 3; j++) {
                    sb.append(praiseUserNameList.get(j));
                    if (j != 2) {
                        sb.append("、");
                    }
                }
            } else {
                for (int j = 0; j < praUserNameLen; j++) {
                    sb.append(praiseUserNameList.get(j));
                    if (j != praUserNameLen - 1) {
                        sb.append("、");
                    }
                }
            }
            if (praUserNameLen > 3) {
                holder.tvGood.setText(sb + "等" + praiseCount + "人觉得赞");
            } else {
                holder.tvGood.setText(sb.toString() + praiseCount + "人觉得赞");
            }
        } else {
            // INVISIBLE keeps the text's space, matching the payload branch.
            holder.tvGood.setVisibility(View.INVISIBLE);
        }
        // Tags are rebuilt on every bind because the FlowLayout is reused with the holder.
        ArrayList<String> tags = model.getTagList();//展示标签流布局
        if (tags != null && tags.size() > 0) {
            initFollowView(holder.mTagFollowView, tags);
            holder.mTagFollowView.setVisibility(View.VISIBLE);
        } else {
            holder.mTagFollowView.setVisibility(View.GONE);
        }

        // Shows up to six student avatars plus a count when the row has appraise photos; a tap
        // opens the comment list for the row's type.
        ArrayList<String> userHeadImg = model.getAppraiseStudentPhotoList();//加载评论头像
        if (userHeadImg != null && userHeadImg.size() > 0) {
            holder.mTtCommentBar.setVisibility(View.VISIBLE);
            initStudentList(holder, userHeadImg, model.getAppraiseStudentNum());
            holder.llClickComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 动感影集 rows open the blog comment screen with event type 16; all others open
                    // CommentActivity with the dynamic id.
                    if (model.getDynamicType() == E_Dynamic_Type.动感影集.ordinal()) {
                        Intent intent = new Intent(mContext, BlogCommentActivity.class);
                        intent.putExtra("object_id", model.getDynamicId());
                        intent.putExtra("blog_comment_sender_id", model.getSenderId());
                        intent.putExtra("blog_index", position);
                        intent.putExtra("TYPE_EVENT", 16);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, CommentActivity.class);
                        intent.putExtra("recoid_id", model.getDynamicId());
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                }
            });
        } else {
            holder.mTtCommentBar.setVisibility(View.GONE);
        }


        // Captured for the like request, which uses the payload sender on notice rows.
        final String dynamicSenderId = objectSenderId;
        holder.llImgGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Already-liked rows ignore the tap, so nothing here removes a like.
                if (dynamicIsGood != 1) {//未赞时点赞
                    holder.imgGood.setImageResource(R.drawable.icon_notice_good_check);
                    // mPosition is shared by all rows and holds only the most recent click.
                    // addGood reads the row it points to when the request starts, and the
                    // response updates that row.
                    mPosition = position;//赋值给mPosition
                    AddGoodModel addGoodModel = new AddGoodModel();
                    addGoodModel.setDynamicType(dynamicType);
                    addGoodModel.setObjectId(dynamicId);
                    addGoodModel.setObjectSenderId(dynamicSenderId);
                    addGoodModel.setTeacherId(teacherId);
                    // Disabled so that a second tap cannot send a second request; addGood enables
                    // it again on success and on failure.
                    holder.llImgGood.setEnabled(false);//进行保护，点赞请求返回后再设置为true
                    addGood(MoreMethod.addGood(), addGoodModel, holder.imgGood, holder.llImgGood);//将addGoodModel实体对象转化为字符串并加上后台要求格式转成string实体类完成点赞动作，
                }
            }
        });

        // Opens the list of users who liked the row.
        holder.tvGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PostGoodListActivity.class);
                String objectID = model.getDynamicId();
                // Starts from the row's praise count and switches to the payload's like count for
                // notice-style rows.
                int praiseCount = model.getPraiseCount();
                if (model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal() ||
                        model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
                    DynamicDataModel dataModel = model.getData(DynamicDataModel.class);
                    if (dataModel != null) {
                        praiseCount = dataModel.getGoodNum();
                    }
                }
                intent.putExtra("PraiseCount", praiseCount);
                intent.putExtra("objectId", objectID);
                // CLEAR_TOP returns to an existing like-list screen instead of stacking a new one.
                // Notice-type rows take the count from their data payload, others from the praise field.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });
        // Deleting or editing is left to the host listener, which gets the row, the button and the
        // position from bind time.
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.clickEdit(model, holder.llDelete, position);
                }
            }
        });

        // A tap on the whole row routes by type. It shares cases with the image routing but adds
        // 11, and the default opens the comment/detail route instead of the photo viewer.
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (model.getDynamicType()) {
                    case 3:
                        goToYearBookWebActivity(model);
                        break;
                    case 6:
                        goToCourseDetail(model);
                        break;
                    case 9:
                        goToFoodList(model);
                        break;
                    case 11:
                        goToClassInformation(model);
                        break;
                    case 14:
                        goToClassblogInfo(model);
                        break;
                    case 16:
                        goToDynmicAlubm(model);
                        break;
                    default:
                        commentClick(position, model);
                        break;
                }

            }
        });

        // Built on the main thread during bind, so it uses the main looper. Messages index mds
        // with arg1, and a full refresh always follows.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // What 1 sets the comment count from obj and also writes it into the holder
                    // captured by the bind that created this handler.
                    case 1:
                        DynamicModel dyModel = mds.get(msg.arg1);
                        dyModel.setCommentNum(Integer.parseInt(msg.obj.toString()));
                        holder.tvCommentCount.setText("" + dyModel.getCommentNum());
                        break;
                    // What 2 removes the row at arg1.
                    case 2:
                        DynamicModel removeModel = mds.get(msg.arg1);
                        mds.remove(removeModel);
                        break;
                    // What 3 removes the image whose id is in obj from row arg1, and removes the
                    // row when no images remain, the same as removeImage.
                    case 3:
                        DynamicModel photoRemove = mds.get(msg.arg1);
                        String imageId = msg.obj.toString();
                        for (int i = 0; i < photoRemove.getImageList().size(); i++) {
                            if (photoRemove.getImageList().get(i).getId().equals(imageId)) {
                                photoRemove.getImageList().remove(i);
                                break;
                            }
                        }
                        if (photoRemove.getImageList().size() == 0) {
                            try {
                                mds.remove(photoRemove);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                // Runs after every message, including unknown what values.
                notifyDataSetChanged();
            }
        };
    }

    //点赞的请求方法
    protected void addGood(String url, AddGoodModel addGoodModel, final ImageView imgGood, final LinearLayout llGood) {

        // Serializes the like model to a UTF-8 JSON body and posts it. On a "true" result it bumps
        // the like state of the row mPosition pointed to when the request was sent.
        RequestParams param = new RequestParams();
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Every String field is serialized through StringNullAdapter instead of Gson's default
        // handling.
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonBuilder.create();
        String strJson = gson.toJson(addGoodModel);//Gson转成String
        try {
            // UTF-8 is always supported on the JVM, so the catch is not expected to run; if it
            // did, the request would go out without a body.
            StringEntity entity = new StringEntity(strJson, "UTF-8");//将Json格式String转换成StringEntity传入后台
            param.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Captured before the request, so the response updates that row object even if it moves in
        // mds meanwhile.
        final DynamicModel likedModel = mds.get(mPosition);
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(url, param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Enabled again first, before the result is checked.
                llGood.setEnabled(true);//开启ItemView的点赞按钮
                String strResult = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(strResult);
                // Only status 1 counts as a reply; any other status resets the icon and shows the
                // failure toast.
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                        // With status 1, non-empty data other than "true" leaves the row and icon
                        // untouched; only empty data takes the failure branch below.
                        if (resultModel.getData().equals("true")) {
                            DynamicModel dyModel = likedModel;
                            if (dyModel.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal() ||
                                    dyModel.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
                                DynamicDataModel model = dyModel.getData(DynamicDataModel.class);
                                if (model != null) {
                                    model.setIsGood(1);
                                    // Notice rows add one to the payload count and append the
                                    // teacher's name plus "老师" to the end of the payload's name
                                    // list.
                                    model.setGoodNum(model.getGoodNum() + 1);
                                    ArrayList<String> goodNameList = new ArrayList<>();
                                    goodNameList.clear();
                                    goodNameList.add(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                                    if (model.getGoodList() != null) {
                                        model.getGoodList().addAll(goodNameList);
                                        model.setGoodList(model.getGoodList());
                                    } else {
                                        model.setGoodList(goodNameList);
                                    }
                                    // Stores the changed model back into the row through the
                                    // setData overload that takes the model.
                                    dyModel.setData(model);
                                }
                            } else {
                                // Other rows add one to praiseCount and put the teacher's name
                                // first, followed by the earlier names. For example, [B, C]
                                // becomes [T老师, B, C].
                                dyModel.setPraiseCount(dyModel.getPraiseCount() + 1);
                                dyModel.setIsPraise(1);

                                ArrayList<String> goodNameList = new ArrayList<>();
                                goodNameList.clear();
                                goodNameList.add(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");

                                if (dyModel.getPraiseUserNameList() != null) {
                                    goodNameList.addAll(dyModel.getPraiseUserNameList());
                                }
                                dyModel.setPraiseUserNameList(goodNameList);
                            }
                            // A full refresh, because the bound position of the liked row is not
                            // kept here.
                            notifyDataSetChanged();
                        }
                    } else {
                        //点赞失败
                        imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                        ToastUtils.shortToastMessage("赞失败");
                    }
                } else {
                    //点赞失败
                    imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                    ToastUtils.shortToastMessage("赞失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the generic network toast, enables the button again and
                // resets the icon to un-liked.
                ToastUtils.showErrorNetWorkToast();
                llGood.setEnabled(true);
                //点赞失败
                imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
            }
        });
    }

    /**
     * 删除动态
     *
     * @param url
     * @param positon
     */
    public void delActivity(String url, final int positon, final String dynamicId) {

        // Posts the delete request with no body. Status 1 alone counts as success here, without
        // checking the data field; positon is not used.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strResult = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(strResult);
                // On success the row is also deleted from the local HomeSqliteDal cache.
                if (resultModel.getResponseStatus() == 1) { //通过返回的信息，是否为操作成功
                    ToastUtils.shortToastMessage("删除成功");
                    HomeSqliteDal.getHomeSqliteDal(mContext).delDynamic(dynamicId);
                    // The row is found by its id, as the list may have shifted since the request
                    // started.
                    removeModel(dynamicId);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Opens the screen for a row's details or comments by type. Only the default path registers
     * the adapter's current handler, so only CommentMainActivity can send changes back through it.
     */
    private void commentClick(int position, DynamicModel model) {
        // 班级动态 rows open the observation record with the row position, the active class id and
        // FROM_TYPE 1.
        if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
            Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
            intent.putExtra("RECORD_ID", model.getDynamicId());
            intent.putExtra("record_position", position);
            intent.putExtra("FLAG_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
            intent.putExtra("FROM_TYPE", 1);
            mContext.startActivity(intent);
        } else if (model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal()) {
            mContext.startActivity(new Intent(mContext, NoticeDynamicDetailActivity.class).
                    putExtra("NOTICE_ID", model.getDynamicId()));
        } else if (model.getDynamicType() == E_Dynamic_Type.动感影集.ordinal()) {
            Intent intent = new Intent(mContext, BlogCommentActivity.class);
            intent.putExtra("object_id", model.getDynamicId());
            intent.putExtra("blog_comment_sender_id", model.getSenderId());
            intent.putExtra("blog_index", position);
            intent.putExtra("TYPE_EVENT", 16);
            mContext.startActivity(intent);
        } else {
            // The handler is registered before the screen starts; the model is sent serialized and
            // index is the bound position, which the handler's messages use as arg1.
            CommentMainActivity.CommentHandler(handler);
            Intent intent = new Intent(mContext, CommentMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamic_model", model);
            bundle.putInt("index", position);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 删除班级通知
     *
     * @param url
     * @param positon
     */
    public void delClassNotice(String url, final int positon) {

        // Deletes a class notice and, only when status is 1 and data equals "true", removes the
        // row at the position given at call time instead of looking it up by id.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strResult = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(strResult);
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData().equals("true")) {
                        // Removes by index, so positon must still point at the notice when the
                        // response arrives.
                        mds.remove(positon);
                        ToastUtils.shortToastMessage("删除成功！");
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 删除动态
     *
     * @param url
     * @param positon
     */
    public void delMood(String url, final int positon, final String dynamicId) {

        // Like delActivity, but success also needs data equal to "true"; the row is found by id
        // and removed from the local cache too.
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strResult = responseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(strResult);
                if (resultModel.getResponseStatus() == 1) { //通过返回的信息，是否为操作成功
                    if (resultModel.getData().equals("true")) {
                        HomeSqliteDal.getHomeSqliteDal(mContext).delDynamic(dynamicId);
                        removeModel(dynamicId);
                        ToastUtils.shortToastMessage("删除成功！");
                        notifyDataSetChanged();
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Posts an UpdateShareModel as a UTF-8 JSON body to the share endpoint; on status 1 with data
     * "true" it updates the row's share flag through changeShareModel.
     */
    public void updateShareStatus(final String recordId, final int share) {
        UpdateShareModel model = new UpdateShareModel();
        model.setIsShare(share);
        model.setRecordId(recordId);
        String url = TeachPlanMethod.updateShareStatus();
        RequestParams param = new RequestParams();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonBuilder.create();
        // Uses the same StringNullAdapter setup as the like request.
        String strJson = gson.toJson(model);
        try {
            StringEntity entity = new StringEntity(strJson, "UTF-8");
            param.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, param, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                String strData = responseInfo.result.trim();
                // Parsed with strToHttpResultModel, unlike the like and delete callbacks, which
                // use the HttpResultModel constructor.
                HttpResultModel data = HttpResultModel.strToHttpResultModel(strData);

                if (data.getResponseStatus() == 1) {
                    // Both share values show the same success toast; only changeShareModel depends
                    // on share.
                    if (data.getData().equals("true")) {
                        if (share == 1) {
                            ToastUtils.shortToastMessage("操作成功");
                        } else {
                            ToastUtils.shortToastMessage("操作成功");
                        }
                        changeShareModel(recordId, share);
                    } else {
                        ToastUtils.shortToastMessage("操作失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Passes the dynamic id as courseId in a bundle and reuses a course screen already on top.
     */
    private void goToCourseDetail(DynamicModel model) {
        Intent intent = new Intent(mContext, CourseDetailsActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("courseId", model.getDynamicId());
        intent.putExtras(mBundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    /**
     * Builds the viewer list from every image of the row and opens PreviewViewActivity at the
     * tapped index; a null or empty image list does nothing.
     */
    private void goToPhotoView(View v, DynamicModel model, int position, int index) {
        if (model == null || model.getImageList() == null || model.getImageList().size() <= 0) {
            return;
        }
        // With more than nine images, the ninth tile (index 8) opens the comment/detail route
        // instead of the viewer.
        if (model.getImageList().size() > 9 && index == 8) {
            commentClick(position, model);
            return;
        }
        Intent intent = new Intent(mContext, PreviewViewActivity.class);
        ArrayList<MyPhotoModel> modeList = new ArrayList<>();
        // No images are filtered out here, so index maps straight to the viewer list.
        for (PhotoModel pm : model.getImageList()) {
            MyPhotoModel newModel = new MyPhotoModel();
            newModel.des = pm.getDes();
            newModel.id = pm.getId();
            newModel.isManage = pm.getIsManage();
            newModel.photoPath = pm.getPhotoPath();
            newModel.thumbnail = pm.getThumbnail();
            modeList.add(newModel);
        }

        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", modeList);
        bundle.putInt("ImagePosition", index);
        bundle.putInt("DYNAMIC_POSITION", position);
        // Delete is offered only to managers, and never for type 2 rows.
        if (model.getIsManage() == 1) {      //如果管理员可以删除
            System.out.println(model.getDynamicType());
            if (model.getDynamicType() == 2) {
                bundle.putBoolean("photo_is_show_del", false);
            } else {
                bundle.putBoolean("photo_is_show_del", true);
            }
        } else {
            bundle.putBoolean("photo_is_show_del", false);
        }
        // Download and share are always turned on, and the source type and dynamic id are passed
        // for the viewer's own requests.
        bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", true);
        bundle.putBoolean("PHOTO_IS_SHOW_SHARE", true);  //是否显示分享
        bundle.putInt("SOURCE_TYPE", model.getDynamicType());   //来至哪里
        bundle.putString("DYNAMIC_ID", model.getDynamicId());  //动态数据id
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Opens EducationHtmlActivity; newsId is set only when the row has a link.
     */
    private void goToYearBookWebActivity(DynamicModel model) {
        Intent intent = new Intent(mContext, EducationHtmlActivity.class);

        // Without a link the screen is started with no extras.
        if (model.getLink() == null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        } else {
            if (model.getDynamicTitle() != null && !model.getDynamicTitle().isEmpty()) {
                String title = model.getDynamicTitle();
            }
            intent.putExtra("newsId", model.getDynamicId());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }
    }

    /**
     * Deletes a blog row. Success needs status 1 and data equal to "true", then the row is removed
     * by id from the local cache and from mds.
     */
    public void delBlog(String url, final int positon, final String dynamicId) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String strResult = responseInfo.result.trim();
                // Uses strToHttpResultModel to parse the reply, like updateShareStatus.
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(strResult);
                if (resultModel.getResponseStatus() == 1) { //通过返回的信息，是否为操作成功
                    // Status 1 with empty data gives no feedback.
                    if (resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                        if (resultModel.getData().equals("true")) {
                            HomeSqliteDal.getHomeSqliteDal(mContext).delDynamic(dynamicId);
                            removeModel(dynamicId);
                            ToastUtils.shortToastMessage("删除成功！");
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.shortToastMessage("删除失败！");
                        }
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Rebuilds the tag chips from scratch for the given names, in list order.
     */
    private void initFollowView(FlowLayout flowLayout, ArrayList<String> tagName) {
        // Clearing first stops a recycled holder from piling up chips from earlier rows.
        flowLayout.removeAllViews();
        for (int i = 0; i < tagName.size(); i++) {
            final String label = tagName.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_label_item, flowLayout, false);
            TextView textView = (TextView) view.findViewById(R.id.tv_label_name);
            ImageView delete = (ImageView) view.findViewById(R.id.img_label_del);
            // The delete icon in the shared chip layout stays hidden here, since this list only
            // displays tags.
            delete.setVisibility(View.GONE);
            textView.setText(label);
            // Each chip opens the record search with its tag text as the query.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SearchRecordActivity.class);
                    intent.putExtra("search_content", label);
                    mContext.startActivity(intent);
                }
            });
            flowLayout.addView(view);
        }
    }

    /**
     * Adds at most six overlapping avatars to the head bar and writes the total count next to
     * them.
     */
    private void initStudentList(ViewHolder holder, ArrayList<String> dataList, int commentCount) {
        //加载前清空holder.mLlAddAuthorHeadBar
        holder.mLlAddAuthorHeadBar.removeAllViews();
        // Both sizes are 32dp square; only params gets a margin, so the two objects must not be
        // shared.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 32), DisplayUtils.dp2px(mContext, 32));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 32), DisplayUtils.dp2px(mContext, 32));
        // The -15 margin is in raw pixels, not dp, so the avatar overlap varies with screen
        // density.
        params.setMargins(-15, 0, 0, 0);
        if (dataList != null) {
            int dataLen = dataList.size();
            for (int i = 0; i < dataLen; i++) {
                // Stops after six avatars; the count text covers the rest.
                if (i == 6)
                    break;

                ImageViewFillet imageView = new ImageViewFillet(mContext, null);
                imageView.setBackgroundResource(R.drawable.shape_dynamic_child_observed_header);
                imageView.setPadding(DisplayUtils.dp2px(mContext, 2), DisplayUtils.dp2px(mContext, 2),
                        DisplayUtils.dp2px(mContext, 2), DisplayUtils.dp2px(mContext, 2));
                // The first avatar takes the params without the negative margin, so it lines up
                // with the bar's left edge.
                if (i == 0) {
                    imageView.setLayoutParams(params1);
                } else {
                    imageView.setLayoutParams(params);
                }
                ImageLoaderEngine.getInstance().displayImage(dataList.get(i), imageView, false);
                holder.mLlAddAuthorHeadBar.addView(imageView);
            }

            // A count of six or fewer reads "N人"; above that it reads "等N人". For example, 8 shows
            // "等8人".
            if (commentCount <= 6) {
                holder.mTxtCommentNext.setText(commentCount + "人");
            } else {
                holder.mTxtCommentNext.setText("等" + commentCount + "人");
            }
        }
    }

    /**
     * Holds every view of class_blog_item so that a bind never looks views up; each field is found
     * once when the holder is built.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imgHead;
        private FolderTextView tvContent;
        private TextView tvUserName;
        private LinearLayout llDelete;
        private LinearLayout llGood;
        private RelativeLayout llComment;
        private TextView tvCommentCount;
        private TextView tvGood;
        private RecyclerView recyclerClassFileView;
        private RecyclerView mRecyclerViewAccessory;
        private TextView tvDate;
        private TextView tvDynamicIsShow;
        private ImageView imgGood;
        private TextView tvTitle;
        private RelativeLayout rtBottomGoodAndDel;//底部点赞和删除
        private LinearLayout llItem;
        private LinearLayout llImgGood;//点赞大ll
        private FlowLayout mTagFollowView;//标签列表
        private LinearLayout mTtCommentBar;//评论头像栏
        private LinearLayout mLlAddAuthorHeadBar;//加载评论头像
        private TextView mTxtCommentNext;//评论人数
        private LinearLayout llClickComment;
        private TextView tvHaveAccess;//已查阅
        private ImageView mImgFoodCover;//食谱封面
        private TextView mTvFoodInto;//食谱描述
        private ConstraintLayout mConstraintFoodLayout;

        /**
         * Looks all views up as soon as the holder is created.
         */
        ViewHolder(View v) {
            super(v);
            findView(v);
        }

        /**
         * Each cast must match the view type in the layout; a mismatch throws ClassCastException
         * when the holder is created.
         */
        private void findView(View v) {
            imgHead = (ImageView) v.findViewById(R.id.class_item_imgheader);
            tvContent = (FolderTextView) v.findViewById(R.id.tv_class_blog_Content);
            tvUserName = (TextView) v.findViewById(R.id.tv_class_blog_UserName);
            llDelete = (LinearLayout) v.findViewById(R.id.ll_class_blog_delete);
            llGood = (LinearLayout) v.findViewById(R.id.ll_class_blog_good);
            llComment = (RelativeLayout) v.findViewById(R.id.ll_class_blog_comment);
            tvCommentCount = (TextView) v.findViewById(R.id.tv_class_blog_commentCount);
            tvGood = (TextView) v.findViewById(R.id.tv_class_blog_goodCount);
            recyclerClassFileView = (RecyclerView) v.findViewById(R.id.recycler_class_blog_view);
            mRecyclerViewAccessory = (RecyclerView) v.findViewById(R.id.recycler_view_notice_accessory);
            tvDate = (TextView) v.findViewById(R.id.tv_class_blog_Date);
            tvDynamicIsShow = (TextView) v.findViewById(R.id.tv_dynamic_is_show);
            imgGood = (ImageView) v.findViewById(R.id.img_class_blog_good);
            tvTitle = (TextView) v.findViewById(R.id.tv_class_blog_title);
            rtBottomGoodAndDel = (RelativeLayout) v.findViewById(R.id.rt_bottom_good_comment);
            llItem = (LinearLayout) v.findViewById(R.id.ll_dynamic_item);
            llImgGood = (LinearLayout) v.findViewById(R.id.ll_good_ui);
            mTagFollowView = (FlowLayout) v.findViewById(R.id.tag_follow_view);
            mTtCommentBar = (LinearLayout) v.findViewById(R.id.ll_comment_bar);
            mLlAddAuthorHeadBar = (LinearLayout) v.findViewById(R.id.ll_add_author_head_bar);
            mTxtCommentNext = (TextView) v.findViewById(R.id.txt_comment_next);
            llClickComment = (LinearLayout) v.findViewById(R.id.ll_head_and_comment_num);
            tvHaveAccess = (TextView) v.findViewById(R.id.tv_have_access);
            mImgFoodCover = (ImageView) v.findViewById(R.id.img_food_cover);
            mTvFoodInto = (TextView) v.findViewById(R.id.tv_food_into);
            mConstraintFoodLayout = (ConstraintLayout) v.findViewById(R.id.constraint_food_layout);
        }
    }
}
