/*
 * Declares the loading-dialog and error callbacks that the follow, mine, personal, discussion,
 * document and research view interfaces extend.
 */
package melvelor.teacher.teaching.mvp.view;

/**
 * 共用数据加载等待界面
 */

public interface IBaseLoadingView {

    /**
     * 显示数据加载对话框
     *
     * @param content 对话框信息
     */
    void showLoadingProgressDialog(String content);

    void showLoadingProgressDialog();

    void hindLoadingProgressDialog();

    void onError(String message);
}
