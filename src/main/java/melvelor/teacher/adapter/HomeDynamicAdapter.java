/*
 * Binds a list of DynamicModel feed entries to rows inflated from R.layout.class_blog_item. Each
 * row gets its author, date, title, text, media grid, attachment list, praise line, tags and
 * commenter avatars. For each row, getView reads the values from the nested DynamicDataModel when
 * the entry has one of the two notice-style types (E_Dynamic_Type.幼儿园通知动态 and 在成长公告), and from
 * top-level DynamicModel fields for every other type. Taps are wired to detail activities chosen
 * by dynamic type. The public mutators and the asynchronous network callbacks (praise, delete,
 * share status) all edit the shared list field in place and then refresh with
 * notifyDataSetChanged. Several of them address rows by position, so an index must still match the
 * list when the call runs. Delete and share-status requests are handed out through
 * OnClickEditListener, and attachment taps go through an AccessoryFileAdapter listener.
 */
package melvelor.teacher.adapter;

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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.eldevio.common.widget.txt.FolderTextView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.activity.ClassBuildInfoActivity;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.base.BaseApplication;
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
import melvelor.teacher.more.RecipeBookActivity;
import melvelor.teacher.notice.AccessoryFileListActivity;
import melvelor.teacher.notice.AccessoryFileUtils;
import melvelor.teacher.notice.NoticeDynamicDetailActivity;
import melvelor.teacher.notice.adapter.AccessoryFileAdapter;
import melvelor.teacher.notice.mvp.model.AccessoryFileModel;
import melvelor.teacher.sqlitedal.HomeSqliteDal;
import melvelor.teacher.teachermanage.method.TeachPlanMethod;
import melvelor.teacher.teachermanage.model.UpdateShareModel;
import melvelor.teacher.teachermanage.ui.CommentActivity;
import melvelor.teacher.teachermanage.ui.record.ObservationRecordInfoActivity;
import melvelor.teacher.teachermanage.ui.record.SearchRecordActivity;
import melvelor.teacher.yearbook.YearBookPhotoView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Rows are recycled through ViewHolder tags, so each branch in getView sets both the shown and the
 * hidden state of the views it touches. Leaving one out would show stale content from the entry
 * bound to that view before.
 */
public class HomeDynamicAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Screen width in pixels, used to size media-grid cells as (mScreenWidth minus 30dp) divided
     * by the column count.
     */
    private int mScreenWidth;
    /**
     * The backing data. loadList and changeModelFromChildBook store the caller's own list object,
     * so edits made through the adapter also show up in that caller's list, and the reverse.
     */
    private ArrayList<DynamicModel> list;
    private String teacherId;
    /**
     * Reassigned on every getView call and handed to CommentMainActivity in commentClick. It
     * handles message codes 1 (comment count), 2 (remove entry) and 3 (remove one image), with
     * msg.arg1 as the row index.
     */
    private Handler handler;
    /**
     * Row index of the last praise tap. addGood copies it into a local before sending, so its
     * success callback updates the tapped row even if another tap overwrites this field meanwhile.
     */
    private int mPosition;
    private String dynamicId;
    private StartVideoUtils mStartVideoUtils;

    /**
     * Callbacks for actions the adapter does not carry out itself. clickEdit receives the entry,
     * its delete container and its row index when the delete area is tapped.
     * changeRecordShareStatus receives the record id with the requested visibility already flipped
     * (1 becomes 0, anything else becomes 1). Both are skipped while no listener is set.
     */
    public interface OnClickEditListener {
        void clickEdit(DynamicModel dynamicModel, LinearLayout ll_delete, int index);

        void changeRecordShareStatus(String recordId, int shareStatus);
    }

    private OnClickEditListener editListener;

    /**
     * Passed unchanged to each AccessoryFileAdapter built for notice rows. Set it before the list
     * is bound, because rows bound earlier keep whatever value was current at bind time.
     */
    private AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener ;

    public void setOnAccessoryFileItemClickListener(AccessoryFileAdapter.OnItemClickListener onAccessoryFileItemClickListener) {
        this.onAccessoryFileItemClickListener = onAccessoryFileItemClickListener;
    }

    public HomeDynamicAdapter(Context context, int mScreenWidth) {
        mContext = context;
        this.mScreenWidth = mScreenWidth;
        // Starts empty so getCount returns 0 until loadList or changeModelFromChildBook supplies
        // data.
        list = new ArrayList<>();
        // Read once here; this teacher id goes into every AddGoodModel sent by the praise button.
        teacherId = new GlobalVariable(BaseApplication.getContext()).getTeacherId();
        mStartVideoUtils = new StartVideoUtils(context);
    }

    /**
     * 删除班级动态照片
     *
     * @param recordId
     */
    public void removeImage(String recordId, int position) {
        // position must be a valid index of an entry whose image list is non-null. The first image
        // whose id equals recordId is removed. If that empties the image list, the whole entry is
        // dropped, so later position-based calls may point at a different entry. Nothing happens
        // while the list is empty.
        if (list != null && list.size() > 0) {
            DynamicModel dynamicModel = list.get(position);
            for (int j = 0; j < dynamicModel.getImageList().size(); j++) {
                if (dynamicModel.getImageList().get(j).getId().equals(recordId)) {
                    dynamicModel.getImageList().remove(j);
                    break;
                }
            }
            if (dynamicModel.getImageList().size() == 0) {
                try {
                    list.remove(dynamicModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            notifyDataSetChanged();
        }
    }

    public void loadList(ArrayList<DynamicModel> lists) {
        // Stores the caller's list without copying or refreshing, so call notifyDataSetChanged
        // afterwards. lists must not be null, since getCount calls size() on it.
        list = lists;
    }

    public void addModel(DynamicModel model) {
        // Inserts at the top without refreshing; the caller triggers the redraw.
        list.add(0, model);
    }

    /**
     * 改变评论数量
     *
     * @param dynamicId
     * @param commentNum
     */
    public void changeModel(String dynamicId, int commentNum) {
        // Updates only the first entry whose id matches. dynamicId must be non-null because equals
        // is called on it. The refresh runs even when nothing matched.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId.equals(list.get(i).getDynamicId())) {
                    list.get(i).setCommentNum(commentNum);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void changeModelFromChildBook(ArrayList<DynamicModel> lists) {
        list = lists;
        notifyDataSetChanged();
    }

    /**
     * 清除所有语音的播放状态
     */
    public void clearAllVoicePlay() {
        // Clears the playing flag on every voice attachment of every entry that yields a
        // DynamicDataModel. Use it when playback moves between entries, since startVoicePlay only
        // touches the entries whose id matches.
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DynamicDataModel dynamicDataModel = list.get(i).getData(DynamicDataModel.class);
            if (dynamicDataModel != null) {
                List<AccessoryFileModel> voiceList = dynamicDataModel.getVoiceList();
                if (voiceList != null && voiceList.size() > 0) {
                    for (AccessoryFileModel accessoryFileModel : voiceList) {
                        accessoryFileModel.setVoicePlay(false);
                    }
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 开始播放音频
     *
     * @param dynamicId
     * @param voiceId
     */
    public void startVoicePlay(String dynamicId, String voiceId) {
        // Both ids must be non-empty. In each entry whose id matches, the voice with voiceId gets
        // the playing flag and every other voice of that entry loses it; voices in other entries
        // keep their state. For example, voices [v1, v2] with voiceId v2 end as v1 false, v2 true.
        if (TextUtils.isEmpty(dynamicId)) return;
        if (TextUtils.isEmpty(voiceId)) return;

        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DynamicModel dynamicModel = list.get(i);
                if (dynamicId.equals(dynamicModel.getDynamicId())) {
                    DynamicDataModel dynamicDataModel = dynamicModel.getData(DynamicDataModel.class);
                    if (dynamicDataModel != null) {
                        List<AccessoryFileModel> voiceList = dynamicDataModel.getVoiceList();
                        if (voiceList != null && voiceList.size() > 0) {
                            for (AccessoryFileModel accessoryFileModel : voiceList) {
                                if (accessoryFileModel.getId().equals(voiceId)) {
                                    accessoryFileModel.setVoicePlay(true);
                                } else {
                                    accessoryFileModel.setVoicePlay(false);
                                }
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 停止播放音频
     *
     * @param dynamicId
     * @param voiceId
     */
    public void stopVoicePlay(String dynamicId, String voiceId) {
        // Clears the playing flag on all voices of the matching entry, not just voiceId; voiceId
        // is only checked for being non-empty.
        if (TextUtils.isEmpty(dynamicId)) return;
        if (TextUtils.isEmpty(voiceId)) return;

        if (list != null && list.size() > 0) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                DynamicModel dynamicModel = list.get(i);
                if (dynamicId.equals(dynamicModel.getDynamicId())) {
                    DynamicDataModel dynamicDataModel = dynamicModel.getData(DynamicDataModel.class);
                    if (dynamicDataModel != null) {
                        List<AccessoryFileModel> voiceList = dynamicDataModel.getVoiceList();
                        if (voiceList != null && voiceList.size() > 0) {
                            for (AccessoryFileModel accessoryFileModel : voiceList) {
                                accessoryFileModel.setVoicePlay(false);
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * 改变赞状态
     *
     * @param dynamicId
     * @param praiseCount
     * @param praiseUserNameList
     */
    public void changeModel(String dynamicId, int praiseCount, ArrayList<String> praiseUserNameList) {
        // Marks the first matching entry as praised and replaces its count and name list with the
        // given values. Only the top-level DynamicModel fields are written, and those are what
        // getView reads for non-notice types.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId.equals(list.get(i).getDynamicId())) {
                    list.get(i).setIsPraise(1);
                    list.get(i).setPraiseCount(praiseCount);
                    list.get(i).setPraiseUserNameList(praiseUserNameList);
                    break;
                }
            }
            notifyDataSetChanged();

        }
    }

    /**
     * 改变分享状态
     *
     * @param dynamicId
     * @param share
     */
    public void changeShareModel(String dynamicId, int share) {
        // Stores the new isShareToParent value, which lintShareStatus reads on the next bind.
        // updateShareStatus calls this with a record id, so record ids are matched against the
        // same dynamicId field.
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId.equals(list.get(i).getDynamicId())) {
                    list.get(i).setIsShareToParent(share);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void removeModel(String dynamicId) {
        // Null or empty ids are ignored; only the first matching entry is removed.
        if (TextUtils.isEmpty(dynamicId)) return;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (dynamicId.equals(list.get(i).getDynamicId())) {
                    list.remove(i);
                    break;
                }
            }
            notifyDataSetChanged();
        }
    }

    public void addModel(int index, DynamicModel model) {
        list.add(index, model);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so an entry's id shifts whenever an entry above it is
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            // First use of a row view: inflate once and keep the ViewHolder in the view's tag, so
            // later binds of this view skip the findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.class_blog_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final DynamicModel model = list.get(position);
        final int dynamicType = model.getDynamicType();
        final String dynamicId = model.getDynamicId();
        String senderId = model.getSenderId();

        // Defaults for a notice entry with no DynamicDataModel. Such a row shows empty texts and
        // zero counts, and its comment area, delete area and praise names stay hidden.
        String photoHead = "", userName = "", sendDate = "", dynamicTitle = "", content = "";
        int commentNum = 0, isPraise = 0, showCount = 0, delete = 0, viewCount = 0;
        int aloneModel = 0;
        List<String> praiseUserNameList = null;
        // Collects attachments for notice rows. Because it is named list, it hides the field
        // inside getView, which is why the handler further down reaches the adapter data through
        // HomeDynamicAdapter.this.list.
        ArrayList<AccessoryFileModel> list = new ArrayList<>();
        List<AccessoryFileModel> mAccessoryFileModels = null;
        int goodNum = 0;
        // Notice-style entries keep their display data in a nested DynamicDataModel read through
        // getData. A JsonSyntaxException from that read is printed and the row falls back to the
        // defaults above.
        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal()
                //判断发布的状态为入托通知的动态
                || model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
            // 班级通知
            try {
                DynamicDataModel dynamicDataModel = model.getData(DynamicDataModel.class);
                if (dynamicDataModel != null) {
                    photoHead = dynamicDataModel.getSenderPhoto();
                    userName = dynamicDataModel.getSenderName();
                    // For notice rows the date line is the show time, a space, then the remark,
                    // displayed without further formatting.
                    sendDate = dynamicDataModel.getShowTime() + " " + dynamicDataModel.getRemark();
                    delete = dynamicDataModel.getIsManage();
                    dynamicTitle = dynamicDataModel.getTitle();
                    content = dynamicDataModel.getContent();
                    showCount = dynamicDataModel.getIsAllowComment();
                    isPraise = dynamicDataModel.getIsGood();
                    goodNum = dynamicDataModel.getGoodNum();
                    commentNum = dynamicDataModel.getCommentNum();
                    praiseUserNameList = dynamicDataModel.getGoodList();

                    mAccessoryFileModels = dynamicDataModel.getPhotoVideoList();

                    viewCount = dynamicDataModel.getViewCount();
                    // The sender id from the nested data replaces the top-level one, so a praise
                    // on a notice is sent with this sender.
                    senderId = dynamicDataModel.getSenderId();

                    // Attachments are gathered in a fixed order: voices, then links, then files.
                    // The model's own link and file link are appended after these further down.
                    List<AccessoryFileModel> voiceList = dynamicDataModel.getVoiceList();
                    if (voiceList != null && voiceList.size() > 0) {
                        list.addAll(voiceList);
                    }
                    List<AccessoryFileModel> linkList = dynamicDataModel.getLinkList();
                    if (linkList != null && linkList.size() > 0) {
                        list.addAll(linkList);
                    }
                    List<AccessoryFileModel> files = dynamicDataModel.getFileList();
                    if (files != null && files.size() > 0) {
                        list.addAll(files);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        } else {
            photoHead = model.getSenderPhoto();
            userName = model.getSenderName();
            sendDate = model.getAddDate();
            delete = model.getIsManage();
            dynamicTitle = model.getDynamicTitle();
            content = model.getContent();
            showCount = model.getIsAllowComment();
            isPraise = model.getIsPraise();
            // aloneModel takes the view count and is only filled here, so notice rows keep 0.
            aloneModel = model.getViewNum();
            goodNum = model.getPraiseCount();
            commentNum = model.getCommentNum();
            praiseUserNameList = model.getPraiseUserNameList();
        }
        // 头像
        if (!TextUtils.isEmpty(photoHead)) {
            // The tag holds the URL last loaded into this ImageView. Skipping the load when it
            // matches avoids reloading the same avatar into a recycled row.
            if (!photoHead.equals(holder.imgHead.getTag())) {
                ImageLoaderEngine.getInstance().displayImage(photoHead, holder.imgHead);
                holder.imgHead.setTag(photoHead);
            }
        } else {
            ImageLoaderEngine.getInstance().displayDrawable(R.drawable.no_teacher_photo, holder.imgHead);
            // Clearing the tag on the placeholder path makes sure a later real URL for this view
            // is not mistaken for one already loaded.
            holder.imgHead.setTag(null);
        }
        // 用户名
        holder.tvUserName.setText(userName);


        // 判断是否是入托通知
        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal()
                //判断发布的状态为入托通知的动态
                || model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
            holder.tvDate.setText(sendDate);
            holder.tvHaveAccess.setVisibility(View.VISIBLE);
            // Notice rows show the raw date line plus the number of readers.
            holder.tvHaveAccess.setText(viewCount + "人已查阅");
        } else {
            holder.tvHaveAccess.setVisibility(View.GONE);
            // addDate carries a 'T' between date and time. Replacing it with a space gives the
            // form passed to DateUtil.convert2long, whose result DateUtil.getFormatTime turns into
            // the displayed text.
            long time = DateUtil.convert2long(sendDate.replace("T", " "));
            // 时间
            String date = DateUtil.getFormatTime(time);
            holder.tvDate.setText(date);
        }


        //动态设置 本人可见 或者 家长可见
        if (dynamicType == E_Dynamic_Type.班级动态.ordinal()) {
            holder.tvDynamicIsShow.setVisibility(View.VISIBLE);
            lintShareStatus(holder, model);
        }else {
            holder.tvDynamicIsShow.setVisibility(View.GONE);
        }



        // 动态删除
        holder.llDelete.setVisibility(delete == 1 ? View.VISIBLE : View.GONE);
        // 标题
        if (!TextUtils.isEmpty(dynamicTitle)) {
            holder.tvTitle.setVisibility(View.VISIBLE);
            SpannableString spannableString = FaceHelper.getTextAndFace(dynamicTitle, mContext);
            holder.tvTitle.setText(spannableString);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }
        // 通知内容
        if (!TextUtils.isEmpty(content)) {
            holder.tvContent.setVisibility(View.VISIBLE);
            String c = content;
            // "&nbsp;" entities are turned into plain spaces before FaceHelper converts the text,
            // so they are not shown literally.
            c = c.replace("&nbsp;", " ");
            SpannableString spannableString = FaceHelper.getDynamicTextAndFace(c, mContext);
            holder.tvContent.setText(spannableString);
            holder.tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Content taps route by raw dynamic type: 11 opens ClassBuildInfoActivity, 6
                    // CourseDetailsActivity, 3 EducationHtmlActivity, and any other type goes to
                    // commentClick. Unlike the whole-row listener, types 14 and 16 here also go to
                    // commentClick.
                    int i = model.getDynamicType();
                    if ( i == 11) {
                        goToClassInformation(model);
                    } else if (i == 6) {
                        goToCourseDetail(model);
                    } else if (i == 3) {
                        goToYearBookWebActivity(model);
                    } else {
                        commentClick(position,model);
                    }
                }
            });
        } else {
            holder.tvContent.setVisibility(View.GONE);
        }



        //判断发布的状态为入托通知的动态 样式不一样
        if (dynamicType == E_Dynamic_Type.幼儿园通知动态.ordinal()
                || model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
            // Notice rows take their grid from the photo/video attachment list, capped at 9 cells.
            // The grid is shown only while model.getImageList() is also non-null.
            int imgCount = 0;
            if (mAccessoryFileModels != null) {
                imgCount = Math.min(mAccessoryFileModels.size(), 9);
            }
            if (model.getImageList() != null && imgCount > 0) {
                holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                // Column count by cell count (1 to 9 after the cap): 1 gives 1, 2 gives 2, 4 gives
                // 2, and 8 gives 3 because the %8 test comes before %4. 3, 5, 6, 7 and 9 all end
                // at 3; 6 fails the "%3 != 0" test and falls to the final else.
                int column = 0;
                if (imgCount == 1) {
                    column = 1;
                } else if (imgCount == 2) {
                    column = 2;
                } else if (imgCount % 8 == 0) {
                    column = 3;
                } else if (imgCount % 4 == 0) {
                    column = 2;
                } else if (imgCount % 2 == 0 && imgCount % 3 != 0) {
                    if (imgCount % 4 == 0) {
                        column = 2;
                    } else {
                        column = 3;
                    }
                } else {
                    column = 3;
                }
                holder.mRecyclerViewAccessory.setHasFixedSize(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);
                holder.recyclerClassFileView.setLayoutManager(gridLayoutManager);
                // Square cell size is the screen width minus 30dp, split evenly by columns. With a
                // 1080px screen and 30dp worth 90px, three columns give (1080 - 90) / 3 = 330px
                // cells, and one column gives 990px.
                int height = (mScreenWidth - DisplayUtils.dp2px(mContext, 30)) / column;
                ClassBlogImageVideoAdapter adapter = new ClassBlogImageVideoAdapter(mContext, height, height);
                adapter.initMDatas((ArrayList<AccessoryFileModel>) mAccessoryFileModels);
                holder.recyclerClassFileView.setAdapter(adapter);
                // A tapped cell hands the whole attachment list and its index to
                // lintAccessoryFileModel.
                adapter.setDynamicItemFileListener(new IDynamicItemFileListener<AccessoryFileModel>() {
                    @Override
                    public void dynamicItemFileClick(View v, ArrayList<AccessoryFileModel> models, int index) {
                        lintAccessoryFileModel(models,index);
                    }
                });
            } else {
                holder.recyclerClassFileView.setVisibility(View.GONE);
            }
        }else {
            // Non-notice rows show one kind of media, picked in this order: images (capped at 9
            // cells), else videos (capped at 1), else food items. Because videoCount is capped at
            // 1, the video branch always ends with one column.
            int imgCount = 0, videoCount = 0, foodCount = 0;
            if (model.getImageList() != null) {
                imgCount = Math.min(model.getImageList().size(), 9);
            }
            if (model.getVideoList() != null) {
                videoCount = Math.min(model.getVideoList().size(), 1);
            }
            if (model.getFoodList() != null) {
                foodCount = model.getFoodList().size();
            }
            // The grid is hidden when the image and video lists are null or empty and there are no
            // food items.
            if ((model.getImageList() == null || model.getImageList().size() <= 0) && (model.getVideoList() == null || model.getVideoList().size() <= 0) && foodCount <= 0) {
                holder.recyclerClassFileView.setVisibility(View.GONE);
            } else if (model.getImageList() != null && imgCount > 0) {
                holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                int column = 0;
                if (imgCount == 1) {
                    column = 1;
                } else if (imgCount == 2) {
                    column = 2;
                } else if (imgCount % 8 == 0) {
                    column = 3;
                } else if (imgCount % 4 == 0) {
                    column = 2;
                } else if (imgCount % 2 == 0 && imgCount % 3 != 0) {
                    if (imgCount % 4 == 0) {
                        column = 2;
                    } else {
                        column = 3;
                    }
                } else {
                    column = 3;
                }
                holder.mRecyclerViewAccessory.setHasFixedSize(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);
                holder.recyclerClassFileView.setLayoutManager(gridLayoutManager);
                int height = (mScreenWidth - DisplayUtils.dp2px(mContext, 30)) / column;
                // HomeImageAdapter receives the entry and its type along with the cell size; a
                // tapped cell goes to lintPhotoVideo with its index.
                HomeImageAdapter namedetailsAdapter = new HomeImageAdapter(mContext, model, height, height, model.getDynamicType());
                namedetailsAdapter.setDynamicItemFileListener(new IDynamicItemFileListener<PhotoModel>() {
                    @Override
                    public void dynamicItemFileClick(View v, ArrayList<PhotoModel> models, int index) {
                        lintPhotoVideo(index, model);
                    }
                });
                namedetailsAdapter.initMDatas(model.getImageList());
                holder.recyclerClassFileView.setAdapter(namedetailsAdapter);
            } else if (model.getVideoList() != null && videoCount > 0) {
                holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                int column = 0;
                if (videoCount == 1) {
                    column = 1;
                } else if (videoCount == 2) {
                    column = 2;
                } else if (videoCount % 8 == 0) {
                    column = 3;
                } else if (videoCount % 4 == 0) {
                    column = 2;
                } else if (videoCount % 2 == 0 && videoCount % 3 != 0) {
                    if (videoCount % 4 == 0) {
                        column = 2;
                    } else {
                        column = 3;
                    }
                } else {
                    column = 3;
                }
                int height = (mScreenWidth - DisplayUtils.dp2px(mContext, 30)) / column;
                holder.mRecyclerViewAccessory.setHasFixedSize(true);
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, column);
                holder.recyclerClassFileView.setLayoutManager(gridLayoutManager);
                HomeVideoAdapter adapter = new HomeVideoAdapter(mContext, model, height, height);
                adapter.setDynamicItemFileListener(new IDynamicItemFileListener<DynamicVideoModel>() {
                    @Override
                    public void dynamicItemFileClick(View v, ArrayList<DynamicVideoModel> models, int index) {
                        lintPhotoVideo(index, model);


                    }
                });
                holder.recyclerClassFileView.setAdapter(adapter);
                adapter.initMDatas(model.getVideoList());
            } else if (foodCount > 0) {
                holder.recyclerClassFileView.setVisibility(View.VISIBLE);
                // Food items use a vertical LinearLayoutManager instead of a grid, so no cell size
                // is computed.
                LinearLayoutManager manager = new LinearLayoutManager(mContext);
                holder.recyclerClassFileView.setLayoutManager(manager);
                DynamicFoodAdapter foodAdapter = new DynamicFoodAdapter(mContext, model.getFoodList());
                holder.recyclerClassFileView.setAdapter(foodAdapter);
            }
        }

        //入托通知的附件不一样
        if (model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal()
                || model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
            // A model-level link becomes an attachment with file type 2, and a file link one with
            // file type 4. In both, the title is the name and the URL is the path, and they go
            // after the voice, link and file entries.
            LinkModel linkModel = model.getLink();
            if (linkModel != null) {
                AccessoryFileModel fileModel = new AccessoryFileModel();
                fileModel.setFileType(2);
                fileModel.setFileName(linkModel.getLinkTitle());
                fileModel.setFilePath(linkModel.getLinkUrl());
                list.add(fileModel);
            }

            LinkModel fileLinkModel = model.getFileLink();
            if (fileLinkModel != null) {
                AccessoryFileModel fileModel = new AccessoryFileModel();
                fileModel.setFileType(4);
                fileModel.setFileName(fileLinkModel.getLinkTitle());
                fileModel.setFilePath(fileLinkModel.getLinkUrl());
                list.add(fileModel);
            }

            if (list.size() > 0) {
                holder.mRecyclerViewAccessory.setVisibility(View.VISIBLE);
                holder.mRecyclerViewAccessory.setHasFixedSize(true);
                holder.mRecyclerViewAccessory.setLayoutManager(new LinearLayoutManager(mContext));
                // A fresh AccessoryFileAdapter is built on each bind. setDynamicId tells it which
                // entry the attachments belong to, and taps go to
                // onAccessoryFileItemClickListener.
                AccessoryFileAdapter adapter = new AccessoryFileAdapter(mContext, list);
                adapter.setDynamicId(model.getDynamicId());
                adapter.setOnItemClickListener(onAccessoryFileItemClickListener);
                holder.mRecyclerViewAccessory.setAdapter(adapter);
            } else {
                holder.mRecyclerViewAccessory.setVisibility(View.GONE);
            }

        } else {
            holder.mRecyclerViewAccessory.setVisibility(View.GONE);
        }

        // 判断是否允许评论
        if (showCount == 1) {
            // With comments allowed, type 3 shows a browse counter instead of a comment counter: a
            // 23dp icon and the view count. Counts from 1000 up read "999+", so 1200 shows
            // 浏览(999+) and 999 shows 浏览(999). Tapping opens EducationHtmlActivity.
            if (model.getDynamicType() == 3) {
                holder.llComment.setVisibility(View.VISIBLE);
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_brose);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(mContext, 23), DisplayUtils.dp2px(mContext, 23));//第一0是距左边距离，第二0是距上边距离，23分别是长宽
                holder.tvCommentCount.setCompoundDrawables(drawable, null, null, null);//只放左边
                if (aloneModel > 999) {
                    holder.tvCommentCount.setText("浏览(999+)");
                } else {
                    holder.tvCommentCount.setText("浏览(" + aloneModel + ")");
                }

                holder.llComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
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
                // setCompoundDrawables needs bounds set first; here they come from the drawable's
                // own minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//第一0是距左边距离，第二0是距上边距离，后两个分别是长宽
                holder.tvCommentCount.setCompoundDrawables(drawable, null, null, null);//只放左边
                holder.tvCommentCount.setText(commentNum + "");
                // The bottom bar is made visible only on this branch; the other branches leave it
                // in whatever state the recycled view had.
                holder.rtBottomGoodAndDel.setVisibility(View.VISIBLE);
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


        // Picks the filled or empty thumb icon from the praise flag; only the value 1 counts as
        // praised.
        if (isPraise == 1) {
            holder.imgGood.setImageResource(R.drawable.icon_notice_good_check);
        } else {
            holder.imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
        }
        if (praiseUserNameList != null && praiseUserNameList.size() > 0) {
            holder.tvGood.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // Up to three names are joined with "、". With names A, B, C, D and goodNum 4 the text
            // is "A、B、C等4人觉得赞". With names A, B and goodNum 2 it is "A、B2人觉得赞", the count
            // following the names directly.
            if (praiseUserNameList.size() > 3) {
                for (int index = 0; index < 3; index++) {
                    sb.append(praiseUserNameList.get(index));
                    if (index != 2) {
                        sb.append("、");
                    }
                }
            } else {
                for (int index = 0; index < praiseUserNameList.size(); index++) {
                    sb.append(praiseUserNameList.get(index));
                    if (index != praiseUserNameList.size() - 1) {
                        sb.append("、");
                    }
                }
            }
            if (praiseUserNameList.size() > 3) {
                holder.tvGood.setText(sb + "等" + goodNum + "人觉得赞");
            } else {
                holder.tvGood.setText(sb.toString() + goodNum + "人觉得赞");
            }
        } else {
            // INVISIBLE instead of GONE keeps the space of the praise line when there are no
            // names.
            holder.tvGood.setVisibility(View.INVISIBLE);
        }

        //班级博客话题
        ArrayList<String> tagList = model.getTagList();
        if (tagList != null && tagList.size() > 0) {
            initFollowView(holder.mTagFollowView, tagList);
            holder.mTagFollowView.setVisibility(View.VISIBLE);
        } else {
            holder.mTagFollowView.setVisibility(View.GONE);
        }


        //评论学生头像列表
        ArrayList<String> appraiseStudentPhotoList = model.getAppraiseStudentPhotoList();
        // Shows commenter avatars and their count; tapping the bar opens CommentActivity with the
        // entry id under "recoid_id".
        if (appraiseStudentPhotoList != null && appraiseStudentPhotoList.size() > 0) {
            holder.mTtCommentBar.setVisibility(View.VISIBLE);
            initStudentList(holder, appraiseStudentPhotoList, model.getAppraiseStudentNum());
            holder.llClickComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, CommentActivity.class);
                    intent.putExtra("recoid_id", model.getDynamicId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }
            });
        } else {
            holder.mTtCommentBar.setVisibility(View.GONE);
        }


        // Final copies let the anonymous listeners below capture the values as of this bind.
        final int dynamicIsGood = isPraise;
        final String finalDynamicId = dynamicId;
        final String finalSenderId = senderId;
        final int finalGoodNum = goodNum;
        // 点赞
        holder.llImgGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only un-praised entries react. The icon switches to checked at once, and the
                // button stays disabled until addGood's callback re-enables it, which blocks a
                // second request while one is pending. A successful response rebinds the row as
                // praised, so later taps do nothing.
                if (dynamicIsGood != 1) {
                    holder.imgGood.setImageResource(R.drawable.icon_notice_good_check);
                    mPosition = position;
                    AddGoodModel addGoodModel = new AddGoodModel();
                    addGoodModel.setDynamicType(dynamicType);
                    addGoodModel.setObjectId(finalDynamicId);
                    addGoodModel.setObjectSenderId(finalSenderId);
                    addGoodModel.setTeacherId(teacherId);
                    holder.llImgGood.setEnabled(false);
                    addGood(MoreMethod.addGood(), addGoodModel, holder.imgGood, holder.llImgGood);
                }
            }
        });

        holder.tvGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of praisers with the count captured at bind time and the entry
                // id.
                Intent intent = new Intent(mContext, PostGoodListActivity.class);
                String postId = model.getDynamicId();
                intent.putExtra("PraiseCount", finalGoodNum);
                intent.putExtra("objectId", postId);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        });

        // 删除
        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editListener != null) {
                    editListener.clickEdit(model, holder.llDelete, position);
                }
            }
        });
        holder.llItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Whole-row taps route by raw dynamic type: 11 opens ClassBuildInfoActivity, 14
                // ClassBlogInfoActivity, 6 CourseDetailsActivity, 3 EducationHtmlActivity and 16
                // DynamicAlbumInfoActivity; any other type goes to commentClick.
                int i = model.getDynamicType();
                if (i == 11) {
                    goToClassInformation(model);
                } else if (i == 14) {
                    goToClassblogInfo(model);
                } else if (i == 6) {
                    goToCourseDetail(model);
                } else if (i == 3) {
                    goToYearBookWebActivity(model);
                } else if (i == 16) {
                    goToDynmicAlubm(model);
                } else {
                    commentClick(position,model);
                }
            }
        });
        // The no-argument Handler constructor ties it to the looper of the calling thread, which
        // for getView is the UI thread, so messages from CommentMainActivity are handled there.
        // Every message, whatever its code, ends in notifyDataSetChanged.
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Code 1: msg.arg1 is the row index and msg.obj a number in text form, since
                    // Integer.parseInt throws on anything else. The count is written to the entry
                    // and to the tvCommentCount captured by this handler.
                    case 1:
                        DynamicModel uProvinceModel = HomeDynamicAdapter.this.list.get(msg.arg1);
                        uProvinceModel.setCommentNum(Integer.parseInt(msg.obj.toString()));
                        holder.tvCommentCount.setText(uProvinceModel.getCommentNum() + "");
                        break;
                    // Code 2 removes the entry at index msg.arg1.
                    case 2:
                        DynamicModel delModel = HomeDynamicAdapter.this.list.get(msg.arg1);
                        HomeDynamicAdapter.this.list.remove(delModel);
                        break;
                    // Code 3: msg.obj is an image id, removed by the same rule as removeImage,
                    // including dropping the entry once its last image is gone.
                    case 3:
                        DynamicModel model = HomeDynamicAdapter.this.list.get(msg.arg1);
                        String delImageId = msg.obj.toString();
                        for (int i = 0; i < model.getImageList().size(); i++) {
                            if (model.getImageList().get(i).getId().equals(delImageId)) {
                                model.getImageList().remove(i);
                                break;
                            }
                        }
                        if (model.getImageList().size() == 0) {
                            try {
                                HomeDynamicAdapter.this.list.remove(model);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
                notifyDataSetChanged();
            }
        };

        return convertView;
    }


    /**
     * 设置班级动态对家长是否可见的状态
     * @param holder
     * @param model
     */
    private void lintShareStatus(ViewHolder holder, DynamicModel model) {
        //当前为分享状态
        if ( model.getIsShareToParent() == 1) {
            // A share flag of 1 shows the open lock with 家长可见; any other value shows the closed
            // lock with 家长不可见.
            Drawable drawable = mContext.getResources().getDrawable(R.drawable.icon_class_album_lock_open);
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
            public void onClick(View view) {
                if (editListener != null) {
                    // Only requests the change. The label keeps its text until changeShareModel
                    // stores the new value and the list refreshes.
                    editListener.changeRecordShareStatus(model.getDynamicId(), model.getIsShareToParent() == 1 ? 0:1);
                }
            }
        });
    }


    /**
     * 附件点击
     * @param index
     */
    private void lintAccessoryFileModel(ArrayList<AccessoryFileModel> modelList,int index){
        if (modelList == null ||modelList.size() == 0){
            return;
        }
        /**超过9个附件时点击第9个展示附件列表*/
        if (modelList.size() > 9 && index == 8) {
            Intent intent = new Intent(mContext, AccessoryFileListActivity.class);
            AccessoryFileUtils.getInstance().setAccessoryFileModels(modelList);
            mContext.startActivity(intent);
        }else {
            // 当前选中索引
            int indexPosition = 0;
            ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();
            String positionID = "";
            // Attachments with an empty path are left out of the preview, so the tapped index is
            // turned into an id and looked up again in the filtered list. For example, [a, b (no
            // path), c] with index 2 gives id c, the preview list [a, c] and start position 1.
            // Index 0 leaves the id empty and the position at 0.
            if (index > 0 && index < modelList.size()) {
                positionID = modelList.get(index).getId();
            }
            for (AccessoryFileModel accessoryFileModel : modelList) {
                if (!TextUtils.isEmpty(accessoryFileModel.getFilePath())){
                    MyPhotoModel myPhotoModel = new MyPhotoModel();
                    myPhotoModel.isManage = 1;
                    myPhotoModel.photoPath = accessoryFileModel.getFilePath();
                    myPhotoModel.thumbnail = accessoryFileModel.getThumbnail();
                    // File type 1 marks a video in the preview.
                    myPhotoModel.isVideo = accessoryFileModel.getFileType() == 1;
                    myPhotoModel.id = accessoryFileModel.getId();
                    myPhotoModels.add(myPhotoModel);
                }
            }
            if (!TextUtils.isEmpty(positionID)){
                for (int count = 0 ; count < myPhotoModels.size() ; count++){
                    if (positionID.equals(myPhotoModels.get(count).id)){
                        indexPosition = count;
                        break;
                    }
                }
            }

            // The preview opens without delete, class-photo or cut options.
            Intent intent = new Intent(mContext,YearBookPhotoView.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", myPhotoModels);
            bundle.putInt("ImagePosition",indexPosition);
            bundle.putBoolean("photo_is_show_del",false);
            bundle.putBoolean("is_class_photo",false);
            bundle.putBoolean("is_show_cut",false);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    private void lintPhotoVideo(int position, DynamicModel model) {
        // 处理图片
        if (model.getImageList() != null && model.getImageList().size() > 0) {
            int i = model.getDynamicType();
            if (i == 3) {
                goToYearBookWebActivity(model);
            } else if (i == 9) {
                goToFoodList();
            } else if (i == 6) {
                goToCourseDetail(model);
            } else if (i == 14) {
                goToClassblogInfo(model);
            } else if (i == 16) {
                goToDynmicAlubm(model);
            } else {
                goToPhotoView(model, list.indexOf(model), position);
            }
        } else if (model.getVideoList() != null && model.getVideoList().size() > 0) {
            // Without images, the tapped video is marked with setShowMore(true) and played through
            // mStartVideoUtils; position must be a valid index of the video list.
            DynamicVideoModel dynamicModel = model.getVideoList().get(position);
            dynamicModel.setShowMore(true);
            // 播放视频
            mStartVideoUtils.startVideo(dynamicModel);
        }
    }

    /**
     * 前往动态专辑
     */
    private void goToDynmicAlubm(DynamicModel model) {
        // Does nothing for a null model or a null id.
        if (model == null) {
            return;
        }
        if (model.getDynamicId() == null) {
            return;
        }
        Intent intent = new Intent(mContext, DynamicAlbumInfoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("album_id", model.getDynamicId());
        mContext.startActivity(intent);
    }

    /**
     * 班级博客动态—>详情
     */
    private void goToClassblogInfo(DynamicModel model) {
        Intent intent = new Intent(mContext, ClassBlogInfoActivity.class);
        intent.putExtra("blog_id", model.getDynamicId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    private void goToFoodList() {
        Intent intent = new Intent(mContext, RecipeBookActivity.class);
        mContext.startActivity(intent);
    }


    private void goToClassInformation(DynamicModel model) {
        Intent intent = new Intent(mContext, ClassBuildInfoActivity.class);
        intent.putExtra("activityId", model.getDynamicId());
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    private int dp2px(int dp) {
        // Converts dp to pixels with the display metrics of mContext; the int cast truncates, so
        // 1.5px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 用新的数据替换列表中相同id的动态
     *
     * @param model
     */
    public void changeUpdateItem(DynamicModel model) {
        // Null models and empty ids are ignored. The first entry with the same id is replaced at
        // its own index (remove, then add at i), so the row keeps its place; entries with empty
        // ids are never matched.
        if (model == null) return;
        String updateId = model.getDynamicId();
        if (TextUtils.isEmpty(updateId)) return;
        for (int i = 0; i < list.size(); i++) {
            DynamicModel dynamicModel = list.get(i);
            if (!TextUtils.isEmpty(dynamicModel.getDynamicId()) && dynamicModel.getDynamicId().equals(updateId)) {
                list.remove(i);
                list.add(i, model);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the views of one class_blog_item row; created once per inflated view and stored in its
     * tag.
     */
    public static class ViewHolder {
        ImageView imgHead, imgGood;
        TextView tvUserName, tvDate, tvHaveAccess, tvCommentCount, tvGood, tvDynamicIsShow;
        TextView tvTitle;
        FolderTextView tvContent;
        LinearLayout llGood, llDelete, llItem;
        RelativeLayout rtBottomGoodAndDel;
        LinearLayout llImgGood;
        RelativeLayout llComment;
        RecyclerView recyclerClassFileView;

        //展示话题标签
        FlowLayout mTagFollowView;
        //发现列表评论学生头像
        LinearLayout mTtCommentBar, llClickComment;
        /**
         * mLlAddAuthorHeadBar receives the avatar views built in initStudentList, and
         * mTxtCommentNext holds their count caption.
         */
        LinearLayout mLlAddAuthorHeadBar;
        TextView mTxtCommentNext;

        // 通知附件列表
        RecyclerView mRecyclerViewAccessory;

        public ViewHolder(View view) {
            setUpViews(view);
        }

        /**
         * Each view id looked up here must exist in class_blog_item, or its field stays null and
         * getView throws when it reaches that field.
         */
        private void setUpViews(View view) {
            imgHead = (ImageView) view.findViewById(R.id.class_item_imgheader);
            tvContent = (FolderTextView) view.findViewById(R.id.tv_class_blog_Content);
            tvUserName = (TextView) view.findViewById(R.id.tv_class_blog_UserName);
            llDelete = (LinearLayout) view.findViewById(R.id.ll_class_blog_delete);
            llGood = (LinearLayout) view.findViewById(R.id.ll_class_blog_good);

            llComment = (RelativeLayout) view.findViewById(R.id.ll_class_blog_comment);
            tvCommentCount = (TextView) view.findViewById(R.id.tv_class_blog_commentCount);
            tvGood = (TextView) view.findViewById(R.id.tv_class_blog_goodCount);
            recyclerClassFileView = view.findViewById(R.id.recycler_class_blog_view);
            mRecyclerViewAccessory = (RecyclerView)view.findViewById(R.id.recycler_view_notice_accessory);
            tvDate = (TextView) view.findViewById(R.id.tv_class_blog_Date);
            tvDynamicIsShow = view.findViewById(R.id.tv_dynamic_is_show);
            tvHaveAccess = (TextView) view.findViewById(R.id.tv_have_access);
            imgGood = (ImageView) view.findViewById(R.id.img_class_blog_good);
            tvTitle = (TextView) view.findViewById(R.id.tv_class_blog_title);
            rtBottomGoodAndDel = (RelativeLayout) view.findViewById(R.id.rt_bottom_good_comment);
            llItem = (LinearLayout) view.findViewById(R.id.ll_dynamic_item);
            llImgGood = (LinearLayout) view.findViewById(R.id.ll_good_ui);

            //班级博客话题及评论头像
            mTagFollowView = (FlowLayout) view.findViewById(R.id.tag_follow_view);
            mTtCommentBar = (LinearLayout) view.findViewById(R.id.ll_comment_bar);
            mLlAddAuthorHeadBar = (LinearLayout) view.findViewById(R.id.ll_add_author_head_bar);
            mTxtCommentNext = (TextView) view.findViewById(R.id.txt_comment_next);
            llClickComment = (LinearLayout) view.findViewById(R.id.ll_head_and_comment_num);
        }
    }

    /**
     * Serialises the AddGoodModel to JSON with StringNullAdapter registered for String fields, and
     * posts it as the UTF-8 body to goodUrl. A failure, or any reply other than status 1 with data
     * "true", resets the icon to unchecked. Both callbacks re-enable llGood.
     */
    protected void addGood(String goodUrl, AddGoodModel good, final ImageView imgGood, final LinearLayout llGood) {
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String param = gson.toJson(good);
        // Copied now because mPosition may be overwritten by another tap before the response
        // arrives.
        final int goodPosition = mPosition;
        try {
            // If encoding fails the exception is only printed and the request goes out without a
            // body.
            params.setBodyEntity(new StringEntity(param, "UTF-8"));
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        httpUtil.sendToKenPostAsyncRequest(goodUrl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ToastUtils.showErrorNetWorkToast();
                llGood.setEnabled(true);
                imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                llGood.setEnabled(true);
                String json = arg0.result.trim();
                HttpResultModel resultModel = new HttpResultModel(json);
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData() != null && !resultModel.getData().isEmpty()) {
                        if (resultModel.getData().equals("true")) {
                            // 点赞成功
                            DynamicModel model = list.get(goodPosition);
                            //判断是否是入托通知类型的动态
                            if (model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal()
                                    || model.getDynamicType() == E_Dynamic_Type.在成长公告.ordinal()) {
                                // For notice types the praise state lives in the nested
                                // DynamicDataModel. Its flag is set, its count raised by one, and
                                // "<teacher name>老师" appended to the end of the existing name
                                // list, or made the only name when there is no list. The object is
                                // then put back with setData.
                                DynamicDataModel dynamicDataModel = model.getData(DynamicDataModel.class);
                                if (dynamicDataModel != null) {
                                    dynamicDataModel.setIsGood(1);
                                    dynamicDataModel.setGoodNum(dynamicDataModel.getGoodNum() + 1);

                                    //点赞的人名字集合
                                    ArrayList<String> praiseUserNameList = new ArrayList<>();
                                    praiseUserNameList.clear();
                                    GlobalVariable globalVariable = GlobalVariable.getGlobalVariable();
                                    String userNameStr = globalVariable.getTeacherName() + "老师";
                                    praiseUserNameList.add(userNameStr);
                                    if (dynamicDataModel.getGoodList() != null) {
                                        dynamicDataModel.getGoodList().addAll(praiseUserNameList);
                                        dynamicDataModel.setGoodList(dynamicDataModel.getGoodList());
                                    }else {
                                        dynamicDataModel.setGoodList(praiseUserNameList);
                                    }
                                    model.setData(dynamicDataModel);
                                }
                            }else {
                                // For other types the count goes up by one, the flag becomes 1,
                                // and the new name is placed first. For example, existing names
                                // [A, B] become [<teacher name>老师, A, B].
                                model.setPraiseCount(model.getPraiseCount() + 1);
                                model.setIsPraise(1);
                                //点赞的人名字集合
                                ArrayList<String> praiseUserNameList = new ArrayList<>();
                                praiseUserNameList.clear();
                                GlobalVariable globalVariable = GlobalVariable.getGlobalVariable();
                                String userNameStr = globalVariable.getTeacherName() + "老师";
                                praiseUserNameList.add(userNameStr);
                                if (model.getPraiseUserNameList() != null) {
                                    praiseUserNameList.addAll(model.getPraiseUserNameList());
                                }
                                model.setPraiseUserNameList(praiseUserNameList);
                            }
                            notifyDataSetChanged();
                        } else {
                            imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                            ToastUtils.shortToastMessage("赞失败");
                        }
                    } else {
                        imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                        ToastUtils.shortToastMessage("赞失败");
                    }
                } else {
                    imgGood.setImageResource(R.drawable.icon_notice_good_un_check);
                    ToastUtils.shortToastMessage("赞失败");
                }
            }
        });

    }


    /**
     * Deletes through the URL in param. On status 1, the entry at position is removed from local
     * storage through HomeSqliteDal and from list; the data field is not checked here. position is
     * read when the response arrives, so it must still point at the same entry then.
     */
    public void delActivity(String param, final int position) {
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String json = arg0.result.trim();

                HttpResultModel model = new HttpResultModel(json);
                if (model.getResponseStatus() == 1) {
                    // 删除成功
                    ToastUtils.shortToastMessage("删除成功");
                    HomeSqliteDal dal = HomeSqliteDal.getHomeSqliteDal(mContext);
                    dal.delDynamic(list.get(position).getDynamicId());
                    list.remove(position);
                    notifyDataSetChanged();
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    private void commentClick(int position, DynamicModel model) {
        // 班级动态 opens ObservationRecordInfoActivity with the record id, row position, active class
        // id and FROM_TYPE 1. 幼儿园通知动态 opens NoticeDynamicDetailActivity. 在成长公告 and all other types
        // go to CommentMainActivity.
        if (model.getDynamicType() == E_Dynamic_Type.班级动态.ordinal()) {
            Intent intent = new Intent(mContext, ObservationRecordInfoActivity.class);
            intent.putExtra("RECORD_ID", model.getDynamicId());
            intent.putExtra("record_position", position);
            intent.putExtra("FLAG_CLASS_ID", GlobalVariable.getGlobalVariable().getActiveClassId());
            intent.putExtra(
                    "FROM_TYPE",
                    1);
            mContext.startActivity(intent);
        }else if (model.getDynamicType() == E_Dynamic_Type.幼儿园通知动态.ordinal()) {
            //入托通知
            Intent intent = new Intent(mContext, NoticeDynamicDetailActivity.class);
            intent.putExtra("NOTICE_ID",model.getDynamicId());
            mContext.startActivity(intent);
        } else {
            // The current handler is registered before CommentMainActivity starts, so that screen
            // can send codes 1 to 3 back using the index passed in the bundle.
            CommentMainActivity.CommentHandler(handler);
            Intent intent = new Intent(mContext, CommentMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dynamic_model", model);
            bundle.putInt("index", position);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    }

    public void delClassNotice(String param, final int position) {
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String json = arg0.result.trim();

                HttpResultModel model = new HttpResultModel(json);
                if (model.getResponseStatus() == 1) {
                    // Success also needs data equal to "true"; getData must be non-null here
                    // because equals is called on it.
                    if (model.getData().equals("true")) {
                        // 删除成功
                        HomeSqliteDal dal = HomeSqliteDal.getHomeSqliteDal(mContext);
                        dal.delDynamic(list.get(position).getDynamicId());
                        list.remove(position);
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
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 删除说说接口
     *
     * @param param
     * @param position
     */
    public void delMood(String param, final int position) {
        // Same flow as delClassNotice: status 1 with data "true" removes the entry from
        // HomeSqliteDal and from list, and any other reply shows 删除失败！.
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(param, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                String json = arg0.result.trim();
                HttpResultModel model = new HttpResultModel(json);
                if (model.getResponseStatus() == 1) {
                    if (model.getData().equals("true")) {
                        // 删除成功
                        HomeSqliteDal dal = HomeSqliteDal.getHomeSqliteDal(mContext);
                        dal.delDynamic(list.get(position).getDynamicId());
                        list.remove(position);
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
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 修改分享状态接口调用
     *
     * @param recordId
     * @param share
     */
    public void updateShareStatus(final String recordId, final int share) {
        // Posts the new share state as JSON built with StringNullAdapter. On status 1 with data
        // "true", the local entry is updated through changeShareModel, matched by recordId against
        // dynamic ids. Other outcomes only show a toast.
        UpdateShareModel model = new UpdateShareModel();
        model.setIsShare(share);
        model.setRecordId(recordId);


        String param = TeachPlanMethod.updateShareStatus();
        HttpUtil httpUtil = new HttpUtil();
        final RequestParams params = new RequestParams();
        GsonBuilder builder = new GsonBuilder();
        // 实列化Gson
        builder.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = builder.create();
        String data = gson.toJson(model);
        try {
            StringEntity entity = new StringEntity(data, "UTF-8");
            params.setBodyEntity(entity);
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }

        httpUtil.sendToKenPostAsyncRequest(param, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                HttpResultModel result = HttpResultModel.strToHttpResultModel(arg0.result.trim());
                if (result.getResponseStatus() == 1) {
                    //success
                    if (result.getData().equals("true")) {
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
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showErrorToast();
            }
        });

    }

    private void goToCourseDetail(DynamicModel model) {
        Intent intent = new Intent(mContext, CourseDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("courseId", model.getDynamicId());
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    private void goToPhotoView(DynamicModel model, int position, int index) {
        // Returns without doing anything for a null model or an entry with no images.
        if (model == null) return;
        if (model.getImageList() == null || model.getImageList().size() <= 0) return;
        /**超过9个图片时点击第9个进入详情*/
        if (model.getImageList().size() > 9 && index == 8) {
            commentClick(position, model);
        } else {
            Intent intent = new Intent(mContext, PreviewViewActivity.class);
            // 将对象转换为新的集合
            ArrayList<MyPhotoModel> myList_b = new ArrayList<MyPhotoModel>();
            for (PhotoModel item_b : model.getImageList()) {
                MyPhotoModel newItem = new MyPhotoModel();
                newItem.des = item_b.getDes();
                newItem.id = item_b.getId();
                newItem.isManage = item_b.getIsManage();
                newItem.photoPath = item_b.getPhotoPath();
                newItem.thumbnail = item_b.getThumbnail();
                myList_b.add(newItem);
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable("photo_list_model", myList_b);
            bundle.putInt("ImagePosition", index);
            bundle.putInt("DYNAMIC_POSITION", position);
            // The delete option is shown only when the user manages the entry and its type is not
            // 2. Download and share are always offered.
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
    }

    private void goToYearBookWebActivity(DynamicModel model) {
        Intent intent = new Intent(mContext, EducationHtmlActivity.class);
        // The newsId extra is added only when the entry has a link; without one the activity
        // starts with no extras.
        if (model.getLink() != null) {
            String title = "";
            if (model.getDynamicTitle() != null && !model.getDynamicTitle().isEmpty()) {
                title = model.getDynamicTitle();
            }
            intent.putExtra("newsId", model.getDynamicId());
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }
    }

    public void delBlog(String param, final int position) {
        HttpUtil httpUtil = new HttpUtil();

        httpUtil.sendToKenPostAsyncRequest(param, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                HttpResultModel model = HttpResultModel.strToHttpResultModel(arg0.result.trim());
                if (model.getResponseStatus() == 1) {
                    // A status-1 reply with null or empty data shows no message and changes
                    // nothing.
                    if (model.getData() != null && !model.getData().isEmpty()) {
                        if (model.getData().equals("true")) {
                            HomeSqliteDal dal = HomeSqliteDal.getHomeSqliteDal(mContext);
                            dal.delDynamic(list.get(position).getDynamicId());
                            list.remove(position);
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
            public void onFailure(HttpException paramHttpException, String paramString) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * 创建话题标签
     *
     * @param flowLayout
     * @param labelList
     */
    private void initFollowView(final FlowLayout flowLayout, ArrayList<String> labelList) {
        // The layout is cleared first because a recycled row still holds the labels of the entry
        // bound before it.
        flowLayout.removeAllViews();
        int itemSize = labelList.size();
        for (int i = 0; i < itemSize; i++) {
            final String label = labelList.get(i);
            View labelView = LayoutInflater.from(mContext).inflate(R.layout.add_label_item, flowLayout, false);
            final TextView labelTextView = (TextView) labelView.findViewById(R.id.tv_label_name);
            ImageView labelImageView = labelView.findViewById(R.id.img_label_del);
            // The label's delete icon is hidden. Tapping a label opens SearchRecordActivity with
            // that tag as the search text.
            labelImageView.setVisibility(View.GONE);
            labelTextView.setText(label);
            labelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, SearchRecordActivity.class);
                    intent.putExtra("search_content", label);
                    mContext.startActivity(intent);
                }
            });
            flowLayout.addView(labelView);

        }
    }

    /**
     * 添加评论学生头像
     *
     * @param viewHolder
     * @param studentUrlList
     */
    private void initStudentList(ViewHolder viewHolder, ArrayList<String> studentUrlList, int commentNum) {
        viewHolder.mLlAddAuthorHeadBar.removeAllViews();
        LinearLayout.LayoutParams firstLayoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 32), DisplayUtils.dp2px(mContext, 32));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(mContext, 32), DisplayUtils.dp2px(mContext, 32));
        // A negative left margin of 15px (setMargins takes pixels, not dp) makes each avatar after
        // the first overlap the one before; the first avatar uses params without the margin.
        layoutParams.setMargins(-15, 0, 0, 0);
        if (studentUrlList != null) {
            int initSize = studentUrlList.size();
            for (int index = 0; index < initSize; index++) {
                // At most six avatars are added, however long the list is.
                if (index == 6) {
                    break;
                }
                ImageViewFillet imageViewFillet = new ImageViewFillet(mContext, null);
                imageViewFillet.setBackgroundResource(R.drawable.shape_dynamic_child_observed_header);
                imageViewFillet.setPadding(DisplayUtils.dp2px(mContext, 2), DisplayUtils.dp2px(mContext, 2), DisplayUtils.dp2px(mContext, 2), DisplayUtils.dp2px(mContext, 2));
                if (index == 0) {
                    imageViewFillet.setLayoutParams(firstLayoutParams);
                } else {
                    imageViewFillet.setLayoutParams(layoutParams);
                }
                ImageLoaderEngine.getInstance().displayImage(studentUrlList.get(index), imageViewFillet, false);
                viewHolder.mLlAddAuthorHeadBar.addView(imageViewFillet);
            }

            // commentNum here comes from getAppraiseStudentNum. Six or fewer gives e.g. "6人", more
            // gives e.g. "等7人"; the caption is set only when studentUrlList is non-null.
            if (commentNum <= 6) {
                viewHolder.mTxtCommentNext.setText(commentNum + "人");
            } else {
                viewHolder.mTxtCommentNext.setText("等" + commentNum + "人");
            }
        }
    }

    public void setClickEditListener(OnClickEditListener editListener) {
        // Set this before binding; with no listener, delete and share-status taps do nothing.
        this.editListener = editListener;
    }

}
