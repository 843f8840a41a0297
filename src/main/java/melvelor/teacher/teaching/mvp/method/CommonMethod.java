/*
 * Builds comment and like endpoint URLs from the per-call API base, encoding query values with
 * Uri.encode.
 */
package melvelor.teacher.teaching.mvp.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public final class CommonMethod {
    private CommonMethod(){

    }
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl() + "/";
    }

    /** 提交评论信息 */
    public static String postAddComment() {
        // Returns only the path, so comment content is not encoded into this URL.
        return getApiUrl() + "api/Comment/AddComment";
    }

    /** 删除我的评论 */
    public static String postDelComment(String commentId,String userId) {
        // Though named for a post, the comment and user ids travel in the query string.
        return String.format(getApiUrl() + "api/Comment/DelComment?commentId=%s&userId=%s",
                Uri.encode(commentId),Uri.encode(userId));
    }

    /** 添加赞 */
    public static String postAddGood() {
        return getApiUrl() + "api/Good/AddGood";
    }

    /** 获取评论列表 */
    public static String getCommentList(String objectId, String visitorId) {
        // This shorter overload sends visitorId. The overload below sends userId plus ordering, a
        // lastId cursor and page size instead.
        return String.format(getApiUrl() + "api/Comment/GetCommentList?objectId=%s&visitorId=%s",
                Uri.encode(objectId), Uri.encode(visitorId));
    }

    /** 获取评论信息 */
    public static String getCommentInfo(String commentId, String userId) {
        return String.format(getApiUrl() + "api/Comment/GetCommentInfo?commentId=%s&userId=%s",
                Uri.encode(commentId),Uri.encode(userId));
    }

    /** 加载评论列表 */
    public static String getCommentList(String objectId, String userId, String orderType, String lastId, String onePageNum) {
        // Pages by lastId, the id of the last comment already loaded, with onePageNum items per
        // page.
        return String.format(getApiUrl() + "api/Comment/GetCommentList?objectId=%s&userId=%s&orderType=%s&lastId=%s&onePageNum=%s",
                Uri.encode(objectId),Uri.encode(userId),Uri.encode(orderType),Uri.encode(lastId),Uri.encode(onePageNum));
    }
}
