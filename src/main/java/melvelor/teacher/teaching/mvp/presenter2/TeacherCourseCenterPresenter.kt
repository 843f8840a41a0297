/*
 * Loads the course center's filter data for the attached view: the overall course filter, a
 * school's series list and the course themes. Each method builds a GET endpoint from
 * CourseCenterMethod, sends it through the base presenter's IO model only while a view is
 * attached, parses the success string with Gson and calls the view method of the same name. The
 * two list loads carry isScreenChange through to the view untouched.
 */
package melvelor.teacher.teaching.mvp.presenter2

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.eldevio.common.mvp.BasePresenter
import com.eldevio.common.mvp.data.XRequestCallBack

import melvelor.teacher.teaching.mvp.method.CourseCenterMethod
import melvelor.teacher.teaching.mvp.model.CourseFilterModel
import melvelor.teacher.teaching.mvp.model.DicModel

class TeacherCourseCenterPresenter : BasePresenter<ITeacherPlanContract.ITeacherCourseCenterView>,ITeacherPlanContract.ITeacherCourseCenterPresenter {

    constructor(context: Context) : super(context)

    override fun getCourseFilter(schoolId: String, teacherId: String) {
        val courseFilter = CourseCenterMethod.getCourseFilter(schoolId, teacherId)
        attachView?.let {
            mIIOModel.getNetRequest(courseFilter,object :XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    // Parses the whole payload as a single object rather than a list.
                    val model:CourseFilterModel? = mGson.fromJson(data,CourseFilterModel::class.java)
                    attachView.getCourseFilter(model)
                }
            })
        }
    }

    /**
     * No default values are redeclared here; they come from the contract interface, so omitted
     * arguments arrive as an empty sourceId and false.
     */
    override fun getSchoolSeriesListForSelect(schoolId: String, sourceId: String, isScreenChange:Boolean) {
        val schSeriesListForSelect = CourseCenterMethod.getSchoolSeriesListForSelect(schoolId, sourceId)
        attachView?.let {
            mIIOModel.getNetRequest(schSeriesListForSelect,object :XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    val dicModels: ArrayList<DicModel>? = mGson.fromJson(
                        data,
                        object : TypeToken<ArrayList<DicModel>>() {}.type
                    )
                    attachView.getSchoolSeriesListForSelect(dicModels,isScreenChange)
                }
            })
        }
    }

    override fun getCourseThemesForFilter(
        sourceId: String,
        gradeLevel: String?,
        isContainAll: Int,
        isScreenChange:Boolean
    ) {
        // gradeLevel may be null and is passed to the endpoint builder unchanged.
        val courseThemesForFilter = CourseCenterMethod.getCourseThemesForFilter(sourceId, gradeLevel, isContainAll)
        attachView?.let {
            mIIOModel.getNetRequest(courseThemesForFilter,object :XRequestCallBack(mContext){
                override fun onXSuccess(data: String?) {
                    var dicModels: ArrayList<DicModel>? = mGson.fromJson(
                        data,
                        object : TypeToken<ArrayList<DicModel>>() {}.type
                    )
                    attachView.getCourseThemesForFilter(dicModels,isScreenChange)
                }
            })
        }
    }


}
