/*
 * Shows blog templates as thumbnails with names and outlines the one whose id equals the stored
 * template id. Taps report the bound position and model to the listener, and the adapter does not
 * move the highlight by itself. Calling changeModel with the new id moves it.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.BlogTemplateModel;

import java.util.ArrayList;

public class SelcetTemplateAdapter extends RecyclerView.Adapter<SelcetTemplateAdapter.mViewholder> {

    private ArrayList<BlogTemplateModel> mModels;
    private Context mContext;
    private LayoutInflater mInflater;
    private String mTemplateId;//所选择的模版id
    public SelcetTemplateAdapter(Context context){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mModels = new ArrayList<>();
    }

    public void changeModel(String mTemplateId,int position){
        this.mTemplateId = mTemplateId;
        // Stores the new id, then rebinds every row so the old outline is cleared and the new one
        // drawn. The range notify also covers the single item.
        notifyItemChanged(position);
        notifyItemRangeChanged(0,mModels.size());
    }




    /**
     * 增加模版数据
     * @param models
     * @param templateId
     */
    public void addModels(ArrayList<BlogTemplateModel> models,String templateId){
        // Replaces all templates and the selected id together, then redraws everything.
        mModels.clear();
        mModels.addAll(models);
        mTemplateId = templateId;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public SelcetTemplateAdapter.mViewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View item = mInflater.inflate(R.layout.select_template_item,parent,false);
        mViewholder  viewholder = new mViewholder(item);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull SelcetTemplateAdapter.mViewholder holder, @SuppressLint("RecyclerView") int position) {
        BlogTemplateModel blogTemplateModel = mModels.get(position);
        holder.mTvName.setText(blogTemplateModel.getTemplateName());
        ImageLoaderEngine.getInstance().displayImage(blogTemplateModel.getThumbnail(),holder.mImageView);
        // A null id leaves every template unoutlined; otherwise only rows whose id equals it get
        // the selected background.
        if(mTemplateId!=null){
            if(mTemplateId.equals(blogTemplateModel.getId())){
                holder.mImageView.setBackgroundResource(R.drawable.bg_select_true_template);
            }else{
                holder.mImageView.setBackgroundResource(R.drawable.bg_select_template);
            }
        }else{
            holder.mImageView.setBackgroundResource(R.drawable.bg_select_template);
        }
        //点击选择模版
        holder.mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将所选择的模版返回
                if(mListener !=  null){
                    // position is the value captured when this row was bound.
                    mListener.templateClick(position,blogTemplateModel);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if(mModels!=null){
            return mModels.size();
        }else{
            return 0;
        }
    }


    class mViewholder  extends  RecyclerView.ViewHolder{


        private ImageView mImageView;
        private TextView mTvName;
        public mViewholder(@NonNull View item) {
            super(item);
            mImageView = (ImageView) item.findViewById(R.id.img_select_template_item);
            mTvName = (TextView) item.findViewById(R.id.tv_template_name);
        }

    }


    private onTemplateClickListener mListener;

    public void  setOnClickListener(onTemplateClickListener listener){
        // Only one listener is held; a later call replaces it, and with null, taps are ignored.
        this.mListener = listener;
    }

    /**
     * 点击选择的接口函数
     */
    public interface onTemplateClickListener{
        void templateClick(int position,BlogTemplateModel blogTemplateModel);
    }

}
