package melvelor.teacher.education;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.R;

/**
 * The parenting-knowledge list: a PullToRefreshListView whose header shows the first (big) article, its cover
 * {@link #imgParentingCover} and title {@link #tvTitle}, which the owning screen fills in.
 */
public class MyEducationPullListView extends PullToRefreshListView {
    public ImageView imgParentingCover;
    public TextView tvTitle;

    public MyEducationPullListView(Context context) {
        super(context);
    }

    public MyEducationPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEducationPullListView(Context context, Mode mode) {
        super(context, mode);
    }

    public MyEducationPullListView(Context context, Mode mode, AnimationStyle animStyle) {
        super(context, mode, animStyle);
    }

    @Override
    protected void handleStyledAttributes(TypedArray a) {
        super.handleStyledAttributes(a);
        // Runs from the superclass constructor, so getContext() rather than a field.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.education_list_header, null);
        imgParentingCover = (ImageView) header.findViewById(R.id.img_parenting_cover);
        tvTitle = (TextView) header.findViewById(R.id.tv_parenting_title);
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(header, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // Not selectable: a tap on the header fires no item click; item positions start after it.
        getRefreshableView().addHeaderView(frame, null, false);
    }
}
