/*
 * Turns a list of DicModel entries into a row of clickable TextView tabs inside a given
 * LinearLayout, so the row works as a segmented class picker. Tab width shrinks as the number of
 * entries grows. The first tab starts selected, and the first, last and middle tabs get different
 * background selectors. On a click, the listener first receives the tab's model, then every child
 * of the container is reselected or deselected by comparing view ids, which were set to each tab's
 * list index.
 */
package melvelor.teacher.home.mvp;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import melvelor.teacher.R;
import melvelor.teacher.common.DisplayUtils;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;

public final class OverViewConsign {

    private OverViewConsign() {
    }

    /**
     * 动态初始化班级tabView
     *
     * @param context       上下文
     * @param container     容器
     * @param data          数据源
     * @param tabListener   监听
     */
    public static void initClassTab(Context context, @NonNull final LinearLayout container, ArrayList<DicModel> data,
                                    final IOverViewClassTabListener tabListener) {
        // Null or empty data returns before the container is cleared, so tabs from an earlier call
        // stay on screen.
        if (data == null || data.size() == 0) {
            return;
        }

        // Clearing first lets repeated calls rebuild the row rather than append to it; the click
        // loop also relies on the container holding only these TextViews.
        container.removeAllViews();
        int dataSize = data.size();
        LinearLayout.LayoutParams params;
        // Six or more items get 55dp tabs, three to five get 69dp, and one or two get 84dp, each
        // 30dp high. All tabs share this one params object.
        if (dataSize > 5) {
            params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 55f), DisplayUtils.dp2px(context, 30f));
        } else if (dataSize > 2) {
            params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 69f), DisplayUtils.dp2px(context, 30f));
        } else {
            params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 84f), DisplayUtils.dp2px(context, 30f));
        }

        for (int i = 0; i < data.size(); i++) {
            final DicModel model = data.get(i);
            final TextView textView = new TextView(context);
            textView.setText(model.getDisplayName());
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#666666"));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            // Together with single-line mode and end ellipsis, a long name is cut to about three
            // ems followed by an ellipsis.
            textView.setMaxEms(3);
            textView.setSingleLine(true);

            // With a single item only this branch runs, so that tab gets the left-edge background
            // even though it is also the last. Only the first tab starts selected with white text;
            // the others keep grey text.
            if (i == 0) {
                textView.setSelected(true);
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(R.drawable.selector_overview_left_check_status);
            } else if (i == data.size() - 1) {
                textView.setBackgroundResource(R.drawable.selector_overview_right_check_status);
            } else {
                textView.setBackgroundResource(R.drawable.selector_overview_center_check_status);
            }

            // The tag carries the model so the click handler can hand it to the listener without
            // capturing the list.
            textView.setTag(model);
            // The id is the list index (0 to n-1), which is unique only within this container; the
            // click loop uses it to find the tapped tab.
            textView.setId(i);
            // With a null listener the tabs are still drawn, but tapping them neither notifies
            // anyone nor moves the highlight.
            if (tabListener != null) {
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The listener is called before the highlight changes, so any UI it
                        // inspects still shows the previous selection.
                        tabListener.classTabClick((DicModel) textView.getTag());

                        // 只高亮被点击的tab
                        int clickId = textView.getId();
                        int childCount = container.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            // The cast assumes every child is a TextView; anything else added to
                            // the container would throw ClassCastException here.
                            TextView childAt = (TextView) container.getChildAt(i);
                            if (childAt.getId() == clickId) {
                                childAt.setSelected(true);
                                childAt.setTextColor(Color.WHITE);
                            } else {
                                childAt.setSelected(false);
                                childAt.setTextColor(Color.parseColor("#666666"));
                            }
                        }
                    }
                });
            }

            container.addView(textView, params);
        }
    }
}
