/*
 * Process-wide holder for files found by a recursive folder scan, sorted into four lists by a
 * searching type. recursionFile walks a folder tree and appends each file with a listed extension
 * to the list picked by the type. Callers read the lists through the getters and the isXSearching
 * checks, and delData empties all four. The getters return the live lists, so callers see later
 * additions and clears.
 */
package com.eldevio.medialibrary.file_search;

import com.eldevio.common.model.FileModel;
import com.eldevio.medialibrary.file_search.utils.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 文件检索的数据工具类
 *
 */

public class FileSearchingUtils {

    /**
     * volatile lets another thread that reads a non-null instance see it fully constructed, which
     * the double-checked creation below relies on.
     */
    private static volatile FileSearchingUtils instance;

    private ArrayList<FileModel> weChatData; // 微信的
    private ArrayList<FileModel> qqData; // qq的
    private ArrayList<FileModel> growingData; // 在成长的
    private ArrayList<FileModel> otherData; // 其他的

    private FileSearchingUtils() {
        weChatData = new ArrayList<>();
        qqData = new ArrayList<>();
        growingData = new ArrayList<>();
        otherData = new ArrayList<>();
    }

    /**
     * The lock is taken only while the instance is still null; the second check stops two racing
     * threads from each creating one.
     */
    public static FileSearchingUtils getInstance() {
        if (instance == null)
            synchronized (FileSearchingUtils.class) {
                if (instance == null) {
                    instance = new FileSearchingUtils();
                }
            }
        return instance;
    }

    public ArrayList<FileModel> getGrowingData() {
        return growingData;
    }

    public ArrayList<FileModel> getWeChatData() {
        return weChatData;
    }

    public ArrayList<FileModel> getQqData() {
        return qqData;
    }

    public ArrayList<FileModel> getOtherData() {
        return otherData;
    }

    /**
     * Clears the contents but keeps the same list objects, so references handed out earlier stay
     * valid and simply become empty.
     */
    public void delData() {
        otherData.clear();
        qqData.clear();
        weChatData.clear();
        growingData.clear();
    }

    /**
     * True once any file has been collected for that type, so a scan that found nothing reads the
     * same as no scan.
     */
    public boolean isWeChatSearching() {
        return weChatData.size() > 0;
    }

    public boolean isQQSearching() {
        return qqData.size() > 0;
    }

    public boolean isGrowingSearching() {
        return growingData.size() > 0;
    }

    /**
     * Adds up the qq, WeChat and other lists; growingData is not part of the sum.
     */
    public int fileNum() {
        return qqData.size() + weChatData.size() + otherData.size();
    }

    /**
     * Returns false only when this folder can't be listed, for example when it is missing or not a
     * directory; return values from nested folders are ignored. The suffix match is
     * case-sensitive, so a.PDF is skipped.
     */
    public boolean recursionFile(File file, int searchingType) {
        // 子文件数组
        File[] subFolders = file.listFiles();
        if (subFolders == null) { //不存在
            return false;
        }

        for (File subFolder : subFolders) {
            // 判断是不是文件夹
            if (subFolder.isDirectory()) { //判断是不是文件夹

                // 子文件夹下面的子文件继续遍历
                recursionFile(subFolder, searchingType);
            } else if (subFolder.getName().endsWith(".mp3")// 判断一下格式后缀
                    || subFolder.getName().endsWith(".doc")
                    || subFolder.getName().endsWith(".docx")
                    || subFolder.getName().endsWith(".xls")
                    || subFolder.getName().endsWith(".xlsx")
                    || subFolder.getName().endsWith(".ppt")
                    || subFolder.getName().endsWith(".pptx")
                    || subFolder.getName().endsWith(".pdf")
                    || subFolder.getName().endsWith(".pdfx")) {
                // 将文件转换为FileModel
                FileModel tempFileModel = FileUtil.getFileInfoFromFile(new File(subFolder.getAbsolutePath()));

                // 添加数据
                if (searchingType == 0) {
                    // Type 0 goes to WeChat, 1 to qq, 2 to other and 3 to growing; any other value
                    // walks the tree but stores nothing.
                    weChatData.add(tempFileModel);
                }
                if (searchingType == 1) {
                    qqData.add(tempFileModel);
                }

                if (searchingType == 2) {
                    otherData.add(tempFileModel);
                }
                if (searchingType == 3) {
                    growingData.add(tempFileModel);
                }
            }
        }
        return true;
    }

}
