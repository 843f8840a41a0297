package melvelor.teacher.notice.mvp.view;

import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.mvp.model.NoticeModel;
import melvelor.teacher.notice.mvp.model.ViewStatisticsModel;

import java.util.ArrayList;

/**
 * 描述：通知动态功能接口
 */
public interface INoticeDynamicView {

    /**
     * 发布通知/通知提醒 - 保存结果
     * @param b                     是否成功
     */
    void postNoticeAlert(boolean b);

    /**
     * 发布通知 - 发布结果
     * @param b                     是否成功
     */
    void postAddClassNotice(boolean b);

    /**
     * 获取单个通知信息
     * @param model                 通知信息
     */
    void getSingleNotice(NoticeModel model);

    /**
     * 获取班级选择范围数据
     * @param list                  范围数据集合
     */
    void getClassSelectList(ArrayList<ClassSelectModel> list);

    /**
     * 删除通知信息 - 删除结果
     * @param b                     是否成功
     * @param noticeId              通知id
     */
    void postDelClassNotice(boolean b, String noticeId);

    /**
     *  获取发布通知集合
     * @param sourceList            通知集合
     * @param isEnd                 是否是最后一页
     */
    void getMyPublishedNoticeList(ArrayList<NoticeModel> sourceList, boolean isEnd);

    /**
     * 获取接收通知集合
     * @param sourceList            通知集合
     * @param isEnd                 是否是最后一页
     */
    void getMyReceivedNoticeList(ArrayList<NoticeModel> sourceList, boolean isEnd);

    /** 获取通知集合（isLoadingMore：是否是加载更多） */
    void getNoticeList(ArrayList<NoticeModel> sourceList, boolean isLoadingMore);

    /**
     *  获取通知最后查看时间日期
     * @param sourceList            位置集合 :[0]；通知最后查看时间
     */
    void getNoticeLastViewList(ArrayList<String> sourceList);

    /**
     *  点赞结果
     * @param b                     点赞结果状态
     * @param noticeId              通知id
     */
    void postAddGood(boolean b, String noticeId);

    /**
     * 获取评论集合
     * @param resultList            评论数据集合
     * @param isEnd                 是否是最后一页
     */
    void getCommentList(ArrayList<CommentModel> resultList, boolean isEnd);

    /**
     *  发布评论结果
     * @param b                     发布评论结果状态
     */
    void postAddComment(boolean b);

    /**
     *  获取单个评论信息
     * @param mCommentModel         评论数据
     */
    void getCommentInfo(CommentModel mCommentModel);

    /**
     * 设置评论点赞
     * @param b                     设置结果状态
     * @param commentId             评论id
     */
    void postSetCommentGood(boolean b, String commentId);

    /**
     *  删除评论
     * @param b                     删除结果状态
     * @param commentId             评论id
     * @param noticeId              当前通知id
     */
    void postDelComment(boolean b, String commentId, String noticeId);

    /**
     *  获取通知浏览数据
     * @param model                 浏览数据
     * @param noticeId              通知id
     */
    void getNoticeViewStatistics(ViewStatisticsModel model, String noticeId);
}
