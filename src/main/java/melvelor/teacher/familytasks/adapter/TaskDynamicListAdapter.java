/*
 * Renders a feed of HomeworkSignModel entries, each a student's post with avatar, name, time,
 * optional statistic and unit, task name, collapsible text, a photo grid, one merged voice, link
 * and file list, a like line and a comment count. When there is no data, an empty-state row is
 * shown instead. Host code changes rows through changeAddGoodModel, changeCommentModel and the
 * voice-play methods. Like and comment changes rebind the whole list, while voice changes send the
 * FLAG_VOICE_PLAY_STATUS payload so onBindViewHolder rebuilds only that row's file list. Callbacks
 * from the nested file adapters arrive through TaskInfoFileAdapter.OnItemListener and, like the
 * like button, go on to the OnItemClickListener set with setClickListener; row taps open
 * TaskInfoActivity directly and task-name taps post an EventBus event.
 */
package melvelor.teacher.familytasks.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.utils.StrUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.recyclerview.BaseAdapter;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.CollapsibleTextView;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.recyclerview.MyItemDecoration;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.familytasks.TaskInfoActivity;
import melvelor.teacher.familytasks.mvp.model.FileModel;
import melvelor.teacher.familytasks.mvp.model.HomeworkSignModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/*
* 家园任务动态列表的适配器
* */
public class TaskDynamicListAdapter extends BaseAdapter<HomeworkSignModel, RecyclerView.ViewHolder> implements TaskInfoFileAdapter.OnItemListener {
    /**
     * View type returned by getItemViewType when the list is null or empty;
     * onCreateChildViewHolder maps it, and any type other than NORMAL_DATA, to the icon_empty
     * layout.
     */
    private final int EMPTY_DATA = 1;
    /**
     * View type for every position while the list has at least one entry; it maps to the
     * task_dynamic_item layout.
     */
    private final int NORMAL_DATA = 2;
    /**
     * Replaced on each bind of a row that has photos, so it refers only to the image adapter of
     * the row bound most recently.
     */
    private TaskInfoImageAdapter adapter;
    /**
     * Payload key handled in onBindViewHolder to refresh just the like icon and like line of one
     * row.
     */
    private final String ADD_GOOD = "点赞";
    /**
     * Payload key sent by the voice-play methods; onBindViewHolder answers it by rebuilding only
     * the row's file list and leaves the rest of the row as it is.
     */
    private final String FLAG_VOICE_PLAY_STATUS = "FLAG_VOICE_PLAY_STATUS";
    /**
     * Optional: null until setxRecyclerView is called, and while null the voice methods notify
     * this adapter directly.
     */
    private XRecyclerView xRecyclerView;

    public TaskDynamicListAdapter(Context context) {
        super(context);
    }

    /**
     * Starts with the given list as its data; the one-argument constructor leaves the data to
     * BaseAdapter.
     */
    public TaskDynamicListAdapter(Context context, ArrayList<HomeworkSignModel> mDatas) {
        super(context, mDatas);
    }

    /**
     * Sets the view that voice-state notifications go through; passing null switches them back to
     * this adapter's own notifyItemChanged.
     */
    public void setxRecyclerView(XRecyclerView xRecyclerView) {
        this.xRecyclerView = xRecyclerView;
    }

    /*点赞之后更改Model*/
    public void changeAddGoodModel(String signId) {
        // Null or empty data means there is nothing to update. signId must not be null, because
        // equals is called on it.
        if (getMds() == null || getMds().size() <= 0) {
            return;
        }
        for (int i = 0; i < getMds().size(); i++) {
            if (signId.equals(getMds().get(i).getId())) {
                getMds().get(i).setIsGood(1);
                // Builds a fresh list with the teacher's name first and the earlier likers after
                // it, e.g. old [A, B] becomes [teacher, A, B] and a null old list becomes
                // [teacher].
                ArrayList<String> goodList = new ArrayList<>();
                ArrayList<String> oldGoodList = getMds().get(i).getGoodList();
                if (oldGoodList != null && oldGoodList.size() > 0) {
                    goodList.add(GlobalVariable.getGlobalVariable().getTeacherName());
                    goodList.addAll(oldGoodList);
                } else {
                    goodList.add(GlobalVariable.getGlobalVariable().getTeacherName());
                }
                getMds().get(i).setGoodList(goodList);
                // A full rebind rather than a payload, so onBindDataViewHolder also swaps the icon
                // and clears the like listener. The loop stops at the first row whose id matches.
                notifyDataSetChanged();
                break;
            }
        }
    }

    /*更改评论数量*/
    public void changeCommentModel(String signId, int num) {
        if (getMds() == null || getMds().size() <= 0) {
            return;
        }
        for (int i = 0; i < getMds().size(); i++) {
            if (signId.equals(getMds().get(i).getId())) {
                // Negative counts are clamped to zero: num = -3 stores 0, num = 5 stores 5. Only
                // the first matching row is changed.
                if (num > 0) {
                    getMds().get(i).setCommentNum(num);
                } else {
                    getMds().get(i).setCommentNum(0);
                }
                notifyDataSetChanged();
                break;
            }
        }
    }

    /*暂停音频*/
    public void stopVoicePlay(String signId, String voiceId) {
        // voiceId must be non-empty for anything to happen, but it is not read after that: every
        // voice in the matching row is marked stopped.
        if (TextUtils.isEmpty(signId) || TextUtils.isEmpty(voiceId)) {
            return;
        }
        if (null != mds && mds.size() > 0) {
            int length = mds.size();
            // There is no break, so every row whose id equals signId is updated and notified.
            for (int i = 0; i < length; i++) {
                HomeworkSignModel item = mds.get(i);
                if (signId.equals(item.getId())) {
                    List<FileModel> itemList = item.getVoiceList();
                    if (null != itemList && itemList.size() > 0) {
                        for (FileModel audioInfo : itemList) {
                            audioInfo.setVoicePlay(false);
                        }
                    }
                    // The FLAG_VOICE_PLAY_STATUS payload keeps the rebind limited to the row's
                    // file list rather than the whole row.
                    if (null != xRecyclerView) {
                        xRecyclerView.notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
                    } else {
                        notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
                    }
                }
            }
        }
    }

    /*初始化音频播放状态*/
    public void startVoicePlay(String signId, String voiceId) {
        if (TextUtils.isEmpty(signId) || TextUtils.isEmpty(voiceId)) {
            return;
        }
        if (null != mds && mds.size() > 0) {
            int length = mds.size();
            for (int i = 0; i < length; i++) {
                HomeworkSignModel item = mds.get(i);
                if (signId.equals(item.getId())) {
                    List<FileModel> itemList = item.getVoiceList();
                    if (null != itemList && itemList.size() > 0) {
                        for (FileModel audioInfo : itemList) {
                            // Voices whose id equals voiceId are flagged playing and every other
                            // voice in the row is cleared, so a row shows one playing voice when
                            // ids are unique. Each voice needs a non-null id here. Voice flags in
                            // other rows are not touched.
                            if (audioInfo.getId().equals(voiceId)) {
                                audioInfo.setVoicePlay(true);
                            } else {
                                audioInfo.setVoicePlay(false);
                            }
                        }
                    }
                    if (null != xRecyclerView) {
                        xRecyclerView.notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
                    } else {
                        notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
                    }
                }
            }
        }
    }

    /*清除所有音频播放状态*/
    public void clearAllVoicePlay() {
        // Resets every row, including rows with no voices, and sends one payload notification for
        // each index from 0 to size - 1.
        if (null != mds && mds.size() > 0) {
            int length = mds.size();
            for (int i = 0; i < length; i++) {
                HomeworkSignModel item = mds.get(i);
                List<FileModel> itemList = item.getVoiceList();
                if (null != itemList && itemList.size() > 0) {
                    for (FileModel audioInfo : itemList) {
                        audioInfo.setVoicePlay(false);
                    }
                }
                if (null != xRecyclerView) {
                    xRecyclerView.notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
                } else {
                    notifyItemChanged(i, FLAG_VOICE_PLAY_STATUS);
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == NORMAL_DATA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.task_dynamic_item, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.icon_empty, parent, false);
            return new EmptyViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether data exists, not on the position: with data every
        // position is a normal row.
        if (getMds() != null && getMds().size() > 0) {
            return NORMAL_DATA;
        } else {
            return EMPTY_DATA;
        }
    }

    @Override
    protected void onBindDataViewHolder(@NotNull RecyclerView.ViewHolder holder, int position, HomeworkSignModel signModel) {
        // Empty-state holders and null models are left as inflated. viewLine is hidden for the
        // first row and shown for all others; both branches are needed because holders are
        // recycled.
        if (holder instanceof ViewHolder && signModel != null) {
            if (position == 0) {
                ((ViewHolder) holder).viewLine.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).viewLine.setVisibility(View.VISIBLE);
            }
            //学生头像
            ImageLoaderEngine.getInstance().displayImage(signModel.getStudentPhoto(), ((ViewHolder) holder).mImgTaskDynamicHead);
            //学生名字
            ((ViewHolder) holder).mTvDynamicStudentName.setText(signModel.getStudentName());
            //显示时间
            ((ViewHolder) holder).mTvDynamicShowTime.setText(signModel.getShowTime());
            //设置统计
            if (signModel.getIsStatistics() == 1) {
                // The value and unit are shown only when isStatistics is exactly 1; any other
                // value hides both views.
                String str = signModel.getStatisticsValue() + "";
                if (!TextUtils.isEmpty(str)) {
                    //去掉小数点后末尾多余的零
                    String convertStr = StrUtils.replaceZero(str);
                    ((ViewHolder) holder).mTvStatisticsValue.setText(convertStr);
                }
                ((ViewHolder) holder).mTvUnitName.setText(signModel.getUnitName());
                ((ViewHolder) holder).mTvUnitName.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mTvStatisticsValue.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mTvUnitName.setVisibility(View.GONE);
                ((ViewHolder) holder).mTvStatisticsValue.setVisibility(View.GONE);
            }
            //添加任务名
            if (TextUtils.isEmpty(signModel.getWorkName())) {
                ((ViewHolder) holder).mTvWorkName.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).mTvWorkName.setText("# " + signModel.getWorkName() + " #");
                ((ViewHolder) holder).mTvWorkName.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mTvWorkName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event carries only the ordinal of E_Eventbus_Type.点击回到任务详情顶部 as its
                        // type; no row data is attached.
                        EventBusModel busModel = new EventBusModel();
                        busModel.setType(E_Eventbus_Type.点击回到任务详情顶部.ordinal());
                        EventBus.getDefault().post(busModel);
                    }
                });
            }
            //添加任务详情
            if (!TextUtils.isEmpty(signModel.getContent())) {
                ((ViewHolder) holder).mTvWorkContent.setDesc(signModel.getContent());
                ((ViewHolder) holder).mTvWorkContent.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mTvWorkContent.setVisibility(View.GONE);
            }
            // 图片设置
            if (signModel.getPhotoVideoList() != null && signModel.getPhotoVideoList().size() > 0) {
                // Three columns by default and one column when the row has exactly one photo or
                // video: 1 item gives 1 column, while 2 or 4 items give 3.
                GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
                if (signModel.getPhotoVideoList().size() == 1) {
                    gridLayoutManager = new GridLayoutManager(mContext, 1);
                }
                ((ViewHolder) holder).mRecyclerViewPhoneVideo.setLayoutManager(gridLayoutManager);//设置网格布局管理器
                // 复用的ViewHolder已有分割线，不再重复添加
                if (((ViewHolder) holder).mRecyclerViewPhoneVideo.getItemDecorationCount() == 0) {
                    ((ViewHolder) holder).mRecyclerViewPhoneVideo.addItemDecoration(new MyItemDecoration(1, 5));
                }
                // A new image adapter is made on every bind, so a recycled row never keeps the
                // previous row's photos.
                adapter = new TaskInfoImageAdapter(mContext);
                ((ViewHolder) holder).mRecyclerViewPhoneVideo.setHasFixedSize(true);
                ((ViewHolder) holder).mRecyclerViewPhoneVideo.setAdapter(adapter);
                adapter.initMDatas(signModel.getPhotoVideoList());
                ((ViewHolder) holder).mRecyclerViewPhoneVideo.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mRecyclerViewPhoneVideo.setVisibility(View.GONE);
            }
            // 所有list 数据 音频 文件 链接
            ArrayList<FileModel> list = new ArrayList<>();
            //音频列表
            if (signModel.getVoiceList() != null && signModel.getVoiceList().size() > 0) {
                // Voices, links and files are merged in that order into one list shown by a single
                // TaskInfoFileAdapter. The FLAG_VOICE_PLAY_STATUS branch repeats this merge, so
                // the two must stay in step.
                list.addAll(signModel.getVoiceList());
            }
            //链接列表
            if (signModel.getLinkList() != null && signModel.getLinkList().size() > 0) {
                list.addAll(signModel.getLinkList());
            }
            //文件列表
            if (signModel.getFileList() != null && signModel.getFileList().size() > 0) {
                list.addAll(signModel.getFileList());
            }

            if (list.size() > 0) {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                ((ViewHolder) holder).mRecyclerViewFile.setLayoutManager(linearLayoutManager);//设置线性布局管理器
                ((ViewHolder) holder).mRecyclerViewFile.setHasFixedSize(true);
                TaskInfoFileAdapter fileAdapter = new TaskInfoFileAdapter(mContext);
                ((ViewHolder) holder).mRecyclerViewFile.setAdapter(fileAdapter);
                // This adapter receives the file adapter's callbacks and passes them on to
                // mListener; the dynamic id lets voice callbacks name the row they came from.
                fileAdapter.setOnItemListener(this);
                fileAdapter.setDynamicId(signModel.getId());
                fileAdapter.initMDatas(list);
                ((ViewHolder) holder).mRecyclerViewFile.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).mRecyclerViewFile.setVisibility(View.GONE);
            }
            // Only an isGood of exactly 1 counts as liked; in the code here only
            // changeAddGoodModel sets it.
            if (signModel.getIsGood() == 1) {// 已经点赞
                ((ViewHolder) holder).mImgGood.setImageResource(R.drawable.icon_notice_good_check);
                // 复用的ViewHolder可能还留着别的动态的点赞监听
                ((ViewHolder) holder).mLlGood.setOnClickListener(null);
            } else {
                ((ViewHolder) holder).mImgGood.setImageResource(R.drawable.icon_notice_good_gray);
                ((ViewHolder) holder).mLlGood.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap is dropped while no listener is set. The listener receives the
                        // whole model, and the row itself is not changed here.
                        if (mListener != null) {
                            mListener.addGoodClick(signModel);
                        }
                    }
                });
            }
            //设置点赞列表
            setGoodLIst((ViewHolder) holder, signModel.getGoodList());

            //评论数量
            ((ViewHolder) holder).mTvCommentNum.setText(signModel.getCommentNum() + "");

            ((ViewHolder) holder).llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Row taps and taps on the content's highlighted text both open
                    // TaskInfoActivity with the row's id under the "sign_id" extra.
                    Intent intent = new Intent(mContext, TaskInfoActivity.class);
                    intent.putExtra("sign_id", signModel.getId());
                    mContext.startActivity(intent);
                }
            });
            ((ViewHolder) holder).mTvWorkContent.setOnClickTextListener(new CollapsibleTextView.onClickColorTextListener() {
                @Override
                public void onClickText(String text) {
                    Intent intent = new Intent(mContext, TaskInfoActivity.class);
                    intent.putExtra("sign_id", signModel.getId());
                    mContext.startActivity(intent);
                }
            });

        }
    }

    /*设置点赞列表*/
    private void setGoodLIst(ViewHolder holder, ArrayList<String> goodList) {
        if (goodList != null && goodList.size() > 0) {
            holder.mTvAddGoodUser.setVisibility(View.VISIBLE);
            StringBuilder sb = new StringBuilder();
            // At most the first three names are joined with "、". For example, [A, B, C, D, E]
            // gives "A、B、C等5人觉得赞", while [A, B] gives "A、B2人觉得赞", with the count right after the
            // names.
            if (goodList.size() > 3) {
                for (int i = 0; i < 3; i++) {
                    sb.append(goodList.get(i));
                    if (i == 2) {// 最后一个
                    } else {
                        sb.append("、");
                    }
                }
            } else {
                for (int i = 0; i < goodList.size(); i++) {
                    sb.append(goodList.get(i));
                    if (i == goodList.size() - 1) {// 最后一个
                    } else {
                        sb.append("、");
                    }
                }
            }
            if (goodList.size() > 3) {
                holder.mTvAddGoodUser.setText(sb + "等" + goodList.size() + "人觉得赞");
            } else {
                holder.mTvAddGoodUser.setText(sb.toString() + goodList.size() + "人觉得赞");
            }
        } else {
            // INVISIBLE rather than GONE, so the empty like line still takes up its space in the
            // layout.
            holder.mTvAddGoodUser.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Only the first payload is read, and it must be a String or the cast fails. The holder is
        // cast to ViewHolder, so payload notifications must target data rows, not the empty-state
        // row.
        if (null != payloads && payloads.size() > 0) {
            String key = (String) payloads.get(0);
            switch (key) {
                case ADD_GOOD:
                    HomeworkSignModel signModel = getMds().get(position);
                    // The row is refreshed only when it is liked; if isGood is not 1 this payload
                    // changes nothing. The like button's listener is never touched on this path.
                    if (signModel.getIsGood() == 1) {
                        if (signModel.getIsGood() == 1) {// 已经点赞
                            ((ViewHolder) holder).mImgGood.setImageResource(R.drawable.icon_notice_good_check);
                        } else {
                            ((ViewHolder) holder).mImgGood.setImageResource(R.drawable.icon_notice_good_gray);
                        }
                        //设置点赞列表
                        setGoodLIst((ViewHolder) holder, signModel.getGoodList());
                    }
                    break;
                case FLAG_VOICE_PLAY_STATUS:
                    // Rebuilds the merged list exactly as the full bind does, so the new file
                    // adapter reads the updated voice-play flags.
                    HomeworkSignModel model = getMds().get(position);
                    ArrayList<FileModel> list = new ArrayList<>();
                    //音频列表
                    List<FileModel> voiceList = model.getVoiceList();
                    if (voiceList != null && voiceList.size() > 0) {
                        list.addAll(voiceList);
                    }
                    //链接列表
                    List<FileModel> linkList = model.getLinkList();
                    if (linkList != null && linkList.size() > 0) {
                        list.addAll(linkList);
                    }
                    //文件列表
                    List<FileModel> fileList = model.getFileList();
                    if (fileList != null && fileList.size() > 0) {
                        list.addAll(fileList);
                    }

                    if (list.size() > 0) {
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                        ((ViewHolder) holder).mRecyclerViewFile.setLayoutManager(linearLayoutManager);//设置线性布局管理器
                        ((ViewHolder) holder).mRecyclerViewFile.setHasFixedSize(true);
                        TaskInfoFileAdapter fileAdapter = new TaskInfoFileAdapter(mContext);
                        ((ViewHolder) holder).mRecyclerViewFile.setAdapter(fileAdapter);
                        fileAdapter.setDynamicId(model.getId());
                        fileAdapter.setOnItemListener(this);
                        fileAdapter.initMDatas(list);
                        ((ViewHolder) holder).mRecyclerViewFile.setVisibility(View.VISIBLE);
                    } else {
                        ((ViewHolder) holder).mRecyclerViewFile.setVisibility(View.GONE);
                    }
                    break;
                // Unknown payload keys do nothing; they do not fall back to a full bind.
                default:
                    break;
            }
        } else {
            // A full bind (no payload) fills the row from its model.
            super.onBindViewHolder(holder, position, payloads);
        }

    }

    @Override
    public void itemFileClick(FileModel signFile) {
        // Callbacks from the nested file adapters are dropped while no listener is set.
        if (mListener != null)
            mListener.itemFileClick(signFile);
    }

    @Override
    public void voiceItemPlayCallBack(String dynamicId, FileModel signFile) {
        if (mListener != null)
            mListener.voiceItemPlayCallBack(dynamicId, signFile);
    }

    /**
     * Holder for the empty-state layout; onBindDataViewHolder binds nothing into it.
     */
    class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvEmpty;
        View view;

        EmptyViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            this.mTvEmpty = view.findViewById(R.id.tv_empty);
        }
    }

    /**
     * Looks up each child view once so later binds reuse the references. Any id missing from
     * task_dynamic_item leaves its field null.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        ImageViewPlus mImgTaskDynamicHead;//学生头像
        TextView mTvDynamicStudentName;//学生名称
        TextView mTvDynamicShowTime;//时间
        TextView mTvStatisticsValue;//任务统计数值
        TextView mTvUnitName;//任务单位
        TextView mTvWorkName;//任务名称
        CollapsibleTextView mTvWorkContent;//任务内容
        RecyclerView mRecyclerViewPhoneVideo;//照片
        RecyclerView mRecyclerViewFile;//文件列表
        ImageView mImgGood;// 点赞图标
        LinearLayout mLlGood;// 添加点赞
        TextView mTvAddGoodUser;// 点赞人
        TextView mTvCommentNum;//评论数量
        LinearLayout llItem;
        View viewLine;

        ViewHolder(@NonNull View view) {
            super(view);
            this.view = view;
            this.mImgTaskDynamicHead = this.view.findViewById(R.id.img_task_dynamic_head);
            this.mTvDynamicStudentName = this.view.findViewById(R.id.tv_dynamic_student_name);
            this.mTvDynamicShowTime = this.view.findViewById(R.id.tv_dynamic_show_time);
            this.mTvStatisticsValue = this.view.findViewById(R.id.tv_statistics_value);
            this.mTvUnitName = this.view.findViewById(R.id.tv_unit_name);
            this.mTvWorkName = this.view.findViewById(R.id.tv_work_name);
            this.mTvWorkContent = this.view.findViewById(R.id.tv_work_content);
            this.mRecyclerViewPhoneVideo = this.view.findViewById(R.id.recycler_view_phone_video);
            this.mRecyclerViewFile = this.view.findViewById(R.id.recycler_view_file);
            this.mImgGood = this.view.findViewById(R.id.img_good);
            this.mLlGood = this.view.findViewById(R.id.ll_good);
            this.mTvAddGoodUser = this.view.findViewById(R.id.tv_add_good_user);
            this.mTvCommentNum = this.view.findViewById(R.id.tv_comment_num);
            this.llItem = this.view.findViewById(R.id.ll_item);
            this.viewLine = this.view.findViewById(R.id.view_line);
        }
    }

    /**
     * Implemented by the host to handle file taps, like taps and voice-play requests; dynamicId is
     * the id of the row the voice belongs to.
     */
    public interface OnItemClickListener {
        void itemFileClick(FileModel fileModel);

        void addGoodClick(HomeworkSignModel signModel);

        void voiceItemPlayCallBack(String dynamicId, FileModel signFile);
    }

    /**
     * Null until setClickListener is called; every use in this adapter checks for null first.
     */
    OnItemClickListener mListener;

    public void setClickListener(OnItemClickListener listener) {
        mListener = listener;
    }
}
