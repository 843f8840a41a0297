/*
 * Holds a screen type, empty by default, and a nullable DicModel list.
 */
package melvelor.teacher.teaching.mvp.model

data class CourseScreenModel(
    var type: String = "",
    var dicModelList: ArrayList<DicModel>?
)
