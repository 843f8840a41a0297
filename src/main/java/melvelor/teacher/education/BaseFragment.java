package melvelor.teacher.education;

import androidx.fragment.app.Fragment;

/**
 * Fragment base for pages shown in a pager: {@link #isVisible} follows the page's user-visible hint, and each time
 * the page becomes visible {@link #lazyLoad()} runs; the page itself checks whether its view is ready and whether
 * it has loaded already.
 */
public abstract class BaseFragment extends Fragment {
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
