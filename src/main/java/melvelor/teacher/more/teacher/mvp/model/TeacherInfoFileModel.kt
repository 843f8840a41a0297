/*
 * Kotlin data class for one attachment of a teacher record, mapped to JSON keys through Gson's
 * SerializedName and passed between screens as a Parcelable. The secondary constructor and
 * writeToParcel must handle the same thirteen values in the same order. Strings use readString and
 * writeString, while the nullable numbers and the flag use readValue and writeValue so that null
 * survives. isServer is marked Transient, so Gson skips it, but it is still written to the parcel.
 */
package melvelor.teacher.more.teacher.mvp.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 教师信息的附件（培训、授课、科研）; isServer marks a file already on the server, it is not sent.
 */
data class TeacherInfoFileModel(@field:SerializedName("Id") var id: String?,
                                @field:SerializedName("DynamicId") var dynamicId: String?,
                                @field:SerializedName("FileName") var fileName: String?,
                                @field:SerializedName("Thumbnail") var thumbnail: String?,
                                @field:SerializedName("FilePath") var filePath: String?,
                                @field:SerializedName("FileType") var fileType: Int?,
                                @field:SerializedName("FileSize") var fileSize: Int?,
                                @field:SerializedName("FileSecond") var fileSecond: Int?,
                                @field:SerializedName("FileWidth") var fileWidth: Int?,
                                @field:SerializedName("FileHeight") var fileHeight: Int?,
                                @field:SerializedName("OrderNum") var orderNum: Int?,
                                @field:SerializedName("Extension") var extension: String?,
                                @Transient var isServer: Boolean? = false) : Parcelable {
    /**
     * readValue with a null class loader is enough for boxed Int and Boolean. A null written by
     * writeValue reads back as null, so the casts to Int? and Boolean? hold.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
        parcel.readString(), parcel.readValue(null) as Int?, parcel.readValue(null) as Int?, parcel.readValue(null) as Int?,
        parcel.readValue(null) as Int?, parcel.readValue(null) as Int?, parcel.readValue(null) as Int?, parcel.readString(),
        parcel.readValue(null) as Boolean?)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(dynamicId)
        parcel.writeString(fileName)
        parcel.writeString(thumbnail)
        parcel.writeString(filePath)
        parcel.writeValue(fileType)
        parcel.writeValue(fileSize)
        parcel.writeValue(fileSecond)
        parcel.writeValue(fileWidth)
        parcel.writeValue(fileHeight)
        parcel.writeValue(orderNum)
        parcel.writeString(extension)
        // Written last to match the last readValue in the parcel constructor; any new field must
        // go in at the same position in both.
        parcel.writeValue(isServer)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the static CREATOR field that Android looks up when
     * unparceling. createTypedArrayList in TeacherResearchModel relies on it.
     */
    companion object CREATOR : Parcelable.Creator<TeacherInfoFileModel> {
        override fun createFromParcel(parcel: Parcel) = TeacherInfoFileModel(parcel)
        override fun newArray(size: Int): Array<TeacherInfoFileModel?> = arrayOfNulls(size)
    }
}
