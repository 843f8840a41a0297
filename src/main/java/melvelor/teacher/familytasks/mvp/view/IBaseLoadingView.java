/*
 * Loading-dialog show and hide callbacks plus error reporting; IFamilyTaskView extends it.
 */
package melvelor.teacher.familytasks.mvp.view;

/**
 * 通用接口
 */

public interface IBaseLoadingView {

    void showLoadingProgressDialog();

    void showLoadingProgressDialog(String text);

    void hideLoadingProgressDialog();

    void onError(String errorMsg);

}
