/*
 * Turns the notice screen's requests into server calls and hands parsed results to an
 * INoticeDynamicView. Each method checks its required strings, asks NoticeDynamicMethod for the
 * URL or API path, and sends it through mIIOModel as a GET, a JSON POST or a POST without body. In
 * onXSuccess it parses the body with Gson and calls the view method of the same name. Empty input
 * or an empty URL ends the call with no view callback. Boolean results mean the body equals "true"
 * exactly, so "false", an empty body or any other text reports false.
 */
package melvelor.teacher.notice.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.common.EventData;
import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.model.E_Eventbus_Type;
import melvelor.teacher.model.EventBusModel;
import melvelor.teacher.notice.NoticeSqliteDal;
import melvelor.teacher.notice.mvp.NoticeDynamicMethod;
import melvelor.teacher.notice.mvp.data.XRequestCallBack;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.AddNoticeModel;
import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.mvp.model.NoticeModel;
import melvelor.teacher.notice.mvp.model.ViewStatisticsModel;
import melvelor.teacher.notice.mvp.view.INoticeDynamicView;

import java.util.ArrayList;

/**
 * 通知单P层
 */
public class NoticeDynamicPresenter extends BasePresenter implements INoticeDynamicPresenter {

    /**
     * 通知单V层接口
     */
    private INoticeDynamicView noticeDynamicView;

    /**
     * Leaves noticeDynamicView null, so only methods that never call the view, such as
     * postAddClassNoticeFile, can be used on a presenter built this way.
     */
    public NoticeDynamicPresenter(Context context) {
        super(context);
    }

    /**
     * Use this constructor for every method that reports to the view; the same view is called from
     * each request callback for the presenter's whole life.
     */
    public NoticeDynamicPresenter(Context context, INoticeDynamicView noticeDynamicView) {
        super(context);
        this.noticeDynamicView = noticeDynamicView;
    }

    /**
     * 获取班级列表
     */
    @Override
    public void getClassSelectList(String serverUrl, String token, String classId, String schoolId, String userId) {
        // Only serverUrl and token are required; classId, schoolId and userId go to
        // NoticeDynamicMethod as given, even when empty.
        if (isTextsIsEmpty(serverUrl, token)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getClassSelectList(serverUrl, token, classId, schoolId, userId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                // The anonymous TypeToken subclass keeps ArrayList<ClassSelectModel> at runtime;
                // an empty body makes Gson return null, which the view then receives.
                ArrayList<ClassSelectModel> models = mGson.fromJson(t, new TypeToken<ArrayList<ClassSelectModel>>() {
                }.getType());
                noticeDynamicView.getClassSelectList(models);
            }
        });
    }

    /**
     * 上传通知单表单
     */
    @Override
    public void postAddClassNotice(AddNoticeModel addNoticeModel) {
        // A null model ends the call; its fields are not checked, so the form is sent as it
        // stands.
        if (addNoticeModel == null) {
            return;
        }
        String postApi = NoticeDynamicMethod.postAddClassNotice();
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        // The whole AddNoticeModel is serialized as the request body, so its field names are the
        // keys the server receives.
        mIIOModel.postNetJsonRequest(postApi, mGson.toJson(addNoticeModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                noticeDynamicView.postAddClassNotice(t.equals("true"));
            }
        });
    }

    /**
     * 上传通知单，服务端应答后删除本地保存的通知单（请求失败时保留）
     */
    @Override
    public void postAddClassNoticeFile(AddNoticeModel addNoticeModel) {
        if (addNoticeModel == null) {
            return;
        }
        String postApi = NoticeDynamicMethod.postAddClassNotice();
        // The id is read before the request, so the callbacks delete the local copy of the
        // notice that was sent.
        final String noticeId = addNoticeModel.getNoticeId();
        // If the API is empty the method returns before any request is made, and the local copy
        // stays.
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        // noticeId itself is not checked, so a notice with an empty id is still uploaded and that
        // id is then passed to delAddNoticeModel.
        mIIOModel.postNetJsonRequest(postApi, mGson.toJson(addNoticeModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                if (t.equals("true")) {
                    // Both events go out only for a body of exactly "true", before the local copy
                    // is deleted; this first one is keyed by the TYPE_NOTICE_ADD string.
                    EventBus.getDefault().post(new EventData<>("TYPE_NOTICE_ADD"));
                    EventBusModel eventBusModel = new EventBusModel();
                    // The type is an enum ordinal, so reordering or inserting constants in
                    // E_Eventbus_Type changes the number subscribers compare against.
                    eventBusModel.setType(E_Eventbus_Type.通知动态上传成功.ordinal());
                    EventBus.getDefault().post(eventBusModel);
                }
                // The local copy is removed whatever the body says. It is also removed on an error
                // code; a failed request keeps it for another upload attempt.
                NoticeSqliteDal noticeSqliteDal = new NoticeSqliteDal(mContext);
                noticeSqliteDal.delAddNoticeModel(noticeId);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
                NoticeSqliteDal noticeSqliteDal = new NoticeSqliteDal(mContext);
                noticeSqliteDal.delAddNoticeModel(noticeId);
            }

            @Override
            public void onFailure(HttpException exception, String errormsg) {
                // A failed request keeps the local copy, so it is not lost.
                super.onFailure(exception, errormsg);
            }
        });
    }

    /**
     * 获取通知单列表
     */
    @Override
    public void getNoticeList(String serverUrl, String token, String userId, final boolean isLoadingMore) {
        // Only serverUrl is checked; an empty token or userId is still passed to
        // NoticeDynamicMethod.
        if (isTextsIsEmpty(serverUrl)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getNoticeList(serverUrl, token, userId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                ArrayList<NoticeModel> models = mGson.fromJson(t, new TypeToken<ArrayList<NoticeModel>>() {
                }.getType());
                // isLoadingMore is passed back unchanged with the list, so the view can match the
                // result to the kind of request it made.
                noticeDynamicView.getNoticeList(models, isLoadingMore);
            }

            // These overrides only call super, so errors behave exactly as in XRequestCallBack.
            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }

            @Override
            public void onFailure(HttpException exception, String errormsg) {
                super.onFailure(exception, errormsg);
            }
        });
    }

    /**
     * 获取我发布的通知单列表
     */
    @Override
    public void getMyPublishedNoticeList(String serverUrl, String token, String userId, final boolean isLoadingMore) {
        // Same flow as getNoticeList; only the URL builder and the view method differ, so the
        // checks and the paging flag behave alike.
        if (isTextsIsEmpty(serverUrl)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getMyPublishedNoticeList(serverUrl, token, userId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                ArrayList<NoticeModel> models = mGson.fromJson(t, new TypeToken<ArrayList<NoticeModel>>() {
                }.getType());
                noticeDynamicView.getMyPublishedNoticeList(models, isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }

            @Override
            public void onFailure(HttpException exception, String errormsg) {
                super.onFailure(exception, errormsg);
            }
        });
    }

    /**
     * 获取我收到的通知列表
     */
    @Override
    public void getMyReceivedNoticeList(String serverUrl, String token, String userId, final boolean isLoadingMore) {
        // Same flow as getNoticeList, using the received-notices URL and view method.
        if (isTextsIsEmpty(serverUrl)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getMyReceivedNoticeList(serverUrl, token, userId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                ArrayList<NoticeModel> models = mGson.fromJson(t, new TypeToken<ArrayList<NoticeModel>>() {
                }.getType());
                noticeDynamicView.getMyReceivedNoticeList(models, isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int errorCode) {
                super.onXNetErrorInformation(errorCode);
            }

            @Override
            public void onFailure(HttpException exception, String errormsg) {
                super.onFailure(exception, errormsg);
            }
        });
    }

    /**
     * 获取单个通知单
     */
    @Override
    public void getSingleNotice(String userId, String noticeId) {
        // Both ids are required; the body is parsed as one NoticeModel object, not a list.
        if (isTextsIsEmpty(userId, noticeId)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getSingleNotice(userId, noticeId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                NoticeModel model = mGson.fromJson(t, NoticeModel.class);
                noticeDynamicView.getSingleNotice(model);
            }
        });
    }

    /**
     * 发布者删除通知单
     */
    @Override
    public void postDelClassNotice(final String noticeId, String userId) {
        // Both ids are built into the API path and no body is sent; noticeId is final so the
        // callback can tell the view which notice the result is for.
        if (isTextsIsEmpty(noticeId, userId)) {
            return;
        }
        String postApi = NoticeDynamicMethod.postDelClassNotice(noticeId, userId);
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(postApi, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                noticeDynamicView.postDelClassNotice(t.equals("true"), noticeId);
            }
        });
    }

    /**
     * 获取通知单最近查看的列表
     */
    @Override
    public void getNoticeLastViewList(String serverUrl) {
        // The response is a JSON array of plain strings, passed to the view as an
        // ArrayList<String>.
        if (isTextsIsEmpty(serverUrl)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getNoticeLastViewList(serverUrl);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                ArrayList<String> strings = mGson.fromJson(t, new TypeToken<ArrayList<String>>() {
                }.getType());
                noticeDynamicView.getNoticeLastViewList(strings);
            }
        });
    }

    /**
     * 对教学动态或通知单点赞
     */
    @Override
    public void postAddGood(AddGoodModel addGoodModel) {
        // A null model ends the call; its object id is not checked here.
        if (addGoodModel == null) {
            return;
        }
        String addGood = NoticeDynamicMethod.postAddGood();
        if (isTextsIsEmpty(addGood)) {
            return;
        }
        // objectId is read before the request so the view learns which object was liked even if
        // the model changes afterwards; the body is the model as serialized at call time.
        final String objectId = addGoodModel.getObjectId();
        mIIOModel.postNetJsonRequest(addGood, mGson.toJson(addGoodModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                noticeDynamicView.postAddGood(t.equals("true"), objectId);
            }
        });
    }

    /**
     * 获取阅读状态统计信息
     */
    @Override
    public void getNoticeViewStatistics(String noticeId, final String classId) {
        // Only noticeId is required; classId may be empty, goes into the URL and is echoed to the
        // view with the statistics.
        if (isTextsIsEmpty(noticeId)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getNoticeViewStatistics(noticeId, classId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                // Parsed as one object, with ClassList and UserList nested in the same body.
                ViewStatisticsModel model = mGson.fromJson(t, ViewStatisticsModel.class);
                noticeDynamicView.getNoticeViewStatistics(model, classId);
            }
        });
    }

    /**
     * 获取评论列表
     */
    @Override
    public void getCommentList(String serverUrl, String userId, String objId, String lastCommentId, String objName, final boolean isLoadingMore) {
        // serverUrl and userId are required; objId, lastCommentId and objName pass to the URL
        // builder unchecked.
        if (isTextsIsEmpty(serverUrl, userId)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getCommentList(serverUrl, userId, objId, lastCommentId, objName);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                ArrayList<CommentModel> models = mGson.fromJson(t, new TypeToken<ArrayList<CommentModel>>() {
                }.getType());
                // isLoadingMore is echoed with the comment list, as in getNoticeList.
                noticeDynamicView.getCommentList(models, isLoadingMore);
            }
        });
    }

    /**
     * 对教学动态或通知单添加评论或回复
     */
    @Override
    public void postAddComment(AddCommentModel addComment) {
        if (addComment == null) {
            return;
        }
        // Adding uses a fixed API path with the data in the JSON body, while deleting and liking
        // carry ids in the path with no body.
        String postApi = NoticeDynamicMethod.postAddComment();
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        mIIOModel.postNetJsonRequest(postApi, mGson.toJson(addComment), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                // One call serves both comments and replies; the view gets only the outcome, not
                // the new comment.
                noticeDynamicView.postAddComment(t.equals("true"));
            }
        });
    }

    /**
     * 删除评论或回复
     */
    @Override
    public void postDelComment(final String commentId, final String pCommentId, String userId) {
        // commentId and userId form the API path; pCommentId is neither checked nor sent, only
        // handed back to the view with the result.
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }
        String postApi = NoticeDynamicMethod.postDelComment(commentId, userId);
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(postApi, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                //注:参数 pCommentId表示该评论的父评论ID
                noticeDynamicView.postDelComment(t.equals("true"), commentId, pCommentId);
            }
        });
    }

    /**
     * 对评论点赞
     */
    @Override
    public void postSetCommentGood(final String commentId, String userId) {
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }
        // No body is sent; commentId is passed back so the view knows which comment the answer
        // belongs to.
        String postApi = NoticeDynamicMethod.postSetCommentGood(commentId, userId);
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(postApi, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                noticeDynamicView.postSetCommentGood(t.equals("true"), commentId);
            }
        });
    }

    /**
     * 获取评论详细信息
     */
    @Override
    public void getCommentInfo(String commentId, String userId) {
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getCommentInfo(commentId, userId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                // Parsed as a single object, unlike the array that getCommentList expects.
                CommentModel model = mGson.fromJson(t, CommentModel.class);
                noticeDynamicView.getCommentInfo(model);
            }
        });
    }

    /**
     * 获取回复列表
     */
    @Override
    public void getReplyList(String serverUrl, String commentId, String userId, String replyId, boolean isLoadingMore) {
        // The third argument, named objId in the interface, is handed on as userId; only serverUrl
        // and commentId are required.
        if (isTextsIsEmpty(serverUrl, commentId)) {
            return;
        }
        String getUrl = NoticeDynamicMethod.getReplyList(serverUrl, commentId, userId, replyId);
        if (isTextsIsEmpty(getUrl)) {
            return;
        }
        mIIOModel.getNetRequest(getUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {

            }
        });
    }

    /**
     * 通知单，推送家长弹窗
     */
    @Override
    public void postNoticeAlert(String noticeId, String userId) {
        if (isTextsIsEmpty(noticeId, userId)) {
            return;
        }
        // Both ids go into the API path; the view gets only the true or false outcome.
        String postApi = NoticeDynamicMethod.postNoticeAlert(noticeId, userId);
        if (isTextsIsEmpty(postApi)) {
            return;
        }
        mIIOModel.postNetNoJsonRequest(postApi, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String t) {
                noticeDynamicView.postNoticeAlert(t.equals("true"));
            }
        });
    }
}
