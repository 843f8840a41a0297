/*
 * Binds one row per student in a works list: avatar, name, and up to three file thumbnails, or an
 * upload prompt when the student has no files. The hosting screen supplies the data and a Callback
 * through addModels. getView uses that callback to report whole-row taps with the row position.
 * Thumbnails whose file type is 0 get a string tag naming a file index and a click listener that
 * reads the tag back and calls goToPhoto. goToPhoto opens PreviewViewActivity on the student's
 * full file list at that index. Rows are recycled through a ViewHolder stored in the view's tag.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldevio.common.widget.img.ImageLoaderEngine;

import melvelor.teacher.R;
import melvelor.teacher.album.PreviewViewActivity;
import melvelor.teacher.common.widget.ImageViewPlus;
import melvelor.teacher.model.MyPhotoModel;
import melvelor.teacher.model.WorkbookFileModel;
import melvelor.teacher.model.WorkbookPageListModel;

import java.util.ArrayList;

public class StudentWorksAdapter extends BaseAdapter implements View.OnClickListener {
    private static final String TAG = "StudentWorksAdapter";

    /**
     * Tag values put on thumbnail views. Each thumbnail click listener switches on its view's tag
     * to pick a file index: the PHOTO tags map to indices 0, 1 and 2, and the VOIDEO cases do
     * nothing on click.
     */
    private final static String VOIDEO_TYPE_ONE = "视频_1";
    private final static String VOIDEO_TYPE_TWO = "视频_2";
    private final static String VOIDEO_TYPE_THREE = "视频_3";
    private final static String PHOTO_TYPE_ONE = "图片_1";
    private final static String PHOTO_TYPE_TWO = "图片_2";
    private final static String PHOTO_TYPE_THREE = "图片_3";

    private Context mContext;
    private ArrayList<WorkbookPageListModel> mModels;
    /**
     * Receives whole-row taps. It is replaced on every addModels call and may be null, in which
     * case row taps are ignored.
     */
    Callback mCallback;

    /**
     * Starts with an empty list so getCount returns 0 before any data arrives.
     */
    public StudentWorksAdapter(Context context) {
        this.mContext = context;
        mModels = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes act on
     * the same list. models must not be null, because getCount calls size on it.
     */
    public void addModels(ArrayList<WorkbookPageListModel> models, Callback callback) {
        mCallback = callback;
        mModels = models;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mModels.size();
    }

    @Override
    public Object getItem(int i) {
        return mModels != null ? mModels.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Recycles the row through ViewHolder, then rebinds each field from the model at position. A
     * reused view still carries the visibility, images and listeners of the row it last showed.
     */
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.works_student_item, viewGroup, false);
            holder.mImageViewPlus = (ImageViewPlus) view.findViewById(R.id.img_student_avatar);
            holder.mLayout = view.findViewById(R.id.ll_add_photo);
            holder.mTxtView = (TextView) view.findViewById(R.id.txt_student_name);
            holder.imgV1 = (ImageView) view.findViewById(R.id.img_v1);
            holder.imgV2 = (ImageView) view.findViewById(R.id.img_v2);
            holder.imgV3 = (ImageView) view.findViewById(R.id.img_v3);
            holder.txtUpload = view.findViewById(R.id.txt_upload);
            holder.imgNext = view.findViewById(R.id.img_next);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A new listener is set on each bind so the captured position matches the row now shown.
        // mCallback is read at click time, so a callback passed to a later addModels call is the
        // one used.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCallback != null) {
                    mCallback.click(view, position);
                }
            }
        });
        // An empty or null header or name clears that view.
        WorkbookPageListModel model = mModels.get(position);
        //显示头像
        if (model.getStudentHeader() != null && !model.getStudentHeader().isEmpty()) {
            ImageLoaderEngine.getInstance().displayImage(model.getStudentHeader(), holder.mImageViewPlus);
        } else {
            holder.mImageViewPlus.setImageDrawable(null);
        }
        //显示姓名
        if (model.getStudentName() != null && !model.getStudentName().isEmpty()) {
            holder.mTxtView.setText(model.getStudentName());
        } else {
            holder.mTxtView.setText("");
        }
        //判断文件列表有没有数据
        ArrayList mList = model.getFileList();
        // A null or empty file list shows the upload prompt instead. Otherwise the next arrow
        // shows, and the thumbnail slots are filled according to how many files there are.
        if (mList != null && mList.size() > 0) {
            holder.imgNext.setVisibility(View.VISIBLE);
            holder.txtUpload.setVisibility(View.GONE);
            // Listeners from the row's previous use are dropped first, so a slot reacts to clicks
            // only when a branch below attaches a listener for the current files, which happens
            // only for file type 0.
            holder.imgV1.setOnClickListener(null);
            holder.imgV2.setOnClickListener(null);
            holder.imgV3.setOnClickListener(null);
            //显示3个或更多数据
            if (mList.size() >= 3) {
                //显示前三个文件预览
                holder.imgV1.setVisibility(View.VISIBLE);
                // With three or more files, only indices 0 to 2 are shown, in slots imgV1 to imgV3
                // in order. Files past the third are not previewed in the row, but they are still
                // part of the list that goToPhoto opens.
                holder.imgV2.setVisibility(View.VISIBLE);
                holder.imgV3.setVisibility(View.VISIBLE);
                ImageLoaderEngine.getInstance().displayImage(model.getFileList().get(0).getThumbnail(), holder.imgV1);
                ImageLoaderEngine.getInstance().displayImage(model.getFileList().get(1).getThumbnail(), holder.imgV2);
                ImageLoaderEngine.getInstance().displayImage(model.getFileList().get(2).getThumbnail(), holder.imgV3);
                //显示图片区域
                if (model.getFileList().get(0).getFileType() == 0) {
                    // Only file type 0 gets a tag and a listener; a slot showing any other type
                    // has no listener after the reset above. The tag chosen here, not the slot,
                    // decides which index goToPhoto receives.
                    holder.imgV1.setTag(PHOTO_TYPE_ONE);
                    holder.imgV1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The tag is read when the tap happens. The VOIDEO cases are empty, so
                            // only a PHOTO tag leads to a preview.
                            switch (view.getTag().toString()) {
                                case VOIDEO_TYPE_ONE:
                                    break;
                                case VOIDEO_TYPE_TWO:
                                    break;
                                case VOIDEO_TYPE_THREE:
                                    break;
                                case PHOTO_TYPE_ONE:
                                    goToPhoto(mList, 0);
                                    break;
                                case PHOTO_TYPE_TWO:
                                    goToPhoto(mList, 1);
                                    break;
                                case PHOTO_TYPE_THREE:
                                    goToPhoto(mList, 2);
                                    break;
                            }
                        }
                    });
                }
                if (model.getFileList().get(1).getFileType() == 0) {
                    holder.imgV2.setTag(PHOTO_TYPE_TWO);
                    holder.imgV2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getTag().toString()) {
                                case VOIDEO_TYPE_ONE:
                                    break;
                                case VOIDEO_TYPE_TWO:
                                    break;
                                case VOIDEO_TYPE_THREE:
                                    break;
                                case PHOTO_TYPE_ONE:
                                    goToPhoto(mList, 0);
                                    break;
                                case PHOTO_TYPE_TWO:
                                    goToPhoto(mList, 1);
                                    break;
                                case PHOTO_TYPE_THREE:
                                    goToPhoto(mList, 2);
                                    break;
                            }
                        }
                    });
                }
                if (model.getFileList().get(2).getFileType() == 0) {
                    holder.imgV3.setTag(PHOTO_TYPE_THREE);
                    holder.imgV3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (view.getTag().toString()) {
                                case VOIDEO_TYPE_ONE:
                                    break;
                                case VOIDEO_TYPE_TWO:
                                    break;
                                case VOIDEO_TYPE_THREE:
                                    break;
                                case PHOTO_TYPE_ONE:
                                    goToPhoto(mList, 0);
                                    break;
                                case PHOTO_TYPE_TWO:
                                    goToPhoto(mList, 1);
                                    break;
                                case PHOTO_TYPE_THREE:
                                    goToPhoto(mList, 2);
                                    break;
                            }
                        }
                    });
                }
            } else {
                // With exactly two files the layout fills from the right: imgV1 is hidden, file 0
                // goes to imgV3 and file 1 to imgV2, so the slots are not in list order.
                if (mList.size() == 2) {
                    holder.imgV1.setVisibility(View.GONE);
                    holder.imgV2.setVisibility(View.VISIBLE);
                    holder.imgV3.setVisibility(View.VISIBLE);
                    ImageLoaderEngine.getInstance().displayImage(model.getFileList().get(0).getThumbnail(), holder.imgV3);
                    ImageLoaderEngine.getInstance().displayImage(model.getFileList().get(1).getThumbnail(), holder.imgV2);
                    //显示图片区域
                    if (model.getFileList().get(0).getFileType() == 0) {
                        // Here imgV3 holds file 0, so it takes PHOTO_TYPE_ONE and opens the
                        // preview at index 0. In the three-file layout the same view takes
                        // PHOTO_TYPE_THREE and index 2.
                        holder.imgV3.setTag(PHOTO_TYPE_ONE);
                        holder.imgV3.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getTag().toString()) {
                                    case VOIDEO_TYPE_ONE:
                                        break;
                                    case VOIDEO_TYPE_TWO:
                                        break;
                                    case VOIDEO_TYPE_THREE:
                                        break;
                                    case PHOTO_TYPE_ONE:
                                        goToPhoto(mList, 0);
                                        break;
                                    case PHOTO_TYPE_TWO:
                                        goToPhoto(mList, 1);
                                        break;
                                    case PHOTO_TYPE_THREE:
                                        goToPhoto(mList, 2);
                                        break;
                                }
                            }
                        });
                    }
                    if (model.getFileList().get(1).getFileType() == 0) {
                        // imgV2 shows file 1 in this layout, so it keeps PHOTO_TYPE_TWO and index
                        // 1, the same as with three files.
                        holder.imgV2.setTag(PHOTO_TYPE_TWO);
                        holder.imgV2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getTag().toString()) {
                                    case VOIDEO_TYPE_ONE:
                                        break;
                                    case VOIDEO_TYPE_TWO:
                                        break;
                                    case VOIDEO_TYPE_THREE:
                                        break;
                                    case PHOTO_TYPE_ONE:
                                        goToPhoto(mList, 0);
                                        break;
                                    case PHOTO_TYPE_TWO:
                                        goToPhoto(mList, 1);
                                        break;
                                    case PHOTO_TYPE_THREE:
                                        goToPhoto(mList, 2);
                                        break;
                                }
                            }
                        });
                    }
                } else {
                    // With one file only imgV3 is visible and shows file 0. Size 1 is the only
                    // case left at this point, since empty and null lists took the upload branch.
                    if (mList.size() == 1) {
                        holder.imgV1.setVisibility(View.GONE);
                        holder.imgV2.setVisibility(View.GONE);
                        holder.imgV3.setVisibility(View.VISIBLE);
                        ImageLoaderEngine.getInstance().displayImage(model.getFileList().get(0).getThumbnail(), holder.imgV3);
                        //显示图片区域
                        if (model.getFileList().get(0).getFileType() == 0) {
                            // Example: a single file of type 0 gets PHOTO_TYPE_ONE on imgV3, so a
                            // tap calls goToPhoto(mList, 0).
                            holder.imgV3.setTag(PHOTO_TYPE_ONE);
                            holder.imgV3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getTag().toString()) {
                                        case VOIDEO_TYPE_ONE:
                                            break;
                                        case VOIDEO_TYPE_TWO:
                                            break;
                                        case VOIDEO_TYPE_THREE:
                                            break;
                                        case PHOTO_TYPE_ONE:
                                            goToPhoto(mList, 0);
                                            break;
                                        case PHOTO_TYPE_TWO:
                                            goToPhoto(mList, 1);
                                            break;
                                        case PHOTO_TYPE_THREE:
                                            goToPhoto(mList, 2);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else {
            //显示上传点击区域
            holder.txtUpload.setVisibility(View.VISIBLE);
            // All three slots are hidden so a recycled row that previously had files shows none of
            // their thumbnails. GONE views also take no taps.
            holder.imgNext.setVisibility(View.GONE);
            holder.imgV1.setVisibility(View.GONE);
            holder.imgV2.setVisibility(View.GONE);
            holder.imgV3.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 跳到预览页面
     *
     * @param mList
     * @param index
     */
    private void goToPhoto(ArrayList<WorkbookFileModel> mList, int index) {
        // Does nothing for a null or empty list. Otherwise each file in the list, whatever its
        // type, is copied field by field into a MyPhotoModel. So index is a position in the full
        // file list, not among photos only.
        if (mList != null && mList.size() > 0) {
            Intent intent = new Intent(mContext, PreviewViewActivity.class);
            ArrayList<MyPhotoModel> photoModels = new ArrayList<>();
            for (int i = 0; i < mList.size(); i++) {
                MyPhotoModel myPhotoModel = new MyPhotoModel();
                myPhotoModel.photoName = mList.get(i).getFileName();
                myPhotoModel.photoPath = mList.get(i).getFilePath();
                myPhotoModel.id = mList.get(i).getFileId();
                myPhotoModel.thumbnail = mList.get(i).getThumbnail();
                photoModels.add(myPhotoModel);
            }

            // The preview screen receives the converted list, the starting index and two boolean
            // flags under these string keys. Extras are looked up by key name on the receiving
            // side, so renaming a key here breaks that lookup.
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_form_work", true); // 判断从作品夹详情进
            bundle.putSerializable("photo_list_model", photoModels);
            bundle.putInt("ImagePosition", index);
            bundle.putBoolean("photo_is_show_del", false);
            intent.putExtras(bundle);
            // FLAG_ACTIVITY_SINGLE_TOP makes Android deliver the intent to an existing
            // PreviewViewActivity at the top of the task instead of starting another instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Caches the row's child views, found once at inflation, so rebinding a recycled row skips the
     * findViewById lookups.
     */
    class ViewHolder {
        ImageViewPlus mImageViewPlus;
        TextView mTxtView;
        LinearLayout mLayout;
        ImageView imgV1, imgV2, imgV3;
        TextView txtUpload;
        ImageView imgNext;
    }

    /**
     * Implemented by the hosting screen. click receives the tapped row view and its position in
     * the list.
     */
    public interface Callback {
        public void click(View view, int i);
    }
}
