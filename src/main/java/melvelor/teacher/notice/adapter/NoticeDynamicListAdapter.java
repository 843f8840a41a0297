/*
 * Binds a list of notice posts to RecyclerView rows, each showing the sender, the time and remark,
 * the title and body, a grid of photos and videos, a list of voice, link and file attachments, the
 * like names and the comment count. A full bind fills every view, and a row that changes gets a
 * string payload so that only the like area, the attachment list or the unread badge is redrawn.
 * Public methods change the shared models in place and then send those payloads: likes, voice
 * playback state, read state and removal. Listeners and the isMyReceive flag are read at bind
 * time, so set them before rows are bound.
 */
package melvelor.teacher.notice.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.FolderTextView;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.notice.NoticeDynamicReadingActivity;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.notice.mvp.model.NoticeModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Rows are NoticeModel items from the base adapter's list, held in the nested ViewHolder.
 */
public class NoticeDynamicListAdapter extends BaseAdapter<NoticeModel, NoticeDynamicListAdapter.ViewHolder> {


    /**
     * When this is null, the full bind attaches no click handlers, lintGood does nothing and
     * changeUnCheckItemGood returns early.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Passed to each new photo and video adapter during the full bind, so rows that are already
     * bound keep the listener they were given.
     */
    public void setOnFileItemClickListener(NoticeDynamicFileAdapter.OnItemClickListener onFileItemClickListener) {
        this.onFileItemClickListener = onFileItemClickListener;
    }

    private NoticeDynamicFileAdapter.OnItemClickListener onFileItemClickListener;


    /**
     * Given to each attachment adapter, both in the full bind and when a voice payload rebuilds
     * the list.
     */
    private AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener;

    public NoticeDynamicListAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnAccessoryFileItemClickListener(AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener) {
        this.onAccessoryFileItemClickListener = onAccessoryFileItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Selects between two ways of showing the view count and turns the unread badge on or off;
     * changing it does not redraw rows that are already bound.
     */
    private boolean isMyReceive;

    public void setMyReceive(boolean myReceive) {
        isMyReceive = myReceive;
    }

    /**
     * Payload flag for the like area: changeGood runs and nothing else is redrawn.
     */
    private static final String TYPE_ADD_GOOD = "TYPE_ADD_GOOD";
    /**
     * Payload flag sent by the voice playback methods; the attachment list is rebuilt so it shows
     * the new play state.
     */
    private static final String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";

    @Override
    protected NoticeDynamicListAdapter.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new NoticeDynamicListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_notice_dynamic_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NoticeDynamicListAdapter.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!payloads.isEmpty()) {
            NoticeModel model = mds.get(position);

            for (Object data : payloads) {
                // Payloads that are not strings are ignored, so a row changed with some other
                // payload is left as it is.
                if (data instanceof String) {
                    String flag = (String) data;
                    if (TYPE_ADD_GOOD.equals(flag)) {
                        changeGood(holder, model);
                    } else if (FLAG_VOICE_PLAY_STATUS.equals(flag)) {

                        // Builds the same voice, link, file order as the full bind, so the two
                        // paths must change together or rows will show attachments in a different
                        // order after playback changes.
                        ArrayList<AccessoryFileModel> allAccessoryFileList = new ArrayList<>();

                        List<AccessoryFileModel> voiceList = model.getVoiceList();
                        if (null != voiceList && voiceList.size() > 0) {
                            allAccessoryFileList.addAll(voiceList);
                        }
                        List<AccessoryFileModel> linkList = model.getLinkList();
                        if (null != linkList && linkList.size() > 0) {
                            allAccessoryFileList.addAll(linkList);
                        }
                        List<AccessoryFileModel> fileList = model.getFileList();
                        if (null != fileList && fileList.size() > 0) {
                            allAccessoryFileList.addAll(fileList);
                        }

                        if (allAccessoryFileList.size() > 0) {
                            holder.mRecyclerViewNoticeAccessory.setVisibility(View.VISIBLE);
                            // 设置固定大小
                            holder.mRecyclerViewNoticeAccessory.setHasFixedSize(true);
                            holder.mRecyclerViewNoticeAccessory.setLayoutManager(new LinearLayoutManager(mContext));

                            // A new adapter is made from the current models, so the play flags
                            // just set on the voice models are what it shows.
                            AccessoryFileAdapter accessoryFileAdapter = new AccessoryFileAdapter(mContext, allAccessoryFileList);
                            accessoryFileAdapter.setOnItemClickListener(onAccessoryFileItemClickListener);
                            accessoryFileAdapter.setDynamicId(model.getNoticeId());
                            holder.mRecyclerViewNoticeAccessory.setAdapter(accessoryFileAdapter);
                        } else {
                            holder.mRecyclerViewNoticeAccessory.setVisibility(View.GONE);
                        }
                    } else if (flag.equals(TYPE_ITEM_READ)) {
                        holder.imgNoticeIsRead.setVisibility(model.getIsRead() == 0 && isMyReceive ? View.VISIBLE : View.GONE);
                    }

                }
            }
        } else {
            // Empty payloads mean the base class performs the full bind.
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Shows the filled or empty like icon and a summary of up to two names plus the total count,
     * all read from the model.
     */
    private void changeGood(@NonNull ViewHolder holder, NoticeModel model) {

        holder.mImgGood.setImageResource(model.getIsGood() == 1 ? R.drawable.icon_notice_good_check : R.drawable.icon_notice_good_un_check);

        List<String> goodList = model.getGoodList();
        if (null != goodList && goodList.size() > 0) {
            StringBuffer goodTeacherNames = new StringBuffer();
            // max is the smaller of the list size and 2, so at most the first two names are
            // joined.
            for (int i = 0, max = goodList.size() < 2 ? goodList.size() : 2; i < max; i++) {
                if (i == 0) {
                    goodTeacherNames.append(goodList.get(i));
                }
                if (i == 1) {
                    goodTeacherNames.append("、");
                    goodTeacherNames.append(goodList.get(i));
                    break;
                }
            }
            // The count is the full list size, not the number of names shown.
            int teacherCount = goodList.size();
            // For ["A","B","C"] the text is "A、B等3人觉得赞"; for ["A"] it is "A等1人觉得赞".
            goodTeacherNames.append("等").append(teacherCount).append("人觉得赞");
            holder.mTvAddGoodTeacher.setText(goodTeacherNames.toString());
        } else {
            // Clears text that a recycled holder may still show from another notice.
            holder.mTvAddGoodTeacher.setText("");
        }
    }

    /**
     * Both ids must be non-empty. Clears the play flag on every voice of each notice whose id
     * matches, then sends the voice payload for that row.
     */
    public void stopVoicePlay(String noticeId, String voiceId) {
        if (TextUtils.isEmpty(noticeId) || TextUtils.isEmpty(voiceId)) {
            return;
        }

        if (null == mds || mds.size() <= 0) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            NoticeModel model = mds.get(i);
            if (noticeId.equals(model.getNoticeId())) {
                List<AccessoryFileModel> voiceList = model.getVoiceList();
                if (null != voiceList && voiceList.size() > 0) {
                    for (AccessoryFileModel fileModel : voiceList) {
                        fileModel.setVoicePlay(false);
                    }
                }
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }

    /**
     * On each notice whose id matches, only voices whose id equals voiceId are marked playing and
     * the rest are cleared. For example, voices v1, v2 with voiceId v2 give v1 false and v2 true.
     * Each voice id must be non-null because equals is called on it.
     */
    public void startVoicePlay(String noticeId, String voiceId) {
        if (TextUtils.isEmpty(noticeId) || TextUtils.isEmpty(voiceId)) {
            return;
        }

        if (null == mds || mds.size() <= 0) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            NoticeModel model = mds.get(i);
            if (noticeId.equals(model.getNoticeId())) {
                List<AccessoryFileModel> voiceList = model.getVoiceList();
                if (null != voiceList && voiceList.size() > 0) {
                    for (AccessoryFileModel fileModel : voiceList) {
                        if (fileModel.getId().equals(voiceId)) {
                            fileModel.setVoicePlay(true);
                        } else {
                            fileModel.setVoicePlay(false);
                        }
                    }
                }
                notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
            }
        }
    }

    /**
     * Clears the play flag on every voice of every notice and sends the voice payload to every
     * row, including rows that have no voices.
     */
    public void clearAllVoicePlay() {
        if (null == mds || mds.size() <= 0) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            NoticeModel model = mds.get(i);
            List<AccessoryFileModel> voiceList = model.getVoiceList();
            if (null != voiceList && voiceList.size() > 0) {
                for (AccessoryFileModel fileModel : voiceList) {
                    fileModel.setVoicePlay(false);
                }
            }
            notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull NoticeDynamicListAdapter.ViewHolder holder, int position, NoticeModel noticeModel) {

        ImageLoaderEngine.getInstance().displayCircularImage(noticeModel.getSenderPhoto(), holder.mImgAuthorHead);
        holder.mTvAuthorName.setText(!TextUtils.isEmpty(noticeModel.getSenderName()) ? noticeModel.getSenderName() : "");

        String time = noticeModel.getShowTime() + " " + noticeModel.getRemark();
        holder.mTvRemark.setText(time);
        int viewCount = noticeModel.getViewCount();
        int isManage = noticeModel.getIsManage();

        // In the received list, the view count is shown only when the count is above zero and this
        // notice is read; otherwise it is hidden.
        if (isMyReceive) {
            if (viewCount > 0 && noticeModel.getIsRead() == 1) {
                holder.mTvHaveAccess.setVisibility(View.VISIBLE);
                holder.mTvHaveAccess.setText(String.valueOf(noticeModel.getViewCount() + "人已查阅"));
                if (isManage == 1) {
                    // Managers (isManage == 1) can tap the count to open the reading screen, and
                    // the notice id is passed as NOTICE_ID.
                    holder.mTvHaveAccess.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mContext.startActivity(new Intent(mContext, NoticeDynamicReadingActivity.class).putExtra("NOTICE_ID", noticeModel.getNoticeId()));
                        }
                    });
                } else {
                    // setOnClickListener makes a view clickable again even when given null, so
                    // setClickable(false) has to follow it to clear a handler left by a recycled
                    // managed row.
                    holder.mTvHaveAccess.setOnClickListener(null);
                    holder.mTvHaveAccess.setClickable(false);
                }
            } else {
                holder.mTvHaveAccess.setVisibility(View.GONE);
            }
        } else {
            // Outside the received list the count is always shown, even when it is 0.
            holder.mTvHaveAccess.setVisibility(View.VISIBLE);
            holder.mTvHaveAccess.setText(String.valueOf(noticeModel.getViewCount() + "人已查阅"));
            if (isManage == 1) {
                holder.mTvHaveAccess.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mContext.startActivity(new Intent(mContext, NoticeDynamicReadingActivity.class).putExtra("NOTICE_ID", noticeModel.getNoticeId()));
                    }
                });
            } else {
                holder.mTvHaveAccess.setOnClickListener(null);
                holder.mTvHaveAccess.setClickable(false);
            }
        }

        // The unread badge is shown only when the notice is unread and the list is the received
        // list.
        holder.imgNoticeIsRead.setVisibility(noticeModel.getIsRead() == 0 && isMyReceive ? View.VISIBLE : View.GONE);


        // Views with empty text are hidden so they leave no blank gap in the row.
        holder.mTvNoticeTitle.setVisibility(TextUtils.isEmpty(noticeModel.getTitle()) ? View.GONE : View.VISIBLE);
        holder.mTvNoticeTitle.setText(!TextUtils.isEmpty(noticeModel.getTitle()) ? noticeModel.getTitle() : "");
        holder.mTvNoticeIntro.setVisibility(TextUtils.isEmpty(noticeModel.getContent()) ? View.GONE : View.VISIBLE);
        holder.mTvNoticeIntro.setText(!TextUtils.isEmpty(noticeModel.getContent()) ? noticeModel.getContent() : "");

        // getPhotoVideoList must return an ArrayList or null, or this cast throws
        // ClassCastException.
        ArrayList<AccessoryFileModel> photoVideoList = (ArrayList<AccessoryFileModel>) noticeModel.getPhotoVideoList();

        if (null != photoVideoList && photoVideoList.size() > 0) {
            holder.mRecyclerViewNoticeFile.setVisibility(View.VISIBLE);
            // One item gets a single full-width column; two or more get a three-column grid.
            int spanCount = photoVideoList.size() > 1 ? 3 : 1;

            // 设置固定大小
            holder.mRecyclerViewNoticeFile.setHasFixedSize(true);
            holder.mRecyclerViewNoticeFile.setLayoutManager(new GridLayoutManager(mContext, spanCount));
            // Cell width is one third of the screen width less a 35 dp margin. For example, on a
            // 1080 px screen where 35 dp comes to 105 px: (1080 - 105) / 3 = 325 px.
            NoticeDynamicFileAdapter noticeDynamicFileAdapter = new NoticeDynamicFileAdapter(mContext, photoVideoList, (ScreenUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext, 35)) / 3);
            noticeDynamicFileAdapter.setOnItemClickListener(onFileItemClickListener);
            noticeDynamicFileAdapter.setNoticeId(noticeModel.getNoticeId());
            holder.mRecyclerViewNoticeFile.setAdapter(noticeDynamicFileAdapter);
        } else {
            holder.mRecyclerViewNoticeFile.setVisibility(View.GONE);
        }

        // Attachments are shown as voices first, then links, then files, in one list.
        ArrayList<AccessoryFileModel> allAccessoryFileList = new ArrayList<>();

        List<AccessoryFileModel> voiceList = noticeModel.getVoiceList();
        if (null != voiceList && voiceList.size() > 0) {
            allAccessoryFileList.addAll(voiceList);
        }
        List<AccessoryFileModel> linkList = noticeModel.getLinkList();
        if (null != linkList && linkList.size() > 0) {
            allAccessoryFileList.addAll(linkList);
        }
        List<AccessoryFileModel> fileList = noticeModel.getFileList();
        if (null != fileList && fileList.size() > 0) {
            allAccessoryFileList.addAll(fileList);
        }

        if (allAccessoryFileList.size() > 0) {
            holder.mRecyclerViewNoticeAccessory.setVisibility(View.VISIBLE);
            // 设置固定大小
            holder.mRecyclerViewNoticeAccessory.setHasFixedSize(true);
            holder.mRecyclerViewNoticeAccessory.setLayoutManager(new LinearLayoutManager(mContext));

            AccessoryFileAdapter accessoryFileAdapter = new AccessoryFileAdapter(mContext, allAccessoryFileList);
            accessoryFileAdapter.setOnItemClickListener(onAccessoryFileItemClickListener);
            accessoryFileAdapter.setDynamicId(noticeModel.getNoticeId());
            holder.mRecyclerViewNoticeAccessory.setAdapter(accessoryFileAdapter);
        } else {
            holder.mRecyclerViewNoticeAccessory.setVisibility(View.GONE);
        }

        // Uses the same code as the TYPE_ADD_GOOD payload so that a full bind and a partial bind
        // look the same.
        changeGood(holder, noticeModel);


        if (noticeModel.getIsAllowComment() == 1) {
            holder.mTvCommentNum.setVisibility(View.VISIBLE);
            // Counts above 99 show as "99": 150 shows "99" and 5 shows "5".
            holder.mTvCommentNum.setText(noticeModel.getCommentNum() > 99 ? "99" : noticeModel.getCommentNum() + "");
        } else {
            holder.mTvCommentNum.setVisibility(View.GONE);
        }

        // Handlers are attached only when a listener exists, so setOnItemClickListener has to be
        // called before rows are bound.
        if (null != onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.itemClick(noticeModel);
                }
            });
            holder.mTvNoticeIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.itemClick(noticeModel);
                }
            });
            holder.mImgGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The icon only adds a like; taking a like away happens through
                    // changeUnCheckItemGood.
                    if (noticeModel.getIsGood() == 0) {
                        // position is captured at bind time; delItem rebinds the following rows so
                        // this value stays current after a removal.
                        lintGood(noticeModel, position);
                    }
                }
            });

            holder.mTvAddGoodTeacher.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.itemGoodListCallBack(noticeModel);
                }
            });
        }
    }

    /**
     * Tells the listener first, then updates the model at once: like flag set, count plus one, the
     * current teacher's name put first, and then the like area is redrawn by payload. Does nothing
     * without a listener.
     */
    public void lintGood(NoticeModel data, int position) {
        if (null != onItemClickListener) {
            onItemClickListener.itemNoticeAddGood(data);
            data.setIsGood(1);
            data.setGoodNum(data.getGoodNum() + 1);

            List<String> goodList = data.getGoodList();
            if (null != goodList) {
                // Index 0 puts the current teacher's name first, so changeGood shows it first.
                goodList.add(0, GlobalVariable.getGlobalVariable().getTeacherName());
            } else {
                ArrayList<String> tempGoodList = new ArrayList<>();
                tempGoodList.add(0, GlobalVariable.getGlobalVariable().getTeacherName());
                data.setGoodList(tempGoodList);
            }

            notifyItemChanged(position, TYPE_ADD_GOOD);
        }
    }

    /**
     * Undoes a like on the first notice with this id. This needs a listener, and every notice
     * checked before the match must have a non-null id because equals is called on it.
     */
    public void changeUnCheckItemGood(String noticeId) {
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }

        if (null == mds || mds.size() == 0 || null == onItemClickListener) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            NoticeModel dynamicModel = mds.get(i);
            if (dynamicModel.getNoticeId().equals(noticeId)) {
                dynamicModel.setIsGood(0);
                // The count is kept from going below zero, so a count of 0 stays 0.
                dynamicModel.setGoodNum(dynamicModel.getGoodNum() > 0 ? (dynamicModel.getGoodNum() - 1) : 0);
                List<String> goodList = dynamicModel.getGoodList();
                if (null != goodList && goodList.size() > 0) {
                    // Removes the first name, which is where lintGood and changeCheckItemGood put
                    // the current teacher's name.
                    goodList.remove(0);
                    // The row is redrawn only when a name was removed; otherwise the flag and
                    // count change without a redraw.
                    notifyItemChanged(i, TYPE_ADD_GOOD);
                }
                break;
            }
        }
    }

    /**
     * Does the same model update as lintGood for the notice with this id, but does not call the
     * listener and does not need one to be set.
     */
    public void changeCheckItemGood(String noticeId) {
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }

        if (null == mds || mds.size() == 0) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            NoticeModel dynamicModel = mds.get(i);
            if (dynamicModel.getNoticeId().equals(noticeId)) {
                dynamicModel.setIsGood(1);
                dynamicModel.setGoodNum(dynamicModel.getGoodNum() + 1);
                List<String> goodList = dynamicModel.getGoodList();
                if (null != goodList) {
                    goodList.add(0, GlobalVariable.getGlobalVariable().getTeacherName());
                } else {
                    ArrayList<String> tempGoodList = new ArrayList<>();
                    tempGoodList.add(0, GlobalVariable.getGlobalVariable().getTeacherName());
                    dynamicModel.setGoodList(tempGoodList);
                }
                notifyItemChanged(i, TYPE_ADD_GOOD);
                break;
            }
        }
    }

    /**
     * Removes the first notice whose id matches. Notices with an empty id are skipped instead of
     * compared.
     */
    public void delItem(String noticeId) {
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }

        if (null == mds || mds.size() == 0) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            String itemId = mds.get(i).getNoticeId();
            if (!TextUtils.isEmpty(itemId) && itemId.equals(noticeId)) {
                mds.remove(i);
                notifyItemRemoved(i);
                // Rebinds the rows after the removed one so the positions captured in their click
                // handlers shift down by one.
                notifyItemRangeChanged(i, getItemCount());
                // the list has shrunk, so the loop bound is no longer valid
                break;
            }
        }
    }

    /**
     * Payload flag that redraws only the unread badge.
     */
    private static final String TYPE_ITEM_READ = "TYPE_ITEM_READ";

    /**
     * Marks the matching notice read and redraws its badge, then sorts the whole list and rebinds
     * every row. The sort runs even when no id matches.
     */
    public void itemRead(String noticeId) {
        if (TextUtils.isEmpty(noticeId)) {
            return;
        }

        if (null == mds || mds.size() == 0) {
            return;
        }

        for (int i = 0, max = mds.size(); i < max; i++) {
            NoticeModel dynamicModel = mds.get(i);
            String itemId = dynamicModel.getNoticeId();
            if (!TextUtils.isEmpty(itemId) && itemId.equals(noticeId)) {
                dynamicModel.setIsRead(1);
                notifyItemChanged(i, TYPE_ITEM_READ);
                break;
            }
        }

        // Uses NoticeModel's natural order; Collections.sort requires that NoticeModel implements
        // Comparable.
        Collections.sort(mds);
        notifyItemRangeChanged(0, getItemCount());
    }


    /**
     * Finds each row's child views once, so binds do not repeat the lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        ImageViewFillet mImgAuthorHead;

        TextView mTvAuthorName;

        TextView mTvRemark;

        TextView mTvHaveAccess;

        TextView mTvNoticeTitle;

        FolderTextView mTvNoticeIntro;

        RecyclerView mRecyclerViewNoticeFile;

        RecyclerView mRecyclerViewNoticeAccessory;

        ImageView mImgGood;

        TextView mTvAddGoodTeacher;

        TextView mTvCommentNum;

        ImageView imgNoticeIsRead;

        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            mImgAuthorHead = (ImageViewFillet) this.view.findViewById(R.id.img_head_author);
            mTvAuthorName = (TextView) this.view.findViewById(R.id.tv_name_author);
            mTvRemark = (TextView) this.view.findViewById(R.id.tv_remark);
            mTvHaveAccess = this.view.findViewById(R.id.tv_have_access);
            mTvNoticeTitle = (TextView) this.view.findViewById(R.id.tv_notice_title);
            mTvNoticeIntro = (FolderTextView) this.view.findViewById(R.id.tv_notice_intro);
            mRecyclerViewNoticeFile = (RecyclerView) this.view.findViewById(R.id.recycler_view_notice_file);
            // Nested scrolling is off so the inner photo grid does not take scroll gestures from
            // the outer list.
            mRecyclerViewNoticeFile.setNestedScrollingEnabled(false);
            mRecyclerViewNoticeAccessory = this.view.findViewById(R.id.recycler_view_notice_accessory);
            mRecyclerViewNoticeAccessory.setNestedScrollingEnabled(false);
            mImgGood = this.view.findViewById(R.id.img_good);
            mTvAddGoodTeacher = this.view.findViewById(R.id.tv_add_good_teacher);
            mTvCommentNum = this.view.findViewById(R.id.tv_comment_num);
            imgNoticeIsRead = this.view.findViewById(R.id.img_notice_no_read);
        }
    }

    /**
     * Callbacks for a row or body tap, a tap on the like names and a new like from the icon.
     */
    public interface OnItemClickListener {
        void itemClick(NoticeModel data);

        void itemGoodListCallBack(NoticeModel data);

        void itemNoticeAddGood(NoticeModel data);
    }
}
