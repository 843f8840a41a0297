/*
 * Holds a yearbook note (page id, recipient, content, sender, adder id and two line-layout counts)
 * and implements Android Parcelable so that it can be passed between components. The protected
 * Parcel constructor and writeToParcel must keep the same field order, five strings and then two
 * ints, because Parcel values are read back by position. CREATOR rebuilds instances through that
 * constructor.
 */
package melvelor.teacher.model;

import android.os.Parcel;
import android.os.Parcelable;

public class YearBookNoteModel implements Parcelable {

    private String PageId;

    private String ToUser;

    private String Content;

    private String FromUser;

    private String AdderId;

    // 寄语一行可容纳的字数
    private int LineWordLength;

    // 寄语共多少行
    private int LineNum;

    public YearBookNoteModel() {
    }

    /**
     * Reads the fields in exactly the order that writeToParcel writes them. A new field has to be
     * added at the same place in both methods, or later values are read into the wrong fields.
     */
    protected YearBookNoteModel(Parcel in) {
        PageId = in.readString();
        ToUser = in.readString();
        Content = in.readString();
        FromUser = in.readString();
        AdderId = in.readString();
        LineWordLength = in.readInt();
        LineNum = in.readInt();
    }

    /**
     * Android finds this public static CREATOR field by its name when it unparcels; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<YearBookNoteModel> CREATOR = new Creator<YearBookNoteModel>() {
        @Override
        public YearBookNoteModel createFromParcel(Parcel in) {
            return new YearBookNoteModel(in);
        }

        @Override
        public YearBookNoteModel[] newArray(int size) {
            return new YearBookNoteModel[size];
        }
    };

    public int getLineWordLength() {
        return LineWordLength;
    }

    public void setLineWordLength(int lineWordLength) {
        LineWordLength = lineWordLength;
    }

    public int getLineNum() {
        return LineNum;
    }

    public void setLineNum(int lineNum) {
        LineNum = lineNum;
    }

    public String getPageId() {
        return PageId;
    }

    public void setPageId(String pageId) {
        PageId = pageId;
    }

    public String getToUser() {
        return ToUser;
    }

    public void setToUser(String toUser) {
        ToUser = toUser;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getFromUser() {
        return FromUser;
    }

    public void setFromUser(String fromUser) {
        FromUser = fromUser;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    /**
     * 0 means that the flattened data holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(PageId);
        parcel.writeString(ToUser);
        parcel.writeString(Content);
        parcel.writeString(FromUser);
        parcel.writeString(AdderId);
        parcel.writeInt(LineWordLength);
        parcel.writeInt(LineNum);
    }
}
