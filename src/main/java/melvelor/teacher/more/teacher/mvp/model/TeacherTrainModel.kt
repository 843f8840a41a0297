package melvelor.teacher.more.teacher.mvp.model

import android.os.Parcel
import android.os.Parcelable
import melvelor.teacher.model.DicModel

/**
 * 培训经历
 */
data class TeacherTrainModel(var Id: String?,
                             var StartDate: String?,
                             var EndDate: String?,
                             var Organization: String?,
                             var TrainType: DicModel?,
                             var TrainWay: DicModel?,
                             var TeacherId: String?,
                             var TrainName: String? = "",
                             var FileList: MutableList<TeacherInfoFileModel>?) : Parcelable {
    /**
     * Order must match writeToParcel, including TrainName after TeacherId; a mismatch shifts every
     * later value.
     */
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
        parcel.writeString(Id)
        parcel.writeString(StartDate)
        parcel.writeString(EndDate)
        parcel.writeString(Organization)
        parcel.writeParcelable(TrainType, flags)
        parcel.writeParcelable(TrainWay, flags)
        parcel.writeString(TeacherId)
        // The "" default of TrainName applies only to Kotlin calls that omit it; an unparceled
        // null stays null.
        parcel.writeString(TrainName)
        parcel.writeTypedList(FileList)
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
