package melvelor.teacher.common;

/**
 * dp、px换算（即com.eldevio.common.utils.DisplayUtils）
 */
public class DisplayUtils extends com.eldevio.common.utils.DisplayUtils {
}
