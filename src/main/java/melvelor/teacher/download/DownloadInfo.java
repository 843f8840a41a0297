package melvelor.teacher.download;

/**
 * One download record: what is fetched, where it is saved, its state and how far it got.
 */
public class DownloadInfo {
    public static final int STATE_WAITING = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILURE = 3;

    long id;
    String downloadUrl;
    String fileName;
    String fileSavePath;
    boolean autoResume;
    boolean autoRename;
    int fileType;
    int state;
    long progress;
    long fileLength;

    public String getFileName() {
        return fileName;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public int getState() {
        return state;
    }

    public long getProgress() {
        return progress;
    }

    public long getFileLength() {
        return fileLength;
    }
}
