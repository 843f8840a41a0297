/*
 * Holds a series id, name and description, an int CanManage and a ShowInfo string, and implements
 * Parcelable so it can be passed in a Parcel. writeToParcel writes the fields in declaration
 * order, and the protected constructor reads them back in that order. CREATOR builds instances
 * through that constructor.
 */
package melvelor.teacher.teaching.mvp.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SerieslistModel implements Parcelable {



    private String SeriesId;
    private String SeriesName;
    private String  SeriesDec;
    private int CanManage;
    private String ShowInfo;

    public String getSeriesId() {
        return SeriesId;
    }

    public void setSeriesId(String seriesId) {
        SeriesId = seriesId;
    }

    public String getSeriesName() {
        return SeriesName;
    }

    public void setSeriesName(String seriesName) {
        SeriesName = seriesName;
    }

    public String getSeriesDec() {
        return SeriesDec;
    }

    public void setSeriesDec(String seriesDec) {
        SeriesDec = seriesDec;
    }

    public int getCanManage() {
        return CanManage;
    }

    public void setCanManage(int canManage) {
        CanManage = canManage;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.SeriesId);
        dest.writeString(this.SeriesName);
        dest.writeString(this.SeriesDec);
        // CanManage is the only int and sits between strings, so SerieslistModel(Parcel) must read
        // it at the same fourth position or every later value shifts.
        dest.writeInt(this.CanManage);
        dest.writeString(this.ShowInfo);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-arg one; all
     * fields start null or 0.
     */
    public SerieslistModel() {
    }

    protected SerieslistModel(Parcel in) {
        this.SeriesId = in.readString();
        this.SeriesName = in.readString();
        this.SeriesDec = in.readString();
        this.CanManage = in.readInt();
        this.ShowInfo = in.readString();
    }

    /**
     * Android finds this field by name when unparcelling; newArray only allocates an empty array
     * of the given size.
     */
    public static final Parcelable.Creator<SerieslistModel> CREATOR = new Parcelable.Creator<SerieslistModel>() {
        @Override
        public SerieslistModel createFromParcel(Parcel source) {
            return new SerieslistModel(source);
        }

        @Override
        public SerieslistModel[] newArray(int size) {
            return new SerieslistModel[size];
        }
    };
}
