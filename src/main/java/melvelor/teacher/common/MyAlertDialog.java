package melvelor.teacher.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 自定义的对话框
 */
public class MyAlertDialog {

    /**
     *
     * @param context 上下文
     * @param title 标题
     * @param message 消息
     * @param sureName 确定按钮名字
     * @param click 点击事件
     * @return
     */
    public AlertDialog showAlertDialog(Context context, String title, String message, String sureName, DialogInterface.OnClickListener click){
        AlertDialog instance = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(sureName, click).setNegativeButton("取消", null).create(); //创建窗口
        return instance;
    }
}
