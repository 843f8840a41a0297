/*
 * Passive view that receives document-screen results from a presenter. Every callback has an empty
 * body, so an instance by itself ignores loading, error and data notifications. Callers subclass
 * it, often anonymously, and override only the callbacks they need; the rest stay no-ops.
 */
package melvelor.teacher.teaching.mvp.view;

import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.CommentModel;
import melvelor.teacher.teaching.mvp.model.DicModel;
import melvelor.teacher.teaching.mvp.model.DocumentFilterModel;
import melvelor.teacher.teaching.mvp.model.DocumentListModel;
import melvelor.teacher.teaching.mvp.model.DocumentModel;
import melvelor.teacher.teaching.mvp.model.DocumentTypeModel;

import java.util.ArrayList;

/**
 * Concrete and not abstract, so it can be instantiated directly. Any callback a subclass leaves
 * alone, including onError, is silently dropped.
 */
public class TeacherDocumentView implements ITeacherDocumentView {
    /**
     * Both showLoadingProgressDialog overloads are no-ops here. Overriding one of them does not
     * cover calls made to the other.
     */
    @Override
    public void showLoadingProgressDialog() {

    }

    @Override
    public void showLoadingProgressDialog(String msg) {

    }

    @Override
    public void hindLoadingProgressDialog() {

    }

    @Override
    public void onError(String msg) {

    }

    /**
     * isCanLoadMore arrives alongside the page of results, but this base ignores both unless a
     * subclass overrides this method.
     */
    @Override
    public void getDocumentList(ArrayList<DocumentListModel> list, boolean isCanLoadMore) {

    }

    @Override
    public void getDocumentTypeList(ArrayList<DocumentTypeModel> list) {

    }

    @Override
    public void getDocumentTypeListForFilter(ArrayList<DicModel> list) {

    }

    @Override
    public void getTeachGroupListForSelect(ArrayList<DicModel> list) {

    }

    @Override
    public void getGradeList(ArrayList<DicModel> list) {

    }

    @Override
    public void postAddDocument(boolean isSuccess, String message) {

    }

    @Override
    public void getDocumentFilter(DocumentFilterModel filterModel) {

    }

    @Override
    public void getDocumentDetail(DocumentModel documentModel) {

    }

    @Override
    public void postAddComment(boolean isSuccess) {

    }

    /**
     * The identifiers passed with results, such as documentId here and commentId in
     * postDelComment, are also discarded unless overridden.
     */
    @Override
    public void postDelDocument(boolean isSuccess, String documentId) {

    }

    @Override
    public void postRevokeDocument(boolean isSuccess) {

    }

    @Override
    public void postAddGood(boolean isSuccess, String documentId, int operate) {

    }

    @Override
    public void getDocumentDetailForUpdate(AddDocumentModel documentModel) {

    }

    @Override
    public void postUpdateDocument(boolean isSuccess, String message) {

    }

    @Override
    public void postCommitDocument(boolean isSuccess) {

    }

    @Override
    public void postPassDocument(boolean isSuccess) {

    }

    @Override
    public void postRejectDocument(boolean isSuccess) {

    }

    @Override
    public void getCommentList(ArrayList<CommentModel> list) {

    }

    @Override
    public void getCommentInfo(CommentModel model) {

    }

    @Override
    public void postUpdateShare(boolean isSuccess) {

    }

    @Override
    public void postDelComment(boolean isSuccess, String message, String commentId) {

    }

    @Override
    public void postUpdateVisibleRange(boolean isSuccess) {

    }
}
