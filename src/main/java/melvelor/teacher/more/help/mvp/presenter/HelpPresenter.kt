/*
 * Loads the list data of the help center: documents by type or search key, the user's favorites,
 * and the document types. Each method builds a GET URI through HelperMethod and issues it via the
 * inherited mIIOModel only while a view is attached. In the XRequestCallBack success callback it
 * parses the JSON array with mGson into an ArrayList and passes it to the matching IHelperView
 * method. Paging arguments go only into the URI; the isLoadingMore flag is never sent and is
 * handed back to the view unchanged.
 */
package melvelor.teacher.more.help.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.more.help.mvp.HelperMethod
import melvelor.teacher.more.help.mvp.model.HelpDocListModel
import melvelor.teacher.more.help.mvp.model.HelpDocTypeModel

/**
 * 帮助列表Presenter
 */

public class HelpPresenter(context: Context) : BasePresenter<IHelpContract.IHelperView>(context), IHelpContract.IHelperPresenter {

    /**
     * Defaults from IHelperPresenter apply here, so a call with only appId and secondTypeId
     * requests page 1 with 20 items and isLoadingMore false.
     */
    override fun getHelpDocList(appId: String, searchKey: String?, secondTypeId: String, pageIndex: Int, onePageSize: Int, isLoadingMore : Boolean) {
        val uri = HelperMethod.getHelpDocList(appId, searchKey, secondTypeId, pageIndex, onePageSize)
        if (attachView != null) {
            mIIOModel.getNetRequest(uri, object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    // The anonymous TypeToken subclass keeps the element type HelpDocListModel,
                    // which erasure would drop from a plain ArrayList class, so Gson builds model
                    // objects rather than generic maps.
                    val helpDocListModelSet = mGson.fromJson<java.util.ArrayList<HelpDocListModel>>(data, object : TypeToken<java.util.ArrayList<HelpDocListModel>>() {

                    }.type)
                    attachView.getHelpDocList(helpDocListModelSet, isLoadingMore)
                }
            })
        }
    }

    /**
     * Builds exactly the same URI as getHelpDocList; the only difference is that results go to the
     * view's getSearchHelpDocList.
     */
    override fun getSearchHelpDocList(appId: String, searchKey: String?, secondTypeId: String, pageIndex: Int, onePageSize: Int, isLoadingMore : Boolean) {
        val uri = HelperMethod.getHelpDocList(appId, searchKey, secondTypeId, pageIndex, onePageSize)
        if (attachView != null) {
            mIIOModel.getNetRequest(uri, object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    val helpDocListModelSet = mGson.fromJson<java.util.ArrayList<HelpDocListModel>>(data, object : TypeToken<java.util.ArrayList<HelpDocListModel>>() {

                    }.type)
                    attachView.getSearchHelpDocList(helpDocListModelSet, isLoadingMore)
                }
            })
        }
    }

    override fun getMyFavHelpDocList(appId: String, userId: String, pageIndex: Int, onePageSize: Int, isLoadingMore: Boolean) {
        val uri = HelperMethod.getMyFavHelpDocList(appId, userId, pageIndex, onePageSize)
        if (attachView != null) {
            mIIOModel.getNetRequest(uri, object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    val helpDocListModelSet = mGson.fromJson<java.util.ArrayList<HelpDocListModel>>(data, object : TypeToken<java.util.ArrayList<HelpDocListModel>>() {

                    }.type)
                    attachView.getMyFavHelpDocList(helpDocListModelSet, isLoadingMore)
                }
            })
        }
    }

    override fun getHelpDocTypeList(appId: String) {
        val uri = HelperMethod.getHelpDocTypeList(appId)
        if (attachView != null) {
            mIIOModel.getNetRequest(uri, object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    val helpDocTypeModelSet = mGson.fromJson<java.util.ArrayList<HelpDocTypeModel>>(data, object : TypeToken<java.util.ArrayList<HelpDocTypeModel>>() {

                    }.type)
                    attachView.getHelpDocTypeList(helpDocTypeModelSet)
                }
            })
        }
    }

}
