/*
 * A File that also carries the state of one upload: piece slicing, progress, server results, media
 * metadata and the Wi-Fi preference. Once compressUrl is non-empty, getPath and length point at
 * the compressed file. As a result, both getFileByte methods read and size the compressed copy.
 * getFileByte(position) cuts one piece of at most pieceSize bytes from position and records
 * whether it was the final piece in isPieceLast.
 */
package com.melvelor.common;

import androidx.annotation.IntRange;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class UploadFileModel extends File {

    public UploadFileModel(String path) {
        super(path);
    }

    // ================================================================================
    // 属性
    // ================================================================================
/*   已上传切片大小   格式：offset=xxx*/
    private long offset;
    /*   切片大小 */
    public int pieceSize = 1024 * 100;
    /**
     * 已上传的大小，用于进度条
     */
    private long progressLength;
    /**
     * 已压缩进度
     */
    public int compressProgress;
    /**
     * 上传地址
     */
    private String uploadUrl;
    /**
     * 文件后缀类型
     */
    private String extensionFile = "jpg";
    /**
     * 文件上传状态
     */
    private UploadState uploadState;
    /**
     * 文件在服务器上的id
     */
    private String serverId;
    /**
     * methodName, serverName and msg are plain values set and read through their accessors.
     */
    private String methodName;
    private String serverName;
    private String msg;
    /**
     * 压缩地址
     */
    private String compressUrl = "";
    /**
     * 是否最后一片
     */
    private boolean isPieceLast = false;
    /**
     * 平均速度，单位kb/秒
     */
    private String averageSpeed = "0KB/秒";
    /**
     * 当前文件服务器地址
     */
    private String serverSavePath;
    /**
     * 是否视频
     */
    private boolean isVideo;
    /**
     * 文件创建时间
     */
    private String shootDate;
    /**
     * 文件创建经纬度
     */
    private String latitude;
    private String longitude;
    /**
     * 视频缩略图
     */
    private String videoThumbnail = "";
    /**
     * 是否需要压缩
     */
    private boolean isCompress = true;
    /**
     * 文件上传批次
     */
    private String batchdId;
    /**
     * 视频时光册文件路径
     */
    private String videoYearBookPath;
    /**
     * 文件本地路径
     */
    private String localPath;
    /**
     * 学生Id
     */
    private String studentId;
    /**
     * 是否需要等待WIFI连接
     */
    private String isWaitWifi;
    /**
     * 文件缩略图
     */
    private String thumbnailPath;

    /**
     * 文件类别
     */
    private int fileType;
    /**
     * 上传类别
     */
    private int uploadType = -1;

    public boolean isCompress() {
        return isCompress;
    }

    public void setCompress(boolean compress) {
        isCompress = compress;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }
    public int getUploadType() {
        return uploadType;
    }

    public void setUploadType(int uploadType) {
        this.uploadType = uploadType;
    }

    // ================================================================================
    // 方法
    // ================================================================================

    public int getCompressProgress() {
        return compressProgress;
    }

    /**
     * IntRange is an Android lint annotation and adds no runtime check, so values outside 0 to 100
     * are stored unchanged.
     */
    public void setCompressProgress(@IntRange(from = 0, to = 100) int compressProgress) {
        this.compressProgress = compressProgress;
    }

    public String getExtensionFile() {
        String fileName = this.getName();
        if (fileName == null || fileName.length() <= 0) {
            return extensionFile;
        }
        // Takes the text after the last dot and caches it in the field. With no dot, lastIndexOf
        // gives -1, so the whole name is returned, for example "README".
        extensionFile = (fileName.substring(fileName.lastIndexOf(".") + 1));
        // Common image types collapse to "jpg". The comparison is case-sensitive, so "a.PNG"
        // yields "PNG".
        if (extensionFile.equals("jpg") || extensionFile.equals("png") || extensionFile.equals("gif") || extensionFile.equals("bmp") || extensionFile.equals("jpeg")) {
            return "jpg";
        }
        return extensionFile;
    }


    /**
     * 获取文件指定位置上传字节数据
     *
     * @param position
     * @return
     */
    public byte[] getFileByte(long position) {
        // A negative position returns null, as do open and read failures.
        if (position < 0) {
            return null;
        }
        //RandomAccessFile(File file, String mode) ,r为只读
        try (RandomAccessFile raf = new RandomAccessFile(getPath(), "r")) {
            int size = 0;
            //最后一片进行校验
            if (pieceSize + position < length()) {
                size = pieceSize;
                setPieceLast(false);
            } else {
                size = (int) (length() - position);
                setPieceLast(true);
            }

            // A position exactly at the end gives an empty, final piece. A position past the end
            // gives a negative size, fails this check and returns null.
            if (size > -1 && size + position <= length()) {
                byte[] fileByte = new byte[size];
                raf.seek(position);
                raf.read(fileByte);
                raf.close();
                return fileByte;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取文件byte内容
     *
     * @return
     */
    public byte[] getFileByte() {
        // Reads the whole file, or its compressed copy, into one array sized by length() cast to
        // int; a file that cannot be opened gives null.
        try {
            byte[] fileByte;
            int size = (int) length();
            RandomAccessFile raf = new RandomAccessFile(getPath(), "r");
            fileByte = new byte[size];
            raf.read(fileByte);
            raf.close();
            return fileByte;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取上传进度用
     *
     * @return
     */
    public long getProgressLength() {
        return progressLength;
    }

    public void setProgressLength(long progressLength) {
        this.progressLength = progressLength;
    }


    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }


    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public UploadState getUploadState() {
        // Lazily sets the ready-to-upload state, so this getter never returns null, even after
        // setUploadState(null).
        if (uploadState == null) {
            uploadState = UploadState.准备上传;
        }
        return uploadState;
    }

    public void setUploadState(UploadState uploadState) {
        this.uploadState = uploadState;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }


    public void setCompressUrl(String compressUrl) {
        this.compressUrl = compressUrl;
    }

    public String getCompressUrl() {
        return compressUrl;
    }

    @Override
    public String getPath() {
        //用于判断上传文件是否进行过压缩
        if (compressUrl == null || compressUrl.isEmpty()) {
            return super.getPath();
        } else {
            return compressUrl;
        }
    }

    @Override
    public long length() {
        // exists() is checked first and is not overridden here, so a false result gives 0
        // whichever file would otherwise be measured.
        if (!exists()) {
            return 0;
        }
        //用于判断上传文件是否进行过压缩
        if (compressUrl == null || compressUrl.isEmpty()) {
            return super.length();
        } else {
            // Measures the compressed file rather than the one passed to the constructor.
            return new File(compressUrl).length();
        }
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public boolean isPieceLast() {
        return isPieceLast;
    }

    public void setPieceLast(boolean pieceLast) {
        isPieceLast = pieceLast;
    }

    public String getAverageSpeed() {
        return averageSpeed;
    }

    public void setAverageSpeed(String averageSpeed) {
        this.averageSpeed = averageSpeed;
    }

    public String getServerSavePath() {
        return serverSavePath;
    }

    public void setServerSavePath(String serverSavePath) {
        this.serverSavePath = serverSavePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setIsVideo(boolean video) {
        isVideo = video;
    }

    public String getShootDate() {
        return shootDate;
    }

    public void setShootDate(String shootDate) {
        this.shootDate = shootDate;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    public String getVideoThumbnail() {
        return videoThumbnail;
    }

    public void setVideoThumbnail(String videoThumbnail) {
        this.videoThumbnail = videoThumbnail;
    }

    public String getBatchdId() {
        return batchdId;
    }

    public void setBatchdId(String batchdId) {
        this.batchdId = batchdId;
    }

    public String getVideoYearBookPath() {
        return videoYearBookPath;
    }

    public void setVideoYearBookPath(String videoYearBookPath) {
        this.videoYearBookPath = videoYearBookPath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String isWaitWifi() {
        return isWaitWifi;
    }

    public void setWaitWifi(String waitWifi) {
        isWaitWifi = waitWifi;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
