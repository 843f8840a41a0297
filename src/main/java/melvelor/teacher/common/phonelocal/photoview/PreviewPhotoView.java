/*
 * Shows a swipeable full-screen gallery of photos passed in the launching intent, or taken from
 * DataHolder when the intent has none, opening at a given index with the current photo's name in a
 * title bar. The activity and its inner pager adapter share one list object. Deleting through the
 * confirm dialog posts the photo on the default EventBus, removes it from that list and refreshes
 * the pager, and deleting the only remaining photo closes the screen. Tapping a photo toggles the
 * title and bottom bars unless an intent flag hid the delete bar. Resume and pause are reported to
 * the Baidu statistics service.
 */
package melvelor.teacher.common.phonelocal.photoview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.eldevio.common.base.BaseActivity;
import com.eldevio.common.widget.img.ImageLoaderEngine;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.common.DataHolder;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.model.MyPhotoModel;

import java.io.Serializable;
import java.util.ArrayList;

public class PreviewPhotoView extends BaseActivity {

    /**
     * Intent extra keys: the starting page index, the serialized photo list, and a flag that hides
     * the delete bar.
     */
    public static final String IMAGE_POSITION = "ImagePosition";
    public static final String DYNAMIC_POSITION = "DYNAMIC_POSITION";
    public static final String PHOTO_LIST_MODEL = "photo_list_model";
    public static final String PHOTO_HIDE_DEL = "photo_hide_del";

    HackyViewPager pager;
    ImagePagerAdapter adapter;
    /**
     * Index of the page on screen; the delete handler removes the photo at this index.
     */
    int currentIndex;
    ArrayList<MyPhotoModel> mPhotoModels;
    private RelativeLayout rtBottom;
    RelativeLayout rtTitle;
    private ImageView imgDel;
    private TextView tvTitle;
    private LinearLayout llReturn;
    /**
     * Besides hiding the bottom bar, this flag also turns off the tap-to-toggle of both bars.
     */
    private boolean isHideDel;
    String AlbumId = "";
    int isCollection = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, otherwise the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_photo_view);
        imgDel = findViewById(R.id.preview_photo_view_del);
        rtTitle = findViewById(R.id.preview_actionbar_browse);
        tvTitle = findViewById(R.id.preview_actionbar_browse_title_tv);
        rtBottom = findViewById(R.id.ll_preview_bottom);
        llReturn = findViewById(R.id.preview_actionbar_browse_ll);
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            currentIndex = bundle.getInt(IMAGE_POSITION, 0);
            Serializable s = bundle.getSerializable(PHOTO_LIST_MODEL);
            mPhotoModels = (ArrayList<MyPhotoModel>) s;
            isHideDel = bundle.getBoolean(PHOTO_HIDE_DEL, false);//是否隐藏删除按钮
            // A missing or empty list extra falls back to DataHolder, so callers can hand over a
            // list without serializing it.
            if (mPhotoModels == null || mPhotoModels.size() <= 0) {
                mPhotoModels = DataHolder.getData();
            }
        }
        if (isHideDel) {
            rtBottom.setVisibility(View.GONE);
        } else {
            rtBottom.setVisibility(View.VISIBLE);
        }
        pager = (HackyViewPager) findViewById(R.id.preview_photo_view_pager_hvp);
        pager.setOffscreenPageLimit(0);
        // With no extras at all, or no list from either source, there is nothing to show and the
        // screen closes.
        if (mPhotoModels == null) {
            finish();
            return;
        }
        // The adapter keeps this same list reference, so later removals here change what getCount
        // reports.
        adapter = new ImagePagerAdapter(mPhotoModels);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentIndex);
        tvTitle.setText(mPhotoModels.get(currentIndex).photoName == null ? "" : mPhotoModels.get(currentIndex).photoName);
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentIndex in step with swipes so the title and the delete target follow
                // the visible page.
                currentIndex = position;
                tvTitle.setText(mPhotoModels.get(currentIndex).photoName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreviewPhotoView.this.finish();
            }
        });

        imgDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The photo is posted before removal because after remove the index points to a
                // different element or past the end.
                if (mPhotoModels != null && mPhotoModels.size() > 0) {
                    MyAlertDialog myAlertDialog = new MyAlertDialog();
                    myAlertDialog.showAlertDialog(PreviewPhotoView.this, "", "确定删除该图片?", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Removing the only photo would leave an empty pager, so the screen
                            // closes instead.
                            if (mPhotoModels.size() == 1) {
                                EventBus.getDefault().post(mPhotoModels.get(currentIndex));
                                mPhotoModels.remove(currentIndex);
                                PreviewPhotoView.this.finish();
                            } else {
                                EventBus.getDefault().post(mPhotoModels.get(currentIndex));
                                mPhotoModels.remove(currentIndex);
                                // Together with getItemPosition returning POSITION_NONE, this
                                // makes the pager rebuild its pages from the shortened list.
                                adapter.notifyDataSetChanged();
                                // The index is read back from the pager, which may have moved the
                                // current item after the list shrank; for example, deleting index
                                // 2 of 3 photos leaves 2, and the pager shows index 1.
                                currentIndex = pager.getCurrentItem();
                                tvTitle.setText(mPhotoModels.get(currentIndex).photoName == null ? "" : mPhotoModels.get(currentIndex).photoName);
                            }
                        }
                    }).show();
                }
            }
        });

    }

    /**
     * Builds each page by inflating a zoomable photo view and loading the model's photoPath into
     * it; the page object it returns is the view itself.
     */
    class ImagePagerAdapter extends PagerAdapter {
        ArrayList<MyPhotoModel> photoModels = new ArrayList<MyPhotoModel>();

        ImagePagerAdapter(ArrayList<MyPhotoModel> mPhotoModels) {
            photoModels = mPhotoModels;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Log.d("PageSelect", "destroyItem");
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public int getCount() {
            Log.d("PageSelect", "getCount");
            // Reads the shared list, so the count drops right after the activity removes a photo.
            return photoModels.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MyPhotoModel model = photoModels.get(position);

            View view = getLayoutInflater().inflate(R.layout.photo_view_fragment, container, false);
            PhotoView fragArrow = (PhotoView) view.findViewById(R.id.photo_view_fragment_img);
            ProgressBar load = (ProgressBar) view.findViewById(R.id.photo_view_fragment_loading);
            fragArrow.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (isHideDel) {
                        return;
                    }
                    // The title and bottom bars are shown or hidden together, keyed on the title
                    // bar's current visibility.
                    if (rtTitle.getVisibility() == View.GONE) {
                        rtTitle.setVisibility(View.VISIBLE);
                        rtBottom.setVisibility(View.VISIBLE);
                    } else {
                        rtTitle.setVisibility(View.GONE);
                        rtBottom.setVisibility(View.GONE);
                    }
                }
            });
            ImageLoaderEngine.getInstance().displayNoUrlLintImage(model.photoPath,fragArrow);
            ((ViewPager) container).addView(view, 0);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Matches pages by identity because instantiateItem returns the inflated view as the
            // key.
            return view.equals(object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getItemPosition(Object object) {
            // Marks every page as changed so notifyDataSetChanged destroys and recreates them all,
            // and no removed photo stays visible.
            return POSITION_NONE;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    @Override
    public void onResume() {
        // Paired with StatService.onPause so the statistics service can time how long this screen
        // is visible.
        StatService.onResume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        StatService.onPause(this);
        super.onPause();
    }
}
