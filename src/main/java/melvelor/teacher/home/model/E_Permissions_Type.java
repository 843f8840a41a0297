/*
 * Lists permission kinds with numeric codes 0 to 3.
 */
package melvelor.teacher.home.model;

/**
 * 权限类型
 */

public enum E_Permissions_Type {

    拍照(0),
    存储(1),
    录音(2),
    电话(3);

    private int type;

    E_Permissions_Type(int type) {
        this.type = type;
    }
}
