/*
 * Holds one app-wide, mutable, initially null list of field models.
 */
package melvelor.teacher.teaching.mvp.model

object FieldModelHelper {

    var fieldModelSet:ArrayList<FieldModel>?=null
}
