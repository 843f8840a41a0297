/*
 * Shows a list of food entries as a page of cards: a static factory puts the list into the
 * arguments bundle, and onCreateView reads it back, inflates one row per entry and stacks the rows
 * in a vertical container. Each row shows the entry's id as its type text, its display name as the
 * detail text, and an icon chosen from its tag. When the list is null or empty, a separate
 * placeholder layout is returned instead of the container.
 */
package melvelor.teacher.food.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseFragment;
import melvelor.teacher.model.DicModel;

import java.util.ArrayList;

/**
 * Description：增加啦一个页卡
 */
public class FoodFragment extends BaseFragment {

    /**
     * Filled only in onCreateView from the arguments bundle; it is null when the bundle holds no
     * list under ADDITEM.
     */
    private ArrayList<DicModel> foodList;
    /**
     * Root of the inflated card layout; it is returned when at least one row is added.
     */
    private View view;
    //新增的数据
    public static final String ADDITEM = "addItem";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Needs arguments set by setAddFoodDay; without a bundle, getArguments() returns null and
        // this line throws.
        foodList = (ArrayList<DicModel>) getArguments().getSerializable(ADDITEM);
        view = inflater.inflate(R.layout.cook_book_info_activity, null);
        LinearLayout foodLayout = (LinearLayout) view.findViewById(R.id.cook_book_info_activity_ll);
        // Clears any rows in the inflated container so only rows for the current list are shown.
        foodLayout.removeAllViews();
        if (foodList != null && foodList.size() > 0) {
            for (DicModel foodModel : foodList) {
                // This local view hides the field inside the loop; the return after the loop still
                // gives the field, the container's root.
                final View view = LayoutInflater.from(getActivity()).inflate(R.layout.cook_book_new_info_activity, null);
                ImageView cook_book_item_none_img = (ImageView) view.findViewById(R.id.cook_book_new_info_activity_icon_img);
                TextView cook_book_item_none_tv = (TextView) view.findViewById(R.id.cook_book_new_info_activity_food_type_tv);
                TextView cook_book_item_tv = (TextView) view.findViewById(R.id.cook_book_new_info_activity_food_info_tv);
                cook_book_item_none_tv.setText(foodModel.getId());
                // Tags "1" to "6" each select one icon drawable; any other tag leaves the icon
                // without a background.
                if (foodModel.getTag().equals("1")) {
                    cook_book_item_none_img.setBackgroundResource(R.drawable.cook_book_z_c);
                } else if (foodModel.getTag().equals("2")) {
                    cook_book_item_none_img.setBackgroundResource(R.drawable.cook_book_z_d);
                } else if (foodModel.getTag().equals("3")) {
                    cook_book_item_none_img.setBackgroundResource(R.drawable.cook_book_w_c);
                } else if (foodModel.getTag().equals("4")) {
                    cook_book_item_none_img.setBackgroundResource(R.drawable.cook_book_w_d);
                } else if (foodModel.getTag().equals("5")) {
                    cook_book_item_none_img.setBackgroundResource(R.drawable.cook_book_w);
                } else if (foodModel.getTag().equals("6")) {
                    cook_book_item_none_img.setBackgroundResource(R.drawable.cook_book_wd);
                }
                cook_book_item_tv.setText(foodModel.getDisplayName());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Each row gets a 10 dp margin on the top, left and right sides, turned into
                // pixels for the current screen.
                layoutParams.topMargin = dp2px(10);
                layoutParams.rightMargin = dp2px(10);
                layoutParams.leftMargin = dp2px(10);
                foodLayout.addView(view, layoutParams);
            }
            return view;
        } else {
            return LayoutInflater.from(getActivity()).inflate(R.layout.cook_book_new_info_no_activity, null);
        }
    }

    /**
     * Multiplies dp by the display density and truncates to int; with a density of 2.0, dp2px(10)
     * returns 20.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Puts the list under ADDITEM so onCreateView can read it back.
     */
    public static FoodFragment setAddFoodDay(ArrayList<DicModel> addList) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(ADDITEM, addList);
        FoodFragment fragment = new FoodFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


}
