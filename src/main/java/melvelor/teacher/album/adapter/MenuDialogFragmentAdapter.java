/*
 * Popup menu list built on BasePopAdapter from a String array. Each row shows one string, blank if
 * null or empty, and a tap passes that string to the ItemClickListener given in the constructor.
 * Binding is wrapped so that an exception from a row is printed and that row is left as it was.
 */
package melvelor.teacher.album.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.ItemClickListener;
import com.eldevio.common.widget.recyclerview.BasePopAdapter;

import melvelor.teacher.R;

public class MenuDialogFragmentAdapter extends BasePopAdapter<String, RecyclerView.ViewHolder> {

    private ItemClickListener<String> mItemClickListener;

    public MenuDialogFragmentAdapter(Context context, String[] items, ItemClickListener<String> itemClickListener) {
        super(context, items);

        mItemClickListener = itemClickListener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_menu, parent, false);
        return new MenuDialogFragmentAdapter.ViewHolder(view);
    }

    @Override
    protected void onBindDataViewHolder(RecyclerView.ViewHolder src, int position, String s) {
        try {
            // onCreateChildViewHolder always creates this ViewHolder type, so the check passes for
            // those rows; any other holder type is left unbound.
            if (src instanceof MenuDialogFragmentAdapter.ViewHolder) {
                ((MenuDialogFragmentAdapter.ViewHolder) src).mTvItem.setText(TextUtils
                        .isEmpty(s) ? "" : s);
                ((MenuDialogFragmentAdapter.ViewHolder) src).view.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // With a null listener, taps do nothing.
                                if (mItemClickListener != null) {
                                    // The callback receives the item text itself, not its index,
                                    // so duplicate entries cannot be told apart.
                                    mItemClickListener.itemClick(s);
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView mTvItem;

        ViewHolder(View view) {
            super(view);
            this.view = view;
            mTvItem = (TextView) view.findViewById(R.id.tv_item);
        }
    }

}
