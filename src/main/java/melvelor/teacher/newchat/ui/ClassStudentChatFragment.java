/*
 * Lists the chat sessions passed in through fragment arguments, sorted newest-first by the
 * timestamp of their last message, and keeps the list current through EventBus events. getInstance
 * puts the models into the arguments, and onCreate reads them back and registers for events;
 * onDestroy unregisters. onCreateView builds the RecyclerView and adapter before calling initData,
 * because initData only fills an adapter that already exists. Row actions come back through the
 * adapter's click listener. Delete removes a session from the local database and from the adapter
 * after the user confirms. The quiet toggle posts the inverted setting to the server, then updates
 * the database and posts an event that this same fragment handles.
 */
package melvelor.teacher.newchat.ui;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseFragment;
import melvelor.teacher.common.EventData;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.SwipeItemLayout;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.newchat.adapter.ChatInfoSortAadpter;
import melvelor.teacher.newchat.dal.ChatSqlIoUtils;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatInfoModel;
import melvelor.teacher.newchat.model.SetChatQuietModel;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.http.entity.StringEntity;

public class ClassStudentChatFragment extends BaseFragment implements ChatInfoSortAadpter.chatFragmentClickListener {
    private RecyclerView mRecyclerView;
    /**
     * Holds the list read from the arguments; it stays null when no arguments were set. initData
     * sorts this same list in place, so every reload sorts it again and hands it to the adapter
     * again.
     */
    private ArrayList<ChatInfoModel> mChatInfoModels;
    private ChatInfoSortAadpter mChatInfoFixedAadpter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if(arguments!=null){
            // The key must match the one getInstance writes, or the list stays null and nothing is
            // shown.
            mChatInfoModels =arguments.getParcelableArrayList("CHAT_INFO_MODELS");
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent normally leaves the view without one. The check below only
        // detaches it if it already has a parent, because a view that has a parent cannot be
        // returned for adding again.
        View view = inflater.inflate(R.layout.fragment_chat_class_list, null);
        initView(view);
        ViewGroup root=(ViewGroup) view.getParent();
        if(root!=null){
            root.removeView(view);
        }
        initData();
        return view;
    }

    /**
     * EventBus calls this on the main thread. The payload is cast to String inside each try block,
     * so a payload of another type raises ClassCastException, which is only printed.
     */
    public void onEventMainThread(EventData event) {
        switch (event.getStrNet()) {
            case "TYPE_CHAT_MSG_UPDATE": // 接收到最新消息
            case "TYPE_CHAT_LIST_UPDATE":
            case "TYPE_L_USER_OUT_CHAT":  // 组成员移除
            case "TYPE_L_GROUP_ADMIN": // 群聊设置群管理员
                try{
                    String chatId = (String) event.getT();
                    if(mChatInfoFixedAadpter!=null){
                        // When the adapter is empty, the whole list is rebuilt from the arguments;
                        // otherwise only the row for chatId is refreshed. These cases pass a null
                        // or empty id straight through.
                        if(mChatInfoFixedAadpter.getItemCount()==0) {
                            initData();
                        }else {
                            mChatInfoFixedAadpter.changeChatNewMsg(chatId);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB": // 修改勿扰设置
                try{
                    String chatId = (String) event.getT();
                    if(mChatInfoFixedAadpter!=null){
                            // This event is also posted by setCancleOrDontDisturb after the server
                            // accepts a quiet change, so the row updates through this path.
                            mChatInfoFixedAadpter.updateQuiet(chatId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "TYPE_DISSOLVE_CHAT": // 解散群
            case "TYPE_R_DEL_CHAT_USER": // 从群里删除
                try{
                    String chatId = (String) event.getT();
                    // The return leaves the whole handler. That has the same effect as break here,
                    // because nothing follows the switch.
                    if(TextUtils.isEmpty(chatId)){
                        return;
                    }
                    if(mChatInfoFixedAadpter!=null){
                            mChatInfoFixedAadpter.delChat(chatId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "TYPE_CHAT_DEL_READ": // 标记已读
                try{
                    String chatId = (String) event.getT();
                    if(TextUtils.isEmpty(chatId)){
                        return;
                    }
                    if(mChatInfoFixedAadpter!=null){
                        mChatInfoFixedAadpter.delChatRead(chatId);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
        }
    }

    private void initData(){
        // Does nothing when no models were passed in or the list is empty, and it does not fill
        // the adapter if the adapter is not built yet.
        if(mChatInfoModels !=null && mChatInfoModels.size()>0) {
            sortChatInfoModels(mChatInfoModels);
            if(mChatInfoFixedAadpter!=null) {
                mChatInfoFixedAadpter.addModels(mChatInfoModels);
            }
        }
    }

    // 按最后一条消息时间倒序排列
    private void sortChatInfoModels(ArrayList<ChatInfoModel> list){
        if(list==null || list.size() == 0){
            return;
        }
        // List.sort exists only from API 24, so older devices use Collections.sort with the same
        // comparator.
        if(Build.VERSION.SDK_INT>=24) {
            list.sort(new Comparator<ChatInfoModel>() {
                @Override
                public int compare(ChatInfoModel o1, ChatInfoModel o2) {
                    // A session without a message counts as time 0 and sorts last. The arguments
                    // are swapped to get descending order: with o1 at 5 and o2 at 9,
                    // Double.compare(9, 5) returns 1, so the session at 9 comes first.
                    double o1Time = o1.getMsgModel() == null ? 0 : o1.getMsgModel().getTimestamp();
                    double o2Time = o2.getMsgModel() == null ? 0 : o2.getMsgModel().getTimestamp();
                    return Double.compare(o2Time, o1Time);
                }
            });
        }else {
            Collections.sort(list, new Comparator<ChatInfoModel>() {
                @Override
                public int compare(ChatInfoModel o1, ChatInfoModel o2) {
                    double o1Time = o1.getMsgModel() == null ? 0 : o1.getMsgModel().getTimestamp();
                    double o2Time = o2.getMsgModel() == null ? 0 : o2.getMsgModel().getTimestamp();
                    return Double.compare(o2Time, o1Time);
                }
            });
        }
    }

    private void initView(View view) {
        // The id is resolved through com.ejhttpupload.R rather than this app's R, so the inflated
        // layout must contain that id.
        mRecyclerView = (RecyclerView) view.findViewById(com.ejhttpupload.R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        // 使用线性布局(默认是竖向的)
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // 设置Item增加、移除动画
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getActivity()));
        mChatInfoFixedAadpter = new ChatInfoSortAadpter(getActivity());
        // The adapter calls back into itemDistueb and itemDeelect below when a row action fires.
        mChatInfoFixedAadpter.setFragmentClickListener(this); // 点击事件回调
        // 把adapter绑定到recyclerview实例中
        mRecyclerView.setAdapter(mChatInfoFixedAadpter);
    }

    /**
     * The list is stored in the arguments rather than in a field, so the fragment can read it back
     * in onCreate.
     */
    public static ClassStudentChatFragment getInstance(ArrayList<ChatInfoModel> chatInfoModels){
        ClassStudentChatFragment classFragment = new ClassStudentChatFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("CHAT_INFO_MODELS",chatInfoModels);
        classFragment.setArguments(bundle);
        return classFragment;
    }

    @Override
    public void itemDistueb(ChatInfoModel chatInfoModel) {
        String requestUrl = ChatMethod.postSetChatQuiet();
        setCancleOrDontDisturb(requestUrl,chatInfoModel);
    }

    @Override
    public void itemDeelect(final String chatId) {
            // An empty id returns before the dialog opens, so nothing is asked or deleted.
            if(TextUtils.isEmpty(chatId)){
                return;
            }
            MyAlertDialog myAlertDialog = new MyAlertDialog();
            myAlertDialog.showAlertDialog(getActivity(), "提示：", "是否删除该会话", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The database row is deleted only when the user confirms, keyed by
                            // chat id and the current teacher id. The adapter row is removed right
                            // after.
                            ChatSqlIoUtils.getInstance(getActivity()).delChatModel(chatId, GlobalVariable.getGlobalVariable().getTeacherId());
                            if(mChatInfoFixedAadpter!=null){
                                    mChatInfoFixedAadpter.delChat(chatId);
                            }
                        }
                    }
            ).show();
    }

    private void setCancleOrDontDisturb(String strUrl, final ChatInfoModel infoModel){
        if(infoModel == null){
            return;
        }
        try {
            SetChatQuietModel model = new SetChatQuietModel();
            model.setChatId(infoModel.getChatId());
            model.setChatStudentId(infoModel.getChatStudentId());
            // A current value of 1 sends 0; any other value, including 0, sends 1.
            model.setIsQuiet(infoModel.getIsQuiet() == 1 ? 0 : 1);
            model.setUserId(infoModel.getSelfUserId());
            Gson gson = new Gson();
            final String requestParamsBody = gson.toJson(model);
            RequestParams params = new RequestParams();
            StringEntity entity;
            // The JSON is sent as a UTF-8 body. Java's checked UnsupportedEncodingException is
            // caught at the end and only printed.
            entity = new StringEntity(requestParamsBody, "UTF-8");
            params.setBodyEntity(entity);
            HttpUtil httputil = new HttpUtil();
            httputil.sendToKenPostAsyncRequest(strUrl,params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The response is trimmed before parsing, so surrounding whitespace does not
                    // affect the status.
                    HttpResultModel model = new HttpResultModel(responseInfo.result.trim());
                    int status=model.getResponseStatus();
                    if (status==1){
                        // The data must be exactly "true"; a status of 1 with any other data
                        // changes nothing and shows no message. The local value is inverted again
                        // from the unchanged model, so it matches the value that was sent.
                        if(model.getData().equals("true")){
                            ChatSqlIoUtils.getInstance(getActivity()).updateQuietChat(infoModel.getChatId(),infoModel.getIsQuiet()==1?0:1);
                            EventBus.getDefault().post(new EventData<>(infoModel.getChatId(), "TYPE_CHAT_CUSTOMIZE_DO_NOT_DISTURB"));
                        }
                    }else {
                        ToastUtils.shortToastMessage("设置失败");
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // On a network failure the quiet setting is left as it was, both locally and
                    // in the list.
                    ToastUtils.showErrorToast();
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
