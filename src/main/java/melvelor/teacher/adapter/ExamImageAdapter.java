/*
 * Fills a grid with up to nine photo or video thumbnails, and isImage, fixed at construction,
 * picks which list is used. getView recycles rows through ViewHolder, shows the cover overlay only
 * for videos, and strips 《 and 》 from the dynamic title. Cells are drawn only in the Type_Home and
 * Type_commentInformation modes. A lone photo is sized by its dynamic type or by its own
 * dimensions, and the loaded bitmap is measured when those dimensions are zero; several photos all
 * take the fixed width and height. The draw helpers share the path and height fields: path must be
 * set before each display call, and dynamic types 14 and 16 overwrite height for all later draws.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.model.DynamicModel;
import melvelor.teacher.model.DynamicVideoModel;
import melvelor.teacher.model.PhotoModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExamImageAdapter extends BaseAdapter {
    Context mContext;
    /**
     * 图片的高度
     */
    int height;
    /**
     * 图片的宽度
     */
    int width;

    /**
     * Selects which list drives getCount, getItem and getView, and whether the video cover overlay
     * shows.
     */
    boolean isImage;
    /**
     * Thumbnail URL of the cell being drawn; getView or the draw helpers set it just before
     * setOneImg, modifyVideoIcon or iconDefaultDraw read it.
     */
    String path;
    ArrayList<PhotoModel> PhotoList;
    ArrayList<DynamicVideoModel> videoList;
    DynamicModel mDynamicModel;

    /**
     * Leaves mDynamicModel null, so cell titles are empty, and leaves dynamicType at -1, so a lone
     * photo goes to the default sizing branch.
     */
    public ExamImageAdapter(Context context, int height, int width, boolean isImage, int type) {
        super();
        mContext = context;
        this.height = height;
        this.width = width;
        this.isImage = isImage;
        PhotoList = new ArrayList<>();
        videoList = new ArrayList<>();
        this.type = type;
    }

    /**
     * dynamicType picks the single-photo layout in iconOneDraw: 14 and 16 show a titled overlay at
     * half height, and any other value sizes the card to the photo.
     */
    public ExamImageAdapter(Context context, DynamicModel dynamicModel, int height, int width, boolean isImage, int type, int dynamicType) {
        super();
        mContext = context;
        this.height = height;
        this.width = width;
        this.isImage = isImage;
        this.type = type;
        mDynamicModel = dynamicModel;
        this.dynamicType = dynamicType;
        PhotoList = new ArrayList<>();
        videoList = new ArrayList<>();
    }

    /**
     * Replaces the list instead of appending to it; this method does not call
     * notifyDataSetChanged.
     */
    public void addPhotoList(ArrayList<PhotoModel> photoList) {
        PhotoList.clear();
        PhotoList.addAll(photoList);
    }

    public void addVideoList(ArrayList<DynamicVideoModel> videoListAdd) {
        videoList.clear();
        videoList.addAll(videoListAdd);
    }

    @Override
    public int getCount() {
        if (isImage) {
            // Caps the grid at nine cells, so a list of 12 photos shows only its first nine.
            return PhotoList.size() <= 9 ? PhotoList.size() : 9;
        } else {
            return videoList.size() <= 9 ? videoList.size() : 9;
        }
    }

    @Override
    public Object getItem(int position) {
        if (isImage) {
            return PhotoList.get(position);
        } else {
            return videoList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates the row and looks up its children only for a new row; a recycled view brings
        // its holder back through the tag.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.exam_gridview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.img = (ImageView) view.findViewById(R.id.img_gridview_item);
            holder.imgCover = (ImageView) view.findViewById(R.id.gridview_item_imgCover);
            holder.cardView = (CardView) view.findViewById(R.id.card_view);
            //成长日记
            holder.mTxtGrowingDiary = (TextView) view.findViewById(R.id.txt_growing_diary);
            holder.mReGrowingDiary = (RelativeLayout) view.findViewById(R.id.re_growing_diary);
            //图文互动
            holder.mTxtGraphicDiary = (TextView) view.findViewById(R.id.txt_graphic_diary);
            holder.mReGraphic = (RelativeLayout) view.findViewById(R.id.re_graphic);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        if (isImage) {
            holder.imgCover.setVisibility(View.GONE);
        } else {
            holder.imgCover.setVisibility(View.VISIBLE);
        }
        String message = "";
        if (null != mDynamicModel) {
            message = mDynamicModel.getDynamicTitle();
            if (null != message) {
                // Removes the title brackets, so 《春游》 becomes 春游; a null title stays null here and
                // iconOneDraw turns it into an empty string.
                message = message.replaceAll("《", "");
                message = message.replaceAll("》", "");
            }
        }
        // For any other type value the row is returned without an image being loaded.
        if (type == Type_Home || type == Type_commentInformation) {
            if (isImage) {
                iconOneDraw(holder, PhotoList.get(position), dynamicType, message);
            } else {
                DynamicVideoModel dynamicVideoModel = videoList.get(position);
                // Sets path before iconVideoOneDraw, because modifyVideoIcon displays whatever
                // path holds.
                path = dynamicVideoModel.getThumbnail();
                iconVideoOneDraw(holder, dynamicVideoModel);
            }
        }
        return view;
    }

    // 设置图片的宽高
    private void iconDefaultDraw(ViewHolder holder, PhotoModel photoModel) {
        // Applies the adapter's width and height to the image and its cover, and both views share
        // one params object.
        path = photoModel.getThumbnail();
        ViewGroup.LayoutParams params = holder.img.getLayoutParams();
        params.height = height;
        params.width = width;
        holder.img.setLayoutParams(params);
        holder.imgCover.setLayoutParams(params);
        ImageLoaderEngine.getInstance().displayImage(path, holder.img);
    }


    // 设置单张图片
    private void iconOneDraw(ViewHolder holder, PhotoModel photoModel, int type, String dynamicName) {
        // The size-based layouts apply only when the whole list holds one photo; with two or more
        // photos, every cell uses the fixed size.
        if (PhotoList.size() == 1) {
            path = photoModel.getThumbnail();
            switch (type) {
                //图文互动
                case 14:
                    holder.mTxtGraphicDiary.setText(dynamicName == null ? "" : dynamicName);
                    holder.mReGraphic.setVisibility(View.VISIBLE);
                    holder.mReGrowingDiary.setVisibility(View.GONE);
                    // Overwrites the height field, not a local, so a width of 300 gives 150 for
                    // this draw and for every later one from this adapter.
                    height = width / 2;
                    // Runs after height is halved, so the overlays get the same size that
                    // iconDefaultDraw then gives the image.
                    drawSize(holder);
                    iconDefaultDraw(holder, photoModel);
                    break;
                //成长日记
                case 16:
                    height = width / 2;
                    drawSize(holder);
                    holder.mTxtGrowingDiary.setText(dynamicName == null ? "" : dynamicName);
                    holder.mReGrowingDiary.setVisibility(View.VISIBLE);
                    holder.mReGraphic.setVisibility(View.GONE);
                    iconDefaultDraw(holder, photoModel);
                    break;
                default:
                    // Other dynamic types get no overlay, and the card takes the photo's own size.
                    modifyIcon(holder, photoModel);
                    holder.mReGraphic.setVisibility(View.GONE);
                    holder.mReGrowingDiary.setVisibility(View.GONE);
            }
        } else {
            // A null entry in a multi-photo list shows the error drawable instead of calling
            // getThumbnail on null.
            if (photoModel == null) {
                holder.img.setImageResource(R.drawable.image_error);
            } else {
                iconDefaultDraw(holder, photoModel);
            }
        }
    }


    /**
     * Copies the current width and height into both overlay layouts' params objects, editing those
     * objects in place.
     */
    private void drawSize(ViewHolder holder) {
        //图文
        ViewGroup.LayoutParams mGraphicParams = holder.mReGraphic.getLayoutParams();
        mGraphicParams.height = height;
        mGraphicParams.width = width;
        //成长
        ViewGroup.LayoutParams mGrowingDiaryParams = holder.mReGrowingDiary.getLayoutParams();
        mGrowingDiaryParams.width = width;
        mGrowingDiaryParams.height = height;
    }

    private void iconVideoOneDraw(ViewHolder holder, DynamicVideoModel videoModel) {
        // Only a list with exactly one video is sized and loaded here.
        if (videoList.size() == 1) {
            path = videoModel.getThumbnail();
            modifyVideoIcon(holder, videoModel);
        }
    }

    private void modifyIcon(ViewHolder holder, PhotoModel photoModel) {
        // A zero in either dimension means the size is unknown, so the bitmap is loaded and
        // measured first.
        if (photoModel.getPhotoWidth() == 0 || photoModel.getPhotoHeight() == 0) {
            photoSize(photoModel, holder);
        } else {
            setOneImg(holder, photoModel);
        }
    }

    private void setOneImg(ViewHolder holder, PhotoModel photoModel) {
        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        // Uses the photo's stored dimensions as pixel sizes and drops any fraction.
        params.height = (int) photoModel.getPhotoHeight();
        params.width = (int) photoModel.getPhotoWidth();
        holder.cardView.setLayoutParams(params);
        ImageLoaderEngine.getInstance().displayImage(path, holder.img);
    }

    private void modifyVideoIcon(ViewHolder holder, DynamicVideoModel videoModel) {
        ViewGroup.LayoutParams params = holder.cardView.getLayoutParams();
        params.height = (int) videoModel.getPhotoHeight();
        params.width = (int) videoModel.getPhotoWidth();
        holder.cardView.setLayoutParams(params);
        ImageLoaderEngine.getInstance().displayImage(path, holder.img);
    }

    private int getWindowsWidth() {
        //获取手机屏幕的宽
        int DisplayWidth = ScreenUtils.getScreenWidth(mContext);
        return DisplayWidth;
    }

    /*
     * 设置图片
     */
    private void photoSize(final PhotoModel photoModel, final ViewHolder viewHolder) {
        // The card is sized in the callback, after the bitmap has arrived, rather than when this
        // method returns.
        ImageLoaderEngine.getInstance().loadImage(photoModel.getThumbnail(), viewHolder.img, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                initOneSrc(resource, viewHolder);
            }
        });
    }

    /**
     * Fits the bitmap into a box that is the screen width minus 20 wide and three quarters of the
     * screen width high. It divides by the larger of the two ratios, so both sides fit and the
     * aspect ratio is kept. On a 1080 screen the box is 1060 by 810, and a 2000x1000 bitmap gives
     * ratios 1.89 and 1.23, so it becomes 1060x530.
     */
    private void initOneSrc(Bitmap bitmap, ViewHolder viewHolder) {
        if (bitmap != null) {
            int bitmapHeight = bitmap.getHeight();
            int bitmapWidth = bitmap.getWidth();
            // Stops a zero width or height from reaching the ratio division below.
            if (bitmapHeight == 0 || bitmapWidth == 0) {
                return;
            }
            //可以显示的最大高度为屏幕宽度的3/4
            float WindowsHeight = getWindowsWidth() * 3 / 4;
            //可以显示的最大宽度为屏幕宽度减20
            float WindowsWidth = getWindowsWidth() - 20;
            //宽高各自的缩放比例
            float w = (float) bitmapWidth / WindowsWidth;
            float h = (float) bitmapHeight / WindowsHeight;
            float setw = WindowsWidth;
            float seth = WindowsHeight;
            float num = 0;
            if (w >= h) {
                num = w;
            } else {
                num = h;
            }
            if (num != 0) {
                setw = bitmapWidth / num;
                seth = bitmapHeight / num;
            }
            //图片长宽过小
            if (setw < (getWindowsWidth() / 2 - 20)) {
                setw = getWindowsWidth() / 2 - 20;
                seth = (float) bitmapHeight / ((float) bitmapWidth / setw);
                if (seth > getWindowsWidth() * 3 / 4) {
                    seth = getWindowsWidth() * 3 / 4;
                }
            }
            ViewGroup.LayoutParams params = viewHolder.cardView.getLayoutParams();
            params.height = (int) seth;
            params.width = (int) setw;
            viewHolder.cardView.setLayoutParams(params);
            viewHolder.img.setImageBitmap(bitmap);
        } else {
            // A null bitmap shows the error drawable.
            viewHolder.img.setImageResource(R.drawable.image_error);
        }
    }

    // 声明 typeGrid注解
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Type_Home, Type_commentInformation})
    public @interface typeGrid {
    }

    /**
     * Holds the child views of one grid row, looked up once and stored on the row through setTag.
     */
    static class ViewHolder {
        ImageView img;
        ImageView imgCover;
        CardView cardView;
        //成长日记
        TextView mTxtGrowingDiary;
        RelativeLayout mReGrowingDiary;
        //图文
        TextView mTxtGraphicDiary;
        RelativeLayout mReGraphic;
    }


    public static final int Type_Home = 0;
    public static final int Type_commentInformation = 1;
    private ExecutorService mExecutorService = Executors.newFixedThreadPool(1);
    private int type = Type_Home;
    /**
     * -1 matches neither 14 nor 16, so it selects the default branch of iconOneDraw.
     */
    private int dynamicType = -1;
}
