/*
 * Shows a pop-up list of grade filters, marks the entry whose name matches the given selection,
 * and passes row taps to the caller's listener. getAdapter supplies the single adapter that the
 * constructor body then gives a listener and the prepared list.
 */
package melvelor.teacher.recipes;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import melvelor.teacher.common.consign.BasePopWindowConsign;
import melvelor.teacher.recipes.adapter.RecipesFromSetAdapter;
import melvelor.teacher.recipes.mvp.model.GradeFilterModel;

import java.util.ArrayList;

public class RecipesSelFromConsign extends BasePopWindowConsign {

    private RecipesFromSetAdapter setAdapter;

    public RecipesSelFromConsign(Activity activity, String selectGradeName,
                                 ArrayList<GradeFilterModel> gradeFilterModels, RecipesFromSetAdapter.OnRecipesItemClickListener onRecipesItemClickListener) {
        super(activity);
        // setAdapter is created by getAdapter() during the super constructor
        setAdapter.setOnRecipesItemClickListener(onRecipesItemClickListener);

        /*****设置默认选项******/
        if (gradeFilterModels != null && gradeFilterModels.size() > 0) {
            // Each model's flag is overwritten, so any earlier selection is cleared. A null or
            // empty selectGradeName marks none, and several models with the same matching name are
            // all marked. For example, names "A","B" with selection "B" give flags 0,1.
            for (GradeFilterModel m : gradeFilterModels) {
                if (!TextUtils.isEmpty(m.getGradeName()) && m.getGradeName().equals(selectGradeName)) {
                    m.setIsSelected(1);
                } else {
                    m.setIsSelected(0);
                }
            }
        }
        // The list is passed on even when null or empty. The flags set above are what the rows
        // read to show the mark.
        setAdapter.initMDatas(gradeFilterModels);
    }

    @Override
    public void lintViewWidget(RecyclerView recyclerView) {

    }

    @Override
    protected void popHide() {

    }

    @Override
    protected RecyclerView.Adapter getAdapter(Activity activity) {
        // The adapter is kept in the field so the constructor can attach the listener and data
        // once super returns.
        setAdapter = new RecipesFromSetAdapter(activity);
        return setAdapter;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager(Activity activity) {
        return new LinearLayoutManager(activity);
    }
}
