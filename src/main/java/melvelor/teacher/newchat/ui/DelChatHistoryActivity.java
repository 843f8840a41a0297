/*
 * Lets the user select chat messages of one group and delete them. Messages come from
 * ChatDbControl in pages of ONCE_LOAD, offset by how many are already loaded. Pulling to refresh
 * queues a delayed handler message that loads the next page. Tapping rows toggles message ids in
 * mMap and shows the count on the toolbar label. Tapping the label deletes the selected ids from
 * the database, the adapter and mModels, then posts an EventBus event. Pausing stops any voice
 * clip still playing through EaseChatRowVoicePlayClickListener's shared static state.
 */
package melvelor.teacher.newchat.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.eldevio.common.utils.ToastUtils;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.newchat.adapter.ChatDelHistoryAdapter;
import melvelor.teacher.newchat.model.MessageModel;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ChatDbControl;
import melvelor.teacher.swipeback.ToolBarDefaultActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 删除聊天记录界面
 */
public class DelChatHistoryActivity extends ToolBarDefaultActivity implements View.OnClickListener, ChatDelHistoryAdapter.onclickItemListener, ChatDelHistoryAdapter.onclickVoiceListener{

    public static final String GROUP_ID = "group_id";//讨论组id
    public static final String EXCHANGE_NAME = "exchange_name";
    private String groupId;
    /**
     * Read with getInt and passed unchanged to the database query.
     */
    private int exchangeName;
    private XRecyclerView mXRecyclerView;
    private ChatDelHistoryAdapter mAdapter;

    private ArrayList<MessageModel> mModels = new ArrayList<>();
    /**
     * Row offset for the next database page; recomputed from mModels.size() on every load.
     */
    private int START_NUM = 0;
    private boolean isFirst = true;
    /**
     * Timestamp of the last message that received a time label, not of the previous message; -1
     * means no label has been given yet, so the first message processed gets one.
     */
    private double lastTimeTag = -1; //记录上一条消息的发送时间
    /**
     * Set once a page returns fewer than ONCE_LOAD rows; after that a refresh only shows a toast.
     */
    private boolean isOver; //是否已经刷出全部
    private LinearLayoutManager layoutManager;
    private ChatDbControl mDbControl;
    /**
     * Keeps a second delayed load from being queued while one is pending; cleared at the end of
     * getData.
     */
    private boolean isLoading;

    private TextView tvDel;

    private static final String SELECT_ITEM = "选择";

    /**
     * Selected message ids, each stored as both key and value; only the keys are read.
     */
    private HashMap<String,String> mMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_del_chat_history);
        initView();
        initData();
    }

    private void initView() {
        mXRecyclerView = (XRecyclerView) findViewById(R.id.del_chat_xrecycler_history);
        tvDel = new TextView(this);
        tvDel.setText("删除");
        tvDel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Starts grey because nothing is selected yet.
        setDelColor(false);
        tvDel.setGravity(Gravity.CENTER);
        // mLlEdit and mTxtTitle come from the toolbar base class; the container, not the TextView,
        // receives clicks, and onClick matches them by R.id.ll_Edit.
        mLlEdit.addView(tvDel);
        mLlEdit.setGravity(Gravity.CENTER);
        mLlEdit.setOnClickListener(this);
        mTxtTitle.setText("删除聊天记录");
    }

    /**
     * Dark text when at least one message is selected, grey otherwise; the container stays enabled
     * in both cases, so a click with nothing selected just resets the label.
     */
    private void setDelColor(boolean isSelect){
        if (isSelect){
            tvDel.setTextColor(Color.parseColor("#333333"));
        }else{
            tvDel.setTextColor(Color.parseColor("#999999"));
        }
        mLlEdit.setEnabled(true);
    }

    private void initData() {
        mDbControl = new ChatDbControl(this);
        mMap = new HashMap<>();
        layoutManager = new LinearLayoutManager(this);
        mXRecyclerView.setLayoutManager(layoutManager);
        mXRecyclerView.setHasFixedSize(true);
        // Reusing the same holder for updates, together with the zero change duration set below,
        // lets notifyItemChanged with a payload rebind a row in place instead of animating a swap.
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator() {
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mXRecyclerView.setItemAnimator(itemAnimator);
        mXRecyclerView.setRefreshProgressStyle(22);
        mXRecyclerView.setLoadingMoreProgressStyle(22);
        mXRecyclerView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only pull-to-refresh loads data: older history is fetched from the top, and onLoadMore
        // stays empty.
        mXRecyclerView.setLoadingMoreEnabled(false);
        mXRecyclerView.setPullRefreshEnabled(true);
        mAdapter = new ChatDelHistoryAdapter(this);
        mXRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClicKItemListener(this);
        mAdapter.setOnClicKVoiceListener(this);
        mXRecyclerView.getItemAnimator().setChangeDuration(0);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if(isOver){
                    ToastUtils.shortToastMessage("已经全部加载完毕");
                    mXRecyclerView.refreshComplete();
                } else {
                    if(!isLoading){
                        isLoading = true;
                        // The page loads one second later via mHandler; isLoading stops repeated
                        // pulls from queueing more loads in the meantime.
                        mHandler.sendEmptyMessageDelayed(0,1000);
                    }
                }
            }

            @Override
            public void onLoadMore() {

            }
        });
        Bundle bundle = getIntent().getExtras();
        // Without extras no group is known, so nothing is loaded.
        if (bundle != null) {
            groupId = bundle.getString(GROUP_ID);
            exchangeName = bundle.getInt(EXCHANGE_NAME);
            getData();
        }
    }

    private void getData(){
        // Offset equals the number already loaded; e.g. after two full pages the query gets 20 and
        // ONCE_LOAD.
        START_NUM = mModels.size();
        ArrayList<MessageModel> models = mDbControl.getChatListModel(groupId, exchangeName, GlobalVariable.getGlobalVariable().getTeacherId(), START_NUM, ONCE_LOAD);
        ArrayList<MessageModel> newModels = convertTimeStamp(models);
        // The page is reversed before it reaches the adapter and mModels, so both hold it in the
        // opposite order from the query result.
        Collections.reverse(newModels);
        mAdapter.addModels(newModels);
        mModels.addAll(newModels);
        mXRecyclerView.refreshComplete();
        // The first load scrolls to position models.size(); later loads add the visible span, e.g.
        // 10 new rows with positions 3 to 9 visible scroll to 10 + 6 = 16.
        if(isFirst){
            isFirst = false;
            if(models != null && models.size() > 0){
                mXRecyclerView.scrollToPosition(models.size());
            }
        } else {
            if(models != null && models.size() > 0){
                int showCount = layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition();
                mXRecyclerView.scrollToPosition(models.size() + showCount);
            }
        }
        isLoading = false;
        // A short page, e.g. 7 rows of 10, marks the history as exhausted.
        if(models.size() < ONCE_LOAD){
            isOver = true;
        }
    }

    /**
     * 将转化消息发送时间戳
     */
    private ArrayList<MessageModel> convertTimeStamp(ArrayList<MessageModel> models){
        ArrayList<MessageModel> newModels = new ArrayList<>();
        double tempTag;
        for(MessageModel model : models){
            // Gap from the last labelled message. A message gets a time label and becomes the new
            // reference when there is no reference or the gap exceeds 300000 either way; e.g. with
            // reference 1000000, a message at 1200000 (gap -200000) gets no label, one at 1400000
            // (gap -400000) gets one. Every message is kept; only the label differs.
            tempTag = lastTimeTag - model.getUtcTimestamp();
            if(lastTimeTag < 0 || tempTag > 300000 || tempTag < -300000){
                lastTimeTag = model.getUtcTimestamp();
                model.setIntervalTime(DateUtil.getNewChatTime((long) model.getUtcTimestamp()));
                newModels.add(model);
            } else {
                newModels.add(model);
            }
        }
        return newModels;
    }

    /**
     * Page size for each database query and the threshold for isOver.
     */
    private final int ONCE_LOAD = 10;
    /**
     * Created while the activity is built, so it runs on that thread's looper; what 0 triggers the
     * delayed page load.
     */
    Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getData();
                    break;
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_Edit:
                // The database, adapter and mModels are all updated from mMap before it is
                // cleared; clearing first would leave delMessage nothing to remove.
                if(mMap.size()>0){
                    mDbControl.delHistory(mMap);
                    mAdapter.removeModel(mMap);
                    delMessage(mMap);
                    mMap.clear();
                }

                // The label is reset whether or not anything was deleted.
                tvDel.setText("删除");
                setDelColor(false);
                break;
        }
    }

    @Override
    public void clickItem(int pos, String MessageId) {
        // The adapter toggles the row's selected flag; the SELECT_ITEM payload asks for a partial
        // rebind of that row only.
        mAdapter.changeModel(MessageId);
        mXRecyclerView.notifyItemChanged(pos, SELECT_ITEM);

        //切换选中状态
        if (mMap.containsKey(MessageId)){
            mMap.remove(MessageId);
        }else{
            mMap.put(MessageId,MessageId);
        }
        // E.g. three selected ids show 删除(3) in dark text; deselecting the last one restores grey
        // 删除.
        if (mMap!=null && mMap.size()>0){
            tvDel.setText("删除("+mMap.size()+")");
            setDelColor(true);
        }else{
            tvDel.setText("删除");
            setDelColor(false);
        }
    }

    @Override
    public void playVoice(MessageModel message, ImageView voiceImageView,
                          boolean isRight, ImageView iv_read_status, RelativeLayout recordLayout) {

    }

    /**
     * Notifies EventBus subscribers, then drops each deleted id from mModels, so getData's offset,
     * taken from mModels.size(), stays equal to the rows still shown.
     */
    private void delMessage(HashMap<String,String> mHashMap){
        MyEventModel myEventModel = new MyEventModel();
        myEventModel.setType(27);
        EventBus.getDefault().post(myEventModel);
        Iterator iterator = mHashMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String MessageId = (String) entry.getKey();
            // Removes at most one entry per id, stopping at the first match.
            for (int i=0;i<mModels.size();i++){
                if (MessageId.equals(mModels.get(i).getId())){
                    mModels.remove(i);
                    break;
                }
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // stop any voice that is still playing
        if (EaseChatRowVoicePlayClickListener.currentPlayListener != null
                && EaseChatRowVoicePlayClickListener.isPlaying) {
            // currentPlayListener is static and shared by every row listener, so this stops
            // whichever clip is playing, marks it played and clears playMsgId.
            EaseChatRowVoicePlayClickListener.currentPlayListener.stopPlayVoice();
        }
    }
}
