/*
 * Connects the discussion and comment screens to the server. Each public method first checks its
 * text inputs. It then builds a request path with DiscussionMethod or CommonMethod and sends a GET
 * or POST through the inherited mIIOModel. On success it parses the reply with mGson and passes
 * the result to the view. Write calls count as successful only when the reply body is exactly
 * "true". The two constructors set up different collaborators: one stores a view, and the other
 * stores TeacherDbIoUtils so that locally saved discussions and replies can be resent, removed
 * from storage and announced over EventBus.
 */
package melvelor.teacher.teaching.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.exception.HttpException;

import de.greenrobot.event.EventBus;

import melvelor.teacher.common.EventData;
import melvelor.teacher.teaching.mvp.data.TeacherDbIoUtils;
import melvelor.teacher.teaching.mvp.data.XRequestCallBack;
import melvelor.teacher.teaching.mvp.method.CommonMethod;
import melvelor.teacher.teaching.mvp.method.DiscussionMethod;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddDiscussModel;
import melvelor.teacher.teaching.mvp.model.AddDiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DiscussFilterModel;
import melvelor.teacher.teaching.mvp.model.DiscussListModel;
import melvelor.teacher.teaching.mvp.model.DiscussModel;
import melvelor.teacher.teaching.mvp.model.DiscussReplyModel;
import melvelor.teacher.teaching.mvp.model.DiscussTopModel;
import melvelor.teacher.teaching.mvp.model.PageDataModelOfDiscussReplyListModel;
import melvelor.teacher.teaching.mvp.view.ITeacherDiscussView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Serves both the discussion presenter interface and the comment presenter interface, so one
 * instance can back screens that show discussions, replies, comments and likes.
 */
public class TeacherDiscussPresenter extends BasePresenter implements ITeacherDiscussPresenter,ITeacherCommentPresenter {

    /**
     * Set only by the view-taking constructor. With the context-only constructor it stays null,
     * and every method here except the two file-resend methods and postDelDiscussReply would call
     * it without a check.
     */
    private ITeacherDiscussView teacherDiscussView;
    /**
     * Set only by the context-only constructor. The file-resend callbacks test it for null, so
     * with the view constructor they neither delete local records nor post events.
     */
    private TeacherDbIoUtils dbIoUtils;

    /**
     * Wires a view for on-screen requests and leaves dbIoUtils null.
     */
    public TeacherDiscussPresenter(Context context,ITeacherDiscussView teacherDiscussView) {
        super(context);
        // The reference is read back at once, so the field ends up holding the view object itself.
        WeakReference<ITeacherDiscussView> weakReference = new WeakReference<ITeacherDiscussView>(teacherDiscussView);
        this.teacherDiscussView = weakReference.get();
    }

    /**
     * Wires local storage for resending saved drafts and leaves the view null.
     */
    public TeacherDiscussPresenter(Context ctx){
        super(ctx);
        this.dbIoUtils = new TeacherDbIoUtils(ctx);
    }

    @Override
    public void getDiscussFilter(String token, String userId) {

        // Returns early, with no request and no view callback, when isTextsIsEmpty reports true
        // for either id. The view then gets no signal at all.
        if (isTextsIsEmpty(token,userId)) return;

        String path = DiscussionMethod.getDiscussFilter(token,userId);

        // A path that comes back empty also ends the call silently. Every method here repeats this
        // check.
        if (isTextsIsEmpty(path)) return;

        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {
                DiscussFilterModel dataModel = mGson.fromJson(jsonStr,DiscussFilterModel.class);
                teacherDiscussView.getDiscussFilter(dataModel);
            }
        });
    }

    /**
     * Only token and userId are checked. The filter values and pageIndex go into the path as
     * given, empty or not.
     */
    @Override
    public void getDiscussList(String token, String userId, String categoryId, String gradeId
            , String searchType, String keyword, String pageIndex, final boolean isLoadingMore) {

        if (isTextsIsEmpty(token,userId)) return;

        String path = DiscussionMethod.getDiscussList(token,userId,categoryId,gradeId,searchType
                ,keyword,pageIndex);

        if (isTextsIsEmpty(path)) return;

        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                // The anonymous TypeToken subclass keeps the generic type, so Gson builds
                // DiscussListModel elements rather than generic maps.
                ArrayList<DiscussListModel> list = mGson.fromJson(jsonStr,new TypeToken<ArrayList<DiscussListModel>>(){}.getType());

                // isLoadingMore is captured from the call and passed back unchanged with the
                // parsed list.
                teacherDiscussView.getDiscussList(list, isLoadingMore);

            }
        });
    }

    @Override
    public void getDiscussDetail(String token, String userId, String discussId) {

        if (isTextsIsEmpty(token,userId,discussId)) return;

        String path = DiscussionMethod.getDiscussDetail(token,userId,discussId);

        if (isTextsIsEmpty(path)) return;

        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                // The whole reply body is mapped onto a single DiscussModel.
                DiscussModel dataModel = mGson.fromJson(jsonStr,DiscussModel.class);
                teacherDiscussView.getDiscussDetail(dataModel);
            }
        });
    }

    /**
     * Sends the model as a JSON body. Only a null model is rejected, and its fields are not
     * checked here.
     */
    @Override
    public void postAddDiscuss(AddDiscussModel addDiscussModel) {

        if (addDiscussModel == null) return;

        String path = DiscussionMethod.postAddDiscuss();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addDiscussModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                // Exact, case-sensitive match. A body such as "True", " true" or the quoted string
                // "\"true\"" yields false.
                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postAddDiscuss(isSuccess);
            }
        });
    }

    /**
     * Resends a discussion stored through dbIoUtils. This path reports to no view, only to local
     * storage and EventBus.
     */
    @Override
    public void postFileAddDiscuss(AddDiscussModel addDiscussModel) {

        if (addDiscussModel == null) return;

        // The id is read before sending so the callbacks can delete and announce the same record
        // the request carried.
        final String discussId = addDiscussModel.getDiscussId();

        String path;

        // An isUpdate value of 0 selects the add endpoint. Any other value, for example 1, selects
        // the update endpoint.
        if (addDiscussModel.getIsUpdate() == 0){
            path = DiscussionMethod.postAddDiscuss();
        }else{
            path = DiscussionMethod.postUpdateDiscuss();
        }

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addDiscussModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                // On success the local copy is deleted and TYPE_DISCUSS_CHANGE is posted with the
                // discussion id. A server error code below also deletes it; a failed request keeps
                // it, and only success announces a change.
                if (dbIoUtils != null){
                    // The id captured before the request is the key for deletion, so the stored
                    // record should carry the same discussId as the model sent.
                    dbIoUtils.delAddDiscussModel(discussId);
                    //发送通知更新数据
                    EventBus.getDefault().post(new EventData<>(discussId,
                            "TYPE_DISCUSS_CHANGE"));
                }

            }

            @Override
            public void onXNetErrorInformation(int count) {
                // The count is passed to the base handler unchanged. The deletion below does not
                // depend on its value.
                super.onXNetErrorInformation(count);

                if(dbIoUtils != null){
                    dbIoUtils.delAddDiscussModel(discussId);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request keeps the local record, so it is not lost.
                super.onFailure(e, s);
            }
        });
    }

    @Override
    public void getGradeList(String token, String userId) {

        if (isTextsIsEmpty(token,userId)) return;

        String path = DiscussionMethod.getGradeList(token, userId);

        if (isTextsIsEmpty(path)) return;

        // Requests the grade dictionary. The result is a list of DicModel entries, parsed the same
        // way as getLimitGroupList.
        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {
                ArrayList<DicModel> list = mGson.fromJson(jsonStr
                        ,new TypeToken<ArrayList<DicModel>>(){}.getType());
                teacherDiscussView.getGradeList(list);
            }
        });
    }

    @Override
    public void getLimitGroupList(String token, String userId) {

        if (isTextsIsEmpty(token,userId)) return;

        String path = DiscussionMethod.getLimitGroupList(token, userId);

        if (isTextsIsEmpty(path)) return;

        // Same flow as getGradeList, but against the limit-group endpoint.
        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {
                ArrayList<DicModel> list = mGson.fromJson(jsonStr
                        ,new TypeToken<ArrayList<DicModel>>(){}.getType());
                teacherDiscussView.getLimitGroupList(list);
            }
        });
    }

    /**
     * Posts a reply for the view to show. The outcome is reported only as a boolean.
     */
    @Override
    public void postAddDiscussReply(AddDiscussReplyModel addDiscussReplyModel) {

        if (addDiscussReplyModel == null) return;

        String path = DiscussionMethod.postAddDiscussReply();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addDiscussReplyModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postAddDiscussReply(isSuccess);
            }
        });
    }

    /**
     * Resends a reply stored through dbIoUtils. It follows the same pattern as postFileAddDiscuss
     * but always uses the add-reply endpoint.
     */
    @Override
    public void postFileAddDiscussReply(AddDiscussReplyModel addDiscussReplyModel) {

        if (addDiscussReplyModel == null) return;

        // replyId keys the local record to delete. discussId is what the change event carries, so
        // listeners learn which discussion gained a reply.
        final String replyId = addDiscussReplyModel.getReplyId();
        final String discussId = addDiscussReplyModel.getDiscussId();

        String path = DiscussionMethod.postAddDiscussReply();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addDiscussReplyModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                if (dbIoUtils != null){
                    // Deletes the stored reply by replyId, then announces the parent discussion,
                    // not the reply itself.
                    dbIoUtils.delAddDiscussReplyModel(replyId);
                    //发送通知更新数据
                    EventBus.getDefault().post(new EventData<>(discussId,
                            "TYPE_DISCUSS_CHANGE"));
                }

            }

            @Override
            public void onXNetErrorInformation(int count) {
                super.onXNetErrorInformation(count);

                if(dbIoUtils != null){
                    // A server error code removes the stored reply, as it does for discussions,
                    // and no change event is posted.
                    dbIoUtils.delAddDiscussReplyModel(replyId);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // As for the discussion, a failed request keeps the local reply.
                super.onFailure(e, s);
            }
        });
    }

    @Override
    public void postDelDiscussReply(DelModel delModel) {

        if (delModel == null) return;

        // The object id is captured so the view can remove the matching reply from its list once
        // the result arrives.
        final String replyId = delModel.getObjectId();

        String path = DiscussionMethod.postDelDiscussReply();

        if (isTextsIsEmpty(path)) return;


        String jsonStr = mGson.toJson(delModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                // Unlike the other callbacks here, this one checks the view for null first, so it
                // also works with the context-only constructor.
                if(teacherDiscussView != null)teacherDiscussView.postDelDiscussReply(isSuccess,replyId);
            }
        });
    }

    @Override
    public void postDelDiscuss(DelModel delModel) {

        if (delModel == null) return;

        String path = DiscussionMethod.postDelDiscuss();

        // The discussion id is read from the model and passed back with the result.
        final String discussId = delModel.getObjectId();

        if (isTextsIsEmpty(path)) return;


        String jsonStr = mGson.toJson(delModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postDelDiscuss(isSuccess,discussId);
            }
        });
    }

    @Override
    public void postUpdateDiscussTop(DiscussTopModel discussTopModel) {
        if (discussTopModel == null) return;

        // The requested top state is captured from the model. The view receives the value that was
        // asked for, not one read from the reply.
        final int isTop = discussTopModel.getIsTop();

        String path = DiscussionMethod.postUpdateDiscussTop();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(discussTopModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postUpdateDiscussTop(isSuccess,isTop);
            }
        });
    }

    @Override
    public void postPublishDiscuss(String discussId) {

        // The discussion id goes into the path itself. The request is sent with no JSON body.
        if (isTextsIsEmpty(discussId)) return;

        String path = DiscussionMethod.postPublishDiscuss(discussId);

        if (isTextsIsEmpty(path)) return;

        mIIOModel.postNetNoJsonRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postPublishDiscuss(isSuccess);
            }
        });
    }

    @Override
    public void getDiscussDetailForUpdate(String discussId) {

        // Fetches a discussion in the AddDiscussModel shape used for editing, so it can be edited
        // and sent back through postUpdateDiscuss.
        if (isTextsIsEmpty(discussId)) return;

        String path = DiscussionMethod.getDiscussDetailForUpdate(discussId);

        if (isTextsIsEmpty(path)) return;

        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {
                AddDiscussModel dataModel = mGson.fromJson(jsonStr,AddDiscussModel.class);
                teacherDiscussView.getDiscussDetailForUpdate(dataModel);
            }
        });

    }

    @Override
    public void getDiscussReplyList(String token, String userId, String discussId
            , String pageIndex, String pageSize, final boolean isLoadingMore) {
        // discussId is not checked here, unlike getDiscussDetail. Only token and userId stop the
        // request when empty.
        if (isTextsIsEmpty(token,userId)) return;

        String path = DiscussionMethod.getDiscussReplyList(token,userId,discussId
                ,pageIndex,pageSize);

        if (isTextsIsEmpty(path)) return;

        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                // The reply is parsed as one page object that wraps the reply list, not as a bare
                // array.
                PageDataModelOfDiscussReplyListModel dataModel =
                        mGson.fromJson(jsonStr, PageDataModelOfDiscussReplyListModel.class);

                teacherDiscussView.getDiscussReplyList(dataModel, isLoadingMore);
            }
        });
    }

    @Override
    public void postUpdateDiscuss(AddDiscussModel addDiscussModel) {

        if (addDiscussModel == null) return;

        String path = DiscussionMethod.postUpdateDiscuss();

        // The id is captured so the view can match the result to the discussion it edited.
        final String discussId = addDiscussModel.getDiscussId();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addDiscussModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postUpdateDiscuss(isSuccess,discussId);
            }
        });
    }

    @Override
    public void getCommentList(String token, String userId, String objectId
            , String pageIndex, String pageSize, final boolean isLoadingMore) {

    }

    @Override
    public void getCommentList(String objectId, String userId) {

    }

    @Override
    public void getCommentInfo(String commentId, String userId) {

    }

    @Override
    public void getDiscussReplyDetail(String token, String userId, String discussId, String replyId, final boolean isLoadingMore) {
        // Only token and userId are checked. discussId and replyId go into the path as given.
        if (isTextsIsEmpty(token,userId)) return;

        String path = DiscussionMethod.getDiscussReplyDetail(token,userId,discussId,replyId);

        if (isTextsIsEmpty(path)) return;

        mIIOModel.getNetRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                DiscussReplyModel dataModel = mGson.fromJson(jsonStr,DiscussReplyModel.class);
                // isLoadingMore plays no part in the request and is only handed back to the view.
                teacherDiscussView.getDiscussReplyDetail(dataModel, isLoadingMore);

            }
        });
    }

    @Override
    public void postAddComment(AddCommentModel addCommentModel) {

        if (addCommentModel == null) return;

        // The comment endpoint comes from CommonMethod rather than DiscussionMethod.
        String path = CommonMethod.postAddComment();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addCommentModel);

        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postAddComment(isSuccess);
            }
        });
    }

    @Override
    public void postDelComment(final String objectId, final String commentId, String userId) {

        // objectId is not checked. It is only passed back to the view so the view can locate the
        // parent item.
        if (isTextsIsEmpty(commentId,userId)) return;

        String path = CommonMethod.postDelComment(commentId, userId);

        if (isTextsIsEmpty(path)) return;

        // commentId and userId go into the path, and the request has no body.
        mIIOModel.postNetNoJsonRequest(path, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postDelComment(isSuccess,objectId,commentId);
            }
        });
    }

    @Override
    public void postAddGood(AddGoodModel addGoodModel,final int isGood) {

        if (addGoodModel == null) return;

        // The target id is captured so the view can update the matching item.
        final String objectId = addGoodModel.getObjectId();

        String path = CommonMethod.postAddGood();

        if (isTextsIsEmpty(path)) return;

        String jsonStr = mGson.toJson(addGoodModel);

        // isGood is not added to the request built here. It is only handed back to the view along
        // with the result.
        mIIOModel.postNetJsonRequest(path, jsonStr, new XRequestCallBack() {
            @Override
            public void onXSuccess(String jsonStr) {

                boolean isSuccess = jsonStr.equals("true");
                teacherDiscussView.postAddGood(isSuccess,objectId,isGood);
            }
        });
    }

}
