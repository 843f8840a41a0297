/*
 * Shows a lesson's introduction by loading the string passed to getInstance into a WebLoadingView
 * as a URL. The value is passed through the fragment arguments, read back in onCreate and loaded
 * when the view is built.
 */
package melvelor.teacher.v_course.ui.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eldevio.common.base.BaseFragment;
import com.eldevio.common.widget.web.WebLoadingView;

import melvelor.teacher.R;

public class VCourseDetailIntroFragment extends BaseFragment {
    private WebLoadingView mWebLoadingView;
    private String intro;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(args != null){
            // Falls back to an empty string when the key is missing; with no arguments at all,
            // intro stays null.
            intro = args.getString("LESSON_INTRO","");
        }
    }

    public VCourseDetailIntroFragment() {

    }

    public static VCourseDetailIntroFragment getInstance(String url) {
        VCourseDetailIntroFragment fragment = new VCourseDetailIntroFragment();
        Bundle args = new Bundle();
        args.putString("LESSON_INTRO",url);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_v_course_d_intro,container,false);
        initView(v);
        return v;
    }

    private void initView(View v) {
        mWebLoadingView = v.findViewById(R.id.web_loading_view);
        // A null or empty intro is passed to loadUrl as an empty string.
        mWebLoadingView.loadUrl(TextUtils.isEmpty(intro) ? "" : intro);
    }

}
