/*
 * Binds observation-record feed entries (DynamicModel) into list rows. Each row shows the author,
 * time, parent-visibility status, title, text with faces, an image grid or a single video, tags,
 * evaluated-student avatars, praise names and comment count. Taps open the detail, comment,
 * search, photo-preview or video screens, while edit and share toggling go to an
 * OnClickEditListener set by the host. Praise and share changes are posted as JSON through
 * HttpUtil; on a "true" result they are patched into the backing list mds. That list is then
 * refreshed with string payloads that onBindViewHolder maps to partial rebinds. Public change and
 * remove methods let the host patch rows by dynamic id after changes made on other screens.
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;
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

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.album.ui.IClassAlbumViewTabChangeListener;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.utils.StartVideoUtils;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhotoModel;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.jetbrains.annotations.NotNull;

/**
 * des:观察记录
 */
public class ObservationRecordAdapter extends BaseAdapter<DynamicModel, ObservationRecordAdapter.ViewHolder> {
    /**
     * Receives edit taps and share-toggle requests; while null, both taps do nothing.
     */
    private OnClickEditListener editListener;
    /**
     * Built once per adapter from the constructor context and reused for every video tap.
     */
    private StartVideoUtils mStartVideoUtils;
    /**
     * The list that hosts this adapter; removals and praise refreshes are routed through its
     * notify methods rather than the adapter's own.
     */
    private XRecyclerView mXRecyclerView;
    /**
     * When true, the first row hides its top divider line; every other row always shows it.
     */
    private boolean mIsObservation;
    /**
     * Optional; when set, its class id is added as FLAG_CLASS_ID to every intent that opens the
     * record detail screen.
     */
    private IClassAlbumViewTabChangeListener tabChangeListener; //tab切换监听器

    public void setTabChangeListener(IClassAlbumViewTabChangeListener tabChangeListener) {
        this.tabChangeListener = tabChangeListener;
    }

    /**
     * isObservation only affects the first row's divider; xRecyclerView must be the list this
     * adapter is attached to, since the removal and praise notifications go through it.
     */
    public ObservationRecordAdapter(Context context, boolean isObservation, XRecyclerView xRecyclerView) {
        super(context);
        mIsObservation = isObservation;
        mStartVideoUtils = new StartVideoUtils(context);
        mXRecyclerView = xRecyclerView;
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView can add the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_recod_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * position indexes mds directly, so it must match the current list. Only the first image whose
     * id equals imageId is removed. If that leaves the dynamic with no images, the whole dynamic
     * is dropped, and a full refresh follows in every case.
     */
    public void removeImage(String imageId, int position) {
        DynamicModel dynamicModel = mds.get(position);
        for (int i = 0; i < dynamicModel.getImageList().size(); i++) {
            if (dynamicModel.getImageList().get(i).getId().equals(imageId)) {
                dynamicModel.getImageList().remove(i);
                break;
            }
        }
        if (dynamicModel.getImageList().size() == 0) {
            // A failure here is only printed, and the refresh below still runs.
            try {
                mds.remove(dynamicModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除动态
     */
    public void removeModel(String dynamicId) {
        // Empty ids are ignored so no item is matched by accident.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        ArrayList<DynamicModel> dynamicModels = getMds();
        if (dynamicModels == null || dynamicModels.size() <= 0) {
            return;
        }
        for (int i = 0; i < dynamicModels.size(); i++) {
            DynamicModel dynamicModel = dynamicModels.get(i);
            // Only the first matching dynamic is removed.
            if (dynamicModel.getDynamicId().equals(dynamicId)) {
                dynamicModels.remove(i);
                // Every remaining row is rebound afterwards because the click listeners capture
                // their bind-time position; without this, rows after i would open detail or
                // preview with a stale index.
                mXRecyclerView.notifyItemRemoved(getMds(), i);
                notifyItemRangeChanged(0, dynamicModels.size());
                break;
            }
        }
    }

    /**
     * 修改点赞
     */
    public void changGoodModel(DynamicModel model, String dynamicId) {
        // Copies the praise count and name list from model onto the stored item with the same id
        // and marks it as praised. model is only read for those two values.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        ArrayList<DynamicModel> dynamicModels = getMds();
        if (dynamicModels == null || dynamicModels.size() <= 0) {
            return;
        }
        for (int i = 0; i < dynamicModels.size(); i++) {
            DynamicModel dynamicModel = dynamicModels.get(i);
            if (dynamicId.equals(dynamicModel.getDynamicId())) {
                dynamicModel.setIsPraise(1);
                dynamicModel.setPraiseCount(model.getPraiseCount());
                dynamicModel.setPraiseUserNameList(model.getPraiseUserNameList());
                // The payload refresh redraws only the praise area of that row, and the range
                // notify that follows rebinds every row without a payload.
                mXRecyclerView.notifyItemChanged(i, "点赞刷新");
                notifyItemRangeChanged(0, dynamicModels.size());
                break;
            }
        }
    }

    /**
     * 修改分享状态
     */
    public void changeShareModel(String dynamicId, int isShare) {
        // Unlike its siblings this has no empty-id guard, and all rows are refreshed even when no
        // id matches. The "分享状态刷新" payload makes each row redraw only its share label.
        ArrayList<DynamicModel> dynamicModels = getMds();
        if (dynamicModels == null) {
            return;
        }
        for (int i = 0; i < dynamicModels.size(); i++) {
            if (dynamicId.equals(dynamicModels.get(i).getDynamicId())) {
                dynamicModels.get(i).setIsShareToParent(isShare);
                break;
            }
        }
        notifyItemRangeChanged(0, getItemCount(), "分享状态刷新");
    }

    /**
     * 修改评论
     */
    public void changCommentModel(int commentCount, String dynamicId) {
        // Stores the new count on the first matching dynamic and then redraws the whole list;
        // nothing changes when the id is not found.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        ArrayList<DynamicModel> dynamicModels = getMds();
        if (dynamicModels == null || dynamicModels.size() <= 0) {
            return;
        }
        for (int i = 0; i < dynamicModels.size(); i++) {
            DynamicModel dynamicModel = dynamicModels.get(i);
            if (dynamicId.equals(dynamicModel.getDynamicId())) {
                dynamicModel.setCommentNum(commentCount);
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, DynamicModel model) {
        try {
            ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), holder.mImgAuthorHead);
            // A null or empty sender name becomes an empty string so a recycled row never keeps a
            // previous author's name.
            holder.mTxtAuthorName.setText(TextUtils.isEmpty(model.getSenderName()) ? "" : model.getSenderName());

            if (TextUtils.isEmpty(model.getAddDate())) {
                holder.mTxtPushTime.setText("");
            } else {
                String pushAddDate = DateUtils.getAccurateTime(model.getAddDate());
                holder.mTxtPushTime.setText(pushAddDate);
            }

            // 分享状态
            lintShareStatus(holder, model);

            // 编辑
            holder.llImgEdit.setVisibility(model.getIsManage() == 1 ? View.VISIBLE : View.INVISIBLE);
            holder.llImgEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editListener != null) {
                        editListener.clickEdit(model, holder.llImgEdit, position);
                    }
                }
            });

            //标题
            if (!TextUtils.isEmpty(model.getDynamicTitle())) {
                holder.mTxtRecordName.setVisibility(View.VISIBLE);
                String name = model.getDynamicTitle();
                holder.mTxtRecordName.setText(name);
            } else {
                holder.mTxtRecordName.setVisibility(View.GONE);
            }

            //动态记录
            if (!TextUtils.isEmpty(model.getContent())) {
                holder.mTxtRecordIntro.setVisibility(View.VISIBLE);
                String content = model.getContent();
                // The text is converted into a SpannableString by FaceHelper before display,
                // instead of being set as plain text.
                SpannableString spannableString = FaceHelper.getTextAndFace(content, mContext);
                holder.mTxtRecordIntro.setText(spannableString);
            } else {
                holder.mTxtRecordIntro.setVisibility(View.GONE);
            }

            // 展示文件列表（最多显示一个视频或9张照片）
            ArrayList<PhotoModel> photoModels = model.getImageList();
            // Images take priority, so a dynamic with both images and a video shows only the
            // images.
            if (photoModels != null && photoModels.size() > 0) {
                holder.mFileRecyclerView.setVisibility(View.VISIBLE);
                // The count is capped at 9 for choosing the layout only; the full photoModels list
                // is still handed to the image adapter below.
                int photosCount = model.getImageList() != null ? model.getImageList().size() > 9 ? 9 : model.getImageList().size() : 0;
                // Despite the name, this value is the GridLayoutManager span count, i.e. the
                // number of columns. Tracing the branches: 1 photo gives 1 column, 2 or 4 give 2,
                // and 3, 5, 6, 7, 8 and 9 give 3. For 6, the even-number branch fails because 6 %
                // 3 == 0, and for 8, 8 % 8 == 0 picks 3.
                int rows = 1;// 显示列数
                if (photosCount == 1) {
                    rows = 1;
                } else if (photosCount == 2) {
                    rows = 2;
                } else {
                    if (photosCount % 8 == 0) {
                        rows = 3;
                    } else if (photosCount % 4 == 0) {
                        rows = 2;
                    } else if (photosCount % 2 == 0 && (photosCount % 3 != 0 && photosCount % 4 != 0)) {
                        rows = 2;
                    } else {
                        rows = 3;
                    }
                }
                // Each cell is square, with side (screen width − 30) / columns; for example a
                // 1080-wide screen with 2 columns gives 525.
                int width = (ScreenUtils.getScreenWidth(mContext) - 30) / rows;
                holder.mFileRecyclerView.setHasFixedSize(true);
                // A new layout manager and a new adapter are created on every bind because the row
                // may be recycled from one with a different column count or a video.
                holder.mFileRecyclerView.setLayoutManager(new GridLayoutManager(mContext, rows));
                ImageRecordAdapter adapter = new ImageRecordAdapter(mContext, width, width);
                adapter.setClickImgListener(new ImageRecordAdapter.clickImgListener() {
                    @Override
                    public void clickImg(int photoPosition) {
                        // photoPosition is the tapped cell index; position is this row's index,
                        // captured at bind time.
                        goToPhotoView(model, position, photoPosition);
                    }
                });
                holder.mFileRecyclerView.setAdapter(adapter);
                adapter.initMDatas(photoModels);
            } else if (model.getVideoList() != null && model.getVideoList().size() == 1) {  // 展示视频
                holder.mFileRecyclerView.setVisibility(View.VISIBLE);
                holder.mFileRecyclerView.setHasFixedSize(true);
                holder.mFileRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
                VideoRecordAdapter videoAdapter = new VideoRecordAdapter(mContext);
                videoAdapter.setClickVideoListener(new VideoRecordAdapter.clickVideoListener() {
                    @Override
                    public void clickVideo(int position) {
                        // Here position is the index within the video list, not the row index,
                        // since it shadows the outer parameter.
                        DynamicVideoModel videoModel = model.getVideoList().get(position);
                        // The flag is set on the stored video model before playback starts, so it
                        // persists on that model.
                        videoModel.setShowMore(true);
                        mStartVideoUtils.startVideo(videoModel);
                    }
                });
                holder.mFileRecyclerView.setAdapter(videoAdapter);
                videoAdapter.initMDatas(model.getVideoList());
            } else {
                holder.mFileRecyclerView.setVisibility(View.GONE);
            }

            //标签
            ArrayList<String> tagList = model.getTagList();
            // Tag chips are rebuilt on each bind; an empty or null list hides the flow area.
            if (tagList != null && tagList.size() > 0) {
                initFollowView(holder.mTagFollowView, tagList);
                holder.mTagFollowView.setVisibility(View.VISIBLE);
            } else {
                holder.mTagFollowView.setVisibility(View.GONE);
            }

            // 评价学生头像
            ArrayList<String> appraiseStudentPhotoList = model.getAppraiseStudentPhotoList();
            // Visible only when avatar photos exist. The count label uses getAppraiseStudentNum,
            // which can differ from the number of photos.
            if (appraiseStudentPhotoList != null && appraiseStudentPhotoList.size() > 0) {
                holder.mTtCommentBar.setVisibility(View.VISIBLE);
                initStudentList(holder, appraiseStudentPhotoList, model.getAppraiseStudentNum());
                holder.llClickComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, CommentActivity.class);
                        intent.putExtra("recoid_id", model.getDynamicId());
                        // SINGLE_TOP stops a second copy of the comment screen from stacking when
                        // it is already on top.
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                holder.mTtCommentBar.setVisibility(View.GONE);
            }

            // 初始化点赞
            setGoodList(holder,model);

            // 评论
            holder.mTxtCommentNum.setText(model.getCommentNum() + "");

            //设置布局是否显示横线
            if (position == 0) {
                if (mIsObservation) {
                    holder.viewTopLine.setVisibility(View.GONE);
                } else {
                    holder.viewTopLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.viewTopLine.setVisibility(View.VISIBLE);
            }
            // 点击进入详情
            holder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
                    intent.putExtra("RECORD_ID", model.getDynamicId());
                    if (tabChangeListener != null) {
                        intent.putExtra("FLAG_CLASS_ID", tabChangeListener.getClassId());
                    }
                    intent.putExtra("FROM_TYPE", 1);
                    intent.putExtra("record_position", position);
                    mContext.startActivity(intent);
                }
            });
            // 点赞
            holder.mImgAddGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on an already praised dynamic does nothing, so praise can be added but
                    // never removed here.
                    if (model.getIsPraise() != 1) {
                        // The icon is switched to checked before the request and the button is
                        // disabled, which blocks repeat taps until addGood's callback re-enables
                        // it.
                        holder.mImgAddGood.setImageResource(R.drawable.icon_notice_good_check);
                        AddGoodModel addGoodModel = new AddGoodModel();
                        addGoodModel.setDynamicType(model.getDynamicType());
                        addGoodModel.setObjectId(model.getDynamicId());
                        addGoodModel.setObjectSenderId(model.getSenderId());
                        addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                        holder.mImgAddGood.setEnabled(false);
                        addGood(MoreMethod.addGood(), addGoodModel, holder.mImgAddGood, position, model.getDynamicId());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the lock icon and label from isShareToParent, where 1 means visible to parents and any
     * other value means not visible.
     */
    private void lintShareStatus(ViewHolder holder, DynamicModel model) {
        if (model.getIsShareToParent() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_album_lock_open);
            // setCompoundDrawables draws with the drawable's current bounds, so without this line
            // the icon would have zero size and not appear.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvShowStatus.setCompoundDrawables(drawable, null, null, null);
            holder.tvShowStatus.setText("家长可见");
        } else {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_album_dynamic_lock_off);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.tvShowStatus.setCompoundDrawables(drawable, null, null, null);
            holder.tvShowStatus.setText("家长不可见");
        }

        holder.tvShowStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    if (model.getIsManage() == 1) {
                        // Requests the opposite of the current state: 1 becomes 0 and anything
                        // else becomes 1. Only managers with a listener set trigger it.
                        // updateShareStatus is the adapter's request that, on success, writes such
                        // a value back through changeShareModel.
                        int type = model.getIsShareToParent() == 1 ? 0 : 1;
                        editListener.changeRecordShareStatus(model.getDynamicId(), type);
                    }
                }
            }
        });
    }

    /**
     * Draws the praise icon and the praise line. Called on full binds and for the "点赞刷新" payload,
     * so it must fully overwrite both views.
     */
    private void setGoodList(ViewHolder holder, DynamicModel model) {
        // 判断是否点赞
        if (model.getIsPraise() == 1) {
            holder.mImgAddGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            holder.mImgAddGood.setImageResource(R.drawable.icon_notice_good_un_check);
        }

        // 显示点赞列表
        List<String> praiseList = model.getPraiseUserNameList();
        StringBuilder stringBuilder = new StringBuilder();
        if (praiseList != null && praiseList.size() > 0) {
            // At most three names are joined with "、". For example, ["甲","乙","丙","丁"] with count 4
            // gives "甲、乙、丙等4人觉得赞", while ["甲","乙"] with count 2 gives "甲、乙2人觉得赞". The number
            // always comes from getPraiseCount, not from the list size.
            if (praiseList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    stringBuilder.append(praiseList.get(i));
                    if (i != 2){
                        stringBuilder.append("、");
                    }
                }
            } else {
                for (int i = 0; i < praiseList.size(); i++) {
                    stringBuilder.append(praiseList.get(i));
                    if (i != praiseList.size() - 1){
                        stringBuilder.append("、");
                    }
                }
            }
            holder.tvGoodList.setVisibility(View.VISIBLE);
            if (praiseList.size() > 3) {
                holder.tvGoodList.setText(stringBuilder + "等" + model.getPraiseCount() + "人觉得赞");
            } else {
                holder.tvGoodList.setText(stringBuilder.toString() + model.getPraiseCount() + "人觉得赞");
            }
        } else {
            // INVISIBLE keeps the line's height, so rows with and without praise stay aligned.
            holder.tvGoodList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.size() > 0) {
            String flag = (String) payloads.get(0);
            // The model is read from the list by position, so the list must already hold the
            // updated item when the payload notify is sent.
            DynamicModel model = getMds().get(position);
            switch (flag) {
                case "点赞刷新":
                    setGoodList(holder,model);
                    break;
                case "分享状态刷新":
                    lintShareStatus(holder, model);
                    break;
                case "修改刷新":
                    super.onBindViewHolder(holder, position);
                    break;
            }
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    /**
     * 头像集合动态展示
     */
    private void initStudentList(ViewHolder holder, ArrayList<String> studentHeadList, int studentSize) {
        // Cleared first because the row may be recycled and still hold another dynamic's avatars.
        holder.mLlAddAuthorHeadBar.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px
                (mContext, 30), DisplayUtils.dp2px(mContext, 30));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams
                (DisplayUtils.dp2px(mContext, 30), DisplayUtils.dp2px(mContext, 30));
        // The −15 left margin applies to every avatar except the first (params1), so the avatars
        // overlap into a stack.
        params.setMargins(-15, 0, 0, 0);
        if (studentHeadList != null) {
            for (int i = 0, size = studentHeadList.size(); i < size; i++) {
                // At most six avatars are added; later photos are ignored.
                if (i == 6) {
                    break;
                }
                ImageViewFillet imgViewHead = new ImageViewFillet(mContext, null);
                if (i == 0) {
                    imgViewHead.setLayoutParams(params1);
                } else {
                    imgViewHead.setLayoutParams(params);
                }
                ImageLoaderEngine.getInstance().displayImage(studentHeadList.get(i), imgViewHead);
                holder.mLlAddAuthorHeadBar.addView(imgViewHead);
            }
            // The label uses the separate studentSize count. For example, 4 gives "4人>" and 10
            // gives "等10人>".
            if (studentSize <= 6) {
                holder.mTxtCommentNext.setText(studentSize + "人>");
            } else {
                holder.mTxtCommentNext.setText("等" + studentSize + "人>");
            }

        }
    }

    /**
     * 标签数据动态展示
     */
    private void initFollowView(FlowLayout flowLayout, ArrayList<String> tagList) {
        // Cleared before adding so recycled rows do not accumulate tags.
        flowLayout.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            final String tag = tagList.get(i);
            View followView = LayoutInflater.from(mContext).inflate(R.layout.add_label_item,
                    flowLayout, false);
            TextView textView = (TextView) followView.findViewById(R.id.tv_label_name);
            ImageView imgDel = (ImageView) followView.findViewById(R.id.img_label_del);
            // The delete icon from the shared label layout is hidden because tags are read-only
            // here.
            imgDel.setVisibility(View.GONE);
            textView.setText(tag);
            followView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a tag opens the record search with that tag's text as the query.
                    Intent intent = new Intent(mContext, SearchRecordActivity.class);
                    intent.putExtra("search_content", tag);
                    mContext.startActivity(intent);
                }
            });
            flowLayout.addView(followView);
        }
    }

    /**
     * Replaces the stored item having the same dynamic id with model at the same index, so list
     * order is kept. Null models, empty ids and items with empty ids are skipped.
     */
    public void changeUpdateItem(DynamicModel model) {
        if (model == null) {
            return;
        }
        //获取当前的DynamicID,然后修改
        String dynamicId = model.getDynamicId();
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        for (int i = 0; i < mds.size(); i++) {
            DynamicModel newModel = mds.get(i);

            if (!TextUtils.isEmpty(newModel.getDynamicId())) {
                if (newModel.getDynamicId().equals(dynamicId)) {
                    mds.remove(i);
                    mds.add(i, model);
                    break;
                }
            }
        }
        // The "修改刷新" payload maps to a full bind in onBindViewHolder, so every row is redrawn from
        // the current list even when no id matched.
        notifyItemRangeChanged(0, getItemCount(), "修改刷新");
    }

    /**
     * 初始化图片点击事件
     */
    private void goToPhotoView(DynamicModel model, int position, int photoPosition) {

        if (model != null && model.getImageList() != null && model.getImageList().size() > 0) {
            // With more than nine images, a tap on the ninth cell (index 8) opens the record
            // detail screen with the same extras as a row tap, and does not open the preview.
            if (model.getImageList().size() > 9) {
                if (photoPosition == 8) {
                    Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
                    intent.putExtra("RECORD_ID", model.getDynamicId());
                    if (tabChangeListener != null) {
                        intent.putExtra("FLAG_CLASS_ID", tabChangeListener.getClassId());
                    }
                    intent.putExtra("FROM_TYPE", 1);
                    intent.putExtra("record_position", position);
                    mContext.startActivity(intent);
                    return;
                }
            }
        }

        Intent intent = new Intent(mContext, PreviewViewActivity.class);
        // This reads model without a null check, so model must be non-null even though the guard
        // above tests for null.
        ArrayList<PhotoModel> photoList = model.getImageList();
        ArrayList<MyPhotoModel> myPhotoList = new ArrayList<>();
        for (PhotoModel photoModel : photoList) {
            MyPhotoModel myPhotoModel = new MyPhotoModel();
            myPhotoModel.des = photoModel.getDes();
            myPhotoModel.id = photoModel.getId();
            myPhotoModel.isManage = photoModel.getIsManage();
            myPhotoModel.photoPath = photoModel.getPhotoPath();
            myPhotoModel.thumbnail = photoModel.getThumbnail();
            myPhotoList.add(myPhotoModel);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("photo_list_model", myPhotoList);
        bundle.putInt("ImagePosition", photoPosition);
        bundle.putInt("DYNAMIC_POSITION", position);
        bundle.putInt("SOURCE_TYPE", model.getDynamicType());
        // Photo deletion is offered only when the user manages the dynamic and its type is not 2.
        // Download and share are always offered.
        if (model.getIsManage() == 1) {
            System.out.println(model.getDynamicType());
            if (model.getDynamicType() == 2) {
                bundle.putBoolean("photo_is_show_del", false);
            } else {
                bundle.putBoolean("photo_is_show_del", true);
            }
        } else {
            bundle.putBoolean("photo_is_show_del", false);
        }
        bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD", true);
        bundle.putBoolean("PHOTO_IS_SHOW_SHARE", true);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    //添加点赞
    protected void addGood(String httpPath, AddGoodModel model, ImageView praiseView, int
            mPosition, String id) {
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        // 设置接口返回 String类默认值
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        String json = gson.toJson(model);
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e2) {
        }
        new HttpUtil().sendToKenPostAsyncRequest(httpPath, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Re-enabled on every response, so the user can tap again after a failure.
                praiseView.setEnabled(true);
                String res = responseInfo.result.trim();
                HttpResultModel result = new HttpResultModel(res);
                if (result.getResponseStatus() == 1) {
                    // Data other than "true" restores the icon and shows the failure message.
                    if (result.getData() != null && !result.getData().isEmpty()) {
                        if (result.getData().equals("true")) {
                            // The event carries the dynamic id with the 点赞成功 type so that other
                            // screens subscribed to the default EventBus can update their own
                            // copy.
                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.点赞成功.ordinal());
                            eventBusModel.setId(id);
                            EventBus.getDefault().post(eventBusModel);
                            int index = -1;
                            // The item is found again by id rather than by mPosition, because the
                            // list may have changed while the request was in flight.
                            for (int i = 0; i < mds.size(); i++) {
                                if (TextUtils.equals(id, mds.get(i).getDynamicId())) {
                                    index = i;
                                    break;
                                }
                            }
                            if (index >= 0) {
                                DynamicModel record = mds.get(index);
                                record.setPraiseCount(record.getPraiseCount() + 1);
                                record.setIsPraise(1);
                                // The current teacher's name plus "老师" is put first, ahead of the
                                // existing names. This new list replaces the stored one, so
                                // setGoodList shows the newest praiser first.
                                ArrayList<String> list = new ArrayList<>();
                                list.clear();
                                list.add(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                                if (null != record.getPraiseUserNameList()) {
                                    list.addAll(record.getPraiseUserNameList());
                                }

                                record.setPraiseUserNameList(list);
                                // Only the praise area of that row is redrawn, via the "点赞刷新"
                                // payload.
                                mXRecyclerView.notifyItemChanged(index, "点赞刷新");
                            }
                        } else {
                            praiseView.setImageResource(R.drawable.icon_notice_good_un_check);
                            ToastUtils.shortToastMessage("赞失败");
                        }
                    } else {
                        praiseView.setImageResource(R.drawable.icon_notice_good_un_check);
                        ToastUtils.shortToastMessage("赞失败");
                        notifyItemChanged(mPosition);
                    }
                } else {
                    praiseView.setImageResource(R.drawable.icon_notice_good_un_check);
                    ToastUtils.shortToastMessage("赞失败");
                    notifyItemChanged(mPosition);
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On a network failure the button is re-enabled and the icon returns to unchecked;
                // the stored model was never changed, so no refresh is needed.
                ToastUtils.showErrorNetWorkToast();
                praiseView.setEnabled(true);
                praiseView.setImageResource(R.drawable.icon_notice_good_un_check);
            }
        });
    }


    /**
     * 更新分享状态
     *
     * @param isShare 1:公开 0:私有
     */
    public void updateShareStatus(final String recordId, int isShare) {
        // Sends the new visibility for one record. Only a response status of 1 with data "true"
        // updates the local item; every other outcome leaves the list unchanged and shows a
        // failure toast.
        UpdateShareModel model = new UpdateShareModel();
        model.setIsShare(isShare);
        model.setRecordId(recordId);
        String url = TeachPlanMethod.updateShareStatus();
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        // 设置接口返回 String类默认值
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        String json = gson.toJson(model);
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> result) {
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result.result.trim());
                if (httpResultModel.getResponseStatus() == 1) {
                    String data = httpResultModel.getData();
                    if (data.equals("true")) {
                        // Both states show the same success text.
                        if (isShare == 1) {
                            ToastUtils.shortToastMessage("操作成功");
                        } else {
                            ToastUtils.shortToastMessage("操作成功");
                        }
                        // Writes the confirmed value into the matching item and redraws share
                        // labels through the "分享状态刷新" payload.
                        changeShareModel(recordId, isShare);
                    } else {
                        ToastUtils.shortToastMessage("操作失败");
                    }
                } else {
                    ToastUtils.shortToastMessage("操作失败");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On a request failure only a toast is shown and the stored value is kept.
                ToastUtils.showErrorToast();
            }
        });

    }


    /**
     * Caches the row's views once at creation so binds avoid repeated findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTxtPushTime;
        ImageViewFillet mImgAuthorHead;
        TextView tvShowStatus;
        TextView mTxtAuthorName;
        LinearLayout llImgEdit;
        TextView mTxtRecordName;
        FolderTextView mTxtRecordIntro;
        RecyclerView mFileRecyclerView;
        FlowLayout mTagFollowView;
        LinearLayout mLlAddAuthorHeadBar;
        TextView mTxtCommentNext;
        RelativeLayout mTtCommentBar;
        ImageView mImgAddGood;
        TextView mTxtCommentNum;
        /**
         * Found in the layout, but this adapter never changes it.
         */
        LinearLayout mLlAddGoodBar;
        TextView tvGoodList;
        View viewTopLine;
        LinearLayout llClickComment;
        TextView tvRemark;
        TextView tvRemarkContent;
        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mTxtPushTime = (TextView) view.findViewById(R.id.txt_push_time);
            mImgAuthorHead = (ImageViewFillet) view.findViewById(R.id.img_author_head);
            tvShowStatus = (TextView) view.findViewById(R.id.tv_show_status);
            mTxtAuthorName = (TextView) view.findViewById(R.id.txt_author_name);
            llImgEdit = (LinearLayout) view.findViewById(R.id.ll_img);
            mTxtRecordName = (TextView) view.findViewById(R.id.txt_record_name);
            mTxtRecordIntro = (FolderTextView) view.findViewById(R.id.txt_record_intro);
            mFileRecyclerView = (RecyclerView) view.findViewById(R.id.file_recycler_view);
            mTagFollowView = (FlowLayout) view.findViewById(R.id.tag_follow_view);
            mLlAddAuthorHeadBar = (LinearLayout) view.findViewById(R.id.ll_add_author_head_bar);
            mTxtCommentNext = (TextView) view.findViewById(R.id.txt_comment_next);
            mTtCommentBar = (RelativeLayout) view.findViewById(R.id.ll_comment_bar);
            mImgAddGood = (ImageView) view.findViewById(R.id.img_add_good);
            mTxtCommentNum = (TextView) view.findViewById(R.id.txt_comment_num);
            mLlAddGoodBar = (LinearLayout) view.findViewById(R.id.ll_add_good_bar);
            tvGoodList = (TextView) view.findViewById(R.id.tv_good_list);
            viewTopLine = view.findViewById(R.id.view_top_line);
            llClickComment = (LinearLayout) view.findViewById(R.id.ll_head_and_comment_num);
            tvRemark = (TextView) view.findViewById(R.id.tv_remarks);
            tvRemarkContent = (TextView) view.findViewById(R.id.tv_remarks_content);
            llItem = (LinearLayout) view.findViewById(R.id.ll_record_dynamic_item);
            // The remark views are hidden here and nothing else in this adapter shows them again,
            // so they never appear in this list.
            tvRemark.setVisibility(View.GONE);
            tvRemarkContent.setVisibility(View.GONE);
        }
    }

    /**
     * 点击事件接口
     */
    public interface OnClickEditListener {
        /**
         * Called from the edit button with the row's model, the edit view, which can serve as an
         * anchor, and the bind-time position.
         */
        void clickEdit(DynamicModel model, LinearLayout llEdit, int position);

        /**
         * share is the requested new value, 1 for visible to parents and 0 for hidden, as computed
         * in lintShareStatus.
         */
        void changeRecordShareStatus(String recordId, int share);
    }

    /**
     * Replaces any earlier listener; passing null turns off edit and share-toggle taps.
     */
    public void setClickEditListener(OnClickEditListener listener) {
        editListener = listener;
    }
}
