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
 * 描述：备课组资料管理接口
 */

public interface ITeacherDocumentView extends IBaseLoadingView {


    /**
     * 获取资料列表
     *
     * @param models      资料Model
     * @param isRefresh 是否在刷新中
     */
    void getDocumentList(ArrayList<DocumentListModel> models, boolean isRefresh);

    /**
     * Read-only detail for display.
     */
    void getDocumentDetail(DocumentModel model);

    /**
     * Edit form data arrives in the same model used for adding a document.
     */
    void getDocumentDetailForUpdate(AddDocumentModel model);
    /**
     * 添加资料是否成功
     *
     * @param isSuccess true 添加成功 or Failure 添加失败
     *
     */
    void postAddDocument( boolean isSuccess,  String documentId);
    /**
     * 更新分享资料状态是否成功
     *
     * @param isSuccess true 成功 or Failure 失败
     *
     */
    void postUpdateShare(boolean isSuccess);

    /**
     * 获取资料类型列表
     *
     * @param models 资料类型Model
     */
    void getDocumentTypeList(ArrayList<DocumentTypeModel> models);

    /**
     * 提交数据到审核列表是否成功
     *
     * @param isSuccess true 提交成功 or Failure 提交失败
     */
    void postCommitDocument(boolean isSuccess);


    /**
     * 获取资料类型列表
     *
     * @param models 资料类型Model
     */
    void getDocumentTypeListForFilter(ArrayList<DicModel> models);

    /**
     * 获取资料筛选器
     *
     * @param model 资料筛选器Model
     */
    void getDocumentFilter(DocumentFilterModel model);

    /**
     * 获取年级列表
     *
     * @param models 年级Models
     */
    void getGradeList(ArrayList<DicModel> models);

    /**
     * 获取所有备课组（用于筛选）
     *
     * @param models 备课组列表Model
     */
    void getTeachGroupListForSelect(ArrayList<DicModel> models);

    /**
     * 更改资料公开范围是否成功
     * @param isSuccess  是否成功
     */
    void postUpdateVisibleRange(boolean isSuccess);

    /**
     * 删除资料是否成功
     *
     */
    void postDelDocument(boolean isSuccess,String documentId);

    /**
     * 撤回资料是否成功
     *
     * @param isSuccess 是否成功
     */
    void postRevokeDocument(boolean isSuccess);


    /**
     * The document id is returned so the view can refresh that entry.
     */
    void postUpdateDocument(boolean isSuccess, String documentId);

    /**
     * A single comment, separate from the full list below.
     */
    void getCommentInfo(CommentModel model);

    void getCommentList(ArrayList<CommentModel> models);


    /**
     * targetId and status identify which item's like changed and its new state.
     */
    void postAddGood(boolean isSuccess, String targetId, int status);


    /**
     * Pass and reject report only whether the review action succeeded.
     */
    void postPassDocument(boolean isSuccess);


    void postRejectDocument(boolean isSuccess);

    /**
     * Passes both the comment id and its document id so the view can drop the right row.
     */
    void postDelComment(boolean isSuccess, String commentId, String documentId);

    void postAddComment(boolean isSuccess);
}
