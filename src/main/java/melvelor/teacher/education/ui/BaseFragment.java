package melvelor.teacher.education.ui;

/**
 * Fragment base of the pages (即com.eldevio.common.base.BaseFragment): initLazyData on the first resume, a
 * progress dialog with showProgressDialog/closeProgressDialog.
 */
public class BaseFragment extends com.eldevio.common.base.BaseFragment {
}
