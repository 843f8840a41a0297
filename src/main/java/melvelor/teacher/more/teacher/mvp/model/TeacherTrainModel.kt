/*
 * Holds one training record for a teacher, parsed from JSON by Gson through the SerializedName
 * keys, with the train type and train way as nested DicModel values, and sent between Android
 * components as a Parcelable. The Parcel constructor reads fields in exactly the order
 * writeToParcel writes them: four strings, two DicModel parcelables, two more strings, then the
 * file list.
 */
package melvelor.teacher.more.teacher.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import melvelor.teacher.model.DicModel

/**
 * 培训经历
 */
data class TeacherTrainModel(@field:SerializedName("Id") var id: String?,
                             @field:SerializedName("StartDate") var startDate: String?,
                             @field:SerializedName("EndDate") var endDate: String?,
                             @field:SerializedName("Organization") var organization: String?,
                             @field:SerializedName("TrainType") var trainType: DicModel?,
                             @field:SerializedName("TrainWay") var trainWay: DicModel?,
                             @field:SerializedName("TeacherId") var teacherId: String?,
                             @field:SerializedName("TrainName") var trainName: String? = "",
                             @field:SerializedName("FileList") var fileList: MutableList<TeacherInfoFileModel>?) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readParcelable(DicModel::class.java.classLoader),
        parcel.readParcelable(DicModel::class.java.classLoader),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(TeacherInfoFileModel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(organization)
        // flags are passed on so the nested DicModel is written with the same flags as this
        // object.
        parcel.writeParcelable(trainType, flags)
        parcel.writeParcelable(trainWay, flags)
        parcel.writeString(teacherId)
        parcel.writeString(trainName)
        parcel.writeTypedList(fileList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TeacherTrainModel> {
        override fun createFromParcel(parcel: Parcel): TeacherTrainModel {
            return TeacherTrainModel(parcel)
        }

        override fun newArray(size: Int): Array<TeacherTrainModel?> {
            return arrayOfNulls(size)
        }
    }

}
