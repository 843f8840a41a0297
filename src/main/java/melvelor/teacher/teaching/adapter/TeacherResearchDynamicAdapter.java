/*
 * Binds research-feed entries into list rows. Each row shows the sender, time and remark, title,
 * content, a three-column media grid and a vertical list of voice, link and file attachments. It
 * also shows a like icon with liker names and a comment count. A full bind runs through
 * onBindDataViewHolder, while a bind carrying the ITEM_GOOD_TYPE payload redraws only the like
 * icon and liker text. changeItemGoodStatus and delItem edit the shared mds list in place and then
 * notify the RecyclerView, so the redraw follows the data change. The three listener setters
 * should be called before rows bind, because each bind hands their current values to the row and
 * its nested adapters.
 */
package melvelor.teacher.teaching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import melvelor.teacher.teaching.mvp.model.FileDataModel;
import melvelor.teacher.teaching.mvp.model.HomePageDynamicModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 教研动态列表
 */
public class TeacherResearchDynamicAdapter extends BaseAdapter<HomePageDynamicModel, TeacherResearchDynamicAdapter.ViewHolder> {

    /**
     * Handed to the new DynamicFileAdapter built for the media grid on each full bind.
     */
    private DynamicFileAdapter.OnItemClickListener fileOnItemClickListener;
    /**
     * Handed to the new AccessoryFileAdapter built for the attachment list on each full bind.
     */
    private AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener;
    /**
     * Row callbacks, attached only when non-null at the moment a row binds; setting it later
     * leaves already bound rows without click handlers until they rebind.
     */
    private OnItemClickListener itemClickListener;
    /**
     * Payload token sent by changeItemGoodStatus, so a like change rebinds only the like area
     * instead of the whole row.
     */
    private static final String ITEM_GOOD_TYPE = "ITEM_GOOD_TYPE";

    public void setFileOnItemClickListener(DynamicFileAdapter.OnItemClickListener fileOnItemClickListener) {
        this.fileOnItemClickListener = fileOnItemClickListener;
    }

    public void setOnAccessoryFileItemClickListener(AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener) {
        this.onAccessoryFileItemClickListener = onAccessoryFileItemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public TeacherResearchDynamicAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_teacher_research_dynamic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // A non-empty payload list means a partial update; only the ITEM_GOOD_TYPE payload is
        // acted on, and any other payload leaves the row unchanged. An empty list hands the full
        // bind to the base class.
        if (payloads.size() > 0) {
            HomePageDynamicModel model = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String && ITEM_GOOD_TYPE.equals((String) payload)) {
                    if (model.getIsGood() == 1) {
                        //已点赞
                        holder.mImgGood.setImageResource(R.drawable.icon_notice_good_check);
                    } else {
                        //未点赞
                        holder.mImgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                    }
                    //设置 点赞人名字
                    List<String> goodList = model.getGoodList();
                    // Shows at most two names plus the total: ["A","B","C"] gives "A、B等3人觉得赞" and
                    // ["A"] gives "A等1人觉得赞"; a null or empty list clears the text so a recycled
                    // row keeps no stale names.
                    if (goodList != null && goodList.size() > 0) {
                        StringBuffer sb = new StringBuffer();
                        int count = 2;      //点赞人最多显示2个
                        if (goodList.size() < 2) {
                            count = goodList.size();            //点赞人不到2个时，取实际点赞人数
                        }
                        // Index 0 appends the first name; index 1 adds the separator and the
                        // second name, then leaves the loop.
                        for (int j = 0; j < count; j++) {
                            if (j == 0) {
                                sb.append(goodList.get(j));
                            }
                            if (j == 1) {
                                sb.append("、");
                                sb.append(goodList.get(j));
                                break;
                            }
                        }
                        // The total is the full list size, not the number of names shown.
                        int size = goodList.size();
                        sb.append("等").append(size).append("人觉得赞");
                        //点赞人名字
                        holder.mImgGoodPeopleName.setText(sb.toString());
                    } else {
                        holder.mImgGoodPeopleName.setText("");
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    /**
     * Sets every part of the row from the model, and also runs for recycled views, which is why
     * each visibility is set both ways instead of only shown.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder holder, int position, HomePageDynamicModel model) {

        //头像
        ImageLoaderEngine.getInstance().displayCircularImage(model.getSenderPhoto(), holder.mImgAuthorHead);
        //名字
        holder.mTvAuthorName.setText(!TextUtils.isEmpty(model.getSenderName()) ? model.getSenderName() : "");
        //时间 + 备注
        String showTime = model.getShowTime();
        String remark = model.getRemark();
        // Joins time and remark with one space into a single line.
        StringBuffer sb = new StringBuffer().append(showTime).append(" ").append(remark);
        holder.mTvShowInfo.setText(sb.toString());
        //动态标题
        holder.mTvDynamicTitle.setText(!TextUtils.isEmpty(model.getTitle()) ? model.getTitle() : "");
        // An empty title is hidden so it takes no vertical space; the intro below follows the same
        // rule.
        holder.mTvDynamicTitle.setVisibility(!TextUtils.isEmpty(model.getTitle()) ? View.VISIBLE : View.GONE);
        //动态简介
        holder.mTvDynamicIntro.setText(!TextUtils.isEmpty(model.getContent()) ? model.getContent() : "");
        holder.mTvDynamicIntro.setVisibility(!TextUtils.isEmpty(model.getContent()) ? View.VISIBLE : View.GONE);

        //视频+图片附件
        ArrayList<FileDataModel> photoVideoList = (ArrayList<FileDataModel>) model.getPhotoVideoList();
        // A new GridLayoutManager and DynamicFileAdapter are built on every bind, so the nested
        // grid never shows a previous item's media.
        if (photoVideoList.size() > 0) {
            holder.mRecyclerViewAccessory.setVisibility(View.VISIBLE);
            holder.mRecyclerViewAccessory.setHasFixedSize(true);
            holder.mRecyclerViewAccessory.setLayoutManager(new GridLayoutManager(mContext, 3));
            //屏幕宽度减去30dp的间隔后三等分
            int screenWidth = ScreenUtils.getScreenWidth(mContext);
            int px = DisplayUtils.dp2px(mContext, 30.0F);
            // Cell width in pixels: on a 1080px-wide screen where the 30dp gap converts to 90px,
            // (1080 - 90) / 3 = 330; integer division drops any remainder.
            int width = (screenWidth - px) / 3;
            DynamicFileAdapter fileAdapter = new DynamicFileAdapter(mContext, photoVideoList, width);
            fileAdapter.setOnItemClickListener(fileOnItemClickListener);
            holder.mRecyclerViewAccessory.setAdapter(fileAdapter);
        } else {
            holder.mRecyclerViewAccessory.setVisibility(View.GONE);
        }

        //文件
        ArrayList<FileDataModel> newFileDataLists = new ArrayList<>();
        List<FileDataModel> voiceList = model.getVoiceList();                   //音频信息
        if(voiceList != null && voiceList.size() > 0){
            newFileDataLists.addAll(voiceList);
        }
        List<FileDataModel> linkList = model.getLinkList();                     //链接附件
        if(linkList != null && linkList.size() > 0){
            newFileDataLists.addAll(linkList);
        }
        List<FileDataModel> fileList = model.getFileList();                     //文件附件
        if(fileList != null && fileList.size() > 0){
            newFileDataLists.addAll(fileList);
        }

        // The attachment list is hidden when all three sources are empty, and otherwise gets a new
        // vertical LinearLayoutManager and adapter.
        if (newFileDataLists.size() > 0) {
            holder.mRecyclerViewAccessoryFile.setVisibility(View.VISIBLE);
            holder.mRecyclerViewAccessoryFile.setHasFixedSize(true);
            holder.mRecyclerViewAccessoryFile.setLayoutManager(new LinearLayoutManager(mContext));
            AccessoryFileAdapter fileAdapter = new AccessoryFileAdapter(mContext, newFileDataLists);
            fileAdapter.setOnItemClickListener(onAccessoryFileItemClickListener);
            holder.mRecyclerViewAccessoryFile.setAdapter(fileAdapter);
        } else {
            holder.mRecyclerViewAccessoryFile.setVisibility(View.GONE);
        }

        //是否允许评论
        int isAllowComment = model.getIsAllowComment();
        // The comment count is shown only when isAllowComment is 1; any other value hides it.
        holder.mTvComment.setVisibility(isAllowComment == 1 ? View.VISIBLE : View.GONE);
        //是否点赞
        if (model.getIsGood() == 1) {
            //已点赞
            holder.mImgGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            //未点赞
            holder.mImgGood.setImageResource(R.drawable.icon_notice_good_un_check);
        }
        //设置 点赞人名字
        List<String> goodList = model.getGoodList();
        // Same liker-text rule as the payload branch (two names at most, then the full count); the
        // two copies must be kept alike.
        if (goodList != null && goodList.size() > 0) {
            StringBuffer sb1 = new StringBuffer();
            int count = 2;      //点赞人最多显示2个
            if (goodList.size() < 2) {
                count = goodList.size();            //点赞人不到2个时，取实际点赞人数
            }
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    sb1.append(goodList.get(j));
                }
                if (j == 1) {
                    sb1.append("、");
                    sb1.append(goodList.get(j));
                    break;
                }
            }
            int size = goodList.size();
            sb1.append("等").append(size).append("人觉得赞");
            //点赞人名字
            holder.mImgGoodPeopleName.setText(sb1.toString());
        } else {
            holder.mImgGoodPeopleName.setText("");
        }
        //评论数
        int commentNum = model.getCommentNum();
        // Appending an empty string turns the int into its decimal text, so 0 shows "0".
        holder.mTvComment.setText(commentNum + "");
        //点击事件
        if (itemClickListener != null) {
            // The row and the intro text both report itemClick, so tapping the intro also opens
            // the item. The like icon only reports itemNoticeAddGood; the shown like state changes
            // through changeItemGoodStatus.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClick(model);
                }
            });
            holder.mTvDynamicIntro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemClick(model);
                }
            });
            holder.mImgGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.itemNoticeAddGood(model);
                }
            });
        }

    }

    /**
     * 改变点赞状态
     *
     * @param dynamicId
     */
    public void changeItemGoodStatus(String dynamicId) {
        // An empty id does nothing.
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        if (mds != null && mds.size() > 0) {
            int size = mds.size();
            // Linear scan that skips items with an empty id and stops at the first match, so later
            // items with the same id are left untouched.
            for (int i = 0; i < size; i++) {
                HomePageDynamicModel homePageDynamicModel = mds.get(i);
                String dynamicIdItem = homePageDynamicModel.getDynamicId();
                if (!TextUtils.isEmpty(dynamicIdItem)) {
                    if (homePageDynamicModel.getDynamicId().equals(dynamicId)) {
                        // The current isGood is not checked, so each call for the same id adds one
                        // to goodNum and adds the name once more.
                        homePageDynamicModel.setIsGood(1);
                        int goodNum = homePageDynamicModel.getGoodNum();
                        homePageDynamicModel.setGoodNum(goodNum + 1);
                        //点赞人名字
                        List<String> goodList = homePageDynamicModel.getGoodList();
                        // The current teacher's name goes to the front so it is shown first in the
                        // liker text; a null list is replaced by a new list holding only that
                        // name.
                        if (goodList != null) {
                            GlobalVariable globalVariable = GlobalVariable.getGlobalVariable();
                            goodList.add(0, globalVariable.getTeacherName());
                        } else {
                            ArrayList<String> goodListSet = new ArrayList<>();
                            GlobalVariable globalVariable = GlobalVariable.getGlobalVariable();
                            goodListSet.add(0, globalVariable.getTeacherName());
                            homePageDynamicModel.setGoodList(goodListSet);
                        }
                        // Passing the payload makes onBindViewHolder take its partial path,
                        // redrawing only the like icon and liker text.
                        notifyItemChanged(i, ITEM_GOOD_TYPE);
                        break;
                    }
                }
            }
        }
    }

    /**
     * 改变评论数
     *
     * @param dynamicId
     * @param num
     */
    public void changeItemCommentNum(String dynamicId, String num) {

    }

    /**
     * 删除本地Item数据
     * @param dynamicId
     */
    public void delItem(String dynamicId){
        if (TextUtils.isEmpty(dynamicId)) {
            return;
        }
        if (mds == null || mds.size() == 0) {
            return;
        }
        int size = mds.size();
        // Removes only the first item whose non-empty id matches, animates the removal, then
        // rebinds the rows from that index on so their positions stay current.
        for (int i = 0; i < size; i++) {
            HomePageDynamicModel item = mds.get(i);
            String dynamic_id = item.getDynamicId();     //动态id
            if (!TextUtils.isEmpty(dynamic_id)) {
                if (dynamic_id.equals(dynamicId)) {
                    mds.remove(i);
                    notifyItemRemoved(i);
                    notifyItemRangeChanged(i, getItemCount());
                    break;
                }
            }
        }
    }

    /**
     * Looks up every child view once when the holder is created, so binds reuse the references.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        View view;
        ImageViewFillet mImgAuthorHead;                 //头像
        TextView mTvAuthorName;                         //名字
        TextView mTvShowInfo;
        ImageView mImgTopType;
        TextView mTvDynamicTitle;                       //动态标题
        FolderTextView mTvDynamicIntro;                    //动态简介
        RecyclerView mRecyclerViewAccessoryFile;        //动态附件文件
        RecyclerView mRecyclerViewAccessory;            //动态附件(视频、图片等)
        TextView mTvRelevanceActivity;                  //关联活动
        ImageView mImgGood;                             //点赞
        TextView mImgGoodPeopleName;                    //点赞人
        TextView mTvComment;                            //评论数
        RelativeLayout mReCommentBar;                   //评论栏
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            mImgAuthorHead = view.findViewById(R.id.img_author_header);
            mTvAuthorName = view.findViewById(R.id.tv_author_name);
            mTvShowInfo = view.findViewById(R.id.tv_show_info);
            mImgTopType = view.findViewById(R.id.img_top_type);
            mTvDynamicTitle = view.findViewById(R.id.tv_dynamic_title);
            mTvDynamicIntro = view.findViewById(R.id.tv_dynamic_intro);
            mRecyclerViewAccessoryFile = view.findViewById(R.id.recycler_view_accessory_file);
            mRecyclerViewAccessory = view.findViewById(R.id.recycler_view_accessory);
            mTvRelevanceActivity = view.findViewById(R.id.tv_relevance_activity);
            mImgGood = view.findViewById(R.id.img_good_num);
            mImgGoodPeopleName = view.findViewById(R.id.tv_good_people_name);
            mTvComment = view.findViewById(R.id.tv_comment);
            mReCommentBar = view.findViewById(R.id.re_comment_bar);
        }
    }

    /**
     * Row-tap and like-tap callbacks, each given the bound row's model.
     */
    public interface OnItemClickListener{
        /**
         * 点击数据回调事件
         * @param model
         */
        void itemClick(HomePageDynamicModel model);

        /**
         * 点赞
         * @param model
         */
        void itemNoticeAddGood(HomePageDynamicModel model);
    }

}
