/*
 * Fragment that inflates the menu layout, registers itself as the click listener on six rows, and
 * starts the screen matching the tapped row through an explicit Intent.
 */
package melvelor.teacher.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import melvelor.teacher.R;
import melvelor.teacher.common.BaseFragment;

/**
 * Legacy "更多" tab (MenuDAL.getFirstMenu): entries that open the class notices, class
 * activities, the recipes, the works, feedback and the settings.
 */
public class MoreMainActivity extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_more_main, container, false);
        // Each id must exist in activity_more_main. If findViewById returns null, the call to
        // setOnClickListener on it throws.
        int[] ids = {R.id.rl_more_notice, R.id.rl_more_activity, R.id.rl_more_cook, R.id.rl_more_works,
                R.id.rl_more_advice, R.id.rl_more_setting};
        for (int id : ids)
            view.findViewById(id).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Exactly one branch below assigns target, so startActivity always has a class to open.
        Class<?> target;
        if (id == R.id.rl_more_notice) target = ClassNoticeActivity.class;
        else if (id == R.id.rl_more_activity) target = ClassActivityActivity.class;
        else if (id == R.id.rl_more_cook) target = CookActivity.class;
        else if (id == R.id.rl_more_works) target = WorksActivity.class;
        else if (id == R.id.rl_more_advice) target = AdviceActivity.class;
        else target = SettingActivity.class;
        // getActivity() serves as the Intent's context here, and it is non-null while the fragment
        // is attached to its activity.
        startActivity(new Intent(getActivity(), target));
    }
}
