/*
 * Kotlin data class for one research paper of a teacher, read from JSON through SerializedName
 * keys and passed between screens as a Parcelable. Its seven string fields are parcelled in
 * declaration order, and the attachment list comes last.
 */
package melvelor.teacher.more.teacher.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 科研论文
 */
data class TeacherResearchModel(@field:SerializedName("Id") var id: String?,
                                @field:SerializedName("ResearchName") var researchName: String?,
                                @field:SerializedName("StartDate") var startDate: String?,
                                @field:SerializedName("EndDate") var endDate: String?,
                                @field:SerializedName("Content") var content: String?,
                                @field:SerializedName("Impressions") var impressions: String?,
                                @field:SerializedName("TeacherId") var teacherId: String?,
                                @field:SerializedName("FileList") var fileList: MutableList<TeacherInfoFileModel>?) : Parcelable {
    /**
     * createTypedArrayList rebuilds each attachment with TeacherInfoFileModel's CREATOR. A null
     * list written by writeTypedList reads back as null rather than empty.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.createTypedArrayList(TeacherInfoFileModel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(researchName)
        parcel.writeString(startDate)
        parcel.writeString(endDate)
        parcel.writeString(content)
        parcel.writeString(impressions)
        parcel.writeString(teacherId)
        // writeTypedList writes each attachment through its own writeToParcel. It must stay last
        // to match the order in which the parcel constructor reads.
        parcel.writeTypedList(fileList)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TeacherResearchModel> {
        override fun createFromParcel(parcel: Parcel) = TeacherResearchModel(parcel)
        override fun newArray(size: Int): Array<TeacherResearchModel?> = arrayOfNulls(size)
    }
}
