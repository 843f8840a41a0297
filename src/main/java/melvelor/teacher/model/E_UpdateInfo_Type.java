/*
 * Gives each constant an int code from 0 to 5 that matches its ordinal.
 */
package melvelor.teacher.model;

//包括在编辑学生信息时的对应项

/*enum 修改学生类型
 * */

public enum E_UpdateInfo_Type {

    学号(0),
    姓名(1),
    性别(2),
    出生日期(3),
    地点(4),
    拍照日期(5);

    private int type;

    E_UpdateInfo_Type(int type) {
        this.type = type;
    }


}
