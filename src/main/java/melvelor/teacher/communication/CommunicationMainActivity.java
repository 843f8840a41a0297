/*
 * Shows the class's conversation list in a fragment. Rows cached in SQLite are shown first; then
 * TeacherService fetches the list for BaseApplication.ClassId and reports back through
 * eventHandler, which refills listModels, refreshes the adapter and saves non-empty results. A
 * pull gesture, and onResume while BaseApplication.isCommunicationSwitch is set, start the same
 * fetch. Tapping a row hands handler to ChatActivity and opens it for that user. A message with
 * what 1 then clears the unread count of the row at arg1. listModels is shared by the click
 * listener, the handler and the callbacks, which all index it by row position minus one.
 */
package melvelor.teacher.communication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.adapter.LetterAdapter;
import melvelor.teacher.common.BaseFragment;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.home.SendLetterActivity;
import melvelor.teacher.sqlitedal.CommunicationSqliteDal;
import melvelor.teacher.teacherService.CommunicationListModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorCommunicationListModel;

public class CommunicationMainActivity extends BaseFragment {

    LinearLayout llEmpty;
    LetterAdapter adapter;

    TeacherService ts;
    PullToRefreshListView listView;

    /**
     * Backing rows for the adapter. It is created once and afterwards only cleared and refilled,
     * so the click listener, handler and callbacks all see the latest rows through the same
     * object.
     */
    VectorCommunicationListModel listModels;

    View view;
    TextView tvScreening;
    /**
     * Set by a failed request and cleared at the end of any request while the device is connected,
     * so the error toast appears only when a request failed while offline.
     */
    Boolean isError = false;
    private LinearLayout llBtnAdd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView runs, because the first fetch in onCreateView already
        // needs ts.
        ts = new TeacherService(eventHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so the setup, the cache load and the first fetch
        // run only on the first call. Later calls reuse the same view and listeners.
        if (view == null) {
            view = inflater.inflate(R.layout.activity_communication_main, null);
            llBtnAdd = (LinearLayout) view.findViewById(R.id.ll_letter_add);
            listView = (PullToRefreshListView) view.findViewById(R.id.communication_letter_listview);
            llEmpty=(LinearLayout)view.findViewById(R.id.ll_communication_empty);

            listModels = new VectorCommunicationListModel();
            adapter = new LetterAdapter(getActivity());
            listView.setAdapter(adapter);

            // The add button, which opens SendLetterActivity, is hidden while
            // BaseApplication.classActive is 0 and shown for any other value.
            if (BaseApplication.classActive == 0) {
                llBtnAdd.setVisibility(View.GONE);
            } else {
                llBtnAdd.setVisibility(View.VISIBLE);
            }

            //首次进入，加载本地数据
            localData();

            try {
                // The result arrives later through eventHandler; an exception thrown while
                // starting the call is only printed.
                ts.GetCommunicationListAsync(BaseApplication.ClassId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            listView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {

                @Override
                public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
                    // The label shows the time elapsed since lastUpdateTime, which is reset once
                    // the pull returns to the RESET state.
                    refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
                            BaseApplication.getLastUpdateTime(System.currentTimeMillis(), lastUpdateTime));
                    if (state == PullToRefreshBase.State.RESET) {
                        lastUpdateTime = System.currentTimeMillis();
                    }
                }
            });
            //刷新事件
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    try {
                        ts.GetCommunicationListAsync(BaseApplication.ClassId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            //点击跳转
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    ChatActivity.setNumhandler(handler);
                    Intent intent = new Intent(getActivity(), ChatActivity.class);
                    // The list reports positions one above the data index, so position 1 reads
                    // listModels element 0. The same index is sent as student_position, and
                    // handler later reads arg1 as an index into listModels.
                    intent.putExtra("student_id", listModels.get(position - 1).userId);
                    intent.putExtra("student_name", listModels.get(position - 1).userName);
                    intent.putExtra("student_position", position - 1);
                    startActivity(intent);
                }
            });


            //发送私信
            llBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SendLetterActivity.class);
                    startActivity(intent);
                }
            });
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    //加载本地数据
    private void localData() {
        CommunicationSqliteDal dal = new CommunicationSqliteDal(getActivity());
        // Rows saved by an earlier successful fetch are copied into listModels, so the screen has
        // content before the network answers.
        VectorCommunicationListModel list = dal.getClassAlbumVideoList();
        listModels.clear();
        listModels.addAll(list);
        adapter.loadList(listModels);
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        // Only what 1 is handled. arg1 must be a valid index into listModels; that row's unread
        // count is set to 0 and the row is reloaded in the adapter.
        public void handleMessage(android.os.Message msg) {

            if (msg.what == 1) {
                CommunicationListModel model = listModels.get(msg.arg1);
                model.unReadNum = 0;
                adapter.loadModel(model, msg.arg1);
                adapter.notifyDataSetChanged();
            }
        }
    };


    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        // The fetch on resume runs only while the switch is true. Every GetCommunicationList
        // result clears it, so repeated resumes do not fetch again until the switch is set.
        if (BaseApplication.isCommunicationSwitch) {
            try {
                ts.GetCommunicationListAsync(BaseApplication.ClassId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {

        //异常
        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = true;
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object data) {
            //班级通讯录
            if (methodName.equals("GetCommunicationList")) {
                BaseApplication.isCommunicationSwitch = false;
                VectorCommunicationListModel list = (VectorCommunicationListModel) data;
                // Non-empty results replace the rows and are also saved through
                // CommunicationSqliteDal, so the next localData can show them.
                if (list.size() > 0) {
                    listModels.clear();
                    listModels.addAll(list);
                    adapter.loadList(listModels);
                    adapter.notifyDataSetChanged();
                    CommunicationSqliteDal dal = new CommunicationSqliteDal(BaseApplication.getContext());
                    dal.addCommunicationList(list);
                } else {
                    // An empty result clears the shown rows and sets llEmpty as the empty view;
                    // this branch writes nothing to the database.
                    listModels.clear();
                    listModels.addAll(list);
                    adapter.loadList(listModels);
                    adapter.notifyDataSetChanged();
                    listView.setEmptyView(llEmpty);
                }
            }
        }

        @Override
        public void Wsdl2CodeEndedRequest() {
            // Example: an exception while connected clears isError, so no toast appears; an
            // exception while disconnected shows the toast. In both cases the refresh is
            // completed, so the pull header closes.
            if (NetConnectUtils.isConnected(BaseApplication.getContext())) {
                isError = false;
            }
            if (isError) {
                BaseApplication.showErrorToast();
            }
            if (listView != null) {
                listView.onRefreshComplete();
            }
        }

        @Override
        public void Wsdl2CodeStartedRequest() {

        }
    };

    /**
     * Start of the interval shown in the pull label. It is set when the fragment is constructed
     * and reset each time the pull state returns to RESET.
     */
    Long lastUpdateTime = System.currentTimeMillis();
}
