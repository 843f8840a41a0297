/*
 * Presenter that turns a teacher's document, review and comment actions into HTTP calls and passes
 * the server replies back to a view. Each public method first rejects a null model or values that
 * isTextsIsEmpty flags. It then builds a URL with TeacherDocumentMethod or CommonMethod and sends
 * it through mIIOModel. In the XRequestCallBack it either parses JSON with mGson into models or
 * reads a plain true/false body, then calls the matching ITeacherDocumentView method. The two
 * constructors set up different state: one stores the view for these callbacks, and the other
 * creates the local store used by postFileAddDocument, which reports through EventBus instead of
 * the view.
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
import melvelor.teacher.teaching.mvp.method.TeacherDocumentMethod;
import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentFilterModel;
import melvelor.teacher.teaching.mvp.model.DocumentListModel;
import melvelor.teacher.teaching.mvp.model.DocumentModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypeModel;
import melvelor.teacher.teaching.mvp.model.UpdateDocumentShareModel;
import melvelor.teacher.teaching.mvp.model.UpdateVisibleRangeModel;
import melvelor.teacher.teaching.mvp.model.VerifyModel;
import melvelor.teacher.teaching.mvp.view.ITeacherDocumentView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Shares mIIOModel and mGson with BasePresenter. Every request here is asynchronous, and the view
 * hears of a reply only from inside an onXSuccess override.
 */
public class TeacherDocumentPresenter extends BasePresenter implements ITeacherDocumentPresenter,ITeacherCommentPresenter {
    /**
     * Assigned only by the two-argument constructor. With the context-only constructor it stays
     * null, so any callback here that calls the view needs the other constructor.
     */
    private ITeacherDocumentView iTeacherDocumentView;
    /**
     * Assigned only by the context-only constructor and read only in postFileAddDocument's
     * callbacks.
     */
    private TeacherDbIoUtils dbIoUtils;
    public TeacherDocumentPresenter(Context context, ITeacherDocumentView iTeacherDocumentView) {
        super(context);
        WeakReference<ITeacherDocumentView> weakReference=new WeakReference<ITeacherDocumentView>(iTeacherDocumentView);
        // The reference is read back at once while the caller still holds the view, so the field
        // ends up holding the view itself. dbIoUtils is left null by this constructor.
        this.iTeacherDocumentView=weakReference.get();
    }
    public TeacherDocumentPresenter(Context context) {
        super(context);
        // No view is stored here, so this instance suits postFileAddDocument, which reports its
        // result over EventBus.
        dbIoUtils=new TeacherDbIoUtils(context);
    }

    @Override
    public void getDocumentList(String schoolId, String studentId, String gradeId, String knowledgeId, String typeId, String studyMaterialDetailId, String pageIndex, String parentType, final boolean isLoadingMore) {
        // Only schoolId and studentId are required. The grade, knowledge, type and material ids,
        // pageIndex and parentType go to the URL builder as given, even when empty.
        if(isTextsIsEmpty(schoolId,studentId)){
            return;
        }
        String url=TeacherDocumentMethod.getDocumentList(schoolId, studentId, gradeId, knowledgeId, typeId, studyMaterialDetailId, pageIndex, parentType);
        // The built URL is checked as well, so when the builder yields nothing, no request is sent
        // and the view gets no call.
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                // The anonymous TypeToken keeps the generic element type, so Gson builds
                // DocumentListModel objects rather than maps. An empty body or the JSON literal
                // null gives a null list.
                ArrayList<DocumentListModel> list = mGson.fromJson(s, new TypeToken<ArrayList<DocumentListModel>>() {
                }.getType());

                // isLoadingMore is not used by the presenter; it is handed back unchanged together
                // with the parsed page.
                iTeacherDocumentView.getDocumentList(list, isLoadingMore);
            }

            @Override
            public void onXNetErrorInformation(int statusCode) {


                // This override and the one below only defer to XRequestCallBack, so the view is
                // not called when the request fails.
                super.onXNetErrorInformation(statusCode);
            }

            @Override
            public void onFailure(HttpException e, String s) {


                super.onFailure(e, s);
            }
        });
    }

    @Override
    public void getDocumentDetail(String documentId, String userId, String studentId) {
        // All three ids are required here, unlike the list call, which needs only two.
        if(isTextsIsEmpty(documentId,userId,studentId)){
            return;
        }
        String url=TeacherDocumentMethod.getDocumentDetail(documentId, userId, studentId);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                DocumentModel model = mGson.fromJson(s, new TypeToken<DocumentModel>() {
                }.getType());

                iTeacherDocumentView.getDocumentDetail(model);
            }
        });
        
    }

    @Override
    public void postAddDocument(AddDocumentModel model) {
        if(model==null){
            return;
        }
        String url=TeacherDocumentMethod.postAddDocument();
        // Read before the request and held as final so the callback can hand it back with the
        // result. That lets the view match a reply to the document it sent.
        final String documentId=model.getDocumentId();
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                // Only an exact body of "true" counts as success. For example, "false", "True" and
                // the quoted "\"true\"" all give false, and the same test is used by every boolean
                // reply below.
                boolean result = s.equals("true");

                iTeacherDocumentView.postAddDocument(result,documentId);
            }
        });
    }

    @Override
    public void postFileAddDocument(AddDocumentModel model) {
        if(model==null){
            return;
        }
        // Read before the request so that the callbacks clear the same stored record the request
        // was built from.
        final String documentId=model.getDocumentId();
        String url="";
        // An isUpdate of 1 picks the update endpoint. Any other value, such as 0, falls through to
        // the add endpoint with the same JSON body.
        if(model.getIsUpdate()==1){
            url= TeacherDocumentMethod.postUpdateDocument();
        } else{
            url=TeacherDocumentMethod.postAddDocument();
        }
        if(isTextsIsEmpty(url)){
            return;
        }


        // The locally stored document is removed once the server has answered; a failed request keeps it
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                // The stored record is deleted on any server answer, before the body is checked,
                // so a "false" reply also removes it.
                dbIoUtils.delAddDocumentModel(documentId);
                boolean result = s.equals("true");
                // Only a "true" reply posts an event. The event carries documentId with the type
                // string "TYPE_DOCUMENT_CHANGE" to EventBus subscribers, and the view is never
                // called from this method.
                if(result){
                    EventBus.getDefault().post(new EventData<String>(documentId,"TYPE_DOCUMENT_CHANGE"));

                }
            }

            @Override
            public void onXNetErrorInformation(int statusCode) {
                // An error status also deletes the stored record. This override does not call
                // super, so the base error handling is skipped here.
                dbIoUtils.delAddDocumentModel(documentId);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failed request keeps the document, so it is not lost.
            }
        });

    }

    @Override
    public void postDelDocument(DelModel delModel) {
        if(delModel==null){
            return;
        }
        String url=TeacherDocumentMethod.postDelDocument();
        // The deleted object's id is captured and returned to the view with the result, so it can
        // drop the matching entry.
        final String finalId=delModel.getObjectId();
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(delModel), new XRequestCallBack() {

            @Override
            public void onXSuccess(String s) {
                boolean result = s.equals("true");
                iTeacherDocumentView.postDelDocument(result,finalId);
            }
        });

    }

    @Override
    public void getDocumentFilter(String schoolId, String studentId) {
        if(isTextsIsEmpty(schoolId,studentId)){
            return;
        }
        String url=TeacherDocumentMethod.getDocumentFilter(schoolId, studentId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                DocumentFilterModel model = mGson.fromJson(s, new TypeToken<DocumentFilterModel>() {
                }.getType());

                iTeacherDocumentView.getDocumentFilter(model);
            }
        });
    }

    @Override
    public void getGradeList(String studentId, String filterParam) {
        // Both studentId and filterParam must be present, whereas the type filter below checks
        // only the school and student ids.
        if(isTextsIsEmpty(studentId,filterParam)){
            return;
        }
        String url=TeacherDocumentMethod.getGradeList(studentId, filterParam);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                ArrayList<DicModel> list = mGson.fromJson(s, new TypeToken<ArrayList<DicModel>>() {
                }.getType());

                iTeacherDocumentView.getGradeList(list);
            }
        });
        
    }

    @Override
    public void getDocumentTypeListForFilter(String schoolId, String studentId, String gradeId, String knowledgeId, String filterParam) {
        // gradeId, knowledgeId and filterParam are passed on unchecked. Only the school and
        // student ids stop the call.
        if(isTextsIsEmpty(schoolId,studentId)){
            return;
        }
        String url=TeacherDocumentMethod.getDocumentTypeListForFilter(schoolId, studentId, gradeId, knowledgeId, filterParam);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                ArrayList<DicModel> list = mGson.fromJson(s, new TypeToken<ArrayList<DicModel>>() {
                }.getType());

                iTeacherDocumentView.getDocumentTypeListForFilter(list);
            }
        });
    }

    @Override
    public void getDocumentTypeList(String filterParam) {

        // filterParam is the only input, and the result is parsed into DocumentTypeModel rather
        // than DicModel.
        if(isTextsIsEmpty(filterParam)){
            return;
        }
        String url=TeacherDocumentMethod.getDocumentTypeList(filterParam);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                ArrayList<DocumentTypeModel> list = mGson.fromJson(s, new TypeToken<ArrayList<DocumentTypeModel>>() {
                }.getType());

                iTeacherDocumentView.getDocumentTypeList(list);
            }
        });
    }

    @Override
    public void postPassDocument(VerifyModel model) {
        if(model==null){
            return;
        }
        // Pass and reject take the same VerifyModel body and differ only in the endpoint and in
        // the view method that receives the result.
        String url=TeacherDocumentMethod.postPassDocument();
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                boolean result = s.equals("true");
                iTeacherDocumentView.postPassDocument(result);
            }
        });
    }

    @Override
    public void postRejectDocument(VerifyModel model) {
        if(model==null){
            return;
        }
        // See postPassDocument: same body, different endpoint.
        String url=TeacherDocumentMethod.postRejectDocument();
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");
                iTeacherDocumentView.postRejectDocument(result);
            }
        });
    }

    @Override
    public void postUpdateVisibleRange(UpdateVisibleRangeModel updateVisibleRangeModel) {
        if(updateVisibleRangeModel==null){
            return;
        }
        // The whole UpdateVisibleRangeModel is sent as JSON, and the view receives only success or
        // failure.
        String url=TeacherDocumentMethod.postUpdateVisibleRange();
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateVisibleRangeModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");
                iTeacherDocumentView.postUpdateVisibleRange(result);
            }
        });
    }

    @Override
    public void postUpdateShare(UpdateDocumentShareModel updateDocumentShareModel) {
        if(updateDocumentShareModel==null){
            return;
        }
        // Same pattern as the visible-range update, with an UpdateDocumentShareModel body.
        String url=TeacherDocumentMethod.postUpdateShare();
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(updateDocumentShareModel), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                boolean result = s.equals("true");
                iTeacherDocumentView.postUpdateShare(result);
            }
        });
    }

    @Override
    public void postCommitDocument(String documentId) {
        if(isTextsIsEmpty(documentId)){
            return;
        }
        // The document id travels in the URL, so the request is sent with postNetNoJsonRequest and
        // has no body.
        String url=TeacherDocumentMethod.postCommitDocument(documentId);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetNoJsonRequest(url,new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");
                iTeacherDocumentView.postCommitDocument(result);


            }

            @Override
            public void onXNetErrorInformation(int statusCode) {


                // As in getDocumentList, these overrides add nothing to the base handling, and the
                // view is not told of the failure.
                super.onXNetErrorInformation(statusCode);
            }

            @Override
            public void onFailure(HttpException e, String s) {


                super.onFailure(e, s);
            }
        });
    }

    @Override
    public void postRevokeDocument(String documentId) {
        if(isTextsIsEmpty(documentId)){
            return;
        }
        // Same shape as the commit call: the id is in the URL and the reply is a plain true/false
        // body.
        String url=TeacherDocumentMethod.postRevokeDocument(documentId);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                boolean result = s.equals("true");
                iTeacherDocumentView.postRevokeDocument(result);

            }
        });
    }

    @Override
    public void getDocumentDetailForUpdate(String documentId) {
        if(isTextsIsEmpty(documentId)){
            return;
        }
        String url=TeacherDocumentMethod.getDocumentDetailForUpdate(documentId);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                // The reply is parsed into AddDocumentModel, the same type that postUpdateDocument
                // and postFileAddDocument send, so the view can edit it and send it back.
                AddDocumentModel model = mGson.fromJson(s, new TypeToken<AddDocumentModel>() {
                }.getType());

                iTeacherDocumentView.getDocumentDetailForUpdate(model);
            }
        });
    }

    @Override
    public void postUpdateDocument(AddDocumentModel model) {
        if(model==null){
            return;
        }
        String url=TeacherDocumentMethod.postUpdateDocument();
        // As in postAddDocument, the id is captured before sending so the view can tell which
        // document the result belongs to.
        final String documentId=model.getDocumentId();
        if(isTextsIsEmpty(url)){
            return;
        }


        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");

                iTeacherDocumentView.postUpdateDocument(result,documentId);

            }
        });
    }

    @Override
    public void postAddComment(final AddCommentModel model) {
        if(model==null){
            return;
        }
        // Comment and like endpoints come from CommonMethod rather than TeacherDocumentMethod.
        String url=CommonMethod.postAddComment();
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");

                iTeacherDocumentView.postAddComment(result);
            }
        });

    }

    @Override
    public void postDelComment(final String id, final String objectId, String userId) {
        // Only objectId and userId are checked and used to build the URL. id is not validated and
        // is echoed back with objectId, so the view can locate the removed comment.
        if(isTextsIsEmpty(objectId,userId)){
            return;
        }
        String url= CommonMethod.postDelComment(objectId, userId);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetNoJsonRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");

                iTeacherDocumentView.postDelComment(result,id,objectId);
            }
        });
    }

    @Override
    public void postAddGood(final AddGoodModel model, final int type) {
        if(model==null){
            return;
        }
        // The model's objectId is returned to the view as the document id. type is not sent to the
        // server and is only echoed back with the result.
        final String documentId = model.getObjectId();

        String url=CommonMethod.postAddGood();
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.postNetJsonRequest(url, mGson.toJson(model), new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {

                boolean result = s.equals("true");

                iTeacherDocumentView.postAddGood(result,documentId,type);
            }
        });

    }

    @Override
    public void getCommentList(String id, String studyMaterialDetailId, String gradeId, String knowledgeId, String typeId, boolean isLoadingMore) {

    }

    @Override
    public void getCommentList(String objectId, String pageIndex) {
        // Both the object id and the page index are required. The parsed CommentModel list goes to
        // the view without any loading-more flag.
        if(isTextsIsEmpty(objectId,pageIndex)){
            return;
        }
        String url= CommonMethod.getCommentList(objectId, pageIndex);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                ArrayList<CommentModel> list = mGson.fromJson(s, new TypeToken<ArrayList<CommentModel>>() {
                }.getType());
                iTeacherDocumentView.getCommentList(list);
            }
        });
        
    }

    @Override
    public void getCommentInfo(String objectId, String id) {
        if(isTextsIsEmpty(objectId,id)){
            return;
        }
        // Both ids are required and become part of the URL. A single CommentModel is parsed from
        // the reply.
        String url= CommonMethod.getCommentInfo(objectId, id);
        if(isTextsIsEmpty(url)){
            return;
        }
        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                CommentModel model = mGson.fromJson(s, new TypeToken<CommentModel>() {
                }.getType());
                iTeacherDocumentView.getCommentInfo(model);
            }
        });
        
    }

    @Override
    public void getTeachGroupListForSelect(String studentId) {
        if(isTextsIsEmpty(studentId)){
            return;
        }
        // Only the student id is needed. The groups come back as DicModel entries, like the grade
        // and type filter lists.
        String url=TeacherDocumentMethod.getTeachGroupListForSelect(studentId);
        if(isTextsIsEmpty(url)){
            return;
        }

        mIIOModel.getNetRequest(url, new XRequestCallBack() {
            @Override
            public void onXSuccess(String s) {
                ArrayList<DicModel> list = mGson.fromJson(s, new TypeToken<ArrayList<DicModel>>() {
                }.getType());
                iTeacherDocumentView.getTeachGroupListForSelect(list);
            }
        });
    }

}
