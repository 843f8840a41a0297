/*
 * Turns a list of observation-record posts (DynamicModel) into cards and keeps those cards in step
 * with edits, likes, comments and share changes. Each card is filled in onBindDataViewHolder:
 * author, time, title, rich-text content, an image grid or a single video, tags, graded
 * appraisals, liker names and comment count. Taps lead to the detail, photo preview, video, tag
 * search or a host-supplied edit callback. The like button posts through addGood, which on success
 * patches the stored model and requests a partial refresh with the "点赞刷新" payload, the only
 * payload the three-argument onBindViewHolder acts on. The public change and remove methods find
 * rows in getMds() by dynamic id, mutate them in place and then notify; updateShareStatus calls
 * changeShareModel only after the server answers "true".
 */
package melvelor.teacher.teachermanage.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.DateUtils;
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
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.LevelModel;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.ShowMorePhotoActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.jetbrains.annotations.NotNull;

/**
 * Rows come from BaseAdapter's getMds() list, and every method here reads and mutates that same
 * list, so row indices shift whenever removeImage or removeModel drops an entry.
 */
public class RelatedRecordAdapter extends BaseAdapter<DynamicModel, RecyclerView.ViewHolder> {
    /**
     * Used only to hide the top divider of the first row when true.
     */
    private boolean mIsObservation;      // 是否是观察记录界面数据
    /**
     * Set through setClickEditListener; while it is null, taps on the edit area do nothing.
     */
    private OnClickEditListener editListener;
    /**
     * Created once per adapter and reused to start playback for every video tap.
     */
    private StartVideoUtils mStartVideoUtils;
    /**
     * The outer list view; like refreshes and row removal notify through it rather than through
     * the adapter itself.
     */
    private XRecyclerView mXRecyclerView;

    /**
     * The context goes to BaseAdapter, where it is used as mContext for inflating, image loading
     * and starting screens, and also to the video helper.
     */
    public RelatedRecordAdapter(Context context, boolean mIsObservation, XRecyclerView mXRecyclerView) {
        super(context);
        this.mIsObservation = mIsObservation;
        mStartVideoUtils = new StartVideoUtils(context);
        this.mXRecyclerView = mXRecyclerView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout regardless of viewType, inflated with attachToRoot false so
        // the RecyclerView attaches it itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_related_recod_item, parent, false);
        return new ViewHolder(itemView);
    }

    // 删除照片，照片删完时移除整条记录
    public void removeImage(String id, int position) {
        // position indexes getMds() directly, so it must be within the current list.
        DynamicModel dynamicModel = getMds().get(position);
        // Only the first image whose id equals id is removed; if none matches, the image list is
        // left unchanged.
        for (int i = 0; i < dynamicModel.getImageList().size(); i++) {
            if (dynamicModel.getImageList().get(i).getId().equals(id)) {
                dynamicModel.getImageList().remove(i);
                break;
            }
        }

        // A record whose last image was deleted is dropped entirely, e.g. deleting the only photo
        // of a one-photo record removes the whole card.
        if (dynamicModel.getImageList().size() == 0) {
            try {
                getMds().remove(dynamicModel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Full refresh, because one row's grid changed and, after a removal, every later row's
        // position did too.
        notifyDataSetChanged();
    }

    /**
     * 删除当前删除的Item
     *
     * @param dynamicId 动态Id
     */
    public void removeModel(String dynamicId) {
        // A null or empty id returns at once with no refresh.
        if (TextUtils.isEmpty(dynamicId)) return;
        ArrayList<DynamicModel> lists = getMds();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                // Rows are matched by id, and the loop stops at the first match.
                if (lists.get(i).getDynamicId().equals(dynamicId)) {
                    lists.remove(i);
                    mXRecyclerView.notifyItemRemoved(getMds(), i);   // 删除当前的一条数据后，局部刷新页面
                    // Rebinding all remaining rows refreshes the positions captured by click
                    // listeners at bind time, which would otherwise be one too high for rows after
                    // the removed one.
                    notifyItemRangeChanged(0, lists.size());
                    break;
                }
            }
        }
    }

    /**
     * 点赞成功后更新点赞列表展示数据
     *
     * @param dynamicId
     */
    public void changGoodModel(DynamicModel dynamicModel, String dynamicId) {
        // A null or empty id returns without touching any row.
        if (TextUtils.isEmpty(dynamicId)) return;
        ArrayList<DynamicModel> lists = getMds();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                DynamicModel newModel = lists.get(i);
                if (dynamicId.equals(newModel.getDynamicId())) {
                    // Always set to 1 here, whatever dynamicModel holds; only the count and the
                    // name list are copied from it.
                    newModel.setIsPraise(1);   // 点赞状态
                    newModel.setPraiseCount(dynamicModel.getPraiseCount());
                    newModel.setPraiseUserNameList(dynamicModel.getPraiseUserNameList());
                    // The payload refresh goes through the outer list view, and the range change
                    // after it, having no payload, then fully rebinds the rows.
                    mXRecyclerView.notifyItemChanged(i, "点赞刷新");
                    notifyItemRangeChanged(0, lists.size());
                    break;
                }
            }
        }
    }

    /**
     * dynamicId must be non-null because equals is called on it; share is stored as-is into
     * IsShareToParent.
     */
    public void changeShareModel(String dynamicId, int share){
        ArrayList<DynamicModel> lists = getMds();
        if (lists != null){
            for (int i = 0; i < lists.size(); i ++){
                if (dynamicId.equals(lists.get(i).getDynamicId())){
                    lists.get(i).setIsShareToParent(share);
                    // This payload string is not a case in the payload-aware onBindViewHolder, so
                    // that path leaves the row as it was; the next call requests a rebind of index
                    // 0 only.
                    notifyItemChanged(i, "分享状态刷新");
                    notifyItemRangeChanged(0, 1);
                    break;
                }
            }
        }
    }


    /**
     * @param commentNum 更新评论数量
     * @param dynamicId  动态Id
     */
    public void changCommentModel(int commentNum, String dynamicId) {
        // A null or empty id returns; otherwise the first row with that id receives commentNum.
        if (TextUtils.isEmpty(dynamicId)) return;
        ArrayList<DynamicModel> lists = getMds();
        if (lists != null && lists.size() > 0) {
            for (int i = 0; i < lists.size(); i++) {
                DynamicModel newModel = lists.get(i);
                if (dynamicId.equals(newModel.getDynamicId())) {
                    newModel.setCommentNum(commentNum);
                    // A full refresh rather than a payload one, so the matched row is rebound
                    // through onBindDataViewHolder along with every other row.
                    notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position, final DynamicModel model) {
        // The whole bind sits in one try block; an exception stops binding this row at that point
        // and is only printed, so later views keep whatever a recycled holder last showed.
        try {
            if (holder instanceof ViewHolder) {
                // 头像
                ImageLoaderEngine.getInstance().displayImage(model.getSenderPhoto(), ((ViewHolder) holder).mImgAuthorHead);
                // 发布者名称
                ((ViewHolder) holder).mTxtAuthorName.setText(TextUtils.isEmpty(model.getSenderName()) ? "" : model.getSenderName());
                // 发布时间
                if (TextUtils.isEmpty(model.getAddDate())) {
                    ((ViewHolder) holder).mTxtPushTime.setText("");
                } else {
                    // Reached only for a non-empty date string; the text shown is whatever
                    // DateUtils.getAccurateTime returns.
                    String acTime = DateUtils.getAccurateTime(model.getAddDate());
                    ((ViewHolder) holder).mTxtPushTime.setText(acTime);
                }

                // 观察记录名称
                if (TextUtils.isEmpty(model.getDynamicTitle())) {
                    ((ViewHolder) holder).mTxtRecordName.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mTxtRecordName.setVisibility(View.VISIBLE);
                    ((ViewHolder) holder).mTxtRecordName.setText(model.getDynamicTitle());
                }
                // 观察记录介绍
                if (TextUtils.isEmpty(model.getContent())) {
                    ((ViewHolder) holder).mTxtRecordIntro.setVisibility(View.GONE);
                } else {
                    ((ViewHolder) holder).mTxtRecordIntro.setVisibility(View.VISIBLE);
                    // The content goes through FaceHelper.getTextAndFace to become a
                    // SpannableString, so the intro can carry spans rather than plain text.
                    SpannableString span = FaceHelper.getTextAndFace(model.getContent(),mContext);
                    ((ViewHolder) holder).mTxtRecordIntro.setText(span);
                }
                // Images take priority: when this list has entries, the video list is never
                // examined.
                ArrayList<PhotoModel> photoModel = model.getImageList();

                // 图片附件
                if (photoModel != null && photoModel.size() > 0) {
                    ((ViewHolder) holder).mFileRecyclerView.setVisibility(View.VISIBLE);

                    // imgCount is the image count capped at 9 and decides only the grid shape; the
                    // full image list is still handed to the image adapter below.
                    int imgCount;
                    if (model.getImageList() == null) {
                        imgCount = 0;
                    } else {
                        imgCount = model.getImageList().size() > 9 ? 9 : model.getImageList().size();
                    }
                    //根据图片数返回每行应有的列数
                    int count; //每行图片列数
                    int imw, imh; //每张图片宽高
                    // Traced for 1 to 9 images: 1 gives one column, 2 and 4 give two, and 3, 5, 6,
                    // 7, 8 and 9 give three, with 8 failing the first test because 8 % 8 is 0.
                    if (imgCount == 1) {//只有一张图片时
                        count = 1;
                    } else if (imgCount == 2 || (imgCount % 8 != 0 && (imgCount % 4 == 0 || (imgCount % 2 == 0 && (imgCount % 3 != 0 && imgCount % 4 == 0))))) {//2张或4张图片时每行显示2个
                        count = 2;
                    } else {
                        count = 3;
                    }
                    // Cells are square; e.g. a screen width of 1080 with three columns gives (1080
                    // - 30) / 3 = 350 per side, and integer division drops any remainder.
                    imw = imh = (ScreenUtils.getScreenWidth(mContext) - 30) / count;

                    ((ViewHolder) holder).mFileRecyclerView.setHasFixedSize(true);
                    ((ViewHolder) holder).mFileRecyclerView.setLayoutManager(new GridLayoutManager(mContext, count));
                    // A new image adapter and layout manager are created on every bind, so a
                    // recycled holder never keeps the previous row's grid.
                    final ImageRecordAdapter mImgAdapter = new ImageRecordAdapter(mContext, imw, imh);
                    mImgAdapter.setClickImgListener(new ImageRecordAdapter.clickImgListener() {
                        @Override
                        public void clickImg(int imgPosition) {
                            // position is this card's row, and imgPosition is the tapped cell
                            // within its grid.
                            goToPhotoView(model, position, imgPosition);
                        }
                    });
                    ((ViewHolder) holder).mFileRecyclerView.setAdapter(mImgAdapter);
                    mImgAdapter.initMDatas(photoModel);
                } else {
                    // 视频附件
                    ArrayList<DynamicVideoModel> videoModel = model.getVideoList();
                    // A video appears only when there are no images and exactly one video; zero or
                    // several videos hide the attachment area.
                    if (videoModel != null && videoModel.size() == 1) {
                        ((ViewHolder) holder).mFileRecyclerView.setVisibility(View.VISIBLE);
                        ((ViewHolder) holder).mFileRecyclerView.setHasFixedSize(true);
                        ((ViewHolder) holder).mFileRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 1));
                        final VideoRecordAdapter mVideoAdapter = new VideoRecordAdapter(mContext);
                        mVideoAdapter.setClickVideoListener(new VideoRecordAdapter.clickVideoListener() {
                            @Override
                            public void clickVideo(int position) {
                                // Here position is the index inside the video adapter, shadowing
                                // the row position; setShowMore(true) is applied to the stored
                                // model before it is handed to StartVideoUtils.
                                DynamicVideoModel videoModel = model.getVideoList().get(position);
                                videoModel.setShowMore(true);
                                mStartVideoUtils.startVideo(videoModel);
                            }
                        });
                        ((ViewHolder) holder).mFileRecyclerView.setAdapter(mVideoAdapter);
                        // Fills the one-column grid with the single video entry.
                        mVideoAdapter.initMDatas(videoModel);
                    } else {
                        ((ViewHolder) holder).mFileRecyclerView.setVisibility(View.GONE);
                    }
                }
                // 标签
                ArrayList<String> strList = model.getTagList();
                // Tags are rebuilt on each bind by initFollowView, which clears the flow layout
                // first.
                if (strList != null && strList.size() > 0) {
                    initFollowView(((ViewHolder) holder).mTagFollowView, strList);
                    ((ViewHolder) holder).mTagFollowView.setVisibility(View.VISIBLE);
                } else {
                    ((ViewHolder) holder).mTagFollowView.setVisibility(View.GONE);
                }

                //评语
                ArrayList<LevelModel> commentList = model.getAppraiseList();
                // removeAllViews before the loop stops a recycled holder from stacking the
                // previous row's appraisals under the new ones.
                if (commentList != null && commentList.size() > 0) {
                    (((ViewHolder) holder).mllCommentBar).setVisibility(View.VISIBLE);
                    (((ViewHolder) holder).mllCommentBar).removeAllViews();
                    for (int i = 0; i < commentList.size(); i++) {
                        LevelModel evaluationModel = commentList.get(i);
                        View addView = LayoutInflater.from(mContext).inflate(R.layout.appraise_item, ((ViewHolder) holder).mllCommentBar, false);
                        TextView tvContent = addView.findViewById(R.id.tv_name);
                        ImageView imgLevel = addView.findViewById(R.id.img_level);
                        tvContent.setText(evaluationModel.getLevelName());
                        // Levels 3, 2 and 1 map to icons a, b and c; for any other level no image
                        // is set on the freshly inflated item.
                        if (evaluationModel.getLevel() == 3) {
                            imgLevel.setImageResource(R.drawable.icon_a);
                        } else if (evaluationModel.getLevel() == 2) {
                            imgLevel.setImageResource(R.drawable.icon_b);
                        } else if (evaluationModel.getLevel() == 1) {
                            imgLevel.setImageResource(R.drawable.icon_c);
                        }

                        (((ViewHolder) holder).mllCommentBar).addView(addView);
                    }
                } else {
                    (((ViewHolder) holder).mllCommentBar).setVisibility(View.GONE);
                }

                // The same method serves the payload path, so a like refresh redraws only the icon
                // and the name line.
                setGoodList((ViewHolder) holder, model);    // 点赞

                // 评论个数
                ((ViewHolder) holder).mTxtCommentNum.setText(model.getCommentNum() + "");

                //  是否显示顶部分割线
                if (position == 0) {
                    // Only the first row in observation mode hides the divider; every other row
                    // shows it.
                    if (mIsObservation) {
                        ((ViewHolder) holder).viewTopLine.setVisibility(View.GONE);
                    } else {
                        ((ViewHolder) holder).viewTopLine.setVisibility(View.VISIBLE);
                    }
                } else {
                    ((ViewHolder) holder).viewTopLine.setVisibility(View.VISIBLE);
                }

                // 编辑
                ((ViewHolder) holder).llImgEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (editListener != null) {
                            // The listener receives the model, the edit container view and the row
                            // position captured at bind time.
                            editListener.clickEdit(model, ((ViewHolder) holder).llImgEdit, position);
                        }
                    }
                });

                // 条目的点击事件
                ((ViewHolder) holder).llItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
                        // The detail screen gets the record id and the row index captured when
                        // this row was last bound.
                        intent.putExtra("RECORD_ID", model.getDynamicId());
                        intent.putExtra("record_position", position);
                        mContext.startActivity(intent);
                    }
                });
                //  点赞的点击事件
                ((ViewHolder) holder).mImgAddGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Taps on a record that is already liked are ignored.
                        if (model.getIsPraise() != 1) {
                            ((ViewHolder) holder).mImgAddGood.setImageResource(R.drawable.icon_dynamic_already_good);
                            // The icon switches to liked and the button is disabled before the
                            // request, which blocks repeat taps; addGood re-enables it on any
                            // answer and restores the unliked icon on failure.
                            AddGoodModel addGoodModel = new AddGoodModel();
                            addGoodModel.setDynamicType(model.getDynamicType());
                            addGoodModel.setObjectId(model.getDynamicId());
                            addGoodModel.setObjectSenderId(model.getSenderId());
                            addGoodModel.setTeacherId(GlobalVariable.getGlobalVariable().getTeacherId());
                            ((ViewHolder) holder).mImgAddGood.setEnabled(false);
                            addGood(MoreMethod.addGood(), addGoodModel, ((ViewHolder) holder).mImgAddGood, position, model.getDynamicId());
                        }

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置点赞列表
     *
     * @param viewHolder
     * @param dynamicModel
     */
    private void setGoodList(ViewHolder viewHolder, DynamicModel dynamicModel) {
        // IsPraise 1 means liked; any other value shows the unliked icon.
        if (dynamicModel.getIsPraise() == 1) {
            viewHolder.mImgAddGood.setImageResource(R.drawable.icon_dynamic_already_good);
        } else {
            viewHolder.mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
        }

        // 点赞列表
        List<String> goodList = dynamicModel.getPraiseUserNameList();
        StringBuilder builder = new StringBuilder();
        // With no names, the line is made INVISIBLE rather than GONE, so it keeps its space in the
        // card.
        if (goodList != null && goodList.size() > 0) {
            // Only the first three names are joined with "、"; e.g. names A, B, C, D with praise
            // count 4 give "A、B、C等4人觉得赞".
            if (goodList.size() > 3) {
                for (int j = 0; j < 3; j++) {
                    builder.append(goodList.get(j));
                    if (j != 2) {
                        builder.append("、");
                    }
                }
            } else {
                // With three or fewer names, all of them are joined; names A and B with count 2
                // give "A、B2人觉得赞".
                for (int j = 0; j < goodList.size(); j++) {
                    builder.append(goodList.get(j));
                    if (j != goodList.size() - 1) {
                        builder.append("、");
                    }
                }
            }
            ((ViewHolder) viewHolder).tvGoodList.setVisibility(View.VISIBLE);
            if (goodList.size() > 3) {
                ((ViewHolder) viewHolder).tvGoodList.setText(builder + "等" + dynamicModel.getPraiseCount() + "人觉得赞");
            } else {
                ((ViewHolder) viewHolder).tvGoodList.setText(builder.toString() + dynamicModel.getPraiseCount() + "人觉得赞");
            }
        } else {
            ((ViewHolder) viewHolder).tvGoodList.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is read and cast to String; "点赞刷新" redraws the like icon and
        // names, and any other string leaves the row untouched.
        if (payloads != null && payloads.size() > 0) {
            String payloadStr = (String) payloads.get(0);
            DynamicModel dynamicModel = getMds().get(position);
            switch (payloadStr) {
                case "点赞刷新":
                    setGoodList((ViewHolder) holder, dynamicModel);
                    break;
            }
        } else {
            // With no payload, this falls back to the two-argument onBindViewHolder for a full
            // bind.
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Looks up every view once, when the row is inflated; the bind code then reads these fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        LinearLayout llItem;      // 点击条目
        LinearLayout llImgEdit;   // 编辑

        TextView mTxtPushTime;    // 发布时间
        ImageViewFillet mImgAuthorHead;   //  作者的头像
        TextView mTxtAuthorName;               // 作者姓名
        TextView mTxtRecordName;                 // 观察记录名称
        TextView mTxtRecordIntro;               // 观察记录简介
        RecyclerView mFileRecyclerView;        // 文件展示列表
        FlowLayout mTagFollowView;           // 标签列表
        LinearLayout mllCommentBar;           // 评语集合
        ImageView mImgAddGood;                // 点赞
        TextView mTxtCommentNum;                        // 评论数量
        LinearLayout mLlAddGoodBar;           // 点赞列表
        TextView tvGoodList;           // 点赞列表
        View viewTopLine;           // 上边的线
        /**
         * Both remark views are hidden in the constructor and never touched during binding, so
         * they stay hidden on every row.
         */
        TextView tvRemark, tvRemarkContent; // 评语的副标题


        ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            mTxtPushTime = view.findViewById(R.id.txt_push_time);
            mImgAuthorHead = view.findViewById(R.id.img_author_head);
            mTxtAuthorName = view.findViewById(R.id.txt_author_name);
            mTxtRecordName = view.findViewById(R.id.txt_record_name);
            mTxtRecordIntro = view.findViewById(R.id.txt_record_intro);
            mFileRecyclerView = view.findViewById(R.id.file_recycler_view);
            mTagFollowView = view.findViewById(R.id.tag_follow_view);
            mllCommentBar = view.findViewById(R.id.ll_comment_bar);
            mImgAddGood = view.findViewById(R.id.img_add_good);
            mTxtCommentNum = view.findViewById(R.id.txt_comment_num);
            mLlAddGoodBar = view.findViewById(R.id.ll_add_good_bar);
            tvGoodList = view.findViewById(R.id.tv_good_list);
            viewTopLine = view.findViewById(R.id.view_top_line);
            tvRemark = view.findViewById(R.id.tv_remarks);
            tvRemarkContent = view.findViewById(R.id.tv_remarks_content);

            llItem = view.findViewById(R.id.ll_record_dynamic_item);
            llImgEdit = view.findViewById(R.id.ll_img);

            tvRemark.setVisibility(View.GONE);
            tvRemarkContent.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到图片浏览界面
     *
     * @param model
     * @param position
     * @param imgPosition
     */
    private void goToPhotoView(DynamicModel model, int position, int imgPosition) {
        // The more-photos screen opens only when the record has more than 9 images and cell index
        // 8 is tapped; e.g. with 12 images, a tap on index 8 goes there, while a tap on index 3
        // goes to the preview.
        if (model != null && model.getImageList() != null && model.getImageList().size() > 0) {
            //图片多于9张就显示查看更多界面
            if (model.getImageList().size() > 9 && imgPosition == 8) {
                Intent intent = new Intent(mContext, ShowMorePhotoActivity.class);
                Bundle data = new Bundle();
                // Passes the whole record and its row so that screen has every image.
                data.putSerializable("dynamic_model", model);
                data.putInt("dynamic_position", position);
                intent.putExtras(data);
                mContext.startActivity(intent);
                return;
            }
        }

        Intent intent = new Intent(mContext, PreviewViewActivity.class);

        // Every image, not only the nine shown, is copied into a MyPhotoModel entry, and the
        // preview opens at imgPosition.
        ArrayList<MyPhotoModel> photoList = new ArrayList<MyPhotoModel>();

        for (PhotoModel itemModel : model.getImageList()) {
            MyPhotoModel item = new MyPhotoModel();
            item.des = itemModel.getDes();
            item.id = itemModel.getId();
            item.isManage = itemModel.getIsManage();
            item.photoPath = itemModel.getPhotoPath();
            item.thumbnail = itemModel.getThumbnail();

            photoList.add(item);
        }

        Bundle data = new Bundle();
        data.putSerializable("photo_list_model", photoList);
        data.putInt("ImagePosition", imgPosition);
        data.putInt("DYNAMIC_POSITION", position);
        // The delete option is offered only for a record with IsManage 1 whose dynamic type is not
        // 2.
        if (model.getIsManage() == 1) {
            System.out.println(model.getDynamicType());
            if (model.getDynamicType() == 2) {
                data.putBoolean("photo_is_show_del", false);
            } else {
                data.putBoolean("photo_is_show_del", true);
            }
        } else {
            data.putBoolean("photo_is_show_del", false);
        }
        intent.putExtras(data);
        mContext.startActivity(intent);
    }

    /**
     * 点赞
     *
     * @param URL
     * @param mImgAddGood
     * @param mPosition
     */
    protected void addGood(String URL, AddGoodModel mModel, final ImageView mImgAddGood, final int mPosition, final String id) {

        // The like request body is the AddGoodModel serialized to JSON, with StringNullAdapter
        // registered for String fields, and sent as UTF-8.
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson mGson = gb.create();
        String json = mGson.toJson(mModel);
        try {
            // An encoding failure is swallowed, and the request is still sent.
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }
        new HttpUtil().sendToKenPostAsyncRequest(URL, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> paramResponseInfo) {
                // Re-enabled on every server answer, whatever the result.
                mImgAddGood.setEnabled(true);
                String resultStr = paramResponseInfo.result.trim();
                HttpResultModel modRsult = new HttpResultModel(resultStr);
                // Success needs status 1 and data exactly "true". Anything else restores the icon
                // and shows the failure message.
                if (modRsult.getResponseStatus() == 1) {
                    if (modRsult.getData() != null && !modRsult.getData().isEmpty()) {
                        if (modRsult.getData().equals("true")) {
                            // 点赞成功
                            EventBusModel eventModel = new EventBusModel();
                            // Other screens learn of the like through EventBus, keyed by the
                            // record id.
                            eventModel.setType(E_Eventbus_Type.点赞成功.ordinal());
                            eventModel.setId(id);
                            EventBus.getDefault().post(eventModel);
                            // The row is looked up by id, since the list may have shifted while
                            // the request was pending.
                            int index = -1;
                            for (int i = 0; i < getMds().size(); i++) {
                                if (TextUtils.equals(id, getMds().get(i).getDynamicId())) {
                                    index = i;
                                    break;
                                }
                            }
                            // If the record left the list while the request was pending, nothing
                            // further is updated.
                            if (index < 0) return;
                            DynamicModel dynamicModel = getMds().get(index);
                            // E.g. a count of 4 becomes 5, and the current teacher's name plus
                            // "老师" is placed at the front of the name list.
                            dynamicModel.setPraiseCount(dynamicModel.getPraiseCount() + 1);   // 点赞数加1
                            dynamicModel.setIsPraise(1);
                            // A fresh list is built so the new name comes first and the existing
                            // names follow in their original order.
                            ArrayList<String> goodList = new ArrayList<>();
                            goodList.clear();
                            goodList.add(GlobalVariable.getGlobalVariable().getTeacherName() + "老师");
                            if (dynamicModel.getPraiseUserNameList() != null) {
                                goodList.addAll(dynamicModel.getPraiseUserNameList());
                            }
                            dynamicModel.setPraiseUserNameList(goodList);
                            // The payload refresh runs only setGoodList for this row.
                            mXRecyclerView.notifyItemChanged(index, "点赞刷新");
                        } else {
                            mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
                            ToastUtils.shortToastMessage("赞失败");
                        }
                    } else {
                        mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
                        ToastUtils.shortToastMessage("赞失败");
                        // These two failure branches also rebind the original row position,
                        // redrawing it from the unchanged model.
                        notifyItemChanged(mPosition);
                    }
                } else {
                    mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
                    ToastUtils.shortToastMessage("赞失败");
                    notifyItemChanged(mPosition);
                }
            }

            @Override
            public void onFailure(HttpException paramHttpException, String paramString) {
                // A network failure restores the unliked icon and re-enables the button but does
                // not rebind the row.
                ToastUtils.showErrorNetWorkToast();
                mImgAddGood.setEnabled(true);
                mImgAddGood.setImageResource(R.drawable.icon_dynamic_good);
            }
        });
    }

    /**
     * Sends the new share flag for recordId and updates the local row only after the server
     * confirms; share 1 is reported as shared, and any other value as unshared.
     */
    public void updateShareStatus(final String recordId, final int share){
        UpdateShareModel model = new UpdateShareModel();
        model.setIsShare(share);
        model.setRecordId(recordId);

        String url = TeachPlanMethod.updateShareStatus();
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson mGson = gb.create();
        String json = mGson.toJson(model);
        try {
            params.setBodyEntity(new StringEntity(json, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
        }

        new HttpUtil().sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // A null parse result ends the callback with no toast.
                HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(result.trim());
                if (resultModel != null){
                    if (resultModel.getResponseStatus()==1){
                        if ("true".equals(resultModel.getData())){
                            if (share == 1){
                                ToastUtils.shortToastMessage("分享成功");
                            } else {
                                ToastUtils.shortToastMessage("取消分享成功");
                            }
                            // The local model changes only on this confirmed path, so a failed
                            // request leaves the row's share state as it was.
                            changeShareModel(recordId, share);
                        }else {
                            ToastUtils.shortToastMessage("分享失败");
                        }
                    } else {
                        ToastUtils.shortToastMessage("分享失败");
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A network error shows a generic error toast and changes no row.
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Implemented by the host screen to handle taps on a card's edit area.
     */
    public interface OnClickEditListener {
        void clickEdit(DynamicModel dynamicModel, LinearLayout ll_edit, int position);
    }

    public void setClickEditListener(OnClickEditListener editListener) {
        this.editListener = editListener;
    }

    // 展示每个标签的样式
    private void initFollowView(FlowLayout flowLayout, ArrayList<String> folloModels) {
        // Cleared first because the flow layout belongs to a recycled holder that may still hold
        // the previous row's tags.
        flowLayout.removeAllViews();
        for (int i = 0; i < folloModels.size(); i++) {
            final String strTag = folloModels.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.add_label_item, flowLayout, false);
            TextView txtTagName = view.findViewById(R.id.tv_label_name);
            ImageView imgDel = (ImageView) view.findViewById(R.id.img_label_del);
            // The tag item's delete icon is hidden; tapping a tag starts a search instead.
            imgDel.setVisibility(View.GONE);
            txtTagName.setText(strTag);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The search screen receives the tag text as search_content.
                    Intent intent = new Intent(mContext, SearchRecordActivity.class);
                    intent.putExtra("search_content", strTag);
                    mContext.startActivity(intent);
                }
            });
            flowLayout.addView(view);
        }
    }

}
