/*
 * Feeds a ListView with score-ranking rows, reusing row views through a holder kept in each view's
 * tag. The top three ranks get their own badge backgrounds. Each row shows the rank, the class
 * name, the like count, photos plus videos, and the parent login count.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.model.ScoreRankModel;

import java.util.ArrayList;

public class LeaderboardAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ScoreRankModel> scRankModels;

    public LeaderboardAdapter(Context context) {
        this.context = context;
        scRankModels = new ArrayList<>();
    }

    /**
     * Replaces rather than appends: it clears the adapter's own list, copies the given items into
     * it, then asks the list to redraw.
     */
    public void addScRankModels(ArrayList<ScoreRankModel> models) {
        scRankModels.clear();
        scRankModels.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return scRankModels != null ? scRankModels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return scRankModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        // Row views are inflated and looked up only when no recycled view is offered. On reuse,
        // the holder stored as the tag saves repeating findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.activity_leaderboard_infor_item, null);
            viewHolder.txtRanking = (TextView) convertView.findViewById(R.id.txt_ranking);
            viewHolder.txtClass = (TextView) convertView.findViewById(R.id.txt_class);
            viewHolder.txtPandV = (TextView) convertView.findViewById(R.id.txt_p_v);
            viewHolder.txtLikeNumber = (TextView) convertView.findViewById(R.id.txt_like_number);
            viewHolder.txtParentsActive = (TextView) convertView.findViewById(R.id.txt_parents_active);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ScoreRankModel model = scRankModels.get(position);
        // Every branch sets both the background and the text colour, because a recycled row may
        // still carry another rank's styling. Ranks other than 1 to 3 get a background whose alpha
        // byte is zero, so it is transparent, and opaque grey text.
        if (model.getRank() == 1) {
            viewHolder.txtRanking.setBackgroundResource(R.drawable.bg_leaderboard_ranking_one);
            viewHolder.txtRanking.setTextColor(Color.WHITE);
        } else if (model.getRank() == 2) {
            viewHolder.txtRanking.setBackgroundResource(R.drawable.bg_leaderboard_ranking_two);
            viewHolder.txtRanking.setTextColor(Color.WHITE);
        } else if (model.getRank() == 3) {
            viewHolder.txtRanking.setBackgroundResource(R.drawable.bg_leaderboard_ranking_threen);
            viewHolder.txtRanking.setTextColor(Color.WHITE);
        } else {
            viewHolder.txtRanking.setBackgroundColor(0x0FFF);
            viewHolder.txtRanking.setTextColor(0xFF808080);
        }

        // Numbers are concatenated with "" before setText, since setText with an int would be read
        // as a string resource id.
        viewHolder.txtRanking.setText(model.getRank() + "");
        viewHolder.txtClass.setText(model.getClassName());
        viewHolder.txtLikeNumber.setText(model.getGoodNum() + "");
        // Photos and videos share one column, so 5 photos and 2 videos show as 7.
        viewHolder.txtPandV.setText((model.getPhotoNum() + model.getVideoNum()) + "");
        viewHolder.txtParentsActive.setText(model.getParentLoginNum() + "");

        return convertView;
    }

    class ViewHolder {
        TextView txtRanking;
        TextView txtClass;
        TextView txtLikeNumber;
        TextView txtPandV;
        TextView txtParentsActive;
    }
}
