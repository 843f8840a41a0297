/*
 * Renders a list of teaching records (DynamicModel) as cards showing the author, post time, title,
 * text with emoticons, an image grid or a single video, tags, avatars of evaluated students, the
 * praise line and the comment count. Taps open the detail, comment, tag-search, photo-preview or
 * more-photos screens, or play the video. Praising and share changes are sent as JSON POSTs. Their
 * results are written back into the list from getMds() and refreshed with string payloads that the
 * payload-aware onBindViewHolder reads. The host screen gets edit and share-toggle taps through
 * OnClickEditListener, and calls the public remove/change methods to keep rows in step with
 * changes made elsewhere.
 */
package melvelor.teacher.teaching.adapter;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
import com.eldevio.common.utils.DisplayUtils;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.FlowLayout;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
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
import melvelor.teacher.teachermanage.adapter.ImageRecordAdapter;
import melvelor.teacher.teachermanage.adapter.VideoRecordAdapter;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.ShowMorePhotoActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.jetbrains.annotations.NotNull;

public class TeachingObservationRecordAdapter extends BaseAdapter<DynamicModel, RecyclerView.ViewHolder> {
    /**
     * Set once in the constructor and read only when binding the first row: true hides that row's
     * top divider, false shows it.
     */
    private boolean mIsObservation;
    // 视频播放
    private StartVideoUtils mStartVideoUtils;
    /**
     * Host callback for edit and share-toggle taps; it may stay null, and each use checks for that
     * before calling it.
     */
    private OnClickEditListener editListener;

    /**
     * The context is kept by the base class as mContext and is also given to StartVideoUtils,
     * which plays videos from rows.
     */
    public TeachingObservationRecordAdapter(Context context, boolean isObservation) {
        super(context);
        this.mIsObservation = isObservation;
        mStartVideoUtils = new StartVideoUtils(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // 观察记录
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_observation_recod_item, parent, false);
        // Every row uses this one layout, so viewType is not read and each holder is this class's
        // ViewHolder.
        return new ViewHolder(view);
    }

    /**
     * Removes the first image whose id matches from the record at list position index, and removes
     * the whole record once it has no images left. index must be a valid position and that record
     * must have a non-null image list.
     */
    public void removeImage(String id, int index) {
        DynamicModel photoModel = getMds().get(index);
        for (int i = 0; i < photoModel.getImageList().size(); i++) {
            if (photoModel.getImageList().get(i).getId().equals(id)) {
                photoModel.getImageList().remove(i);
                break;
            }
        }
        // Example: a record with one image whose id matches loses it here, its list size becomes
        // 0, and the record itself is dropped from the list.
        if (photoModel.getImageList().size() == 0) {
            try {
                getMds().remove(photoModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A full refresh is used because either one record changed or one row disappeared.
        notifyDataSetChanged();
    }


    /**
     * Removes the first record whose dynamicId equals id. An empty id or an empty list returns
     * without any refresh.
     */
    public void removeModel(String id) {

        if (TextUtils.isEmpty(id)) {
            return;
        }
        ArrayList<DynamicModel> lists = getMds();
        if (lists == null || lists.size() <= 0) {
            return;
        }

        for (int i = 0; i < lists.size(); i++) {
            DynamicModel dynamicModel = lists.get(i);

            if (dynamicModel.getDynamicId().equals(id)) {
                lists.remove(i);
                // The removal is announced so the row can animate out, and then the remaining rows
                // are rebound, because each row's click handlers hold the position it had when
                // bound.
                notifyItemRemoved(i);
                notifyItemRangeChanged(0, lists.size());
                return;
            }
        }

    }

    /**
     * Marks the record with the given id as praised and copies the praise count and praiser names
     * from model, which is typically the version updated on another screen.
     */
    public void changGoodModel(DynamicModel model, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ArrayList<DynamicModel> lists = getMds();
        if (lists == null || lists.size() <= 0) {
            return;
        }

        for (int i = 0; i < lists.size(); i++) {
            DynamicModel dynamicModel = lists.get(i);
            if (id.equals(dynamicModel.getDynamicId())) {
                dynamicModel.setIsPraise(1);
                dynamicModel.setPraiseCount(model.getPraiseCount());
                dynamicModel.setPraiseUserNameList(model.getPraiseUserNameList());
                // The payload lets onBindViewHolder redraw only the praise line; the range change
                // that follows then rebinds every row so the positions held by handlers stay
                // current.
                notifyItemChanged(i, "点赞刷新");
                notifyItemRangeChanged(0, lists.size());
                return;
            }
        }

    }

    /**
     * Sets isShareToParent on the record whose id equals goodsId. goodsId must not be null,
     * because equals is called on it; a null list returns silently.
     */
    public void changeShareModel(String goodsId, int status) {
        ArrayList<DynamicModel> lists = getMds();
        if (lists == null) {
            return;
        }

        for (int i = 0; i < lists.size(); i++) {
            DynamicModel dynamicModel = lists.get(i);

            if (goodsId.equals(dynamicModel.getDynamicId())) {
                lists.get(i).setIsShareToParent(status);
                notifyItemChanged(i, "分享状态刷新");
                notifyItemRangeChanged(0, 1);
                return;
            }
        }

    }

    /**
     * Stores a new comment count for the record with the given id and redraws the whole list so
     * its comment number shows the new value.
     */
    public void changCommentModel(int count, String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ArrayList<DynamicModel> lists = getMds();
        if (lists == null || lists.size() <= 0) {
            return;
        }

        for (int i = 0; i < lists.size(); i++) {
            DynamicModel dynamicModel = lists.get(i);
            if (id.equals(dynamicModel.getDynamicId())) {
                dynamicModel.setCommentNum(count);
                notifyDataSetChanged();
                return;
            }
        }

    }


    /**
     * Fills one card from model. position and model are captured by the click listeners made here,
     * so those listeners act on the values from bind time until the row is bound again. Any
     * exception while binding is caught and printed, which can leave the card partly filled.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, DynamicModel model) {
        try {
            if (holder instanceof ViewHolder) {
                ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), ((ViewHolder) holder).mImgAuthorHead);
                // An empty or null sender name is shown as an empty string instead of being passed
                // on as null.
                String senderName = TextUtils.isEmpty(model.getSenderName()) ? "" : model.getSenderName();
                ((ViewHolder) holder).mTxtAuthorName.setText(senderName);
                if (TextUtils.isEmpty(model.getAddDate())) {
                    ((ViewHolder) holder).mTxtPushTime.setText("");
                } else {
                    // DateUtils formats the raw add date for display; a missing date clears the
                    // field so a recycled row does not keep the old time.
                    String time = DateUtils.getAccurateTime(model.getAddDate());
                    ((ViewHolder) holder).mTxtPushTime.setText(time);
                }

                // 设置编辑状态
                ((ViewHolder) holder).llImgEdit.setVisibility(model.getIsManage() == 1 ? View.VISIBLE : View.INVISIBLE);

                ((ViewHolder) holder).llImgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The edit box's own view is passed along so the host can anchor a menu or
                        // popup to it.
                        if (editListener != null) {
                            editListener.clickEdit(model, ((ViewHolder) holder).llImgEdit, position);
                        }
                    }
                });

                // Title and text views are hidden when empty, and their visibility is set both
                // ways because holders are reused between records.
                if (TextUtils.isEmpty(model.getDynamicTitle())) {
                    ((ViewHolder) holder).mTxtRecordName.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mTxtRecordName.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).mTxtRecordName.setText(model.getDynamicTitle());
                }

                if (TextUtils.isEmpty(model.getContent())) {
                    ((ViewHolder) holder).mTxtRecordIntro.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mTxtRecordIntro.setVisibility(View.VISIBLE);
                    // 表情
                    SpannableString ss = FaceHelper.getTextAndFace(model.getContent(), mContext);
                    ((ViewHolder) holder).mTxtRecordIntro.setText(ss);
                }


                // 加载文件-》图片-》视频
                ArrayList<PhotoModel> imageList = model.getImageList();
                // Images take priority: a record that has both images and videos shows only the
                // images.
                if (imageList != null && imageList.size() > 0) {
                    ((ViewHolder) holder).mFileRecyclerView.setVisibility(View.VISIBLE);

                    // At most 9 cells set the column count, so 12 images are laid out as if there
                    // were 9.
                    int listSize = 0;
                    if (model.getImageList() == null) {
                        listSize = 0;
                    } else if (model.getImageList().size() > 9) {
                        listSize = 9;
                    } else {
                        listSize = model.getImageList().size();
                    }

                    // 设置一行=》显示的个数
                    int photoSize;
                    // The branches below give 1 column for 1 image and 2 columns for 2 or 4
                    // images; every other count from 3 to 9 gets 3 columns (for example 6 and 8
                    // both give 3).
                    if (listSize == 1) {
                        // 显示单图
                        photoSize = 1;
                    } else if (listSize == 2) {
                        photoSize = 2;
                    } else {
                        if (listSize % 8 == 0) {
                            photoSize = 3;
                        } else {
                            if (listSize % 4 == 0) {
                                photoSize = 2;
                            } else {
                                if (listSize % 2 == 0) {
                                    if (listSize % 3 == 0) {
                                        photoSize = 3;
                                    } else {
                                        if (listSize % 4 == 0) {
                                            photoSize = 2;
                                        } else {
                                            photoSize = 3;
                                        }
                                    }
                                } else {
                                    photoSize = 3;
                                }
                            }
                        }
                    }

                    // 每张图片的宽高
                    int showPhotoSize = (ScreenUtils.getScreenWidth(mContext) - 2 * 15) / photoSize;

                    ((ViewHolder) holder).mFileRecyclerView.setHasFixedSize(true);
                    // A new layout manager and adapter are created on every bind, so a recycled
                    // holder never shows the previous record's files.
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, photoSize);
                    ((ViewHolder) holder).mFileRecyclerView.setLayoutManager(layoutManager);

                    // The cell side is the screen width minus 2 * 15 raw pixels, divided by the
                    // column count; for example, a 1080 px screen with 3 columns gives (1080 - 30)
                    // / 3 = 350 px square cells.
                    ImageRecordAdapter imageRecordAdapter = new ImageRecordAdapter(mContext, showPhotoSize, showPhotoSize);
                    imageRecordAdapter.setClickImgListener(new ImageRecordAdapter.clickImgListener() {
                        @Override
                        public void clickImg(int index) {
                            // The tapped cell index goes to goToPhotoView together with the whole
                            // record and this row's bound position.
                            goToPhotoView(model, position, index);
                        }
                    });
                    ((ViewHolder) holder).mFileRecyclerView.setAdapter(imageRecordAdapter);
                    imageRecordAdapter.initMDatas(imageList);
                } else {
                    ArrayList<DynamicVideoModel> videoList = model.getVideoList();
                    // The video area is shown only when there is exactly one video; none or
                    // several hide the file area entirely.
                    if (videoList != null && videoList.size() == 1) {
                        ((ViewHolder) holder).mFileRecyclerView.setVisibility(View.VISIBLE);

                        ((ViewHolder) holder).mFileRecyclerView.setHasFixedSize(true);
                        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 1);
                        ((ViewHolder) holder).mFileRecyclerView.setLayoutManager(layoutManager);

                        VideoRecordAdapter videoRecordAdapter = new VideoRecordAdapter(mContext);
                        videoRecordAdapter.setClickVideoListener(new VideoRecordAdapter.clickVideoListener() {
                            @Override
                            public void clickVideo(int position) {
                                // The callback's position is the index inside the video list, not
                                // the row position. setShowMore(true) is set on the model before
                                // StartVideoUtils plays it.
                                DynamicVideoModel videoModel = model.getVideoList().get(position);
                                videoModel.setShowMore(true);
                                mStartVideoUtils.startVideo(videoModel);
                            }
                        });
                        ((ViewHolder) holder).mFileRecyclerView.setAdapter(videoRecordAdapter);
                        videoRecordAdapter.initMDatas(videoList);
                    } else {
                        ((ViewHolder) holder).mFileRecyclerView.setVisibility(View.GONE);
                    }
                }

                // 标签
                ArrayList<String> tagList = model.getTagList();
                // Tags are rebuilt from scratch each bind; see initFollowView.
                if (tagList != null && tagList.size() > 0) {
                    initFollowView(((ViewHolder) holder).mTagFollowView, tagList);
                    ((ViewHolder) holder).mTagFollowView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mTagFollowView.setVisibility(View.GONE);
                }

                // 评价的学生
                ArrayList<String> appraiseStudentPhotoList = model.getAppraiseStudentPhotoList();
                if (appraiseStudentPhotoList != null && appraiseStudentPhotoList.size() > 0) {
                    ((ViewHolder) holder).mTtCommentBar.setVisibility(View.VISIBLE);
                    // The student avatars and the count text are filled, and tapping that area
                    // opens CommentActivity for this record.
                    initStudentList(((ViewHolder) holder), appraiseStudentPhotoList, model.getAppraiseStudentNum());
                    ((ViewHolder) holder).llClickComment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, CommentActivity.class);
                            // CommentActivity receives the record id under the key "recoid_id",
                            // spelled as here.
                            intent.putExtra("recoid_id", model.getDynamicId());
                            // FLAG_ACTIVITY_SINGLE_TOP reuses CommentActivity when it is already
                            // at the top of the task instead of stacking a second copy.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                } else {
                    ((ViewHolder) holder).mTtCommentBar.setVisibility(View.GONE);
                }

                // 状态设置
                setGoodList(((ViewHolder) holder), model);

                ((ViewHolder) holder).mTxtCommentNum.setText(model.getCommentNum() + "");

                // The divider above a row is shown for every row except the first row in
                // observation mode.
                if (position == 0) {
                    if (mIsObservation) {
                        // 观察记录
                        ((ViewHolder) holder).viewTopLine.setVisibility(View.GONE);
                    } else {
                        // 教学内容
                        ((ViewHolder) holder).viewTopLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ViewHolder) holder).viewTopLine.setVisibility(View.VISIBLE);
                }

                // 点击事件
                ((ViewHolder) holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the record id and the row position from bind
                        // time, under the keys "RECORD_ID" and "record_position".
                        Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
                        intent.putExtra("RECORD_ID", model.getDynamicId());
                        intent.putExtra("record_position", position);
                        mContext.startActivity(intent);
                    }
                });

                // 是否已赞
                // 0-》没赞
                // 1-》已赞

                ((ViewHolder) holder).mImgAddGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 未赞时才可点赞
                        if (model.getIsPraise() != 1) {
                            // 更新UI
                            ((ViewHolder) holder).mImgAddGood.setImageResource(R.drawable.icon_notice_good_check);
                            // 点赞请求网络
                            AddGoodModel addGoodModel = new AddGoodModel();
                            // The request body identifies the record, its type and sender, and the
                            // praising teacher taken from the global session values.
                            addGoodModel.setDynamicType(model.getDynamicType());
                            addGoodModel.setObjectId(model.getDynamicId());
                            addGoodModel.setObjectSenderId(model.getSenderId());
                            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId()); // 发送人id
                            ((ViewHolder) holder).mImgAddGood.setEnabled(false);
                            // The icon is switched to praised right away and the button is
                            // disabled, which blocks repeated taps until addGood's callback runs
                            // and enables it again.
                            addGood(MoreMethod.addGood(), addGoodModel, ((ViewHolder) holder).mImgAddGood, position, model.getDynamicId());
                        }
                    }
                });
            }
        } catch (Exception e) {
            // Any failure while binding is only printed, so a bad record cannot stop the list from
            // showing.
            e.printStackTrace();
        }
    }

    /**
     * 设置分享状态
     *
     * @param holder
     * @param model
     */
    private void lintShareStatus(ViewHolder holder, DynamicModel model) {
        // A value of 1 means parents can see the record. The lock-open icon and "家长可见" are shown
        // for it, and the closed icon and "家长不可见" for any other value.
        if (model.getIsShareToParent() == 1) {
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_album_lock_open);
            // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set
            // from its intrinsic minimum size.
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
                    // The listener receives the opposite of the current value (1 becomes 0,
                    // anything else becomes 1) as the status to request.
                    editListener.changeRecordShareStatus(model.getDynamicId(), model.getIsShareToParent() == 1 ? 0 : 1);
                }
            }
        });
    }


    /**
     * Draws the praise icon from isPraise and builds the "who praised" line from the first three
     * names in the praiser list.
     */
    private void setGoodList(ViewHolder holder, DynamicModel model) {
        if (model.getIsPraise() == 1) {
            holder.mImgAddGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            holder.mImgAddGood.setImageResource(R.drawable.icon_notice_good_un_check);
        }
        List<String> goodList = model.getPraiseUserNameList();
        StringBuilder nameBuilder = new StringBuilder();
        // Example: names [A, B, C, D] with praiseCount 4 give "A、B、C等4人觉得赞"; names [A, B] with
        // count 2 give "A、B2人觉得赞".
        if (goodList != null&&goodList.size() > 0) {
            if (goodList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    nameBuilder.append(goodList.get(i));
                    if (i != 2) {
                        nameBuilder.append("、");
                    }
                }
            } else {
                for (int i = 0; i < goodList.size(); i++) {
                    nameBuilder.append(goodList.get(i));
                    if (i != goodList.size() - 1) {
                        nameBuilder.append("、");
                    }
                }
            }
            holder.tvGoodList.setVisibility(View.VISIBLE);
            // The "等" wording is used only when more than three names exist, matching the cut to
            // three names above.
            if (goodList.size() > 3) {
                holder.tvGoodList.setText(nameBuilder + "等" + model.getPraiseCount() + "人觉得赞");
            } else {
                holder.tvGoodList.setText(nameBuilder.toString() + model.getPraiseCount() + "人觉得赞");
            }
        }else {
            // INVISIBLE rather than GONE keeps the line's space, so cards keep the same height
            // whether or not anyone has praised.
            holder.tvGoodList.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 刷新点赞
     *
     * @param holder
     * @param position
     * @param payloads
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // With no payload the row is rebound in full; with a payload only the part named by the
        // first payload string is redrawn.
        if (payloads == null || payloads.size() <= 0) {
            onBindViewHolder(holder, position);
        } else {
            // Every payload sent by this adapter is a String, so the cast holds for payloads
            // produced here.
            String type = (String) payloads.get(0);
            DynamicModel dynamicModel = getMds().get(position);//根据位置得到相应的数据对象
            switch (type) {
                case "点赞刷新":
                    setGoodList(((ViewHolder) holder), dynamicModel);
                    break;
                case "分享状态刷新":
                    // This payload leaves the row's views as they are.
                    break;
            }
        }
    }


    /**
     * Holds the views of one card, found once per inflated layout so that binding does not search
     * the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;// 基布局
        // 顶部状态
        TextView tvShowStatus;

        // 发布时间
        TextView mTxtPushTime;

        // 作者头像与姓名
        ImageViewFillet mImgAuthorHead;
        TextView mTxtAuthorName;
        LinearLayout llImgEdit;

        // 观察记录标题
        TextView mTxtRecordName;
        // 观察记录介绍
        TextView mTxtRecordIntro;

        // 观察记录文件展示
        RecyclerView mFileRecyclerView;

        // 标签展示
        FlowLayout mTagFollowView;

        // 评价的第一个布局
        LinearLayout mLlAddAuthorHeadBar;
        // 下一步 评价
        TextView mTxtCommentNext;
        RelativeLayout mTtCommentBar;

        // 下半部分
        // 点赞
        ImageView mImgAddGood;
        // 评论
        TextView mTxtCommentNum;
        // 点赞布局
        LinearLayout mLlAddGoodBar;

        TextView tvGoodList;

        // 头部线条
        View viewTopLine;

        LinearLayout llClickComment;

        TextView tvRemark;// 备注
        TextView tvRemarkContent;// 备注输入框

        LinearLayout llItem;

        ViewHolder(View view) {
            super(view);
            this.view = view;

            tvShowStatus = view.findViewById(R.id.tv_show_status);

            mTxtPushTime = view.findViewById(R.id.txt_push_time);

            mImgAuthorHead = view.findViewById(R.id.img_author_head);
            mTxtAuthorName = view.findViewById(R.id.txt_author_name);
            llImgEdit = view.findViewById(R.id.ll_img);

            mTxtRecordName = view.findViewById(R.id.txt_record_name);
            mTxtRecordIntro = view.findViewById(R.id.txt_record_intro);

            mFileRecyclerView = view.findViewById(R.id.file_recycler_view);

            mTagFollowView = view.findViewById(R.id.tag_follow_view);

            mLlAddAuthorHeadBar = view.findViewById(R.id.ll_add_author_head_bar);
            mTxtCommentNext = view.findViewById(R.id.txt_comment_next);
            mTtCommentBar = view.findViewById(R.id.ll_comment_bar);

            mImgAddGood = view.findViewById(R.id.img_add_good);
            mTxtCommentNum = view.findViewById(R.id.txt_comment_num);
            mLlAddGoodBar = view.findViewById(R.id.ll_add_good_bar);
            tvGoodList = view.findViewById(R.id.tv_good_list);
            viewTopLine = view.findViewById(R.id.view_top_line);

            llClickComment = view.findViewById(R.id.ll_head_and_comment_num);

            tvRemark = view.findViewById(R.id.tv_remarks);
            tvRemarkContent = view.findViewById(R.id.tv_remarks_content);

            llItem = view.findViewById(R.id.ll_record_dynamic_item);

            // The remark views exist in the shared layout but are hidden for every card this
            // adapter makes.
            tvRemark.setVisibility(View.GONE);
            tvRemarkContent.setVisibility(View.GONE);
        }
    }

    /**
     * 标签
     *
     * @param flowLayout
     * @param tagList
     */
    private void initFollowView(FlowLayout flowLayout, ArrayList<String> tagList) {
        // Old tag views are removed first so recycled rows do not collect tags from earlier
        // records.
        flowLayout.removeAllViews();
        for (int i = 0; i < tagList.size(); i++) {
            // Each tag's text is captured as final so its click opens SearchRecordActivity with
            // that exact tag as the search text.
            final String pulish = tagList.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_label_item, flowLayout, false);
            TextView tvLabelName = view.findViewById(R.id.tv_label_name);
            ImageView imgDel = view.findViewById(R.id.img_label_del);
            // The delete icon from the shared label layout is hidden, because tags here are
            // display-only.
            imgDel.setVisibility(View.GONE);
            tvLabelName.setText(pulish);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 跳转到搜索界面在搜索
                    Intent intent = new Intent(mContext, SearchRecordActivity.class);
                    intent.putExtra("search_content", pulish);
                    mContext.startActivity(intent);
                }
            });
            flowLayout.addView(view);
        }
    }

    // 初始化评论的头像信息
    private void initStudentList(ViewHolder holder, ArrayList<String> studentList, int allStudentNum) {
        // Clears earlier avatars, then adds up to six 30 dp round images, with every one after the
        // first pulled 15 px to the left so they overlap.
        holder.mLlAddAuthorHeadBar.removeAllViews();
        // 去评论-》头像-》
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 30), DisplayUtils.dp2px(mContext, 30));
        LinearLayout.LayoutParams firstAvatarParam = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 30), DisplayUtils.dp2px(mContext, 30));
        // The negative left margin is in raw pixels while the size is in dp, so the overlap is 15
        // px on any screen density.
        param.setMargins(-15, 0, 0, 0);

        if (studentList != null) {
            for (int i = 0, size = studentList.size(); i < size; i++) {
                // Only the first six avatars are drawn even when more URLs are present.
                if (i == 6) {
                    // 最多只显示6个头像，其他省略
                    break;
                }
                String url = studentList.get(i);

                ImageViewFillet imageView = new ImageViewFillet(mContext, null);
                // 第一个头像不设负边距，其余头像叠放
                if (i == 0) {
                    imageView.setLayoutParams(firstAvatarParam);
                } else {
                    imageView.setLayoutParams(param);
                }
                ImageLoaderEngine.getInstance().displayImage(url, imageView);
                holder.mLlAddAuthorHeadBar.addView(imageView);
            }

            // Example: 4 students give "4人>", and 10 students give "等10人>"; allStudentNum is the
            // model's total, not the length of the URL list.
            if (allStudentNum <= 6) {
                holder.mTxtCommentNext.setText(allStudentNum + "人>");
            } else {
                holder.mTxtCommentNext.setText("等" + allStudentNum + "人>");
            }
        }
    }

    /**
     * 查看图片
     *
     * @param model
     * @param position
     * @param index
     */
    private void goToPhotoView(DynamicModel model, int position, int index) {
        // With more than 9 images the grid shows only 9, so a tap on the ninth cell (index 8)
        // opens the full-list screen; any other tap opens the previewer at the tapped image.
        if (model != null && model.getImageList() != null && model.getImageList().size() > 0 && (model.getImageList().size() > 9 && index == 8)) {
            Intent intent = new Intent(mContext, ShowMorePhotoActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamic_model", model);
            bundle.putInt("dynamic_position", position);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, PreviewViewActivity.class);
            ArrayList<MyPhotoModel> photoList = new ArrayList<>();
            // Each PhotoModel is copied field by field into a MyPhotoModel, the type the previewer
            // receives under "photo_list_model".
            for (PhotoModel photoModel : model.getImageList()) {
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.des = photoModel.getDes();
                myPhotoModel.id = photoModel.getId();
                myPhotoModel.isManage = photoModel.getIsManage();
                myPhotoModel.photoPath = photoModel.getPhotoPath();
                myPhotoModel.thumbnail = photoModel.getThumbnail();
                photoList.add(myPhotoModel);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", photoList);
            bundle.putInt("ImagePosition", index);
            bundle.putInt("DYNAMIC_POSITION", position);
            // Deleting in the previewer is offered only when the user manages the record and its
            // dynamicType is not 2.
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

            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * 添加赞
     */
    protected void addGood(String url, AddGoodModel model, final ImageView imgGood, final int mPosition, final String id) {
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        // StringNullAdapter is registered for String so Gson serializes String fields through it,
        // including null ones.
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String contentStr = gson.toJson(model);


        try {
            // If the UTF-8 encoding is not supported, the exception is swallowed and the request
            // is sent without a body.
            StringEntity stringEntity = new StringEntity(contentStr, "UTF-8");
            params.setBodyEntity(stringEntity);

        } catch (UnsupportedEncodingException e) {

        }
        // Posts the praise and handles the reply on the callback. Success needs response status 1
        // and data exactly "true"; anything else with empty data or a different status shows "赞失败"
        // and rebinds the row at the position from bind time.
        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                // The button is enabled again for every reply, before the result is checked.
                imgGood.setEnabled(true);
                String sr = arg0.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(sr);
                // A reply with status 1 and non-empty data other than "true" only re-enables the
                // button; no toast is shown and the row is not rebound.
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData() != null && !httpResultModel.getData().isEmpty()) {
                        // Other screens learn of the praise through an EventBus event carrying the
                        // record id.
                        if (httpResultModel.getData().equals("true")) {//点赞成功

                            EventBusModel eventBusModel = new EventBusModel();
                            eventBusModel.setType(E_Eventbus_Type.点赞成功.ordinal());
                            eventBusModel.setId(id);
                            EventBus.getDefault().post(eventBusModel);
                            // The record is looked up by id when the response arrives, so the new
                            // count and names go to the praised record even if rows have moved.
                            int index = indexOfDynamic(id);
                            if (index < 0) {
                                return;
                            }
                            DynamicModel dynamicModel = getMds().get(index);
                            dynamicModel.setPraiseCount(dynamicModel.getPraiseCount() + 1);
                            dynamicModel.setIsPraise(1);
                            ArrayList<String> goodList = new ArrayList<>();
                            goodList.clear();
                            // The current teacher's name plus "老师" goes at the front of a new
                            // list, followed by the earlier names, so that name is shown first.
                            goodList.add(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                            if (dynamicModel.getPraiseUserNameList() != null) {
                                goodList.addAll(dynamicModel.getPraiseUserNameList());
                            }
                            dynamicModel.setPraiseUserNameList(goodList);
                            notifyItemChanged(index, "点赞刷新");
                        }
                    } else {
                        // Rebinding the row afterwards redraws the icon from isPraise, which is
                        // still unpraised here.
                        imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
                        ToastUtils.shortToastMessage("赞失败");
                        notifyItemChanged(mPosition);
                    }
                } else {
                    imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
                    ToastUtils.shortToastMessage("赞失败");
                    notifyItemChanged(mPosition);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On a network failure the button is re-enabled and a network-error toast is
                // shown; the row is not rebound.
                ToastUtils.showErrorNetWorkToast();
                imgGood.setEnabled(true);
                imgGood.setBackgroundResource(R.drawable.icon_dynamic_good);
            }
        });
    }


    /**
     * Returns the index of the first record whose dynamicId equals id (TextUtils.equals, so null
     * matches null), or -1 for a null list or no match.
     */
    private int indexOfDynamic(String id) {
        ArrayList<DynamicModel> lists = getMds();
        if (lists == null) {
            return -1;
        }
        for (int i = 0; i < lists.size(); i++) {
            if (TextUtils.equals(id, lists.get(i).getDynamicId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Posts a share change for recordId, where share 1 shows the record to parents and 0 hides it.
     * On success a toast is shown and the local row is updated through changeShareModel.
     */
    public void updateShareStatus(final String recordId, final int share) {
        UpdateShareModel updateShareModel = new UpdateShareModel();
        updateShareModel.setIsShare(share);
        updateShareModel.setRecordId(recordId);

        String url = TeachPlanMethod.updateShareStatus();
        RequestParams params = new RequestParams();
        GsonBuilder gsonb = new GsonBuilder();
        gsonb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gsonb.create();
        String contentStr = gson.toJson(updateShareModel);

        try {
            StringEntity stringEntity = new StringEntity(contentStr, "UTF-8");
            params.setBodyEntity(stringEntity);
        } catch (UnsupportedEncodingException e) {

        }
        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String result = arg0.result.trim();
                // strToHttpResultModel may return null, and then the reply is ignored without any
                // toast.
                HttpResultModel httpResultModel = HttpResultModel.strToHttpResultModel(result);
                if (httpResultModel != null) {
                    if (httpResultModel.getResponseStatus() == 1) {
                        if (httpResultModel.getData().equals("true")) {//修改成功
                            // The toast text follows the requested state rather than anything
                            // returned by the server.
                            if (share == 1) {
                                // 共享成功
                                ToastUtils.shortToastMessage("分享成功");
                            } else {
                                ToastUtils.shortToastMessage("取消分享成功");
                            }
                            // The local row changes only after the server reports success, so a
                            // failed request leaves the shown state as it was.
                            changeShareModel(recordId, share);
                        } else {
                            ToastUtils.shortToastMessage("分享失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("分享失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Network failures only show an error toast; the record's stored share state is
                // not touched.
                ToastUtils.showErrorToast();
            }
        });
    }


    /**
     * Pass null to stop receiving edit and share-toggle taps, since each call site checks for
     * null.
     */
    public void setClickEditListener(OnClickEditListener onClickEditListener) {
        this.editListener = onClickEditListener;
    }

    /**
     * Implemented by the host screen, which decides what editing and share toggling do for a
     * record.
     */
    public interface OnClickEditListener {

        /**
         * Receives the record, the tapped edit box (usable as an anchor view) and the row position
         * from bind time.
         */
        void clickEdit(DynamicModel model, LinearLayout strings, int position);

        /**
         * Receives the record id and the requested share value, 0 or 1, the opposite of the
         * current one.
         */
        void changeRecordShareStatus(String id, int type);

    }


}
