/*
 * Shows a grid of local photos and videos from a list of PhoneImageModel and enforces single
 * selection. Tapping an item's selection area toggles that item and clears every other item. The
 * listener is told the newly selected model, or null when the item is deselected. All rows are
 * then refreshed with a payload so only their checkbox state is rebound. Tapping the play overlay
 * opens VideoPlayerActivity. Tapping a cover opens PreviewViewActivity over the photo items only,
 * starting at the tapped photo.
 */
package melvelor.teacher.castscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.PhoneImageModel;

import java.util.ArrayList;
import java.util.List;

public class LocalPhotoInformationAdapter extends RecyclerView.Adapter<LocalPhotoInformationAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stored by reference, so selection flags set by this adapter change the models the caller
     * holds.
     */
    private ArrayList<PhoneImageModel> mPhoneImageModels;
    private AlbumInforCallBackLinstencer mLinstencer;

    public LocalPhotoInformationAdapter(Context context, ArrayList<PhoneImageModel> phoneImageModelArrayList) {
        this.mContext = context;
        this.mPhoneImageModels = phoneImageModelArrayList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.recylcerview_grid_item_sel, null);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position, @NonNull List<Object> payloads) {
        // No payload means a full bind. Any payload, such as the string passed by both
        // changeItemModel methods, updates only the checkbox image and overlay, so the thumbnail
        // is not reloaded and the click listeners are not replaced.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            if (mPhoneImageModels != null && mPhoneImageModels.size() > 0) {
                if (mPhoneImageModels.get(position).getIsSelect()) {
                    holder.mImgSelBox.setImageResource(R.drawable.yearbook_selected);
                    holder.mImgSel.setVisibility(View.VISIBLE);
                } else {
                    holder.mImgSelBox.setImageResource(R.drawable.yearbook_checkbox);
                    holder.mImgSel.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        if (mPhoneImageModels != null && mPhoneImageModels.size() > 0) {
            int fileType = 0;
            final PhoneImageModel photoModel = mPhoneImageModels.get(position);
            fileType = photoModel.getFileType();
            String photoPath = photoModel.getPhotoPath();
            Boolean isSelect = photoModel.getIsSelect();
            String thumbnail = photoModel.getThumbnail();
            final String photoId = photoModel.getId();

            // Type 1 shows the play overlay and type 0 hides it. Any other value leaves the
            // overlay as this recycled holder last had it.
            if (fileType == 1) {
                //视频
                holder.llImgStartVideo.setVisibility(View.VISIBLE);
            } else if (fileType == 0) {
                holder.llImgStartVideo.setVisibility(View.INVISIBLE);
            }
            // A null thumbnail is turned into an empty string, so the image loader never receives
            // null.
            thumbnail = thumbnail == null ? "" : thumbnail;
            ImageLoaderEngine.getInstance().displayImage(thumbnail, holder.mImgCover);

            if (isSelect) {
                holder.mImgSelBox.setImageResource(R.drawable.yearbook_selected);
                holder.mImgSel.setVisibility(View.VISIBLE);
            } else {
                holder.mImgSelBox.setImageResource(R.drawable.yearbook_checkbox);
                holder.mImgSel.setVisibility(View.INVISIBLE);
            }
            //选择控制
            holder.mReSel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    changeItemModel(photoModel.getId());
                }
            });
            holder.llImgStartVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                    // Falls back to a fixed title when the model has no name. SINGLE_TOP reuses
                    // the player if it is already on top of the task.
                    intent.putExtra("EXTRA_VIDEO_NAME", photoModel.getName() == null ? "视频播放" : photoModel.getName());
                    intent.putExtra("EXTRA_VIDEO_PATH", photoModel.getPhotoPath());
                    intent.putExtra("is_show_more", false);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    mContext.startActivity(intent);
                }
            });
            holder.mImgCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview gets only photos (type 0), so its start index is the position
                    // within that filtered list, not the adapter position. For example, with items
                    // [photo A, video B, photo C], tapping C passes [A, C] and index 1.
                    Intent intent = new Intent(mContext, PreviewViewActivity.class);
                    int curentPostion = 0;
                    ArrayList<MyPhotoModel> myPhotoModels = new ArrayList<>();
                    if (mPhoneImageModels != null && mPhoneImageModels.size() > 0) {
                        for (int i = 0; i < mPhoneImageModels.size(); i++) {
                            PhoneImageModel phoneImageModel = mPhoneImageModels.get(i);
                            if (phoneImageModel.getFileType() == 0) {
                                MyPhotoModel myPhotoModel = new MyPhotoModel();
                                myPhotoModel.id = phoneImageModel.getId();
                                myPhotoModel.photoPath = phoneImageModel.getPhotoPath();
                                myPhotoModel.thumbnail = phoneImageModel.getThumbnail();
                                myPhotoModels.add(myPhotoModel);
                            }
                        }
                        for (int i = 0; i < myPhotoModels.size(); i++) {
                            // The first id match wins. If no photo matches, for instance because
                            // the tapped item is a video, the index stays 0.
                            if (photoId.equals(myPhotoModels.get(i).id)) {
                                curentPostion = i;
                                break;
                            }
                        }
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_list_model", myPhotoModels);
                    bundle.putInt("ImagePosition", curentPostion);
                    bundle.putBoolean("photo_is_show_more", false);
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Looks up each row's views once when the row is inflated, so binds reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final ImageView mImgCover;
        private final LinearLayout llImgStartVideo;
        private final ImageView mImgSel;
        private final RelativeLayout mReSel;
        private final ImageView mImgSelBox;

        public ViewHolder(View view) {
            super(view);
            mImgCover = (ImageView) view.findViewById(R.id.img_cover);
            llImgStartVideo = (LinearLayout) view.findViewById(R.id.ll_img_start_video);
            mImgSel = (ImageView) view.findViewById(R.id.img_sel_bg);
            mReSel = (RelativeLayout) view.findViewById(R.id.re_sel);
            mImgSelBox = (ImageView) view.findViewById(R.id.img_sel_box);
        }
    }

    /**
     * Applies a single-selection rule in one pass. The item whose id matches is toggled and every
     * other item is cleared. If A is selected and B is tapped, B becomes true, the listener gets
     * B, and A becomes false. Tapping B again sets it false and the listener gets null. If several
     * items share the id, each one is toggled and each one triggers the listener.
     */
    private void changeItemModel(String photoId) {
        if (mPhoneImageModels == null || mPhoneImageModels.size() == 0 || photoId == null) {
            return;
        }
        int length = mPhoneImageModels.size();
        for (int i = 0; i < length; i++) {
            if (photoId.equals(mPhoneImageModels.get(i).getId())) {
                mPhoneImageModels.get(i).setIsSelect(!mPhoneImageModels.get(i).getIsSelect());
                if (!mPhoneImageModels.get(i).getIsSelect() && mLinstencer != null) {
                    mLinstencer.recylcerViewDate(null);

                }
                if (mPhoneImageModels.get(i).getIsSelect() && mLinstencer != null) {
                    mLinstencer.recylcerViewDate(mPhoneImageModels.get(i));

                }
            } else {
                mPhoneImageModels.get(i).setIsSelect(false);
            }
        }
        // The payload sends every row through the partial bind path, which redraws only the
        // checkboxes.
        notifyItemRangeChanged(0, mPhoneImageModels.size(), "刷新");
    }

    /**
     * Clears every selection without calling the listener, then refreshes all rows through the
     * partial bind.
     */
    public void changeItemModel() {
        if (mPhoneImageModels == null || mPhoneImageModels.size() == 0) {
            return;
        }
        int length = mPhoneImageModels.size();
        for (int i = 0; i < length; i++) {
            mPhoneImageModels.get(i).setIsSelect(false);
        }
        notifyItemRangeChanged(0, mPhoneImageModels.size(), "刷新");
    }

    @Override
    public int getItemCount() {
        return mPhoneImageModels.size();
    }

    /**
     * A null or empty list is ignored and the current list is kept. No notify method is called
     * here, so rows change on screen only after the caller refreshes the adapter.
     */
    public void changeModels(ArrayList<PhoneImageModel> phoneImageModels) {
        if (phoneImageModels != null && phoneImageModels.size() > 0) {
            mPhoneImageModels = phoneImageModels;
        }
    }

    public void setLinstencer(AlbumInforCallBackLinstencer linstencer) {
        mLinstencer = linstencer;
    }

    /**
     * Receives the model that has just become selected, or null when the tapped item is
     * deselected.
     */
    public interface AlbumInforCallBackLinstencer {
        void recylcerViewDate(PhoneImageModel photoModel);
    }
}
