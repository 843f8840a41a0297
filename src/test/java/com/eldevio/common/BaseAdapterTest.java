/*
 * Robolectric tests of BaseAdapter's list operations, driven through a minimal String adapter
 * whose holders wrap a bare View and whose bind does nothing. They pin down three behaviours: init
 * replaces the contents but ignores empty or null input, the add methods place items at the end,
 * the start or a clamped index, and onMove and onSwiped reorder and remove.
 */
package com.eldevio.common;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.eldevio.common.widget.recyclerview.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAdapterTest {
    /**
     * Smallest concrete subclass: one holder type with a plain View and an empty bind, enough to
     * exercise the data methods.
     */
    static class Adapter extends BaseAdapter<String, RecyclerView.ViewHolder> {
        Adapter() {
            super(RuntimeEnvironment.getApplication());
        }

        @Override
        protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        protected void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position, String model) {
        }
    }

    /**
     * Wraps the items in a new ArrayList so the adapter gets a list it can change, and so
     * assertEquals compares it by content.
     */
    private static ArrayList<String> list(String... s) {
        return new ArrayList<>(Arrays.asList(s));
    }

    @Test
    public void initReplacesButKeepsDataOnEmptyInput() {
        Adapter a = new Adapter();
        a.initMDatas(list("a", "b"));
        a.initMDatas(list("c"));
        assertEquals(list("c"), a.getMds());
        // Neither the empty list nor null clears anything; the one-item list from before stays,
        // and only deleteMDatas empties the adapter.
        a.initMDatas(new ArrayList<String>());
        a.initMDatas(null);
        assertEquals(1, a.getItemCount());
        a.deleteMDatas();
        assertEquals(0, a.getItemCount());
    }

    @Test
    public void addsAtEndStartAndClampedIndex() {
        Adapter a = new Adapter();
        a.addDataModel(list("b", "c"));
        a.addDataModelOne("a");
        a.addDataModel("d");
        // Index 99 is past the end of five items, so "z" lands last, after "d".
        a.addDataModelIndex("z", 99);
        a.addStartDataModel(list("x"));
        assertEquals(list("x", "a", "b", "c", "d", "z"), a.getMds());
    }

    @Test
    public void dragMovesAndSwipeRemoves() {
        Adapter a = new Adapter();
        a.initMDatas(list("A", "B", "C", "D"));
        // A move takes the item out and puts it at the target, rather than swapping: A leaves
        // index 0 and lands at 2, giving B C A D.
        a.onMove(0, 2);
        assertEquals(list("B", "C", "A", "D"), a.getMds());
        a.onMove(3, 0);
        assertEquals(list("D", "B", "C", "A"), a.getMds());
        a.onSwiped(1);
        assertEquals(list("D", "C", "A"), a.getMds());
    }
}
