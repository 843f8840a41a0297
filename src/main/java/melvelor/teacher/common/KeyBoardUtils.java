package melvelor.teacher.common;

/**
 * 软键盘的打开与关闭（即com.eldevio.common.utils.KeyBoardUtils）
 */
public class KeyBoardUtils extends com.eldevio.common.utils.KeyBoardUtils {
}
