/*
 * Pairs each anniversary-theme screen's view interface with a presenter interface. The presenter
 * takes ids or request models for that screen's actions, and the matching view gets back lists,
 * reply text or single models. All seven view interfaces extend IBaseLoadingView. The pairs are
 * matched only by name.
 */
package melvelor.teacher.year_book_theme.mvp

import com.eldevio.common.mvp.IBaseLoadingView

import melvelor.teacher.album.mvp.model.DelModel
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AddAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.AnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.PubListModelOfAnniversaryModel
import melvelor.teacher.year_book_theme.mvp.model.SchoolYearModel
import melvelor.teacher.year_book_theme.mvp.model.StudentPhotoModel
import melvelor.teacher.year_book_theme.mvp.model.TransferAnniversaryThemeModel
import melvelor.teacher.year_book_theme.mvp.model.UpdateAnniversaryThemeModel

import java.util.ArrayList

/**
 * 功能描述：成长纪念书 皆在年级下所有“成长纪念主题”相关接口
 */
interface IYearBookThemeContract {
    /**
     * View for the theme list screen; its three callbacks match the three fetches of
     * IYbThemeListP.
     */
    interface IYbThemeListView : IBaseLoadingView {
        fun getYearAndSemesterListForClass(list: ArrayList<SchoolYearModel>?)

        //成长纪念主题列表，由于多个地方需使用到，公用此方法
        fun getClassThemeList(list: ArrayList<AnniversaryThemeModel>?)

        fun getListStudentPhoto(list: ArrayList<StudentPhotoModel>?)
    }

    interface IYbThemeListP {
        fun getYearAndSemesterList(iSchoolId: String?)

        /**
         * Every id here is nullable, while YearBookThemeMethod.getAnniversaryThemeList takes
         * non-null strings, so a null must be dealt with before a URL is built.
         */
        fun getAnniversaryThemeList(classId: String?, teacherId: String?, yearId: String?, semesterId: String?)

        fun getListStudentPhoto(teacherId: String?, classId: String?, yearId: String?, semesterId: String?)
    }

    interface IYbEditThemeView : IBaseLoadingView {
        fun postDelAnniversaryTheme(data: String?, objectId: String?)

        fun postUpdateAnniversaryTheme(data: String?)
    }

    interface IYbEditThemeP {
        fun postDelAnniversaryTheme(delModel: DelModel?)

        fun postUpdateAnniversaryTheme(updateAnniversaryThemeModel: UpdateAnniversaryThemeModel?)
    }

    interface ISelYearBookThemeView : IBaseLoadingView {
        fun getClassThemeList(list: ArrayList<AnniversaryThemeModel>?)

        fun postAddAnniversaryTheme(data: String?, themeId: String?)
    }

    interface ISelYearBookThemeP {

        /**
         * Unlike getAnniversaryThemeList, this fetch takes no year or semester, matching the two
         * query parameters of its URL builder.
         */
        fun getAnniversaryThemeListForSelect(classId: String?, teacherId: String?)

        fun postAddAnniversaryTheme(addAnniversaryThemeModel: AddAnniversaryThemeModel?)
    }

    interface IAddYbThemeView : IBaseLoadingView {
        fun getAnniversaryForUpdate(anniversaryModel: AnniversaryModel?)

        fun getYearAndSemesterListForClass(list: ArrayList<SchoolYearModel>?)

        fun postAddAnniversary(data: String?)

        fun postUpdateAnniversary(anniversaryModel: AnniversaryModel?)
    }

    interface IAddYbThemeP {
        fun getAnniversaryForUpdate(moodId: String?)

        fun getYearAndSemesterList(iSchoolId: String?)

        /**
         * Add and update both take a non-null AddAnniversaryModel, unlike the nullable models of
         * the other presenters.
         */
        fun postAddAnniversary(model: AddAnniversaryModel)


        fun postUpdateAnniversary(model: AddAnniversaryModel)
    }

    interface IYbThemeBatchManagementView : IBaseLoadingView {
        /**
         * The loadingMore flag comes with the page so the view can tell a next-page result from a
         * first load.
         */
        fun getAnniversaryAllList(anniversaryModelOfAnniversaryModel: PubListModelOfAnniversaryModel?, loadingMore: Boolean)

        fun getAnniversaryThemeListForTransfer(list: ArrayList<AnniversaryThemeModel>?)

        fun postAddAnniversaryTheme(data: String?)

        /**
         * fileIds is non-null here, while the presenter side accepts a nullable list, so an
         * implementer must settle null before calling back.
         */
        fun postDelPhotoAndVideo(data: String?, fileIds: ArrayList<String>)

        fun postTransferAnniversary(data: String?)
    }

    interface IYbThemeBatchManagementPresenter {

        /**
         * Only the interface may declare these defaults in Kotlin; an override cannot restate them
         * and inherits them, so a bare getAnniversaryAllList(themeId) sends index 0, count 20 and
         * loadMore false.
         */
        fun getAnniversaryAllList(themeId: String?, index: Int = 0, count: Int = 20, loadMore: Boolean = false)

        fun getAnniversaryThemeListForTransfer(classId: String?, teacherId: String?)

        fun postAddAnniversaryTheme(addAnniversaryThemeModel: AddAnniversaryThemeModel?)

        fun postDelPhotoAndVideo(teacherId: String?, fileIds: ArrayList<String>?)

        fun postTransferAnniversary(transferAnniversaryThemeModel: TransferAnniversaryThemeModel?)
    }

    interface IYbThemeDetailView : IBaseLoadingView {
        fun getAnniversaryPhotoAndVideoList(`object`: PubListModelOfAnniversaryModel?, loadingMore: Boolean)

        //获取成长纪念主题信息
        fun getAnniversaryThemeInfo(anniversaryThemeModel: AnniversaryThemeModel?)

        fun postDelAnniversary(data: String?, id: String?)

        //批量删除照片或视频的回调
        fun postDelPhotoAndVideo(data: String?, fileIds: ArrayList<String>)
    }

    interface IYbThemeDetailP {
        /**
         * Same default rule as the batch presenter, but the last flag is named refresh rather than
         * loadMore; a call with only the four ids sends index 0 and count 20.
         */
        fun getAnniversaryPhotoAndVideoList(themeId: String?, classId: String?, teacherId: String?, studentId: String?, index: Int = 0, count: Int = 20, refresh: Boolean = false)


        //获取成长纪念主题信息
        fun getAnniversaryThemeInfo(themeId: String?)

        fun postDelAnniversary(delModel: DelModel?)

        //批量删除照片或视频
        fun postDelPhotoAndVideo(teacherId: String?, fileIds: ArrayList<String>?)
    }

    interface IYbThemeDetailStatisticsView : IBaseLoadingView {
        fun getStudentPhotoListOnTheme(list: ArrayList<StudentPhotoModel>?)

    }

    interface IYbThemeDetailStatisticsP {
        fun getStudentPhotoListOnTheme(teacherId: String?, themeId: String?)
    }
}
