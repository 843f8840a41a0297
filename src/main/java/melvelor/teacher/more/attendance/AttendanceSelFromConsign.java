/*
 * Shows a pop-up list of DicModel options through AttendanceFromSetAdapter with a vertical
 * LinearLayoutManager. The constructor passes the display name, the item-click listener and the
 * items to that adapter. popHide and lintViewWidget are left empty.
 */
package melvelor.teacher.more.attendance;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.common.consign.BasePopWindowConsign;
import melvelor.teacher.model.DicModel;
import melvelor.teacher.more.attendance.adapter.AttendanceFromSetAdapter;

import java.util.ArrayList;

public class AttendanceSelFromConsign extends BasePopWindowConsign {
    /**
     * Has no initializer on purpose: an initializer would run after super() returns and overwrite
     * the adapter that getAdapter created during the super constructor.
     */
    private AttendanceFromSetAdapter setAdapter;

    // setAdapter is created in getAdapter(), called by the super constructor
    public AttendanceSelFromConsign(Activity context,String displayName, ArrayList<DicModel> sets, AttendanceFromSetAdapter.OnAttendanceItemClickListener listener) {
        super(context);
        setAdapter.setDisplayName(displayName);
        setAdapter.setOnAttendanceItemClickListener(listener);
        // Items are passed after the display name and listener have been set on the adapter.
        setAdapter.initMDatas(sets);
    }


    @Override
    protected void popHide() {
    }

    @Override
    protected RecyclerView.Adapter getAdapter(Activity context) {
        setAdapter = new AttendanceFromSetAdapter(context);
        return setAdapter;
    }

    @Override
    public void lintViewWidget(RecyclerView layout) {
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Activity context) {
        return new LinearLayoutManager(context);
    }
}
