/*
 * Shows the class's student chat rooms in a swipeable list. It reads the rooms from the local
 * database first and sends a signed GET request only when the database returns nothing. Both paths
 * put a header model that carries only the member count at the front of the list before handing it
 * to the adapter. On the network path, each fetched room is saved to the database and gets its
 * last stored message attached, if one exists, before display. onCreate must run initView before
 * initData, because initData fills the adapter that initView creates.
 */
package melvelor.teacher.newchat.ui;

import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.eldevio.common.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.SwipeItemLayout;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.newchat.adapter.ChatStudentClassAadpter;
import melvelor.teacher.newchat.method.ChatMethod;
import melvelor.teacher.newchat.model.ChatRoomListModel;
import melvelor.teacher.newchat.model.MessageModel;
import melvelor.teacher.newchat.sqcontrol.dbcontrol.ChatDbControl;
import melvelor.teacher.swipeback.ToolBarNoSwipeBackActivity;

import java.util.ArrayList;

public class ClassStudentChatActivity extends ToolBarNoSwipeBackActivity {
    private RecyclerView mRecyclerView;
    private ChatStudentClassAadpter mAadpter;
    private ChatDbControl mDbControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_student_chat);
        initView();
        initData();
    }

    private void initView(){
        mRecyclerView=(RecyclerView) findViewById(R.id.recycler_class_student);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
        // Returning true lets RecyclerView rebind the same holder when an item changes, instead of
        // animating between an old copy and a new copy.
        DefaultItemAnimator animator = new DefaultItemAnimator(){
            @Override
            public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder) {
                return true;
            }
        };
        mRecyclerView.setItemAnimator(animator);
        mAadpter=new ChatStudentClassAadpter(this,mRecyclerView);
        mRecyclerView.setAdapter(mAadpter);
        mTxtTitle.setText("本班学生");
    }

    private void initData(){
        mDbControl =new ChatDbControl(this);
        ArrayList<ChatRoomListModel> list = mDbControl.getStudentListModel();
        // A null or empty result falls through to the network request. With 5 stored rows, a
        // header with count 5 goes in at index 0 and the adapter receives 6 items.
        if(list != null && list.size()>0) {
            // 首项作为头部，只携带成员数量
            ChatRoomListModel headModel = new ChatRoomListModel();
            headModel.setMemberCount(list.size());
            list.add(0, headModel);
            mAadpter.addModels(list);
        }else{
            getFixedStudentList();
        }
    }

    protected void getFixedStudentList() {
        HttpUtil httputil = new HttpUtil();
        // The teacher id comes from a new GlobalVariable bound to the application context, while
        // the active class id comes from the shared instance.
        String url = ChatMethod.getFixedStudentList(new GlobalVariable(BaseApplication.getContext()).getTeacherId(), GlobalVariable.getGlobalVariable().getActiveClassId());
        httputil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HttpResultModel model = new HttpResultModel(responseInfo.result);
                // Any status other than 1 shows the error toast. A status of 1 with an empty or
                // null list shows nothing and no toast.
                if (model.getResponseStatus() == 1) {
                    GsonBuilder gsonBuilder = new GsonBuilder();
                    gsonBuilder.registerTypeAdapter(String.class, new StringNullAdapter());
                    Gson gson = gsonBuilder.create();
                    ArrayList<ChatRoomListModel> list = gson.fromJson(model.getData(), new TypeToken<ArrayList<ChatRoomListModel>>() {
                    }.getType());
                    if(list != null && list.size()>0) {
                         // The rows are saved before the header is added, so the database never
                         // stores the header model.
                         mDbControl.addClassStudentModels(list);
                        String userId =  GlobalVariable.getGlobalVariable().getTeacherId();
                        for(int i =0;i<list.size();i++){
                            ChatRoomListModel model1 =list.get(i);
                            // The last message is looked up by route key, exchange name and the
                            // current teacher id. Rooms with no stored message keep whatever the
                            // parsed JSON gave them.
                            MessageModel messageModel = mDbControl.getLastMessage(model1.getRouteKey(), model1.getExchangeName(), userId);
                            if(messageModel != null){
                                model1.setMessageModel(messageModel);
                            }
                        }

                        // The count excludes the header itself, so 3 fetched students give a
                        // header count of 3 and 4 adapter items.
                        ChatRoomListModel headModel = new ChatRoomListModel();
                        headModel.setMemberCount(list.size());
                        list.add(0, headModel);
                        mAadpter.addModels(list);

                    }
                }else {
                    ToastUtils.showErrorToast();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a network failure the list stays empty and only the toast is shown.
                ToastUtils.showErrorToast();
            }
        });
    }
}
