/*
 * Shows a list of MakeYbProgressModel rows in a popup, with a vertical LinearLayoutManager and a
 * YbMakeProgressAdapter. getAdapter builds the adapter over a fresh empty list, and the
 * constructor then hands the caller's list to the adapter through initMDatas and keeps it in
 * makeYbProgressModels.
 */
package melvelor.teacher.yearbook;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.common.consign.BasePopWindowConsign;
import melvelor.teacher.yearbook.adapter.YbMakeProgressAdapter;

import java.util.ArrayList;

public class MakeYbProgressPopWindow extends BasePopWindowConsign {

    private YbMakeProgressAdapter progressAdapter;

    private ArrayList<MakeYbProgressModel> makeYbProgressModels;

    public MakeYbProgressPopWindow(Activity activity, ArrayList<MakeYbProgressModel> list) {
        super(activity);
        this.makeYbProgressModels = list;
        // progressAdapter is assigned only in getAdapter, so this call relies on getAdapter having
        // run inside super(activity); otherwise the field is still null here.
        progressAdapter.initMDatas(list);
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Activity activity) {
        return new LinearLayoutManager(activity);
    }

    @Override
    protected RecyclerView.Adapter getAdapter(Activity activity) {
        makeYbProgressModels = new ArrayList<>();
        progressAdapter = new YbMakeProgressAdapter(activity, makeYbProgressModels);
        return progressAdapter;
    }

    @Override
    protected void popHide() {

    }

}
