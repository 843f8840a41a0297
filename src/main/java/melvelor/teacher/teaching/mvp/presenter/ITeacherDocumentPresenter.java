/*
 * Declares presenter requests for documents. They include list, filter, type, group and grade
 * lookups. The posts cover add, commit, update, share settings, revoke, delete, visible range, and
 * pass or reject. None of them returns a value.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.AddDocumentModel;
import melvelor.teacher.teaching.mvp.model.DelModel;
import melvelor.teacher.teaching.mvp.model.UpdateDocumentShareModel;
import melvelor.teacher.teaching.mvp.model.UpdateVisibleRangeModel;
import melvelor.teacher.teaching.mvp.model.VerifyModel;

public interface ITeacherDocumentPresenter {
    void getDocumentDetail(String DocumentId, String userId, String SchoolId);

    void getDocumentDetailForUpdate(String DocumentId);

    void getDocumentFilter(String SchoolId, String userId);

    /**
     * Nine parameters, eight of them Strings, whose order the type system cannot check.
     */
    void getDocumentList(String SchoolId, String userId, String TypeId, String GradeId, String timeId, String TeacherId, String name, String term, boolean isShowDialog);

    void getDocumentTypeList(String SchoolId);

    void getDocumentTypeListForFilter(String SchoolId, String userId, String TypeId, String TeacherId, String SubjectId);

    void getTeachGroupListForSelect(String SchoolId);

    /**
     * Has the same signature as ITeacherDiscussPresenter.getGradeList, so a class that implements
     * both interfaces uses one method for both.
     */
    void getGradeList(String SchoolId, String userId);

    void postAddDocument(AddDocumentModel param);

    void postCommitDocument(String paramId);

    /**
     * Update, add and file add all take AddDocumentModel.
     */
    void postUpdateDocument(AddDocumentModel param);

    void postUpdateShare(UpdateDocumentShareModel param);

    void postRevokeDocument(String paramId);

    void postDelDocument(DelModel param);

    void postUpdateVisibleRange(UpdateVisibleRangeModel param);

    void postFileAddDocument(AddDocumentModel param);

    /**
     * Pass and reject take the same VerifyModel type.
     */
    void postPassDocument(VerifyModel param);

    void postRejectDocument(VerifyModel param);
}
