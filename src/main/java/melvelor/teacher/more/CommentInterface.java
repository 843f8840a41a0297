/*
 * Callback that passes a comment's text with its parent, user and isTeacher values.
 */
package melvelor.teacher.more;

public interface CommentInterface {
    void inputComment(String commentStr, String parentId, String userId, String userName, String isTeacher);
}
