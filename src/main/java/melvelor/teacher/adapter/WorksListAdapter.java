/*
 * Binds a list of reels to rows of item_works_list, sizing each cover from the screen width given
 * at construction and loading the cover and head images through Universal Image Loader's shared
 * instance.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.teacher.R;
import melvelor.teacher.model.ReelsListModel;

import java.util.ArrayList;

/**
 * List adapter for the children's works of a sample: cover (square, half the screen width wide),
 * the child's head photo and name.
 */
public class WorksListAdapter extends BaseAdapter {
    private Context context;
    private int screenWidth;
    private ArrayList<ReelsListModel> list;

    public WorksListAdapter(Context context, int screenWidth, ArrayList<ReelsListModel> list) {
        this.context = context;
        this.screenWidth = screenWidth;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; every view in it is rebound below, so nothing from the
        // previous item remains.
        if (convertView == null)
            convertView = View.inflate(context, R.layout.item_works_list, null);
        ReelsListModel model = list.get(position);
        ImageView cover = (ImageView) convertView.findViewById(R.id.img_works_cover);
        ViewGroup.LayoutParams lp = cover.getLayoutParams();
        // Both sides are half the screen width, so the cover is square: a 1080-pixel screen gives
        // 540 by 540.
        lp.width = screenWidth / 2;
        lp.height = screenWidth / 2;
        // Setting the params again makes the view lay out with the new size.
        cover.setLayoutParams(lp);
        ((TextView) convertView.findViewById(R.id.tv_works_name)).setText(model.getName());
        ImageLoader.getInstance().displayImage(model.getCoverIMG(), cover);
        ImageLoader.getInstance().displayImage(model.getHeadPhoto(),
                (ImageView) convertView.findViewById(R.id.img_works_head));
        return convertView;
    }
}
