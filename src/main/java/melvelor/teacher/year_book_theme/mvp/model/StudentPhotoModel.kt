/*
 * Student id, head photo, name and photo count, read by Gson (only id uses a renamed key) and
 * passed between Android components as a Parcelable.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

data class StudentPhotoModel(@SerializedName("Id") var id:String?,var headPhoto:String?,var studentName:String?,var photoNum:Int):Parcelable{
    /**
     * Reads fields in the same order writeToParcel writes them; reordering either side mixes up
     * the values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(headPhoto)
        parcel.writeString(studentName)
        parcel.writeInt(photoNum)
    }

    override fun describeContents(): Int {
       return 0
    }

    /**
     * Must be named CREATOR so Android can rebuild instances from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<StudentPhotoModel> {
        override fun createFromParcel(parcel: Parcel): StudentPhotoModel {
            return StudentPhotoModel(parcel)
        }

        override fun newArray(size: Int): Array<StudentPhotoModel?> {
            return arrayOfNulls(size)
        }
    }
}
