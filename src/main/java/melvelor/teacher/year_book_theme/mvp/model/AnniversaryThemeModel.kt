/*
 * Holds one theme record that Gson fills from the server's JSON keys and that Android can pass
 * between components as a Parcelable. writeToParcel writes all thirteen fields in declaration
 * order, and the Parcel constructor reads them back in that same order. The two lists must
 * therefore change together. The CREATOR companion sends every parcel read to that constructor.
 */
package melvelor.teacher.year_book_theme.mvp.model

import com.google.gson.annotations.SerializedName

import android.os.Parcel
import android.os.Parcelable

/**
 * 周年庆主题模型
 *
 * @param themeId   主题ID
 * @param themeName 主题名称
 * @param themeDate 添加的时间
 * @param lastDate  最后一次更新时间
 * @param isSameClass 是否同一班级,0-是,1-否
 * @param isHasNew 是否有未读 0-无,1-有
 * @param classId 班级ID
 * @param shareToParent 是否分享 0-是,1-否
 * @param photoNum 图片数量
 * @param videoNum 视频数量
 * @param isManage 是否是可编辑人员 0-可  1-不可
 * @param adderName 创建人名字
 * @param isSel 是否被选中
 */
class AnniversaryThemeModel(
        @SerializedName("ThemeId") var themeId: String?,
        @SerializedName("ThemeName") var themeName: String?,
        @SerializedName("ThemeDate") var themeDate: String?,
        @SerializedName("LastDate") var lastDate: String?,
        @SerializedName("IsSameClass") var isSameClass: Int,
        @SerializedName("IsHasNew") var isHasNew: Int,
        @SerializedName("ClassId") var classId: String?,
        @SerializedName("ShareToParent") var shareToParent: Int,
        @SerializedName("PhotoNum") var photoNum: Int,
        @SerializedName("VideoNum") var videoNum: Int,
        @SerializedName("IsManage") var isManage: Int,
        @SerializedName("AdderName") var adderName: String?,
        var isSel: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AnniversaryThemeModel> {
        override fun createFromParcel(parcel: Parcel): AnniversaryThemeModel {
            return AnniversaryThemeModel(parcel)
        }

        /**
         * Returns an array of the requested size filled with nulls, for example size 3 gives three
         * null slots, which Android fills when it unparcels a whole array.
         */
        override fun newArray(size: Int): Array<AnniversaryThemeModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Each read must match writeToParcel in order and type, because a parcel carries no field
     * names and one mismatch shifts every later value. isSel comes back true for any nonzero byte.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString(),
            parcel.readByte() != 0.toByte()
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(themeId)
        parcel.writeString(themeName)
        parcel.writeString(themeDate)
        parcel.writeString(lastDate)
        parcel.writeInt(isSameClass)
        parcel.writeInt(isHasNew)
        parcel.writeString(classId)
        parcel.writeInt(shareToParent)
        parcel.writeInt(photoNum)
        parcel.writeInt(videoNum)
        parcel.writeInt(isManage)
        parcel.writeString(adderName)
        // Stores the Boolean as a single byte, 1 or 0, which the Parcel constructor turns back
        // into a Boolean by comparing it with 0.
        parcel.writeByte(if (isSel) 1.toByte() else 0.toByte())
    }

    override fun describeContents(): Int {
        // Returns 0 because the parcel holds only strings, ints and a byte, with no file
        // descriptors.
        return 0
    }
}
