/*
 * A fixed set of four file kinds, with no fields or methods.
 */
package com.eldevio.common.enclosure;

/**
 * 下载/操作文件的类型
 */
public enum EnumFileType {
    /**
     * Declaration order fixes the ordinals: IMAGE is 0, OTHER is 3.
     */
    IMAGE, VIDEO, VOICE, OTHER
}
