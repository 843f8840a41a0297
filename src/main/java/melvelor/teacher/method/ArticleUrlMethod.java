/*
 * Builds request URLs for the news and comment API. Each static method prefixes the base address
 * held by GlobalVariable, and that address is read anew on every call, so a change to it affects
 * all later URLs. String arguments are percent-encoded with Uri.encode before they enter the
 * query, while int page sizes are formatted as plain numbers. Methods with no parameters return
 * the bare endpoint with no query string.
 */
package melvelor.teacher.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class ArticleUrlMethod {
    /**
     * Fetched on every call, never cached, so the class holds no state.
     */
    private static String getApiUrl() {
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 获取资讯类型列表
     * GetNewsTypeList
     *
     * @return {@link String}
     */
    public static String getNewsTypeList() {
        return getApiUrl() + "/api/News/GetNewsTypeList";
    }

    /**
     * 获取资讯列表
     * GetNewsListByType
     *
     * @return {@link String}
     */
    public static String getNewsListByType(String typeIds, String teacherId, String firstDate, int onePageNum) {
        // Uri.encode also escapes separators: typeIds "1,2" is sent as typeId=1%2C2. firstDate is
        // sent under the name startDate.
        return String.format(getApiUrl() + "/api/News/GetNewsListByType?typeId=%s&teacherId=%s&startDate=%s&onePageNum=%s", Uri.encode(typeIds), Uri.encode(teacherId), Uri.encode(firstDate), onePageNum);
    }

    /**
     * 取Class评论列表
     * GetClassCommentList
     *
     * @return {@link String}
     */
    public static String getClassCommentList(String newsId, String teacherId, String firstDate, int onePageNum) {
        // Pages by date: startDate is the point to continue from, and onePageNum is the page size.
        return String.format(getApiUrl() + "/api/News/GetClassCommentList?newsId=%s&teacherId=%s&startDate=%s&onePageNum=%s", Uri.encode(newsId), Uri.encode(teacherId), Uri.encode(firstDate), onePageNum);
    }

    /**
     * 获取最新评论（包含子评论）
     * GetNewCommentList
     *
     * @return {@link String}
     */
    public static String getNewCommentList(String newsId, String teacherId, String startDate, int onePageNum) {
        return String.format(getApiUrl() + "/api/News/GetNewCommentList?newsId=%s&teacherId=%s&startDate=%s&onePageNum=%s", Uri.encode(newsId), Uri.encode(teacherId), Uri.encode(startDate), onePageNum);
    }

    /**
     * 添加新闻评论
     * AddNewsComment
     *
     * @return {@link String}
     */
    public static String addNewsComment() {
        // No query is built here, so the comment data has to travel in the request body.
        return getApiUrl() + "/api/News/AddNewsComment";
    }

    /**
     * 添加新闻评论点赞
     * AddNewsCommentGood
     *
     * @return {@link String}
     */
    public static String addNewsCommentGood(String userId, String commentId) {
        // Both ids are encoded, so any reserved characters in them cannot split the query.
        return String.format(getApiUrl() + "/api/News/AddNewsCommentGood?userId=%s&commentId=%s", Uri.encode(userId), Uri.encode(commentId));
    }

	/**
     * 删除新闻评论
     * DelNewsComment
     *
     * @return {@link String}
     */
    public static String delNewsComment(String commentId) {
        return String.format(getApiUrl() + "/api/News/DelNewsComment?id=%s", Uri.encode(commentId));
    }

    /**
     * 获取首页列表隶属评论列表
     * GetIndexNewsList
     *
     * @return {@link String}
     */
    public static String GetIndexNewsList(String userId, int onePageNum) {
        // userId is sent as the teacherId parameter.
        return String.format(getApiUrl() + "/api/News/GetIndexNewsList?teacherId=%s&onePageNum=%s", Uri.encode(userId), onePageNum);
    }

    /**
     * 获取园新闻信息（新）
     * GetNewsInfoV2
     *
     * @return {@link String}
     */
    public static String getNewsInfoV2(String newsId, String teacherId){
        // Takes the same id pair as the comment lists and returns a single news item.
        return String.format(getApiUrl() + "/api/News/GetNewsInfoV2?newsId=%s&teacherId=%s", Uri.encode(newsId), Uri.encode(teacherId));
    }
}
