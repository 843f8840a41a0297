/*
 * Shows the parents linked to a student in a RecyclerView: avatar, name, phone, a card badge and a
 * main-contact marker. addModels copies the given items into the adapter's own list and redraws.
 * Each bind sets the views from the model at that position. Tapping a phone number opens the
 * dialer with that number filled in.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.img.ImageViewFillet;

import melvelor.teacher.R;
import melvelor.teacher.model.ParentModel;

import java.util.ArrayList;

public class ParentStudentAdapter extends RecyclerView.Adapter<ParentStudentAdapter.MViewHolder> {
    private ArrayList<ParentModel> mListModels;
    private LayoutInflater mInflater;
    private Context mContext;

    public ParentStudentAdapter(Context _context) {
        mInflater = LayoutInflater.from(_context);
        mContext = _context;
        mListModels=new ArrayList<ParentModel>();
    }


    /**
     * Clears before copying, so each call replaces the rows instead of appending to them. Later
     * changes to the caller's list are not seen.
     */
    public void addModels(ArrayList<ParentModel>_models){
        mListModels.clear();
        mListModels.addAll(_models);
        notifyDataSetChanged();
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.parent_student_item, parent, false);
       return new MViewHolder(view);
    }

    @Override
    public void onBindViewHolder( MViewHolder holder, int position) {
        final ParentModel model=mListModels.get(position);
        if (model!=null){
            ImageLoaderEngine.getInstance().displayImage(model.getParentPhoto(),holder.mImgHeader);
            // A flag of 1 shows the card badge; any other value hides it.
            if (model.getHasCard()==1){
                holder.mImgCard.setVisibility(View.VISIBLE);
            }else{
                holder.mImgCard.setVisibility(View.GONE);
            }
            // A flag of 1 shows both the related-person label and the main icon; any other value
            // hides both.
            if (model.getIsMain()==1){
                holder.mTvRelatedPerson.setVisibility(View.VISIBLE);
                holder.mIsMain.setVisibility(View.VISIBLE);
            }else{
                holder.mIsMain.setVisibility(View.GONE);
                holder.mTvRelatedPerson.setVisibility(View.GONE);
            }
            holder.mTvCall.setText(model.getParentName());
            // A null phone is shown as an empty number.
            holder.mTvPhone.setText("联系电话："+(model.getPhone()!=null?model.getPhone():""));
            // The dial listener is only set when the phone is non-null. Otherwise any listener
            // set for an earlier row is cleared.
            if (model.getPhone()!=null){
                holder.mTvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_DIAL only opens the dialer with the number filled in. It does not
                        // place the call, so no call permission is needed.
                        Intent intent=new Intent("android.intent.action.DIAL", Uri.parse("tel:"+model.getPhone()));
                        mContext.startActivity(intent);
                    }
                });
            }else{
                holder.mTvPhone.setOnClickListener(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mListModels!=null?mListModels.size():0;
    }

    class MViewHolder extends RecyclerView.ViewHolder {
        ImageViewFillet mImgHeader;
        TextView mTvCall;
        TextView mTvRelatedPerson;
        ImageView mImgCard;
        TextView mTvPhone;
        ImageView mIsMain;
        MViewHolder( View itemView) {
            super(itemView);
            mImgHeader=itemView.findViewById(R.id.img_header);
            mTvCall=itemView.findViewById(R.id.tv_call);
            mTvRelatedPerson=itemView.findViewById(R.id.tv_related_person);
            mImgCard=itemView.findViewById(R.id.img_card);
            mTvPhone=itemView.findViewById(R.id.tv_phone);
            mIsMain=itemView.findViewById(R.id.is_main);
        }

    }
}
