package melvelor.teacher.common;

/**
 * 文件的content Uri（即com.eldevio.common.FileProviderUtils）
 */
public class FileProviderUtils extends com.eldevio.common.FileProviderUtils {
}
