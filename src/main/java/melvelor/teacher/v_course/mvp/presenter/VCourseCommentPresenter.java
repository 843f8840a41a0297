/*
 * Handles a comment thread: listing comments, adding, deleting and liking them, and fetching one
 * comment, each reported to the attached IVCourseCommentView. Reads are GET requests parsed with
 * Gson. Writes are POSTs whose body is either the serialized model or nothing, and a reply counts
 * as success only when it equals "true".
 */
package melvelor.teacher.v_course.mvp.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.eldevio.common.mvp.BasePresenter;
import com.eldevio.common.mvp.data.XRequestCallBack;

import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.v_course.mvp.VCourseMethod;

import java.util.ArrayList;

public class VCourseCommentPresenter extends BasePresenter<IVCourseContract.IVCourseCommentView> implements IVCourseContract.IVCourseCommentPresenter {
    public VCourseCommentPresenter(Context context) {
        super(context);
    }

    @Override
    public void getCommentList(final String objectId, final String returnMode, final String entityType, final String sortType, final String parentId, final boolean isLoadMore) {
        // objectId and returnMode are required; entityType, sortType and parentId may be empty and
        // are passed through to the URL as given.
        if (isTextsIsEmpty(objectId, returnMode)) {
            return;
        }

        // The arguments reach the URL builder in the order this method declares them: objectId,
        // returnMode, entityType, sortType, parentId.
        String requestUrl = VCourseMethod.getCommentList(objectId, returnMode, entityType, sortType, parentId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // A reply of "[]" gives an empty list, which is still delivered together with the
                // caller's isLoadMore flag.
                ArrayList<CommentModel> commentList = mGson.fromJson(json, new TypeToken<ArrayList<CommentModel>>() {
                }.getType());
                getAttachView().getCommentList(commentList, isLoadMore);
            }
        });
    }

    @Override
    public void postAddComment(AddCommentModel addCommentModel) {
        if (addCommentModel == null) {
            return;
        }

        final String requestUrl = VCourseMethod.postAddComment();
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        // The model is serialized to JSON as the request body; the URL itself carries no
        // parameters.
        mIIOModel.postNetJsonRequest(requestUrl, mGson.toJson(addCommentModel), new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                boolean isSuccess = json.equals("true");
                getAttachView().postAddComment(isSuccess);
            }
        });
    }

    @Override
    public void postDelComment(final String commentId, final String pCommentId, final String userId) {
        // pCommentId is neither required nor sent; it is only carried through to the view callback
        // along with commentId.
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }

        String requestUrl = VCourseMethod.postDelComment(commentId, userId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        // Deletion is a POST without a body; all identifying data is in the URL built from
        // commentId and userId.
        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                boolean isSuccess = json.equals("true");
                getAttachView().postDelComment(isSuccess, commentId, pCommentId);
            }
        });
    }

    @Override
    public void postSetCommentGood(final String commentId, final String userId) {
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }

        String requestUrl = VCourseMethod.postSetCommentGood(commentId, userId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.postNetNoJsonRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // e.g. a reply of "true" gives true, while "false" or an empty body gives false,
                // and the view receives commentId either way.
                boolean isSuccess = json.equals("true");
                getAttachView().postSetCommentGood(isSuccess, commentId);
            }
        });
    }

    @Override
    public void getCommentInfo(String commentId, String userId) {
        if (isTextsIsEmpty(commentId, userId)) {
            return;
        }

        String requestUrl = VCourseMethod.getCommentInfo(commentId, userId);
        if (isTextsIsEmpty(requestUrl)) {
            return;
        }

        mIIOModel.getNetRequest(requestUrl, new XRequestCallBack(mContext) {
            @Override
            public void onXSuccess(String json) {
                // One comment is parsed into a single CommentModel, the same type used for list
                // entries.
                CommentModel commentInfo = mGson.fromJson(json, CommentModel.class);
                getAttachView().getCommentInfo(commentInfo);
            }
        });
    }
}
