/*
 * Declares the view and presenter interface pairs for three teacher plan screens: the course
 * center, guide selection, and adding or updating a plan. Each presenter method starts a request,
 * and the view method of the same name receives the parsed result; the plan views get the raw
 * response string instead. All views extend IBaseLoadingView.
 */
package melvelor.teacher.teaching.mvp.presenter2

import com.eldevio.common.mvp.IBaseLoadingView

import melvelor.teacher.teaching.mvp.model.AddActivityModel
import melvelor.teacher.teaching.mvp.model.CourseFilterModel
import melvelor.teacher.teaching.mvp.model.DicModel
import melvelor.teacher.teaching.mvp.model.FieldModel
import melvelor.teacher.teaching.mvp.model.UpdateActivityModel

interface ITeacherPlanContract {

    /**
     * 课程中心 view 层
     */
    interface ITeacherCourseCenterView:IBaseLoadingView{
        fun getCourseFilter(courseFilterModel: CourseFilterModel?)
        fun getCourseThemesForFilter(dicModels: ArrayList<DicModel>?,isScreenChange:Boolean)
        fun getSchoolSeriesListForSelect(dicModels: ArrayList<DicModel>?,isScreenChange: Boolean)
    }

    /**
     * 课程中心 presenter 层，负责请求数据
     */
    interface ITeacherCourseCenterPresenter{
        fun getCourseFilter(schoolId:String,teacherId:String)
        /**
         * Overrides inherit these default values, so callers may omit the trailing arguments; the
         * implementation hands isScreenChange back to the view with the result.
         */
        fun getSchoolSeriesListForSelect(schoolId: String, sourceId: String = "", isScreenChange:Boolean = false)
        /**
         * gradeLevel defaults to an empty string but also accepts null, and isContainAll is an Int
         * defaulting to 0.
         */
        fun getCourseThemesForFilter(sourceId:String,gradeLevel:String?="",isContainAll:Int = 0,isScreenChange:Boolean = false)
    }

    /**
     * 所选指南
     */
    interface ISelFieldView:IBaseLoadingView{
        fun getGuideListForSelect(fieldModelSet: ArrayList<FieldModel>?)
    }
    interface ISelFieldPresenter{
        fun getGuideListForSelect(activityId: String,classId: String,gradeId: String)
    }

    interface IAddTeacherPlanPresenter{
        fun postAddActivity(addActivityModel: AddActivityModel?)
        fun postUpdateActivity(model: UpdateActivityModel?)
    }
    interface IAddTeacherPlanView:IBaseLoadingView{
        fun postAddActivity(data:String?)
        fun postUpdateActivity(data: String?)
    }
}
