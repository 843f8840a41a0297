/*
 * Binds a letter-sorted recipient list to recycled rows and answers the list's section queries. A
 * section is the int value of a row's first sort-letter character. A row shows its letter header
 * only if it is the first row of that section, found by scanning from the top. The list is
 * expected to be sorted already, for example with PinyinComparator.
 */
package melvelor.teacher.indexSort;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.RecipientModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipients (students) sorted by letter: each row shows its letter above the first student of
 * that letter, photo, name and a check box of its selection; getPositionForSection finds a letter's
 * first row.
 */
public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private final Context mContext;
    /**
     * Starts empty so getCount is 0 before any update.
     */
    private List<RecipientModel> list = new ArrayList<>();

    public SortAdapter(Context context) {
        mContext = context;
    }

    public void updateListView(List<RecipientModel> list) {
        // Keeps the given list itself; the caller must call notifyDataSetChanged to redraw.
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and caches child views only for new rows; recycled rows reuse the holder in the
        // tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.select_rcipient_item, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = view.findViewById(R.id.tv_rcipient_letter);
            holder.imgHeader = view.findViewById(R.id.img_rcipient_header);
            holder.tvName = view.findViewById(R.id.tv_rcipient_name);
            holder.cbSelect = view.findViewById(R.id.cb_rcipient_select);
            view.setTag(holder);
        } else holder = (ViewHolder) view.getTag();
        RecipientModel m = list.get(position);
        // For sort letters A, A, B: row 1 maps to section 'A', whose first row is 0, so its header
        // is hidden; row 2 maps to 'B', first row 2, so its header is shown.
        boolean first = position == getPositionForSection(getSectionForPosition(position));
        holder.tvLetter.setVisibility(first ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(m.getSortLetters());
        holder.tvName.setText(m.getName());
        // The placeholder is set explicitly so a recycled row does not keep the previous student's
        // photo.
        if (TextUtils.isEmpty(m.getImgHeader())) holder.imgHeader.setImageResource(R.drawable.no_student_photo);
        else ImageLoaderEngine.getInstance().displayImage(m.getImgHeader(), holder.imgHeader);
        // Set on every bind because recycled rows carry the old check state.
        holder.cbSelect.setChecked(m.getSelect());
        return view;
    }

    /** The first character of the row's sort letter. */
    @Override
    public int getSectionForPosition(int position) {
        String s = list.get(position).getSortLetters();
        // Returns the character code: "B" gives 66. A null or empty letter counts as '#', which is
        // 35.
        return s == null || s.isEmpty() ? '#' : s.charAt(0);
    }

    /** The first row whose sort letter starts with this character, else -1. */
    @Override
    public int getPositionForSection(int section) {
        // Linear scan, so each bind costs up to one pass over the list.
        for (int i = 0; i < list.size(); i++) if (getSectionForPosition(i) == section) return i;
        return -1;
    }

    @Override
    public Object[] getSections() {
        // No section objects are offered; only the two position mappings are used.
        return null;
    }

    public static class ViewHolder {
        TextView tvLetter, tvName;
        ImageView imgHeader;
        public CheckBox cbSelect;
    }
}
