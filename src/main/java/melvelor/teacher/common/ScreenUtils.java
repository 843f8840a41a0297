package melvelor.teacher.common;

/**
 * 屏幕宽高（即com.eldevio.common.utils.ScreenUtils）
 */
public class ScreenUtils extends com.eldevio.common.utils.ScreenUtils {
}
