/*
 * Static helpers that inflate placeholder layouts for no content, no network and refresh states,
 * and that find named child views inside them. Each inflate call returns a new, unattached view.
 */
package melvelor.teacher.more;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melvelor.teacher.R;

public class InitNetResources {
    public static View getViewContent(Context mContext) {

        View view = android.view.View.inflate(mContext, R.layout.activity_no_content, null);
        // Full-size params with centered gravity, set before the view is added to any parent.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        layoutParams.gravity = Gravity.CENTER;
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        return view;

    }
    public static TextView getTxtContent(View view) {
        // Expects a view inflated by getViewContent; findViewById returns null if the id is not
        // present.
        return  (TextView)view.findViewById(R.id.txt_content);
    }

    public static View getViewNetWorking(Context mContext) {

        View view = android.view.View.inflate(mContext, R.layout.activity_no_networking, null);
        return view;

    }
    public static RelativeLayout getViewNetOnce(View view) {

        // Looks up the re_net_once container, meant for a view from getViewNetWorking.
        RelativeLayout relativeLayout = (RelativeLayout)view.findViewById(R.id.re_net_once);
        return relativeLayout;

    }
    public static View getRefech(Context mContext) {

        View view = android.view.View.inflate(mContext, R.layout.refech_infor, null);
        return view;

    }

}
