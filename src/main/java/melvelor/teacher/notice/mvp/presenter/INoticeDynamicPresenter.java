package melvelor.teacher.notice.mvp.presenter;

import melvelor.teacher.model.AddGoodModel;
import melvelor.teacher.notice.mvp.model.AddCommentModel;
import melvelor.teacher.notice.mvp.model.AddNoticeModel;

/**
 * 通知单P层接口
 */
public interface INoticeDynamicPresenter {

    /**
     * 获取班级列表
     */
    void getClassSelectList(String serverUrl, String token, String classId, String schoolId, String userId);

    /**
     * 上传通知单表单
     */
    void postAddClassNotice(AddNoticeModel addNoticeModel);

    /**
     * 上传通知单，完成后删除本地保存的通知单
     */
    void postAddClassNoticeFile(AddNoticeModel addNoticeModel);

    /**
     * 获取通知单列表
     */
    void getNoticeList(String serverUrl, String token, String userId, boolean isLoadingMore);

    /**
     * 获取我发布的通知单列表
     */
    void getMyPublishedNoticeList(String serverUrl, String token, String userId, boolean isLoadingMore);

    /**
     * 获取我收到的通知列表
     */
    void getMyReceivedNoticeList(String serverUrl, String token, String userId, boolean isLoadingMore);

    /**
     * 获取单个通知单
     */
    void getSingleNotice(String userId, String noticeId);

    /**
     * 发布者删除通知单
     */
    void postDelClassNotice(String noticeId, String userId);

    /**
     * 获取通知单最近查看的列表
     */
    void getNoticeLastViewList(String serverUrl);

    /**
     * 对教学动态或通知单点赞
     */
    void postAddGood(AddGoodModel addGoodModel);

    /**
     * 获取阅读状态统计信息
     */
    void getNoticeViewStatistics(String noticeId, String classId);

    /**
     * 获取评论列表
     */
    void getCommentList(String serverUrl, String userId, String objId, String lastCommentId, String objName, boolean isLoadingMore);

    /**
     * 对教学动态或通知单添加评论或回复
     */
    void postAddComment(AddCommentModel addComment);

    /**
     * 删除评论或回复
     */
    void postDelComment(String commentId, String pCommentId, String userId);

    /**
     * 对评论点赞
     */
    void postSetCommentGood(String commentId, String userId);

    /**
     * 获取评论详细信息
     */
    void getCommentInfo(String commentId, String userId);

    /**
     * 获取回复列表
     */
    void getReplyList(String serverUrl, String commentId, String objId, String replyId, boolean isLoadingMore);

    /**
     * 通知单，推送家长弹窗
     */
    void postNoticeAlert(String noticeId, String userId);
}
