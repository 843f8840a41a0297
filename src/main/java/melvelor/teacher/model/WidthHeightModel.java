package melvelor.teacher.model;

/**
 * 图片的宽高（算宽高比时新建）
 */
public class WidthHeightModel {
}
