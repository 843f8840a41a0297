package com.eldevio.medialibrary.shoot.view;

import android.graphics.Bitmap;

/**
 * description：拍摄器接口 <br>
 */
public interface CameraView {
    /**
     * 显示文本
     *
     * @param msg 文本
     */
    void setTip(String msg);

    /**
     * 开始生成缩略图
     */
    void startPreviewCallback();

    /**
     * 处理手势焦点
     *
     * @param x 焦点x坐标
     * @param y 焦点y坐标
     * @return 是否处理成功
     */
    boolean handlerFours(float x, float y);

    /**
     * 获取到拍摄图像
     *
     * @param bitmap 捕获到的图片
     * @param isVertical 是否为竖屏
     */
    void showPicture(Bitmap bitmap, boolean isVertical);

    /**
     * 用于处理当开始播放视频失败之后，视频的UI处理
     */
    void stopVideo();

    /**
     * 开始播放视频
     *
     * @param bitmap 拍摄的录制视频的第一帧，至少TextureView没有获取到视频第一帧的时候，用以当做第一帧做显示
     * @param url    捕获到的视频地址
     */
    void playVideo(Bitmap bitmap, String url);

    /**
     * 重置状态
     *
     * @param type 拍摄的类型
     */
    void resetState(int type);

    /**
     * 确认返回
     *
     * @param type 拍摄的类型
     */
    void confirmState(int type);

}
