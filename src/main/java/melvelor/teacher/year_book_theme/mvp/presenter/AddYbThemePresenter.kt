/*
 * Sends create and update requests for year book themes and hands each server reply back to the
 * attached add-theme view, plus two upload variants that report through EventBus instead of the
 * view. In every method the URL comes from YearBookThemeMethod, the model is serialized with mGson
 * and sent through mIIOModel, and the reply is handled in an XRequestCallBack built on mContext.
 * The view-facing methods return early when no view is attached. The two upload variants skip that
 * check, delete the matching row through YearBookThemeSql on success, network error and HTTP
 * failure alike, and only post an event on success.
 */
package melvelor.teacher.year_book_theme.mvp.presenter

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack
import com.lidroid.xutils.exception.HttpException

import de.greenrobot.event.EventBus

import melvelor.teacher.year_book_theme.mvp.IYearBookThemeContract
import melvelor.teacher.year_book_theme.mvp.YbEvent
import melvelor.teacher.year_book_theme.mvp.YearBookThemeMethod
import melvelor.teacher.year_book_theme.mvp.YearBookThemeSql
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.SchoolYearModel

/**
 * desc   : 添加校册主题的Presenter
 */
class AddYbThemePresenter(context: Context) :
    BasePresenter<IYearBookThemeContract.IAddYbThemeView>(context), IYearBookThemeContract.IAddYbThemeP {

    /**
     * 添加校册主题的接口
     */
    override fun postAddAnniversary(addAnniversaryModel: AddAnniversaryModel) {
        // Returns before any request when no view is attached, so no reply arrives for a missing
        // view.
        getAttachView() ?: return
        val url = YearBookThemeMethod.postAddAnniversary()
        // The whole model becomes the JSON body, and the reply string goes to the view unparsed.
        val jsonStr = mGson.toJson(addAnniversaryModel)
        mIIOModel.postNetJsonRequest(url, jsonStr, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                getAttachView().postAddAnniversary(data)
            }

        })
    }

    /**
     * 更新校册接口
     */
    override fun postUpdateAnniversary(addAnniversaryModel: AddAnniversaryModel) {
        getAttachView() ?: return
        val url = YearBookThemeMethod.postUpdateAnniversary()
        val jsonStr = mGson.toJson(addAnniversaryModel)
        mIIOModel.postNetJsonRequest(url, jsonStr, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // Unlike the add path, the update reply is parsed into an AnniversaryModel before
                // it reaches the view.
                val anniversaryModel = mGson.fromJson(data, AnniversaryModel::class.java)
                getAttachView().postUpdateAnniversary(anniversaryModel)
            }

        })
    }

    /**
     * 获取需要更新的校册接口
     */
    override fun getAnniversaryForUpdate(anniId: String?) {
        // A null id ends the call with no request, because the update URL is built from it.
        anniId ?: return
        getAttachView() ?: return
        val updateUrl = YearBookThemeMethod.getAnniversaryForUpdate(anniId)
        mIIOModel.getNetRequest(updateUrl, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                val anniversaryModel = mGson.fromJson(data, AnniversaryModel::class.java)
                getAttachView().getAnniversaryForUpdate(anniversaryModel)
            }

        })
    }

    /**
     * 获取学年时间列表
     */
    override fun getYearAndSemesterList(schoolId: String?) {
        // A null school id skips the request, and the view gets no callback.
        schoolId ?: return
        val yearAndSemesterUrl = YearBookThemeMethod.getYearAndSemesterList(schoolId)
        getAttachView() ?: return
        mIIOModel.getNetRequest(yearAndSemesterUrl, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                // The TypeToken keeps the element type; with a plain ArrayList class Gson would
                // not build SchoolYearModel elements.
                val list = mGson.fromJson<ArrayList<SchoolYearModel>>(data,
                    object : TypeToken<ArrayList<SchoolYearModel>>() {}.type)
                // The view method called here is getYearAndSemesterListForClass, not one named
                // after this presenter method.
                getAttachView().getYearAndSemesterListForClass(list)
            }

        })
    }


    /**
     * 文件上传的时候添加校册
     */
    fun postFileAddAnniversary(addAnniversaryModel: AddAnniversaryModel?) {
        // A null model is ignored. This path needs no attached view, because results leave through
        // EventBus.
        addAnniversaryModel ?: return
        // The id is read before the request, so all three callbacks delete the row for the id that
        // was sent.
        val anniId = addAnniversaryModel.anniId
        // One SQL helper is created per call and shared by the three callbacks below.
        val ybThemeSql = YearBookThemeSql(mContext)
        val url = YearBookThemeMethod.postAddAnniversary()
        val jsonStr = mGson.toJson(addAnniversaryModel)
        mIIOModel.postNetJsonRequest(url, jsonStr, object : XRequestCallBack(mContext) {
            // Success posts a YbEvent with code 4 and an empty string. It carries no parsed data,
            // unlike the update path.
            override fun onXSuccess(data: String?) {
                //传上去成功后，移除数据库上传的数据
                ybThemeSql.delAnniversaryModel(anniId)
                //发送EventBus通知
                EventBus.getDefault().post(YbEvent(4, ""))
            }

            override fun onXNetErrorInformation(errorCode: Int) {
                // The base handler runs first, and only then is the local row deleted, so a failed
                // upload leaves no local copy.
                super.onXNetErrorInformation(errorCode)
                //传上去失败后，移除数据库上传的数据
                ybThemeSql.delAnniversaryModel(anniId)
            }

            // HTTP failures are handled like network error codes: base handling first, then the
            // row is deleted.
            override fun onFailure(error: HttpException?, errorStr: String?) {
                super.onFailure(error, errorStr)
                //传上去失败后，移除数据库上传的数据
                ybThemeSql.delAnniversaryModel(anniId)
            }
        })

    }


    /**
     * 文件上传的时候更新校册
     */
    fun postUpdateAddAnniversary(addAnniversaryModel: AddAnniversaryModel?) {
        // Same flow as postFileAddAnniversary, but it hits the update URL and posts code 5 with
        // the parsed model.
        addAnniversaryModel ?: return
        val anniId = addAnniversaryModel.anniId
        val ybThemeSql = YearBookThemeSql(mContext)
        val url = YearBookThemeMethod.postUpdateAnniversary()
        val jsonStr = mGson.toJson(addAnniversaryModel)
        mIIOModel.postNetJsonRequest(url, jsonStr, object : XRequestCallBack(mContext) {
            override fun onXSuccess(data: String?) {
                //传上去成功后，移除数据库上传的数据
                ybThemeSql.delAnniversaryModel(anniId)
                // The row is deleted before parsing. If the reply is malformed, Gson throws here
                // and no event is posted, but the row is already gone.
                val anniversaryModel = mGson.fromJson(data, AnniversaryModel::class.java)
                // The event takes the parsed model as a third argument, unlike the two-argument
                // event in the add path.
                EventBus.getDefault().post(YbEvent(5, "", anniversaryModel))
            }

            override fun onXNetErrorInformation(errorCode: Int) {
                super.onXNetErrorInformation(errorCode)
                //传上去失败后，移除数据库上传的数据
                ybThemeSql.delAnniversaryModel(anniId)
            }

            override fun onFailure(error: HttpException?, errorStr: String?) {
                super.onFailure(error, errorStr)
                //传上去失败后，移除数据库上传的数据
                ybThemeSql.delAnniversaryModel(anniId)
            }
        })
    }
}
