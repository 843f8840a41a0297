/*
 * Shows the comments of one activity in a list, loading them over HTTP the first time the fragment
 * is both created and visible, and reloading them when certain EventBus events arrive. The
 * fragment is registered on the default EventBus from onCreate to onDestroy. It receives typed
 * MyEventModel and EventBusModel events and posts its own: the comment count after each parsed
 * load, and a close-refresh signal after each list request ends. Tapping a comment, through the
 * adapter callback or an event of type 55, opens a CommentDialogFragment. Its choices post a reply
 * event, copy the text, or confirm and send a delete request that reloads the list on success.
 */
package melvelor.teacher.teachermanage.ui.teacherplan;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import com.eldevio.common.utils.ToastUtils;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.GlobalVariable;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.education.BaseFragment;
import melvelor.teacher.method.HttpResultModel;
import melvelor.teacher.method.MoreMethod;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.model.MyEventModel;
import melvelor.teacher.teachermanage.adapter.ActivityCommentAdapter;
import melvelor.teacher.teachermanage.dialog.CommentDialogFragment;
import com.eldevio.common.ItemClickListener;

import java.util.ArrayList;

/**
 * 活动-评论
 */

public class ActivityCommentFragment extends BaseFragment implements ActivityCommentAdapter.OnCommentClickListener {

    /**
     * Root view inflated once and reused across onCreateView calls, so later calls return the same
     * widget tree.
     */
    private View view;
    private RecyclerView mRecyclerActivityComment;
    private TextView mTvEmpty;
    /**
     * Bundle key under which newInstance stores the activity id that onCreate reads back.
     */
    private static final String ACTIVITY_ID = "activity_id";
    private String activityId;

    /**
     * Both flags gate lazyLoad: isPrepared is set once arguments are read or the view exists, and
     * mHasLoadedOnce keeps initData from running more than once per fragment instance.
     */
    private boolean isPrepared;
    private boolean mHasLoadedOnce;
    /**
     * Dialog shown for the tapped comment; set back to null as soon as the user picks one of its
     * items.
     */
    private CommentDialogFragment mCommentDialogFragment;
    private ActivityCommentAdapter commentAdapter;

    /**
     * Creating the fragment here keeps the id in the arguments bundle, which the system restores
     * when it recreates the fragment.
     */
    public static ActivityCommentFragment newInstance(String activityId) {
        ActivityCommentFragment fragment = new ActivityCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ACTIVITY_ID, activityId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the event handlers live for the
        // whole fragment lifetime, even while its view is detached.
        EventBus.getDefault().register(this);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key yields an empty id; with no arguments at all activityId stays null and
            // is passed to the URL builder as it is.
            activityId = args.getString(ACTIVITY_ID, "");
        }
        isPrepared = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first call inflates the view and triggers lazyLoad; later calls skip straight to
        // reusing the cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_activity_comment, container, false);
            initView(view);
            isPrepared = true;
            lazyLoad();
        }

        // A cached view can still be attached to the container from a previous pass, and adding a
        // view that already has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRecyclerActivityComment = view.findViewById(R.id.recycler_activity_comment);
        mTvEmpty = view.findViewById(R.id.tv_empty);
    }

    @Override
    protected void lazyLoad() {
        // isVisible comes from BaseFragment; while the fragment is not visible, loading waits for
        // a later lazyLoad call.
        if (!isPrepared || !isVisible) {
            return;
        }

        if (mHasLoadedOnce) {
            return;
        }
        // 填充各控件的数据
        if (!mHasLoadedOnce) {
            initData();
        }
        // Set right after the request is started, not when it completes, so a failed load is not
        // retried by lazyLoad; refresh events call getCommentList directly instead.
        mHasLoadedOnce = true;
    }

    /**
     * A non-empty list shows the RecyclerView and hides the empty label; an empty one does the
     * reverse. Either way the count event is posted, e.g. three comments post count 3 and an empty
     * list posts 0.
     */
    private void setData(ArrayList<CommentModel> models) {
        EventBusModel eventBusModel = new EventBusModel();
        if (models.size() > 0) {
            mRecyclerActivityComment.setVisibility(View.VISIBLE);
            mTvEmpty.setVisibility(View.GONE);
            // Guarded because the adapter is created only in initData.
            if (commentAdapter != null) {
                commentAdapter.addModels(models);
            }
            eventBusModel.setCount(models.size());
        } else {
            mRecyclerActivityComment.setVisibility(View.GONE);
            mTvEmpty.setVisibility(View.VISIBLE);
            eventBusModel.setCount(0);
        }
        // The type is sent as the enum position, so receivers compare against the same ordinal;
        // reordering the enum changes the value sent.
        eventBusModel.setType(E_Eventbus_Type.活动详情评论数量.ordinal());
        EventBus.getDefault().post(eventBusModel);
    }

    private void initData() {
        // Vertical linear layout; setHasFixedSize tells the RecyclerView that its own size does
        // not depend on the adapter contents.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerActivityComment.setLayoutManager(linearLayoutManager);
        mRecyclerActivityComment.setHasFixedSize(true);
        commentAdapter = new ActivityCommentAdapter(getActivity());
        commentAdapter.setOnCommentClickListener(this);
        mRecyclerActivityComment.setAdapter(commentAdapter);
        getCommentList(activityId);
    }

    private void getCommentList(String activityId) {
        // The URL combines the activity id with the globally stored teacher id; the GET is sent
        // signed and the callback runs later.
        String url = MoreMethod.getCommentList(activityId, GlobalVariable.getGlobalVariable().getTeacherId());
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendSignGetAsyncRequest(url, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String responseInfo = stringResponseInfo.result.trim().toString();
                if (responseInfo != null) {
                    HttpResultModel resultModel = HttpResultModel.strToHttpResultModel(responseInfo);
                    if (resultModel != null) {
                        // Status 1 marks success, and the data field is then read as a JSON array
                        // of CommentModel. Any other status only shows a failure toast and leaves
                        // the current list unchanged.
                        if (resultModel.getResponseStatus() == 1) {
                            Gson gson = new Gson();
                            ArrayList<CommentModel> models = gson.fromJson(resultModel.getData(), new TypeToken<ArrayList<CommentModel>>() {
                            }.getType());
                            // Gson returns null for a null or empty data string; that case hides
                            // the list like an empty result but posts no count.
                            if (models != null) {
                                setData(models);
                            } else {
                                mRecyclerActivityComment.setVisibility(View.GONE);
                                mTvEmpty.setVisibility(View.VISIBLE);
                            }
                        } else {
                            BaseApplication.showMsgToast("加载数据失败");
                        }
                    }
                }
                // Posted after every successful response whatever its status, and also in
                // onFailure, so the receiver of the close-refresh event hears back whichever way
                // the request ends.
                sendCloseRefresh();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorNetWorkToast();
                sendCloseRefresh();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Type 54 reloads the list; type 55 opens the dialog for the carried comment with isComment
     * true, which makes a reply go out as type 53. Other types are ignored.
     */
    public void onEventMainThread(MyEventModel event) {
        if (event.getType() == 54) {
            // 刷新数据
            getCommentList(activityId);
        } else if (event.getType() == 55) {
            //  条目点击事件
            setCommentDialog(event.getCommentModel(), true);
        }

    }

    /**
     * Adapter row taps open the same dialog with isComment false, so a reply started here is
     * posted as type 52.
     */
    @Override
    public void commentItemClick(CommentModel commentModel) {
        //  条目点击事件
        setCommentDialog(commentModel, false);
    }

    /**
     * 条目点击
     */
    private void setCommentDialog(CommentModel commentModel, boolean isComment) {
        // A null model opens nothing.
        if (commentModel != null) {
            mCommentDialogFragment = new CommentDialogFragment();
            mCommentDialogFragment.setOnItemClickLinsten(new ItemClickListener<String>() {
                @Override
                public void itemClick(String str) {
                    // The dialog is dismissed and dropped before acting on the choice, so each
                    // dialog handles a single pick.
                    mCommentDialogFragment.dismiss();
                    mCommentDialogFragment = null;
                    switch (str) {
                        case "回复评论":
                            //  回复评论
                            MyEventModel myEventModel = new MyEventModel();
                            // The reply itself is not handled in this class: the chosen type and
                            // the comment are posted on the bus for whichever subscriber handles
                            // those types.
                            if (isComment) {
                                myEventModel.setType(53);

                            } else {
                                myEventModel.setType(52);
                            }
                            myEventModel.setCommentModel(commentModel);
                            EventBus.getDefault().post(myEventModel);
                            break;
                        case "复制内容":
                            //  复制粘贴数据
                            ClipData clipData = ClipData.newPlainText("str", commentModel.getContent());
                            ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                            clipboard.setPrimaryClip(clipData);
                            BaseApplication.showMsgToast("内容已复制到剪切板");
                            MyEventModel myEventModel2 = new MyEventModel();
                            myEventModel2.setType(56);
                            EventBus.getDefault().post(myEventModel2);
                            break;
                        // Type 56 is posted as soon as delete is picked and again on confirmation;
                        // only the confirm button's listener sends the delete request.
                        case "删除":
                            //  删除评论
                            MyEventModel myEventModel3 = new MyEventModel();
                            myEventModel3.setType(56);
                            EventBus.getDefault().post(myEventModel3);
                            MyAlertDialog myAlertDialog = new MyAlertDialog();
                            myAlertDialog.showAlertDialog(getActivity(), "删除", "确认删除该条信息？", "确认",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            MyEventModel myEventModel4 = new MyEventModel();
                                            myEventModel4.setType(56);
                                            EventBus.getDefault().post(myEventModel4);
                                            // The delete URL is built from the comment id and the
                                            // teacher id, then delComment sends it.
                                            String commentId = commentModel.getCommentId();
                                            String delComment = MoreMethod.delComment(
                                                    commentId,
                                                    GlobalVariable.getGlobalVariable().getTeacherId()
                                            );
                                            delComment(delComment);
                                        }
                                    }
                            ).show();
                            break;
                        // Labels other than the three above only post type 56.
                        default:
                            MyEventModel myEventModel1 = new MyEventModel();
                            myEventModel1.setType(56);
                            EventBus.getDefault().post(myEventModel1);
                            break;
                    }
                }
            });
            // Only comments whose getIsManage() equals 1 offer the delete option; all others get
            // reply and copy.
            if (commentModel.getIsManage() == 1) {
                mCommentDialogFragment.addItems("回复评论", "复制内容", "删除");
            } else {
                mCommentDialogFragment.addItems("回复评论", "复制内容");
            }
            mCommentDialogFragment.show(getChildFragmentManager(), "commentPopWindow");
        }
    }

    /**
     * Sends the delete as a token POST. Success needs status 1 and a data field exactly equal to
     * true, and then the list is fetched again. Every other outcome only shows a toast, and unlike
     * getCommentList no close-refresh event is posted.
     */
    protected void delComment(String delComment) {
        HttpUtil httpUtil = new HttpUtil();
        httpUtil.sendToKenPostAsyncRequest(delComment, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                String result = stringResponseInfo.result.trim();
                HttpResultModel resultModel = new HttpResultModel(result);
                if (resultModel.getResponseStatus() == 1) {
                    if (resultModel.getData().equals("true")) {
                        getCommentList(activityId);
                        BaseApplication.showMsgToast("删除成功");
                    } else {
                        BaseApplication.showMsgToast("删除失败");
                    }
                } else {
                    BaseApplication.showMsgToast("删除失败！");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showErrorToast();
            }
        });
    }

    /**
     * Reloads only for the detail-refresh type, and only when its position is 1; other positions
     * are ignored here.
     */
    public void onEventMainThread(EventBusModel event) {
        if (event.getType() == E_Eventbus_Type.动态详情刷新.ordinal()) {
            if (event.getPosition() == 1) {
                getCommentList(activityId);
            }
        }
    }

    /**
     * Posts the close-refresh event as an ordinal type with no other fields set; called at the end
     * of each list request.
     */
    private void sendCloseRefresh() {
        EventBusModel eventBusModel = new EventBusModel();
        eventBusModel.setType(E_Eventbus_Type.关闭动态详情刷新.ordinal());
        EventBus.getDefault().post(eventBusModel);
    }
}
