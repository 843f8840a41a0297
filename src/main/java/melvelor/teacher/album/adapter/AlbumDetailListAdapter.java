/*
 * Drives a RecyclerView of album dynamics in which each row shows a date, title, intro, an edit
 * icon and a nested grid of either photos or videos, with a batch mode that adds per-row
 * select-all labels. Full binds go through the base class and fill rows in onBindDataViewHolder,
 * while the three String payload flags let a row refresh only its select-all label or its child
 * grid's checks. Child grid adapters report select-all changes and clicks back through
 * OnItemFileSourceStatusListener, and those callbacks write into the shared mds list. Public
 * getters and mutators read or edit the photo and video lists held inside mds, then notify the
 * affected rows.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.widget.recyclerview.BaseAdapter;
import com.eldevio.common.widget.txt.FolderTextView;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.album.mvp.MyPhotoModelsHelper;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicPhotoModel;
import melvelor.teacher.album.mvp.model.AlbumClassDynamicVideoModel;
import melvelor.teacher.album.ui.OnItemFileSourceStatusListener;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.MyPhotoModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description：专辑详情列表Adapter
 */
public class AlbumDetailListAdapter extends BaseAdapter<AlbumClassDynamicModel,AlbumDetailListAdapter.ViewHolder> {
    /**
     * Optional list view; when set, select-all toggles and file-removal refreshes notify through
     * it instead of through this adapter directly.
     */
    private XRecyclerView xRecyclerView;


    /**
     * Payload tokens for partial rebinds: a parent select-all toggle, a select-all change reported
     * by the child grid, and an item replacement routed back to the base class bind.
     */
    private static final String FLAG_SOURCE_CHECK_CHANGE = "FLAG_SOURCE_CHECK_CHANGE";
    private static final String FLAG_CHILD_EVENT_SOURCE_CHECK_CHANGE = "FLAG_CHILD_EVENT_SOURCE_CHECK_CHANGE"; //子控件改变当前父事件选择
    private static final String FLAG_ITEM_UPDATE = "FLAG_ITEM_UPDATE";

    /**
     * Read only while binding, and the setter does not notify, so callers must refresh the list
     * after changing it for rows to switch mode.
     */
    private boolean isBatchManage = false;
    public void setBatchManage (boolean batchManage){
        this.isBatchManage = batchManage;
    }

    public void setXRecyclerView(XRecyclerView xRecyclerView){
        this.xRecyclerView = xRecyclerView;
    }

    /**
     * Receives edit-icon clicks; it is wired at bind time, so it must be set before rows are
     * bound.
     */
    private OnAlbumDetailDynamicListener albumDetailDynamicListener;
    public void setAlbumDetailDynamicListener (OnAlbumDetailDynamicListener onAlbumDetailDynamicListener){
        this.albumDetailDynamicListener = onAlbumDetailDynamicListener;
    }

    public AlbumDetailListAdapter(Context context) {
        super(context);
    }

    /**
     * Each holder gets its own three-column grid from the ViewHolder constructor, and only the
     * grid adapter is replaced on every bind.
     */
    @Override
    protected ViewHolder onCreateChildViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_class_album_detail_dynamic,viewGroup,false),mContext);
    }

    /**
     * With no payloads the row is fully rebound; otherwise each String payload picks a light
     * refresh, and any other payload object is ignored.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads.size()>0) {
            AlbumClassDynamicModel info = mds.get(position);
            for (Object payload : payloads) {
                if (payload instanceof String) {
                    String tag = (String) payload;
                    if (tag.equals(FLAG_SOURCE_CHECK_CHANGE)) {
                        //刷新全选状态
                        holder.tvAllSel.setText(info.isAllSelect() ? "取消全选" : "全选");

                        // The parent toggle has already flipped info.isAllSelect, so the nested
                        // grid adapter, photo or video, is told to check or uncheck all its items
                        // to match.
                        RecyclerView.Adapter adapter = holder.mRecyclerDynamicFileView.getAdapter();
                        if (adapter instanceof AlbumDetailListPhotoAdapter) {
                            ((AlbumDetailListPhotoAdapter) adapter).changeItemCheck(info.isAllSelect());
                        }

                        if (adapter instanceof AlbumDetailListVideoAdapter) {
                            ((AlbumDetailListVideoAdapter) adapter).changeItemCheck(info.isAllSelect());
                        }
                    } else if (tag.equals(FLAG_CHILD_EVENT_SOURCE_CHECK_CHANGE)) {
                        //刷新全选状态
                        holder.tvAllSel.setText(info.isAllSelect() ? "取消全选" : "全选");
                    } else if (tag.equals(FLAG_ITEM_UPDATE)) {
                        // An item replacement needs a full redraw, so it is handed to the base
                        // class bind with the same payload list.
                        super.onBindViewHolder(holder, position, payloads);
                    }
                }
            }
        }else {
            super.onBindViewHolder(holder,position,payloads);
        }
    }

    /**
     * Fills a row from scratch: texts, edit-icon and select-all visibility, the nested file grid,
     * and click handlers that capture this position and model.
     */
    @Override
    protected void onBindDataViewHolder(@NotNull ViewHolder viewHolder, final int position, final AlbumClassDynamicModel info) {
        // The stored date string is parsed as "yyyy-MM-dd HH:mm:ss" and shown as "yyyy-MM-dd", so
        // the time of day is dropped.
        String addData = info.getAddDate();
        Date date = DateUtil.stringtoDate(addData,"yyyy-MM-dd HH:mm:ss");
        String showDate = DateUtil.dateToString(date,"yyyy-MM-dd");

        viewHolder.mTvDynamicShowTime.setText(showDate);
        String title = info.getDynamicTitle();
        // A non-empty title gets one leading space; an empty or null title is shown as an empty
        // string.
        if (TextUtils.isEmpty(title)){
            title = "";
        }else {
            title = " " +title;
        }
        viewHolder.mTvDynamicTitle.setText(title);

        String content = info.getContent();

        // An empty intro hides its view and clears its text, so a recycled row cannot show the
        // previous row's intro.
        if (TextUtils.isEmpty(content)){
            viewHolder.mTvDynamicIntro.setVisibility(View.GONE);
            content = "";
            viewHolder.mTvDynamicIntro.setText(content);
        }else {
            viewHolder.mTvDynamicIntro.setVisibility(View.VISIBLE);
            viewHolder.mTvDynamicIntro.setText(content);
        }

        // The edit icon appears only when the dynamic is manageable (isManage is 1) and batch mode
        // is off, so batch selection and single-item editing never show together.
        if (info.getIsManage() == 1 && !isBatchManage){
            viewHolder.mImgAdminEdit.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mImgAdminEdit.setVisibility(View.GONE);
        }

        // The select-all label is shown only in batch mode, and reads "取消全选" when the row is fully
        // selected, otherwise "全选".
        viewHolder.tvAllSel.setVisibility(isBatchManage ? View.VISIBLE : View.GONE);
        viewHolder.tvAllSel.setText(info.isAllSelect() ? "取消全选": "全选");

        // Builds a fresh nested adapter for this row's files, which also resets the child grid to
        // the current batch mode.
        lintDynamicSource(position,viewHolder,info);
        if (albumDetailDynamicListener != null){
            viewHolder.mImgAdminEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    albumDetailDynamicListener.dynamicManage(v,info);
                }
            });
        }

        // Passes the current state, which lintSourceFileCheck inverts, so each click flips the row
        // between all selected and none selected.
        viewHolder.tvAllSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lintSourceFileCheck(position,info.isAllSelect());
            }
        });

    }

    /**
     * Chooses the child grid content: photos win whenever the photo list is non-empty, videos are
     * shown only when there are no photos, and with neither the grid is hidden.
     */
    private void lintDynamicSource(final int position, ViewHolder holder,final AlbumClassDynamicModel info){
        // The getters' results are cast to ArrayList because the child adapters are constructed
        // with that type.
        ArrayList<AlbumClassDynamicPhotoModel> phones = (ArrayList<AlbumClassDynamicPhotoModel>) info.getImageList();
        ArrayList<AlbumClassDynamicVideoModel> videos = (ArrayList<AlbumClassDynamicVideoModel>) info.getVideoList();
        final String dynamicId = info.getDynamicId();
        if (phones != null && phones.size() != 0){
            holder.mRecyclerDynamicFileView.setVisibility(View.VISIBLE);
            // The callback passes the dynamic's id, not the position, for select-all changes so
            // the parent row is found by id, while clicks pass the bound position and model on to
            // the preview.
            AlbumDetailListPhotoAdapter photoAdapter = new AlbumDetailListPhotoAdapter(mContext, phones, isBatchManage, new OnItemFileSourceStatusListener() {
                 @Override
                 public void SourceCheckAllStatus(boolean isCheckAll) {
                     lintChildEventSourceFileCheck(dynamicId,isCheckAll);
                 }

                 @Override
                 public void clickSource(String id) {
                     lintOpenSource(position,id,info);
                 }
             });
            holder.mRecyclerDynamicFileView.setAdapter(photoAdapter);
        }else if (videos != null && videos.size() != 0){
            // Same wiring as the photo branch, reached only when the dynamic has no photos.
            holder.mRecyclerDynamicFileView.setVisibility(View.VISIBLE);
            AlbumDetailListVideoAdapter videoAdapter = new AlbumDetailListVideoAdapter(mContext, videos, isBatchManage, new OnItemFileSourceStatusListener() {
                @Override
                public void SourceCheckAllStatus(boolean isCheckAll) {
                    lintChildEventSourceFileCheck(dynamicId,isCheckAll);
                }

                @Override
                public void clickSource(String id) {
                    lintOpenSource(position,id,info);
                }
            });
            holder.mRecyclerDynamicFileView.setAdapter(videoAdapter);

        }else {
            //images 与 videos均为空,直接隐藏存放Item的列表
            holder.mRecyclerDynamicFileView.setVisibility(View.GONE);
        }
    }

    //查看资源，预览列表包含所有动态的资源
    private void lintOpenSource(int position,String id,AlbumClassDynamicModel dynamicModel){
        // Flattens every dynamic's files into one preview list, so the viewer can page beyond the
        // tapped dynamic; a dynamic contributes its photos if it has any, otherwise its videos.
        ArrayList<MyPhotoModel> models = new ArrayList<>();
        if (mds == null || mds.size() == 0){
            return;
        }
        for (int i=0,k =mds.size();i<k ;i++) {
            AlbumClassDynamicModel dynamicModel1 = mds.get(i);
            List<AlbumClassDynamicPhotoModel> photoList = dynamicModel1.getImageList();
            List<AlbumClassDynamicVideoModel> videoList = dynamicModel1.getVideoList();
            if (photoList != null && photoList.size() != 0) {
                for (int j =0,m = photoList.size();j<m;j++){
                    AlbumClassDynamicPhotoModel model = photoList.get(j);
                    MyPhotoModel photoModel1 = new MyPhotoModel();
                    photoModel1.des = model.getDes();
                    photoModel1.id = model.getId();
                    // Photo entries take their manage flag from the parent dynamic, while video
                    // entries below take it from the video model itself.
                    photoModel1.isManage = dynamicModel1.getIsManage();
                    photoModel1.photoPath = model.getPhotoPath();
                    photoModel1.thumbnail = model.getThumbnail();
                    models.add(photoModel1);
                }
            } else {
                if (videoList != null && videoList.size() != 0) {
                    for (int j =0,m = videoList.size();j<m;j++){
                        AlbumClassDynamicVideoModel videoModel = videoList.get(j);
                        MyPhotoModel photoModel1 = new MyPhotoModel();
                        photoModel1.des = videoModel.getDes();
                        photoModel1.id = videoModel.getId();
                        photoModel1.isVideo = true;
                        photoModel1.isManage = videoModel.getIsManage();
                        // For videos the mp4 URL is stored in photoPath and isVideo marks the
                        // entry, so the preview can tell the two kinds apart.
                        photoModel1.photoPath = videoModel.getMp4Url();
                        photoModel1.thumbnail = videoModel.getThumbnail();
                        models.add(photoModel1);
                    }
                }
            }
        }

        if (models.size() > 0){
            // Finds where the tapped file sits in the flattened list; for example, dynamics A with
            // photos p1, p2 and B with video v1 give [p1, p2, v1], and tapping v1 yields 2, while
            // an id not found leaves 0.
            int targetPosition = 0;
            for (int i=0,k =models.size();i<k ;i++){
                MyPhotoModel photoModel = models.get(i);
                if (photoModel.id.equals(id)){
                    targetPosition = i;
                    break;
                }
            }
            Intent intent = new Intent(mContext,PreviewViewActivity.class);
            Bundle bundle = new Bundle();
            // The model list is passed to the preview through the MyPhotoModelsHelper singleton
            // rather than the intent, so it is cleared and refilled before the activity starts.
            MyPhotoModelsHelper.getInstance().clearModels();
            MyPhotoModelsHelper.getInstance().setModels(models);
            bundle.putInt("ImagePosition",targetPosition);
            bundle.putInt("SOURCE_TYPE",dynamicModel.getDynamicType());
            bundle.putInt("DYNAMIC_POSITION",position);
            bundle.putString("DYNAMIC_ID",dynamicModel.getDynamicId());

            // Delete is offered only for a manageable dynamic whose type is not 2; a type 2
            // dynamic or a non-manageable one always gets false.
            if (dynamicModel.getIsManage() == 1){
                System.out.println(dynamicModel.getDynamicType());
                if ( dynamicModel.getDynamicType() == 2){
                    bundle.putBoolean("photo_is_show_del",false);
                }else {
                    bundle.putBoolean("photo_is_show_del",true);
                }
            }else {
                bundle.putBoolean("photo_is_show_del",false);
            }
            // Download and share are enabled on every preview opened from this list.
            bundle.putBoolean("PHOTO_IS_SHOW_DOWNLOAD",true);
            bundle.putBoolean("PHOTO_IS_SHOW_SHARE",true);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    //点击一个选择所有
    private void lintSourceFileCheck(int position,boolean isAllSelect){
        // The loop only locates the row whose index equals position; a position outside mds
        // changes nothing and sends no notification.
        for (int i=0,k=mds.size();i<k ;i++){
            AlbumClassDynamicModel model = mds.get(i);
           if (i == position){
               // Stores the inverse of the state the label showed, then a FLAG_SOURCE_CHECK_CHANGE
               // payload makes the payload bind relabel the row and push the new state into the
               // child grid.
               model.setAllSelect(!isAllSelect);
               if (xRecyclerView != null)
                   xRecyclerView.notifyItemChanged(i,FLAG_SOURCE_CHECK_CHANGE);
               else
                   notifyItemChanged(i,FLAG_SOURCE_CHECK_CHANGE);
               break;
           }
        }
    }

    //item内的全选状态
    private void lintChildEventSourceFileCheck(String dynamicId,boolean isAllSelect){
        // Called from the child grid when its items become all checked or not; an empty id matches
        // nothing, so the call is dropped.
        if (TextUtils.isEmpty(dynamicId))
            return;

        // Dynamics without an id are skipped, and only the first with a matching id is updated.
        for (int i=0;i<mds.size();i++){
            AlbumClassDynamicModel info = mds.get(i);
            if (TextUtils.isEmpty(info.getDynamicId()))
                continue;
            if (info.getDynamicId().equals(dynamicId)){
                info.setAllSelect(isAllSelect);
                break;
            }
        }

        // Every row is notified with FLAG_CHILD_EVENT_SOURCE_CHECK_CHANGE, which relabels
        // select-all without touching child grids that already hold the new check state.
        notifyItemRangeChanged(0,getItemCount(),FLAG_CHILD_EVENT_SOURCE_CHECK_CHANGE);

    }

    //获取选中的File Id
    public ArrayList<String> getSelFileModel(){
        // Collects ids of checked files across all dynamics, photos first and then videos within
        // each dynamic; both lists are read here even though a row displays only one of them.
        ArrayList<String> list = new ArrayList<>();
        for (AlbumClassDynamicModel model : mds) {
            List<AlbumClassDynamicPhotoModel> photoList = model.getImageList();
            if (photoList != null && photoList.size() > 0){
                for (AlbumClassDynamicPhotoModel photoModel : photoList) {
                    if (photoModel.isSelect())
                        list.add(photoModel.getId());
                }
            }

            List<AlbumClassDynamicVideoModel> videoList = model.getVideoList();
            if (videoList != null && videoList.size() > 0){
                for (AlbumClassDynamicVideoModel videoModel : videoList) {
                    if (videoModel.isSelect())
                        list.add(videoModel.getId());
                }
            }
        }

        return list;
    }

    //获取指定动态的File Id
    public ArrayList<String> getItemFileModel(String eventId){
        // Returns every file id of the dynamics whose id equals eventId, checked or not; an empty
        // eventId returns an empty list, and several matching dynamics would add their ids
        // together.
        ArrayList<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(eventId))
            return list;

        for (int i=0;i<mds.size();i++){
            AlbumClassDynamicModel model = mds.get(i);
            if (TextUtils.isEmpty(model.getDynamicId()))
                continue;
            if (model.getDynamicId().equals(eventId)){
                List<AlbumClassDynamicPhotoModel> photoList = model.getImageList();
                if (photoList != null && photoList.size() > 0){
                    for (AlbumClassDynamicPhotoModel photoModel : photoList) {
                        list.add(photoModel.getId());
                    }
                }

                List<AlbumClassDynamicVideoModel> videoList = model.getVideoList();
                if (videoList != null && videoList.size() > 0){
                    for (AlbumClassDynamicVideoModel videoModel : videoList) {
                        list.add(videoModel.getId());
                    }
                }
            }
        }
        return list;

    }

    //获取选中的File Path
    public ArrayList<String> getSelFileModelPath(){
        // Same walk as getSelFileModel but yields locations: the photo path for photos and the mp4
        // URL for videos.
        ArrayList<String> list = new ArrayList<>();
        for (AlbumClassDynamicModel model : mds) {
            List<AlbumClassDynamicPhotoModel> photoList = model.getImageList();
            if (photoList != null && photoList.size() > 0){
                for (AlbumClassDynamicPhotoModel photoModel : photoList) {
                    if (photoModel.isSelect())
                        list.add(photoModel.getPhotoPath());
                }
            }

            List<AlbumClassDynamicVideoModel> videoList = model.getVideoList();
            if (videoList != null && videoList.size() > 0){
                for (AlbumClassDynamicVideoModel videoModel : videoList) {
                    if (videoModel.isSelect())
                        list.add(videoModel.getMp4Url());
                }
            }
        }

        return list;
    }


    //获取选中的图片实体
    public ArrayList<AlbumClassDynamicPhotoModel> getSelPhotoModel(){
        // Returns the checked photo model objects themselves rather than their ids.
        ArrayList<AlbumClassDynamicPhotoModel> list = new ArrayList<>();
        for (AlbumClassDynamicModel model : mds) {
            List<AlbumClassDynamicPhotoModel> photoList = model.getImageList();
            if (photoList != null && photoList.size() > 0){
                for (AlbumClassDynamicPhotoModel photoModel : photoList) {
                    if (photoModel.isSelect())
                        list.add(photoModel);
                }
            }
        }

        return list;
    }

    //获取选中的视频实体
    public ArrayList<AlbumClassDynamicVideoModel> getSelVideoModel(){
        // Returns the checked video model objects from every dynamic's video list.
        ArrayList<AlbumClassDynamicVideoModel> list = new ArrayList<>();
        for (AlbumClassDynamicModel model : mds) {
            List<AlbumClassDynamicVideoModel> videoList = model.getVideoList();
            if (videoList != null && videoList.size() > 0){
                for (AlbumClassDynamicVideoModel videoModel : videoList) {
                    if (videoModel.isSelect())
                        list.add(videoModel);
                }
            }
        }

        return list;
    }

    //修改item
    public void changeUpdateItem(AlbumClassDynamicModel model){
        // Replaces the dynamic with the same id in place, so its index and every other row's
        // position stay the same; a null model or empty id does nothing.
        if (model == null){
            return ;
        }
        String eventId =model.getDynamicId();
        if (TextUtils.isEmpty(eventId))
            return;
        for (int i = 0; i<mds.size(); i++) {
            AlbumClassDynamicModel info = mds.get(i);
            if (TextUtils.isEmpty(info.getDynamicId()))
                continue;
            if (info.getDynamicId().equals(eventId)){
                mds.remove(i);
                mds.add(i,model);
                break;
            }
        }

        // All rows are notified with FLAG_ITEM_UPDATE even when no id matched, and each notified
        // row is redrawn through the base class bind.
        notifyItemRangeChanged(0,getItemCount(),FLAG_ITEM_UPDATE);
    }

    //删除指定动态内的资源文件
    public void removeSourceFile(String fileId,String eventId){
        // Both ids are required; with either empty nothing is searched or notified.
        if (TextUtils.isEmpty(fileId))
            return;

        if (TextUtils.isEmpty(eventId))
            return;

        // Set when a file was actually removed, so a matching dynamic from which nothing was
        // removed lets the search continue to later dynamics with the same id.
        boolean isUpdate = false;
        for (int i = 0; i<mds.size(); i++) {
            AlbumClassDynamicModel info = mds.get(i);
            if (TextUtils.isEmpty(info.getDynamicId()))
                continue;
            if (info.getDynamicId().equals(eventId)){
               List<AlbumClassDynamicVideoModel> videoList = info.getVideoList();
               // The file id is searched in the video list and then in the photo list, and the
               // first match in each is removed.
               if (videoList != null && videoList.size() > 0){
                   //视频
                   for (int j=0;j<videoList.size() ; j++) {
                       AlbumClassDynamicVideoModel videoModel = videoList.get(j);
                       if (TextUtils.isEmpty(videoModel.getId()))
                           continue;
                       if (videoModel.getId().equals(fileId)){
                           videoList.remove(j);
                           isUpdate = true;
                           break;
                       }
                   }
               }

               List<AlbumClassDynamicPhotoModel> photoList = info.getImageList();
               if (photoList != null && photoList.size() > 0){
                   for (int j = 0; j< photoList.size(); j++) {
                       AlbumClassDynamicPhotoModel photoModel = photoList.get(j);
                       if (TextUtils.isEmpty(photoModel.getId()))
                           continue;
                       if (photoModel.getId().equals(fileId)){
                           photoList.remove(j);
                           isUpdate = true;
                           break;
                       }
                   }
               }

               // When the dynamic has no files left after the removal, or had none to begin with,
               // its whole row is removed.
               if (photoList == null || photoList.size() == 0){
                   if (videoList == null || videoList.size() == 0){
                       //全部删除，所以dynamic也删除
                       mds.remove(i);
                       // Rows after i shift up by one, and their click handlers captured old
                       // positions, so the range from i onward is rebound as well.
                       notifyItemRemoved(i);
                       notifyItemRangeChanged(i,getItemCount());
                       return;
                   }
               }

               if (isUpdate) {
                   // The dynamic stays in mds with one file fewer, so its row changed; it was not removed.
                   if (xRecyclerView != null)
                       xRecyclerView.notifyItemChanged(i);
                   else
                       notifyItemRangeChanged(i,getItemCount(), FLAG_ITEM_UPDATE);
                   // Stops after the first dynamic that lost a file, so later dynamics with the
                   // same id are left untouched.
                   break;
               }
            }
        }
    }

    //按File Id删除资源文件
    public void removeSourceFile(String fileId){
        // Searches every dynamic for the file id, unlike the overload above that first narrows to
        // one dynamic.
        if (TextUtils.isEmpty(fileId))
            return;
        for (int i = 0; i<mds.size(); i++) {
            // Reset for each dynamic so that only the dynamic that actually lost the file triggers
            // a refresh.
            boolean isUpdate = false;
            AlbumClassDynamicModel info = mds.get(i);
            List<AlbumClassDynamicVideoModel> videoList = info.getVideoList();
               if (videoList != null && videoList.size() > 0){
                   //视频
                   for (int j = 0; j<videoList.size(); j++) {
                       AlbumClassDynamicVideoModel videoModel = videoList.get(j);
                       if (TextUtils.isEmpty(videoModel.getId()))
                           continue;
                       if (videoModel.getId().equals(fileId)){
                           videoList.remove(j);
                           isUpdate = true;
                           break;
                       }
                   }
               }

               List<AlbumClassDynamicPhotoModel> photoList = info.getImageList();
               if (photoList != null && photoList.size() > 0){
                   for (int j = 0; j< photoList.size(); j++) {
                       AlbumClassDynamicPhotoModel photoModel = photoList.get(j);
                       if (TextUtils.isEmpty(photoModel.getId()))
                           continue;
                       if (photoModel.getId().equals(fileId)){
                           photoList.remove(j);
                           isUpdate = true;
                           break;
                       }
                   }
               }

               // A dynamic emptied by this overload keeps its row and only hides its grid on
               // rebind, since lintDynamicSource hides the grid when both lists are empty.
               if (isUpdate) {
                   // The dynamic stays in mds with one file fewer, so its row changed; it was not removed.
                   if (xRecyclerView != null)
                       xRecyclerView.notifyItemChanged(i);
                   else
                       notifyItemRangeChanged(i,getItemCount(), FLAG_ITEM_UPDATE);
                   break;
               }
        }
    }


    //ViewHolder
    static class ViewHolder extends RecyclerView.ViewHolder{
        /**
         * Views of one dynamic row; the holder is built only by onCreateChildViewHolder with the
         * adapter's context.
         */
        TextView mTvDynamicTitle;
        TextView mTvDynamicIntro;
        TextView mTvDynamicShowTime;
        ImageView mImgAdminEdit;
        TextView tvAllSel;
        RecyclerView mRecyclerDynamicFileView;
        View view;
        ViewHolder(@NonNull View itemView, Context context) {
            super(itemView);
            this.view = itemView;
            mTvDynamicTitle = view.findViewById(R.id.tv_dynamic_title);
            mImgAdminEdit = view.findViewById(R.id.img_admin_edit);
            // The intro view is cast to FolderTextView, so the layout must provide that widget
            // type under this id.
            mTvDynamicIntro = (FolderTextView) view.findViewById(R.id.tv_dynamic_intro);
            mTvDynamicShowTime = view.findViewById(R.id.tv_dynamic_show_time);
            tvAllSel = view.findViewById(R.id.tv_all_sel);
            mRecyclerDynamicFileView = view.findViewById(R.id.recycler_dynamic_file_view);
            // Nested files always lay out in three columns; the adapter for those cells is set
            // later on each bind.
            mRecyclerDynamicFileView.setLayoutManager(new GridLayoutManager(context,3));
        }
    }

    /**
     * Implemented by the host screen to act on a dynamic when its edit icon is tapped, receiving
     * the tapped view and that row's model.
     */
    public interface OnAlbumDetailDynamicListener{
        void dynamicManage(View view,AlbumClassDynamicModel model);
    }
}
