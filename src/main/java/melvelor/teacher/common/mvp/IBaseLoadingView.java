/*
 * View methods for a loading progress dialog and error messages, all void, so a detached proxy can
 * return null for them.
 */
package melvelor.teacher.common.mvp;

public interface IBaseLoadingView {

    void showLoadingProgressDialog();

    void showLoadingProgressDialog(String message);

    void hindLoadingProgressDialog();

    void onError(String message);

}
