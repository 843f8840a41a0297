/*
 * Holds one teaching record for a teacher, filled from JSON by Gson through the SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel writes the seven
 * strings and then the file list, and the Parcel constructor reads them back in that same order,
 * so any added or moved field must change in both places together.
 */
package melvelor.teacher.more.teacher.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 授课情况
 */
data class TeacherTeachingModel(@field:SerializedName("Id") var id: String?,
                                @field:SerializedName("TeachingName") var teachingName: String?,
                                @field:SerializedName("StartDate") var startDate: String?,
                                @field:SerializedName("EndDate") var endDate: String?,
                                @field:SerializedName("Content") var content: String?,
                                @field:SerializedName("Impressions") var impressions: String?,
                                @field:SerializedName("TeacherId") var teacherId: String?,
                                @field:SerializedName("FileList") var fileList: MutableList<TeacherInfoFileModel>?) : Parcelable {
    /**
     * Reads fields by position, not by name; a null string or null list written earlier comes back
     * as null, which is why every property is nullable.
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
        parcel.writeString(id)
        parcel.writeString(teachingName)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(content)
        parcel.writeString(impressions)
        parcel.writeString(teacherId)
        // The list is written last to match createTypedArrayList in the constructor, which
        // rebuilds each item through the TeacherInfoFileModel creator.
        parcel.writeTypedList(fileList)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so the Android framework can find it when rebuilding this type from a Parcel.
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
