/*
 * Builds request URLs for the help-center endpoints. Each URL starts with the global apiUrl, read
 * at call time, with a slash appended. The query-style methods fill their parameters with
 * String.format, passing string values through Uri.encode and inserting page numbers as they are.
 * The post methods return bare endpoint paths with nothing attached.
 */
package melvelor.teacher.more.help.mvp

import android.net.Uri
import melvelor.teacher.common.GlobalVariable

object HelperMethod {

    /**
     * This is a getter, so every call reads the current global apiUrl rather than a value cached
     * at startup.
     */
    private val apiUrl: String
        get() = GlobalVariable.getGlobalVariable().apiUrl+"/"

    /**
     * 帮助中心
     */
    fun getHelpDocList(appId: String, searchKey: String? = "", secondTypeId: String, pageIndex: Int = 1, onePageSize: Int = 20): String {
        // A null searchKey becomes empty, and a key such as "a b" is sent as a%20b; paging
        // defaults to page 1 with 20 rows.
        return String.format(
            apiUrl + "api/HelpDoc/GetHelpDocList?appId=%s&searchKey=%s&secondTypeId=%s&pageIndex=%s&onePageSize=%s",
            Uri.encode(appId),
            Uri.encode(searchKey ?: ""),
            Uri.encode(secondTypeId),
            pageIndex,
            onePageSize
        )
    }

    /**
     * 帮助中心 -- 收藏
     */
    fun getMyFavHelpDocList(appId: String, userId: String, pageIndex: Int = 1, onePageSize: Int = 20): String {
        // Uses the same encoding and paging defaults as getHelpDocList, with userId in place of
        // the search fields.
        return String.format(
                apiUrl + "api/HelpDoc/GetMyFavHelpDocList?appId=%s&userId=%s&pageIndex=%s&onePageSize=%s",
                Uri.encode(appId),
                Uri.encode(userId),
                pageIndex,
                onePageSize
        )
    }

    /**
     * 根据应用Id获取所有帮助文档分类
     */
    fun getHelpDocTypeList(appId: String): String {
        return String.format(
            apiUrl + "api/HelpDoc/GetHelpDocTypeList?appId=%s",
            Uri.encode(appId)
        )
    }


    /**
     * 帮助文档详情
     * @param docId     帮助文档Id
     * @param userId    用户Id
     */
    fun getHelpDocDetail(docId: String, userId: String): String {
        return String.format(
                apiUrl + "api/HelpDoc/GetHelpDocDetail?docId=%s&userId=%s",
                Uri.encode(docId),
                Uri.encode(userId)
        )
    }

    /**
     * 添加帮助文档收藏
     */
    fun postAddHelpDocFavorites(): String {
        // No query parameters are added here, so the returned URL is the endpoint path alone.
        return apiUrl + "api/HelpDoc/AddHelpDocFavorites"
    }

    /**
     * 移除帮助文档收藏
     */
    fun postRemoveHelpDocFavorites(): String {
        return apiUrl + "api/HelpDoc/RemoveHelpDocFavorites"
    }

   /**
    * 点赞（有用）加一
    */
   fun postAddHelpDocYes():String{
       // This and the next three methods form add and remove pairs for the "useful" and "not
       // useful" counters, differing only in the path.
       return apiUrl +"api/HelpDoc/AddHelpDocYes"
   }

    /**
     * 点赞（有用）减一
     */
    fun postRemoveHelpDocYes():String{
        return apiUrl +"api/HelpDoc/RemoveHelpDocYes"
    }

    /**
     * 点赞（无用）加一
     */
    fun postAddHelpDocNo():String{
        return apiUrl +"api/HelpDoc/AddHelpDocNo"
    }

    /**
     * 点赞（无用）减一
     */
    fun postRemoveHelpDocNo():String{
        return apiUrl +"api/HelpDoc/RemoveHelpDocNo"
    }


}
