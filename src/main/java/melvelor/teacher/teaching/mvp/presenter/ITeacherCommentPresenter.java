/*
 * Declares presenter requests for comments: add, list, fetch one, delete and like. None of them
 * returns a value.
 */
package melvelor.teacher.teaching.mvp.presenter;

import melvelor.teacher.teaching.mvp.model.AddCommentModel;
import melvelor.teacher.teaching.mvp.model.AddGoodModel;

public interface ITeacherCommentPresenter {
    void postAddComment(AddCommentModel param);

    void getCommentList(String targetId, String schoolId, String pageIndex, String sort, String category, boolean isResetSource);

    void getCommentInfo(String commentId, String schoolId);

    void postDelComment(String commentId, String targetId, String category);

    /**
     * The list position is passed along with the model, and it matches the position argument of
     * ITeacherCourseDetailView.postAddGood.
     */
    void postAddGood(AddGoodModel param,int position);



    /**
     * Overloads the six-argument getCommentList above, so an implementer must provide both forms
     * and the compiler picks one by argument count.
     */
    void getCommentList(String targetId, String category);
}
