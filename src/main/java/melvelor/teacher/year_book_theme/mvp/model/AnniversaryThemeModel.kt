package melvelor.teacher.year_book_theme.mvp.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 周年庆主题模型
 *
 * @param ThemeId   主题ID
 * @param ThemeName 主题名称
 * @param ThemeDate 添加的时间
 * @param LastDate  最后一次更新时间
 * @param IsSameClass 是否同一班级,0-是,1-否
 * @param IsHasNew 是否有未读 0-无,1-有
 * @param ClassId 班级ID
 * @param ShareToParent 是否分享 0-是,1-否
 * @param PhotoNum 图片数量
 * @param VideoNum 视频数量
 * @param IsManage 是否是可编辑人员 0-可  1-不可
 * @param AdderName 创建人名字
 * @param isSel 是否被选中
 */
class AnniversaryThemeModel(
        var ThemeId: String?,
        var ThemeName: String?,
        var ThemeDate: String?,
        var LastDate: String?,
        var IsSameClass: Int,
        var IsHasNew: Int,
        var ClassId: String?,
        var ShareToParent: Int,
        var PhotoNum: Int,
        var VideoNum: Int,
        var IsManage: Int,
        var AdderName: String?,
        var isSel: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AnniversaryThemeModel> {
        override fun createFromParcel(parcel: Parcel): AnniversaryThemeModel {
            return AnniversaryThemeModel(parcel)
        }

        override fun newArray(size: Int): Array<AnniversaryThemeModel?> {
            // Every slot starts null until the caller fills it.
            return arrayOfNulls(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a field on
     * only one side shifts every later value, e.g. an Int read where a String was written.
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

    /**
     * Keep this sequence in step with the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(ThemeId)
        parcel.writeString(ThemeName)
        parcel.writeString(ThemeDate)
        parcel.writeString(LastDate)
        parcel.writeInt(IsSameClass)
        parcel.writeInt(IsHasNew)
        parcel.writeString(ClassId)
        parcel.writeInt(ShareToParent)
        parcel.writeInt(PhotoNum)
        parcel.writeInt(VideoNum)
        parcel.writeInt(IsManage)
        parcel.writeString(AdderName)
        // The Boolean is stored as one byte, 1 or 0. The reader treats any nonzero byte as true.
        parcel.writeByte(if (isSel) 1.toByte() else 0.toByte())
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }
}
