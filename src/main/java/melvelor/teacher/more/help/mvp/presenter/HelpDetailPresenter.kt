/*
 * Drives the help document detail screen: one GET loads a document, and six JSON POSTs add or
 * remove its favorite, yes and no marks. Each method asks HelperMethod for the endpoint and sends
 * through the inherited mIIOModel only when a view is attached. On success an XRequestCallBack
 * passes the result to the IHelperDetailView method of the same name. The detail body is parsed
 * into HelpDocModel with the shared mGson, while the six POST responses reach the view as the raw
 * response string. All six POSTs send the same AddYesNoModel type as their body, so only the
 * endpoint tells add from remove and favorite from yes or no.
 */
package melvelor.teacher.more.help.mvp.presenter

import android.content.Context

import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.more.help.mvp.HelperMethod
import melvelor.teacher.more.help.mvp.model.AddYesNoModel
import melvelor.teacher.more.help.mvp.model.HelpDocModel

/**
 * 帮助详情Presenter
 */

public class HelpDetailPresenter(context: Context) : BasePresenter<IHelpContract.IHelperDetailView>(context), IHelpContract.IHelperDetailPresenter {

    /**
     * Both ids go to HelperMethod to build the request URI, and nothing is sent while no view is
     * attached.
     */
    override fun getHelpDocDetail(docId: String, userId: String) {
        val uri = HelperMethod.getHelpDocDetail(docId,userId)
        if (attachView != null) {
            mIIOModel.getNetRequest(uri, object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    // Gson maps the response JSON onto HelpDocModel by field name; a null or empty
                    // data string makes fromJson return null.
                    val helpDocModel = mGson.fromJson(data, HelpDocModel :: class .java)
                    attachView.getHelpDocDetail(helpDocModel)
                }
            })
        }
    }

    override fun postAddHelpDocFavorites(addYesNoModel: AddYesNoModel) {
        val uri = HelperMethod.postAddHelpDocFavorites()
        if (attachView != null) {
            // The model is serialized to a JSON body, and the view receives the response text
            // unparsed.
            mIIOModel.postNetJsonRequest(uri, mGson.toJson(addYesNoModel), object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    attachView.postAddHelpDocFavorites(data)
                }
            })
        }
    }

    override fun postRemoveHelpDocFavorites(addYesNoModel: AddYesNoModel) {
        val uri = HelperMethod.postRemoveHelpDocFavorites()
        if (attachView != null) {
            mIIOModel.postNetJsonRequest(uri, mGson.toJson(addYesNoModel), object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    attachView.postRemoveHelpDocFavorites(data)
                }
            })
        }
    }

    override fun postAddHelpDocYes(addYesNoModel: AddYesNoModel) {
        val uri = HelperMethod.postAddHelpDocYes()
        if (attachView != null) {
            mIIOModel.postNetJsonRequest(uri, mGson.toJson(addYesNoModel), object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    attachView.postAddHelpDocYes(data)
                }
            })
        }
    }

    override fun postRemoveHelpDocYes(addYesNoModel: AddYesNoModel) {
        val uri = HelperMethod.postRemoveHelpDocYes()
        if (attachView != null) {
            mIIOModel.postNetJsonRequest(uri, mGson.toJson(addYesNoModel), object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    attachView.postRemoveHelpDocYes(data)
                }
            })
        }
    }

    override fun postAddHelpDocNo(addYesNoModel: AddYesNoModel) {
        val uri = HelperMethod.postAddHelpDocNo()
        if (attachView != null) {
            mIIOModel.postNetJsonRequest(uri, mGson.toJson(addYesNoModel), object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    attachView.postAddHelpDocNo(data)
                }
            })
        }
    }

    /**
     * Undoes postAddHelpDocNo by sending the same body shape to a separate endpoint.
     */
    override fun postRemoveHelpDocNo(addYesNoModel: AddYesNoModel) {
        val uri = HelperMethod.postRemoveHelpDocNo()
        if (attachView != null) {
            mIIOModel.postNetJsonRequest(uri, mGson.toJson(addYesNoModel), object : XRequestCallBack(mContext) {
                override fun onXSuccess(data: String?) {
                    attachView.postRemoveHelpDocNo(data)
                }
            })
        }
    }

}
