/*
 * Lists local photo albums in a RecyclerView, each row showing a cover, name, photo count and a
 * selection mark. The first row also shows a video count. Tapping a row hands its model and
 * position to the registered callback. The caller can then call changeModels to mark that position
 * as the only selected album and redraw every row.
 */
package melvelor.teacher.beautifularticle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.model.PhototAlbumModel;

import java.util.Vector;

public class LocalAlbumAdpater extends RecyclerView.Adapter<LocalAlbumAdpater.ViewHolder> {
    /**
     * initModels appends without clearing, so calling it twice lists the same albums twice; a null
     * argument is ignored.
     */
    private Vector<PhototAlbumModel> localAlbums;
    private Context mContext;
    private CallBackItemLisnterner mLisnterner;

    public LocalAlbumAdpater(Context context){
        this.mContext = context;
        localAlbums = new Vector<>();
    }

    public void initModels(Vector<PhototAlbumModel> arrayList) {
        if(arrayList != null) {
            localAlbums.addAll(arrayList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own layout_* attributes on its root
        // are not applied.
        View view = View.inflate(parent.getContext(),R.layout.local_file_list_item,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PhototAlbumModel model = localAlbums.get(position);

        // Final copies captured by the click listener below, so a tap reports the model and
        // position from this bind.
        final int index = position;
        final PhototAlbumModel pModel = model;
        //如果实体的sel为true，显示选择框，否则不显示
        boolean isSel = pModel.isSel();
        String strAlbumName = pModel.getAlbumName();
        String uri = pModel.getalbumCoverl();
        int iSelectNum = pModel.getPhotoCount();

        int videoNum = pModel.getVideoNum();
        // Only position 0 includes a video count.
        if(index == 0) {
            holder.mTxtAlbumIntro.setText("照片：" + iSelectNum + "张" + " 视频：" + videoNum + " 个");
        } else {
            holder.mTxtAlbumIntro.setText("照片：" + iSelectNum + "张");
        }
        // A null cover or name becomes an empty string, so a recycled row is reset rather than
        // keeping the previous album's values.
        ImageLoaderEngine.getInstance().displayImage(uri == null ? "" : uri, holder.mImgAlbumCover);
        holder.mTxtAlbumName.setText(strAlbumName == null ? "" : strAlbumName);
        holder.mReItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps do nothing.
                if(mLisnterner != null){
                    mLisnterner.BacckItemModel(pModel,index);
                }
            }
        });
        // INVISIBLE rather than GONE keeps the mark's space, so rows line up whether selected or
        // not.
        if(isSel){
            holder.mImgSel.setVisibility(View.VISIBLE);
        }else{
            holder.mImgSel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return localAlbums.size();
    }

    /**
     * Sets sel true only at mCurrentSelectIndex and false on every other album, so at most one
     * stays selected. For example, index 2 of 4 marks only the third. The model is only checked
     * for null; an index out of range clears all marks. A null model skips the loop but still
     * redraws.
     */
    public void changeModels(PhototAlbumModel model,int mCurrentSelectIndex) {
        if(model != null){
            for(int i = 0,len= localAlbums.size(); i < len; i++){
                if(mCurrentSelectIndex == i){
                    localAlbums.get(i).setSel(true);
                }else{
                    localAlbums.get(i).setSel(false);
                }
            }
        }
        // 更新view
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        //专辑封面
        private final ImageView mImgAlbumCover;
        //整体布局
        private final RelativeLayout mReItem;
        //专辑名称
        private final TextView mTxtAlbumName;
        //相册信息
        private final TextView mTxtAlbumIntro;
        //选择布局
        private final ImageView mImgSel;

        public ViewHolder(View itemView) {
            super(itemView);
            mImgAlbumCover = itemView.findViewById(R.id.img_book_album_cover);
            mReItem = itemView.findViewById(R.id.re_item);
            mTxtAlbumName = itemView.findViewById(R.id.txt_album_name);
            mTxtAlbumIntro = itemView.findViewById(R.id.txt_album_intro);
            mImgSel = itemView.findViewById(R.id.img_sel_item);
        }
    }

    /**
     * Called from a row tap with that row's album and position.
     */
    public interface CallBackItemLisnterner{
        public void BacckItemModel(PhototAlbumModel model,int mCurrentSelectIndex);
    }

    public void setLisnterner(CallBackItemLisnterner mLisnterner) {
        this.mLisnterner = mLisnterner;
    }
}
