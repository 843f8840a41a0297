/*
 * Fragment that lists one day's meals inside a CookActivity tab. It looks up its MyVectorDicModel
 * in the arguments under its own fragment tag, which FragmentTabHost sets to the tab tag. It then
 * adds one row per entry, showing the id as the meal type with a matching icon and displayName as
 * the food text. Missing arguments or an empty list show a single no-menu placeholder instead.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.MyDicModel;
import melvelor.teacher.model.MyVectorDicModel;

public class CookInfoActivity extends Fragment{
	
	LinearLayout llCookBook; 
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_cook_info, null);
		llCookBook = (LinearLayout) view.findViewById(R.id.cook_book_info_activity_ll);
		
		// Arguments are null for the "no" tabs, which CookActivity adds without a bundle.
		if (getArguments() != null) {
			MyVectorDicModel list = (MyVectorDicModel) this.getArguments()
					.getSerializable(this.getTag());
			// Cleared before rows are added so only this day's entries remain.
			llCookBook.removeAllViews();
			if(list!=null && list.size()>0){
				for (MyDicModel model : list) {
					View cookView = LayoutInflater.from(getActivity()).inflate(
							R.layout.cook_book_new_info_activity, null);
					ImageView img = (ImageView) cookView
							.findViewById(R.id.cook_book_new_info_activity_icon_img);
					TextView tvType = (TextView) cookView
							.findViewById(R.id.cook_book_new_info_activity_food_type_tv);
					TextView tvName = (TextView) cookView
							.findViewById(R.id.cook_book_new_info_activity_food_info_tv);
					tvType.setText(model.id);
					
					// Only five meal-type values pick an icon; any other id leaves the image
					// without a background.
					if(model.id.equals("早餐")){
						img.setBackgroundResource(R.drawable.cook_book_z_c);
					}else if(model.id.equals("早点")){
						img.setBackgroundResource(R.drawable.cook_book_z_d);
					}else if(model.id.equals("午餐")){
						img.setBackgroundResource(R.drawable.cook_book_w_c);
					}else if(model.id.equals("午点")){
						img.setBackgroundResource(R.drawable.cook_book_w_d);
					}else if(model.id.equals("晚餐")){
						img.setBackgroundResource(R.drawable.cook_book_w);
					}
					
					tvName.setText(model.displayName);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
					// Each row gets 10 dp margins on the top, left and right, converted to pixels
					// for the current screen.
					params.topMargin = dp2px(10);
					params.rightMargin = dp2px(10);
					params.leftMargin = dp2px(10);
					llCookBook.addView(cookView, params);
				}
			}else{

				View cookView = LayoutInflater.from(getActivity()).inflate(
						R.layout.cook_book_new_info_no_activity, null);
				llCookBook.addView(cookView);

			}
		} else {
			llCookBook.removeAllViews();

			View cookView = LayoutInflater.from(getActivity()).inflate(
					R.layout.cook_book_new_info_no_activity, null);
			llCookBook.addView(cookView);
		}

		return view;
	}
	
	/**
	 * Scales dp by the display density and truncates to int; at density 2.0, 10 dp gives 20 px,
	 * and at 1.5 it gives 15 px.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dp, getResources().getDisplayMetrics());
	}
	
}
