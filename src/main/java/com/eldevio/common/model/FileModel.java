/*
 * Carries one file's metadata between components as a Parcelable and orders files through
 * compareTo. The Parcel constructor and writeToParcel form a pair: they read and write the same
 * fields in the same order with the same types, so a new field must be added at the same position
 * in both. Booleans travel as one byte each, and the getters and setters copy values without any
 * checks.
 */
package com.eldevio.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件（图片、视频、语音、文档）信息：本地选择的文件或服务器上的文件
 * fileType：0图片，1视频，2语音，其它为文档
 */
public class FileModel implements Parcelable, Comparable<FileModel> {
    /** Natural order (sort type 0, as the file search lists them): newest shoot date first. */
    @Override
    public int compareTo(FileModel o) {
        // Arguments are swapped, so ordering is descending by text: with this at "2024-05-01" and
        // o at "2023-01-01", "2023…".compareTo("2024…") is negative and this sorts first. A null
        // shootDate becomes the text "null", which sorts after digits, so under this reversed
        // order it lands before every date that starts with a digit.
        return String.valueOf(o.shootDate).compareTo(String.valueOf(shootDate));
    }

    private String id;
    private String fileId;
    private String fileName;
    private String filePath;
    private String thumbnail;
    private int fileType;
    private long fileLength;
    private long videoTime;
    private int width;
    private int height;
    /**
     * shootDate is the only sort key, and it is compared as text, so values must be zero-padded
     * and fixed-width; "-5-" compares after "-10-", which would put month 5 later than month 10.
     */
    private String shootDate;
    private String latitude;
    private String longitude;
    private String extension;
    private String fileLastModifiedTime;
    private int childFileCount;
    private int sortType;
    /**
     * select and the other flags below are written to the Parcel too, so a copy received by
     * another screen keeps its selection and play state.
     */
    private boolean select;
    private boolean local;
    private boolean serverSource;
    private boolean move; // a server file whose place was changed by dragging (yearbook themes)
    private boolean voicePlay;

    public FileModel() {
    }

    /**
     * Reads in exactly writeToParcel's order; any mismatch shifts every later field into the wrong
     * slot.
     */
    protected FileModel(Parcel in) {
        id = in.readString();
        fileId = in.readString();
        fileName = in.readString();
        filePath = in.readString();
        thumbnail = in.readString();
        fileType = in.readInt();
        fileLength = in.readLong();
        videoTime = in.readLong();
        width = in.readInt();
        height = in.readInt();
        shootDate = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        extension = in.readString();
        fileLastModifiedTime = in.readString();
        childFileCount = in.readInt();
        sortType = in.readInt();
        // Any non-zero byte reads back as true.
        select = in.readByte() != 0;
        local = in.readByte() != 0;
        serverSource = in.readByte() != 0;
        move = in.readByte() != 0;
        voicePlay = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString returns it, so null string fields survive the
        // round trip.
        dest.writeString(id);
        dest.writeString(fileId);
        dest.writeString(fileName);
        dest.writeString(filePath);
        dest.writeString(thumbnail);
        dest.writeInt(fileType);
        dest.writeLong(fileLength);
        dest.writeLong(videoTime);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(shootDate);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(extension);
        dest.writeString(fileLastModifiedTime);
        dest.writeInt(childFileCount);
        dest.writeInt(sortType);
        dest.writeByte((byte) (select ? 1 : 0));
        dest.writeByte((byte) (local ? 1 : 0));
        dest.writeByte((byte) (serverSource ? 1 : 0));
        dest.writeByte((byte) (move ? 1 : 0));
        dest.writeByte((byte) (voicePlay ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android finds the CREATOR field by name when unparcelling, so it must stay public static
     * final and keep this name.
     */
    public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
        @Override
        public FileModel createFromParcel(Parcel in) {
            return new FileModel(in);
        }

        @Override
        public FileModel[] newArray(int size) {
            // Used by the framework when unparcelling arrays; slots start null.
            return new FileModel[size];
        }
    };

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    public String getFileId() { return fileId; }

    public void setFileId(String fileId) { this.fileId = fileId; }

    public String getFileName() { return fileName; }

    public void setFileName(String fileName) { this.fileName = fileName; }

    public String getFilePath() { return filePath; }

    public void setFilePath(String filePath) { this.filePath = filePath; }

    public String getThumbnail() { return thumbnail; }

    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }

    public int getFileType() { return fileType; }

    public void setFileType(int fileType) { this.fileType = fileType; }

    public long getFileLength() { return fileLength; }

    public void setFileLength(long fileLength) { this.fileLength = fileLength; }

    public long getVideoTime() { return videoTime; }

    public void setVideoTime(long videoTime) { this.videoTime = videoTime; }

    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    public int getHeight() { return height; }

    public void setHeight(int height) { this.height = height; }

    public String getShootDate() { return shootDate; }

    public void setShootDate(String shootDate) { this.shootDate = shootDate; }

    public String getLatitude() { return latitude; }

    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }

    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getExtension() { return extension; }

    public void setExtension(String extension) { this.extension = extension; }

    public String getFileLastModifiedTime() { return fileLastModifiedTime; }

    public void setFileLastModifiedTime(String fileLastModifiedTime) { this.fileLastModifiedTime = fileLastModifiedTime; }

    public int getChildFileCount() { return childFileCount; }

    public void setChildFileCount(int childFileCount) { this.childFileCount = childFileCount; }

    public int getSortType() { return sortType; }

    public void setSortType(int sortType) { this.sortType = sortType; }

    public boolean isSelect() { return select; }

    public void setSelect(boolean select) { this.select = select; }

    public boolean isLocal() { return local; }

    public void setLocal(boolean local) { this.local = local; }

    public boolean isServerSource() { return serverSource; }

    public void setServerSource(boolean serverSource) { this.serverSource = serverSource; }

    public boolean isMove() { return move; }

    public void setMove(boolean move) { this.move = move; }

    public boolean isVoicePlay() { return voicePlay; }

    public void setVoicePlay(boolean voicePlay) { this.voicePlay = voicePlay; }
}
