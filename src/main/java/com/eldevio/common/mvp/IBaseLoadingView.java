/*
 * Callbacks a presenter calls on its view to show or hide a loading dialog and to report an error
 * message.
 */
package com.eldevio.common.mvp;

public interface IBaseLoadingView {
    void showLoadingProgressDialog();

    void showLoadingProgressDialog(String msg);

    void hindLoadingProgressDialog();

    void onError(String e);
}
