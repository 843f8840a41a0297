/*
 * Callbacks from the comment bar: one for a typed comment and one for a recorded voice file with
 * its length.
 */
package melvelor.teacher.common.listen;

/**
 * 作品集评论栏的回调：文字评论、语音评论录完
 */
public interface CollectionCommentMenuListener {
    void editComment(String comment);

    void onVoiceRecordComplete(String filePath, int voiceTimeLength);
}
