/*
 * Callback through which a comment count update is passed to its host.
 */
package melvelor.teacher.v_course.ui.detail;

/**
 * ================================================
 * 刷新评论个数
 * ================================================
 */
public interface ICommentNumListener {
    void commentNum(int num);
}
