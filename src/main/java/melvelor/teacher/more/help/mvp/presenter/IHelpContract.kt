/*
 * Pairs each help-center view interface with the presenter interface that feeds it, one pair for
 * the list screen and one for the detail screen. A presenter method issues a request and, on
 * success, calls the view method of the same name with the parsed result or the raw response. The
 * implementations match the two sides by that name.
 */
package melvelor.teacher.more.help.mvp.presenter

import com.eldevio.common.mvp.IBaseLoadingView

import melvelor.teacher.more.help.mvp.model.AddYesNoModel
import melvelor.teacher.more.help.mvp.model.HelpDocListModel
import melvelor.teacher.more.help.mvp.model.HelpDocModel
import melvelor.teacher.more.help.mvp.model.HelpDocTypeModel

/**
 * 帮助模块MVP文件
 */

public interface IHelpContract {

    /**
     * getHelpDocList and getMyFavHelpDocList accept a null list, which Gson yields for null or
     * empty response data; getSearchHelpDocList and getHelpDocTypeList declare non-null lists.
     */
    interface IHelperView : IBaseLoadingView {
        /**
         * 获取帮助中心文档列表
         * [helpDocListModelSet]：帮助列表集合
         */
        fun getHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>?, loadingMore: Boolean)

        /**
         * 获取帮助中心文档列表
         * [helpDocListModelSet]：帮助列表集合
         */
        fun getSearchHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>, loadingMore: Boolean)

        /**
         * 获取帮助中心我的收藏文档列表
         * [helpDocListModelSet]：帮助列表集合
         */
        fun getMyFavHelpDocList(helpDocListModelSet: ArrayList<HelpDocListModel>?, loadingMore : Boolean)

        /**
         * 获取帮助中心文档类型列表
         * [helpDocTypeModelSet]：帮助文档类型集合
         */
        fun getHelpDocTypeList(helpDocTypeModelSet: ArrayList<HelpDocTypeModel>)
    }

    /**
     * Default values declared here are inherited by overrides, which may not restate them. An
     * omitted searchKey becomes the empty string, pageIndex becomes 1, onePageSize becomes 20 and
     * isLoadingMore becomes false.
     */
    interface IHelperPresenter {
        /**
         * 请求获取帮助中心文档列表
         */
        fun getHelpDocList(appId: String, searchKey: String? = "", secondTypeId: String, pageIndex: Int = 1, onePageSize: Int = 20, isLoadingMore: Boolean = false)

        /**
         * 请求获取帮助中心文档列表
         */
        fun getSearchHelpDocList(appId: String, searchKey: String? = "",  secondTypeId: String, pageIndex: Int = 1, onePageSize: Int = 20, isLoadingMore: Boolean = false)

        /**
         * 请求获取帮助中心我的收藏文档列表
         */
        fun getMyFavHelpDocList(appId: String, userId: String, pageIndex: Int = 1, onePageSize: Int = 20, isLoadingMore: Boolean = false)

        /**
         * 请求获取帮助中心文档类型列表
         */
        fun getHelpDocTypeList(appId: String)
    }


    /**
     * The six post callbacks receive the response text as returned, possibly null, without any
     * parsing.
     */
    interface IHelperDetailView : IBaseLoadingView {
        /**
         * 获取帮助中心详情文档
         */
        fun getHelpDocDetail(helpDocModel: HelpDocModel)

        /**
         * 添加帮助中心文档到我的收藏
         *  [data]：接口返回内容
         */
        fun postAddHelpDocFavorites(data: String?)

        /**
         * 取消添加帮助中心文档到我的收藏
         *  [data]：接口返回内容
         */
        fun postRemoveHelpDocFavorites(data: String?)


        /**
         * 添加帮助中心文档到我的有用
         *  [data]：接口返回内容
         */
        fun postAddHelpDocYes(data: String?)

        /**
         * 取消添加帮助中心文档到我的有用
         *  [data]：接口返回内容
         */
        fun postRemoveHelpDocYes(data: String?)

        /**
         * 添加帮助中心文档到我的无用
         *  [data]：接口返回内容
         */
        fun postAddHelpDocNo(data: String?)

        /**
         * 取消添加帮助中心文档到我的无用
         *  [data]：接口返回内容
         */
        fun postRemoveHelpDocNo(data: String?)
    }

    /**
     * Each add and remove pair takes the same AddYesNoModel body, and the implementation picks the
     * endpoint by method.
     */
    interface IHelperDetailPresenter {
        /**
         * Loads one document for docId, and userId is also passed into the request URI.
         */
        fun getHelpDocDetail(docId: String, userId: String)


        /**
         * 添加帮助中心文档到我的收藏
         */
        fun postAddHelpDocFavorites(addYesNoModel: AddYesNoModel)

        /**
         * 取消添加帮助中心文档到我的收藏
         */
        fun postRemoveHelpDocFavorites(addYesNoModel: AddYesNoModel)


        /**
         * 添加帮助中心文档到我的有用
         */
        fun postAddHelpDocYes(addYesNoModel: AddYesNoModel)

        /**
         * 取消添加帮助中心文档到我的有用
         */
        fun postRemoveHelpDocYes(addYesNoModel: AddYesNoModel)

        /**
         * 添加帮助中心文档到我的无用
         */
        fun postAddHelpDocNo(addYesNoModel: AddYesNoModel)

        /**
         * 取消添加帮助中心文档到我的无用
         */
        fun postRemoveHelpDocNo(addYesNoModel: AddYesNoModel)
    }
}
