/*
 * A do-nothing implementation of INoticeDynamicView: every callback has an empty body, so whatever
 * result, list or id a caller passes in is dropped and no state is kept. Because the class is not
 * final, a subclass can override only the callbacks it needs and inherit empty bodies for the
 * rest.
 */
package melvelor.teacher.notice.mvp.view;

import melvelor.teacher.notice.mvp.model.ClassSelectModel;
import melvelor.teacher.notice.mvp.model.CommentModel;
import melvelor.teacher.notice.mvp.model.NoticeModel;
import melvelor.teacher.notice.mvp.model.ViewStatisticsModel;

import java.util.ArrayList;

public class NoticeDynamicView implements INoticeDynamicView {
    @Override
    public void postNoticeAlert(boolean b) {

    }

    @Override
    public void postAddClassNotice(boolean b) {

    }

    @Override
    public void getSingleNotice(NoticeModel model) {

    }

    @Override
    public void getClassSelectList(ArrayList<ClassSelectModel> list) {

    }

    @Override
    public void postDelClassNotice(boolean b, String noticeId) {

    }

    /**
     * The parameter is named noticeList here and sourceList in the interface; Java matches
     * overrides by signature alone, so the names may differ freely.
     */
    @Override
    public void getMyPublishedNoticeList(ArrayList<NoticeModel> noticeList, boolean isEnd) {

    }

    @Override
    public void getMyReceivedNoticeList(ArrayList<NoticeModel> noticeList, boolean isEnd) {

    }

    /**
     * Unlike the two list callbacks above, the boolean here says whether the page is a load-more
     * page, not whether it is the last page.
     */
    @Override
    public void getNoticeList(ArrayList<NoticeModel> noticeList, boolean isLoadingMore) {

    }

    @Override
    public void getNoticeLastViewList(ArrayList<String> viewEndList) {

    }

    @Override
    public void postAddGood(boolean b, String noticeId) {

    }

    @Override
    public void getCommentList(ArrayList<CommentModel> resultList, boolean isEnd) {

    }

    @Override
    public void postAddComment(boolean b) {

    }

    @Override
    public void getCommentInfo(CommentModel mCommentModel) {

    }

    @Override
    public void postSetCommentGood(boolean b, String commentId) {

    }

    @Override
    public void postDelComment(boolean b, String commentId, String noticeId) {

    }

    @Override
    public void getNoticeViewStatistics(ViewStatisticsModel mode, String noticeId) {

    }
}
