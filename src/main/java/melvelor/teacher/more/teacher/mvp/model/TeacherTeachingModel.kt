package melvelor.teacher.more.teacher.mvp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 授课情况
 */
data class TeacherTeachingModel(var Id: String?,
                                var TeachingName: String?,
                                var StartDate: String?,
                                var EndDate: String?,
                                var Content: String?,
                                var Impressions: String?,
                                var TeacherId: String?,
                                var FileList: MutableList<TeacherInfoFileModel>?) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes; any added or moved field must change both, or
     * values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(TeacherInfoFileModel)) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(Id)
        parcel.writeString(TeachingName)
        parcel.writeString(StartDate)
        parcel.writeString(EndDate)
        parcel.writeString(Content)
        parcel.writeString(Impressions)
        parcel.writeString(TeacherId)
        // A null FileList round-trips as null, not as an empty list.
        parcel.writeTypedList(FileList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this by the static field name CREATOR when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<TeacherTeachingModel> {
        override fun createFromParcel(parcel: Parcel): TeacherTeachingModel {
            return TeacherTeachingModel(parcel)
        }

        override fun newArray(size: Int): Array<TeacherTeachingModel?> {
            return arrayOfNulls(size)
        }
    }

}
