/*
 * States an upload can be in, from preparing through network waits to conversion.
 */
package com.melvelor.common;

/**
 * 上传文件的状态
 */
public enum UploadState {
    准备上传, 开始上传, 正在上传, 上传完成, 上传失败, 取消上传, 文件不存在,
    等待WIFI连接, 等待网络连接, 文件处理中, 文件处理失败, 正在转换
}
