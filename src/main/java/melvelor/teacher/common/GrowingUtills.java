/*
 * Returns the text after a path's last dot, or the whole path if it has no dot; null or empty
 * gives "".
 */
package melvelor.teacher.common;

public class GrowingUtills {
    public static String getExtensionFile(String filePath){
        return filePath != null && filePath.length() > 0 ? filePath.substring(filePath.lastIndexOf(".") + 1) : "";
    }
}
