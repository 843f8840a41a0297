/*
 * Builds the full request URLs for the News API endpoints covering article types, article lists,
 * comments, comment likes and comment deletion. Each function joins a shared base address, an
 * endpoint path and a query string, and returns the result without sending any request. String
 * arguments go through Uri.encode, while page sizes and flags are written as plain numbers.
 */
package melvelor.teacher.education.mvp

import android.net.Uri
import melvelor.teacher.common.GlobalVariable

object ArticleUrlMethod {

    /**
     * Evaluated once, when the object is first accessed, so a later change to apiUrl in
     * GlobalVariable does not reach URLs built afterwards.
     */
    private val baseApiUrl = GlobalVariable.getGlobalVariable().apiUrl + "/"

    /**
     * 获取文章类别列表
     */
    @JvmStatic
    fun getNewsTypeList(schoolId: String?): String {
        // Encoding keeps separators inside values from splitting the query; for example, a
        // schoolId of "a&b" is sent as "a%26b".
        return String.format("${baseApiUrl}api/News/GetNewsTypeList?schoolId=%s",Uri.encode(schoolId))
    }

    /**
     * 按类别获取文章列表
     */
    @JvmStatic
    fun getNewsListByType(iTypeId: String?,
                          iStudentId: String?,
                          iStartDate: String?,
                          iOnePageNum: Int): String {
        // The page size is an Int, so it is formatted as-is rather than encoded; for example, 20
        // yields "onePageNum=20".
        return String.format("${baseApiUrl}api/News/GetNewsListByType?typeId=%s&studentId=%s&startDate=%s&onePageNum=%s",
                Uri.encode(iTypeId),
                Uri.encode(iStudentId),
                Uri.encode(iStartDate),
                iOnePageNum)
    }

    /**
     * 获取动态评论列表
     */
    @JvmStatic
    fun getClassCommentList(
            iNewsId: String?,
            iStudentId: String?,
            iUserId: String?,
            iStartDate: String?,
            iOnePageNum: Int): String {
        // Parentheses group the concatenated pieces into a single format string, so the five %s
        // placeholders line up with the five arguments in order.
        return String.format(("${baseApiUrl}api/News/GetClassCommentList?"
                + "newsId=%s&"
                + "studentId=%s&"
                + "userId=%s&"
                + "startDate=%s&"
                + "onePageNum=%s"),
                Uri.encode(iNewsId),
                Uri.encode(iStudentId),
                Uri.encode(iUserId),
                Uri.encode(iStartDate),
                iOnePageNum)
    }

    /**
     * 获取文章评论列表
     */
    @JvmStatic
    fun getNewCommentList(iNewsId: String?, iUserId: String?, iStartDate: String?,
                          iOnePageNum: Int): String {
        // Uses the same paging parameters as getClassCommentList but has no studentId.
        return String.format(("${baseApiUrl}api/News/GetNewCommentList?newsId=%s&userId=%s&startDate=%s"
                +
                "&onePageNum=%s"), Uri.encode(iNewsId), Uri.encode(iUserId),
                Uri.encode(iStartDate), iOnePageNum)
    }

    /**
     * 文章评论接口
     */
    @JvmStatic
    fun addNewsComment(): String {
        // Returns exactly the same URL as postAddNewsComment; the comment data is not part of the
        // URL.
        return "${baseApiUrl}api/News/AddNewsComment"
    }

    /**
     * 删除文章评论接口
     */
    @JvmStatic
    fun delNewsComment(iId: String?): String {
        // Puts the id in the query string, whereas postDelNewsComment puts it in the path.
        return String.format(("${baseApiUrl}api/News/DelNewsComment?id=%s"), Uri.encode(iId))
    }

    /**
     * 得到文章信息接口
     */
    @JvmStatic
    fun getNewsInfoV2(newsId: String?, teacherId: String?): String {
        return (String.format(("${baseApiUrl}api/News/GetNewsInfoV2?newsId=%s&teacherId=%s"),
                Uri.encode(newsId),
                Uri.encode(teacherId)))
    }

    /**
     * 获取文章最新评论列表(带分页)
     * @param: startDate最后评论分页的时间（即从当前开始的新一页），onePageNum：页容量
     */
    fun getLatestArticleCommentList(userId: String, startDate: String = "", onePageNum: Int = 20): String {
        // This function has no @JvmStatic annotation, so Java callers must reach it through
        // INSTANCE and must pass every argument, because Kotlin default values are not visible to
        // Java.
        return String.format("${baseApiUrl}api/News/GetLastestArticleCommentList?userId=%s&startDate=%s&onePageNum=%s"
                , Uri.encode(userId),Uri.encode(startDate),onePageNum)
    }

    /**
     * 获取文章最新评论数量
     */
    @JvmStatic
    fun getLatestArticleCommentAmount(userId: String):String{
        return String.format("${baseApiUrl}api/News/GetLastestArticleCommentAmount?userId=%s"
                , Uri.encode(userId))
    }

    /**
     * 指定评论的详情
     */
    fun getArticleCommentDetail(articleId: String,commentId: String,teacherId: String):String{
        return String.format("${baseApiUrl}api/News/GetArticleCommentDetail" +
                "?articleId=%s&commentId=%s&teacherId=%s"
                , Uri.encode(articleId),Uri.encode(commentId),Uri.encode(teacherId))
    }

    /**
     * 新增评论
     */
    @JvmStatic
    fun postAddNewsComment()= "${baseApiUrl}api/News/AddNewsComment"

    /**
     * 指定文章的评论列表(带分页)
     */
    @JvmStatic
    fun getArticleCommentList(newsId: String,teacherId: String,isSameClass:Int=0
                              ,startDate:String, onePageNum: Int=20):String{
        // Because the defaulted isSameClass comes before the required startDate, Kotlin callers
        // that want to skip it must pass startDate by name.
        return String.format("${baseApiUrl}api/News/GetArticleCommentList?newsId=%s&teacherId=%s" +
                "&isSameClass=%s&startDate=%s&onePageNum=%s"
                , Uri.encode(newsId),Uri.encode(teacherId),isSameClass,Uri.encode(startDate),onePageNum)
    }

    /**
     *@param  userId 点赞的教师或家长id ， commentId评论id
     *		点赞
     */
    @JvmStatic
    fun postAddNewsCommentGood(userId: String?, commentId: String?):String {
        // Even though the name begins with "post", both ids are sent in the query string rather
        // than in a body.
        return String.format("${baseApiUrl}api/News/AddNewsCommentGood?userId=%s&commentId=%s"
                ,Uri.encode(userId),Uri.encode(commentId))
    }

    /**
     * 删除评论
     */
    @JvmStatic
    fun postDelNewsComment(id: String?):String{
        // The id is placed in the path through a string template without Uri.encode, so a null id
        // becomes the text "null".
        return "${baseApiUrl}api/News/DelNewsComment/$id"
    }



}
