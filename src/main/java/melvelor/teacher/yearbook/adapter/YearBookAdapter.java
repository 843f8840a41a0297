/*
 * Binds a list of yearbook index rows into Android list rows. Each row shows a deadline and
 * completion line, a class group photo card, a teacher note card, up to two class photo
 * thumbnails, a per-page progress text and a grid of page entries. getView inflates or recycles a
 * row and stores its ViewHolder in the shared holder field. The two thumbnail helpers then draw
 * into that field, so they must run inside getView after it is set. Taps go out through the
 * listener interfaces: empty slots ask to add a file, and filled slots offer delete and zoom.
 * changeYbFileModel and changeYbFileLayout patch matching file models in place by fileId and
 * redraw, while updateClassPhotoDate posts a class photo record as JSON.
 */
package melvelor.teacher.yearbook.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.StringNullAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.castscreen.DisplayUtils;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyGridView;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.PhoneImageModel;
import melvelor.teacher.model.YearBookClassPhotoModel;
import melvelor.teacher.model.YearBookListModel;
import melvelor.teacher.model.YearBookNoteModel;
import melvelor.teacher.yearbook.MakeYBHelper;
import melvelor.teacher.yearbook.MakeYbProgressModel;
import melvelor.teacher.yearbook.TeacherMessageActivity;
import melvelor.teacher.yearbook.model.FileLayoutModel;
import melvelor.teacher.yearbook.model.YBFileModel;
import melvelor.teacher.yearbook.model.YBPageModel;
import melvelor.teacher.yearbook.model.YBTextModel;
import melvelor.teacher.yearbook.model.YearbookIndexModel;
import melvelor.teacher.yearbook.sqliteDal.YearBookSqlitDal;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * Keeps the row list, the most recently bound ViewHolder and the tap listeners. Methods that end
 * in notifyDataSetChanged must be called from the main thread, as Android requires for adapter
 * changes.
 */
public class YearBookAdapter extends BaseAdapter {
    /**
     * Called when an empty slot is tapped. fileId and rect come from that slot's YBFileModel and
     * its layout rect. a is 0 for the class group photo and 1 for the teacher note and for both
     * class photo thumbnails.
     */
    public interface OnAddClickListener{
        void addClickListener(String fileId, ArrayList<Integer> rect, int a);
    }
    /**
     * Called from a filled slot's close button with the file id stored on that button's tag. a
     * follows the same 0 or 1 rule as the add callback.
     */
    public interface OnDelClickListener{
        void delClickListener(String fileId, int a);
    }
    /**
     * Called when a filled slot's image is tapped. w and h are entries 2 and 3 of the slot's
     * layout rect, not the scaled size the slot has on screen.
     */
    public interface OnZoomFileListener{
        void zoomFile(YBFileModel model, int w, int h);
    }
    /**
     * Called when a row's progress area is tapped. view is that area, so it can serve as an
     * anchor, and mList is built from the row's model at the moment of the tap.
     */
    public interface OnMakeProgressPopListener{
        void makeProgressPop(View view, ArrayList<MakeYbProgressModel> mList);
    }
    /**
     * Any of these listeners may stay null. Every call site checks for null when the tap happens,
     * so a listener set after rows are drawn still takes effect.
     */
    private OnAddClickListener onAddClickListener;
    private OnDelClickListener delListener;
    private OnZoomFileListener onZoomFileListener;
    private OnMakeProgressPopListener makeProgressPopListener;
    private boolean isLocal = false;
    private String mThumbnail = "";
    private boolean isStop1,isStop2,isStop3;
    /**
     * Created in the constructor and given ids by addClassSemesterId. getView, however, attaches
     * its own adapter to each row's grid.
     */
    YearBookGridviewAdapter mYearBookGridviewAdapter;
    Context mContext;
    Handler mHandler;
    /**
     * getDate and updateClassPhotoDate join these as year-month-day with no zero padding, so a
     * month of 3 prints as 3, not 03.
     */
    private int mYear////传递年
            ,mMonth//月
            ,mDay//天
            ,mWidth;
    /**
     * isEnd is handed to the teacher message screen under is_end. While isModify is true,
     * updateClassPhotoDate does nothing.
     */
    private boolean isEnd,isModify;
    private String mSemesterId;
    /**
     * Holder of the row most recently bound in getView. lintClassEYb and lintClassEYbTwo draw into
     * this field instead of taking a holder argument, so they are correct only while getView is
     * binding that same row.
     */
    ViewHolder holder;
    /**
     * Starts empty. addModels replaces it with the caller's own list object rather than a copy, so
     * later changes the caller makes to that list appear after the next notify.
     */
    ArrayList<YearbookIndexModel> list = new ArrayList<>();
    private YearBookClassPhotoModel mClassPhotoModel;
    String mClassId;
    private YearBookSqlitDal yearBookSqliteDAL;
    /**
     * Needs a non-null context, because it reads the screen width and builds the grid adapter and
     * the SQLite helper from it. getView draws nothing while mContext is null.
     */
    public YearBookAdapter(Context context, Handler handler) {
        this.mContext = context;
        mYearBookGridviewAdapter= new YearBookGridviewAdapter(mContext);
        this.mHandler = handler;
        mWidth = ScreenUtils.getScreenWidth(context);
        yearBookSqliteDAL = new YearBookSqlitDal(context);

    }

    public void changeRefresh() {
        isLocal = false;
        mThumbnail = "";
    }


    /**
     * A null list is accepted here, and getCount then reports 0. changeYbFileModel and
     * changeYbFileLayout, however, iterate list directly and expect it to be non-null.
     */
    public void addModels(ArrayList<YearbookIndexModel> dataList) {
        this.list = dataList;
        notifyDataSetChanged();
    }

    public void changeProgress(int which, int progress) {
        if (which == 1) {
            if (holder == null) return;
        } else if (which == 2) {
            if (holder == null) return;
        }
    }

    /**
     * A fileType of 1 goes to the video handler. Any other value, 0 included, goes to the picture
     * handler. type and id pass through unchanged.
     */
    public void changeModel(PhoneImageModel imgModel, int type, String id) {
        if (imgModel.getFileType() == 1) {
            setVideoPah(imgModel, type, id);
        } else {
            setPicPah(imgModel, type, id);
        }
    }
    private void setVideoPah(PhoneImageModel imgModel, int type, String id) {
        if (type == 1) {
            if (TextUtils.isEmpty(imgModel.getThumbnail()) && !TextUtils.isEmpty(imgModel.getPhotoPath())) {
            }
            delTeacher1(imgModel,id);
        } else if (type == 2) {
            if (TextUtils.isEmpty(imgModel.getThumbnail()) && !TextUtils.isEmpty(imgModel.getPhotoPath())) {
            }
            delTeacher2(imgModel,id);
        } else if (type == 3) {
            if (TextUtils.isEmpty(imgModel.getThumbnail()) && !TextUtils.isEmpty(imgModel.getPhotoPath())) {
                ThumbnailUtils.createVideoThumbnail(imgModel.getPhotoPath().replace("file://", ""), MediaStore.Images.Thumbnails.MINI_KIND);
            }
            delTeacher3(imgModel,id);
        }
    }

    private void setPicPah(PhoneImageModel imgModel, int type, String id) {
    }

    private void delTeacher1(PhoneImageModel imgModel, String id) {
    }

    private void delTeacher2(PhoneImageModel imgModel, String id) {
    }

    private void delTeacher3(PhoneImageModel imgModel, String id) {
    }
    /**
     * Returns the same unpadded year-month-day string that updateClassPhotoDate writes into the
     * model.
     */
    public String getDate() {
        return mYear + "-" + mMonth + "-" + mDay;
    }
    /**
     * gradeId is kept as mClassId. getView hands both ids to each row's grid adapter on every
     * bind, so rows drawn before this call keep the old ids until they are bound again.
     */
    public void addClassSemesterId(String gradeId, String semesterId) {
        mClassId = gradeId;
        mSemesterId = semesterId;
        mYearBookGridviewAdapter.addClassSemesterId(mClassId, semesterId);
    }

    /**
     * Returns quietly when isModify is set or the model is null. Otherwise it overwrites the
     * model's photo date with the current year, month and day fields, then posts the whole model
     * to the URL from YearBookMethod.
     */
    public void updateClassPhotoDate(YearBookClassPhotoModel classPhotoModel) {
        if (!isModify) {
            if (classPhotoModel != null) {
                classPhotoModel.setPhotoDate(mYear + "-" + mMonth + "-" + mDay);
                String url = YearBookMethod.updateClassPhotoDate();
                updateClassPhotoAddress(url, classPhotoModel);
            }
        }
    }

    /**
     * Caches one row's views once after inflation and is stored as the row view's tag, so a
     * recycled row skips the findViewById calls.
     */
    static class ViewHolder {
        ConstraintLayout clClassPhotoText;//班级合影布局
        LinearLayout llClassPhotoText;//班级合影布局
        ConstraintLayout clTeacherNoteText;
        ConstraintLayout clClassPhotoListText;
        LinearLayout llClassPhotoListText;
        ConstraintLayout cSuperClassPhotoWidget;//班级合影布局
        CardView cardCPView;//班级合影布局
        ConstraintLayout cClassPhotoWidget;//班级合影布局
        ConstraintLayout cSuperTeacherStoryWidget;//老师的话布局
        CardView cardTSView;//老师的话布局
        ConstraintLayout cTeacherStoryWidget;//老师的话布局
        ConstraintLayout cSuperClassEWidget;//班级E文
        ConstraintLayout cClassEWidget;//班级E文
        ConstraintLayout cClassETwoWidget;//班级E文
        LinearLayout llMakeWidget;//开始制作和完成度
        RelativeLayout reMakeProgressWidget;//完成度
        TextView tvYBProgress,tvEnd;
        TextView tvFinishPrompt,tvLastDay;//完成度提示语句
        MyGridView gvGrowthMemorial;//成长纪念册
        ExpandableTextView tvTeacherWord;//展开收缩textview
        LinearLayout llContent,llLastDay;

    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    @Override
    public YearbookIndexModel getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    /**
     * Binds one row from its YearbookIndexModel in a fixed order: deadline and completion text,
     * the make area, the group photo, the teacher note, the class photo thumbnails, the page
     * progress text, the grid and finally the progress tap. Each section is shown or hidden in
     * both branches of its check because a recycled view still carries the previous row's
     * visibility.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // With no context the convertView is returned as it came in, which may be null.
        if (mContext != null) {
            if (null == view) {
                // The shared field is assigned here, not a local variable, because lintClassEYb
                // and lintClassEYbTwo look up this row's views through it.
                holder = new ViewHolder();
                // Inflated with a null root, so the list supplies the row's layout params.
                view = LinearLayout.inflate(mContext, R.layout.year_book_item, null);

                holder.clClassPhotoText = view.findViewById(R.id.cl_class_photo);////班级合影
                holder.llClassPhotoText = view.findViewById(R.id.ll_class_photo_tips);////班级合影
                holder.cSuperClassPhotoWidget = view.findViewById(R.id.c_s_c_p_widget);//卡片布局
                holder.cardCPView = view.findViewById(R.id.card_c_p_view_widget);//卡片合影
                holder.cClassPhotoWidget = view.findViewById(R.id.c_c_p_widget);//班级合影布局

                holder.clTeacherNoteText = view.findViewById(R.id.cl_teacher_no_text);////老师的话
                holder.cSuperTeacherStoryWidget = view.findViewById(R.id.c_s_t_s_widget);//卡片布局
                holder.cardTSView = view.findViewById(R.id.card_t_s_view_widget);//卡片老师的话
                holder.cTeacherStoryWidget = view.findViewById(R.id.c_t_s_widget);//老师的话布局

                holder.clClassPhotoListText = view.findViewById(R.id.cl_class_photo_list_text);////班级合影集合
                holder.llClassPhotoListText = view.findViewById(R.id.ll_s_e_content);//班级合影集合布局
                holder.cSuperClassEWidget = view.findViewById(R.id.c_s_e_p_widget);//布局
                holder.cClassEWidget = view.findViewById(R.id.c_s_s_e_p_one_widget);//第一个班级E文
                holder.cClassETwoWidget = view.findViewById(R.id.c_s_s_e_p_two_widget);//第二个班级E文

                holder.llMakeWidget = view.findViewById(R.id.ll_make_widget);////开始制作和完成度

                holder.tvYBProgress = view.findViewById(R.id.tv_y_b_info);
                holder.reMakeProgressWidget = view.findViewById(R.id.re_make_p_w);////制作完成度
                holder.tvFinishPrompt = view.findViewById(R.id.tv_finish_prompt);//完成度提示语句
                holder.gvGrowthMemorial = view.findViewById(R.id.year_book_growth_memorial_gv);////加入成长纪念册
                holder.tvTeacherWord = view.findViewById(R.id.tv_teacher_word);////老师的话展开收缩布局
                holder.llContent = view.findViewById(R.id.ll_teacher_word_content);////老师的话布局
                holder.llLastDay = view.findViewById(R.id.ll_lastDay);
                holder.tvLastDay = view.findViewById(R.id.tv_lastDay);
                holder.tvEnd = view.findViewById(R.id.tv_end);
                view.setTag(holder);
            } else {
                // Recycled views carry the ViewHolder tag set in the branch above.
                holder = (ViewHolder) convertView.getTag();
            }
            YearbookIndexModel mYearbookIndexModel = list.get(position);
            // A null entry returns the view without rebinding it, so a recycled view keeps showing
            // whichever row it last held.
            if(mYearbookIndexModel==null) return view;
            final String limitDate = mYearbookIndexModel.getLimitDate();
            // A null or empty limit date shows the end label instead of the deadline and clears
            // the completion text. The text color is left as it was last set.
            if (TextUtils.isEmpty(limitDate)){
                holder.tvEnd.setVisibility(View.VISIBLE);
                holder.llLastDay.setVisibility(View.GONE);
                holder.tvFinishPrompt.setText("");
            }else {
                holder.tvEnd.setVisibility(View.GONE);
                holder.llLastDay.setVisibility(View.VISIBLE);
                holder.tvLastDay.setText(limitDate);
                String makeFinish = "";
                // A progress of exactly 100 gets the all-done text in the first color. Any other
                // value, for example 75, becomes the completion prefix followed by 75% in the
                // second color.
                int ybProgress = MakeYBHelper.getMakeProgress(mYearbookIndexModel);
                if (ybProgress == 100){
                    makeFinish = "已全部完成";
                }else {
                    makeFinish = "完成度" + ybProgress+"%";
                }
                holder.tvFinishPrompt.setText(makeFinish);
                holder.tvFinishPrompt.setTextColor(Color.parseColor(
                        (ybProgress == 100) ? "#5AC46C" : "#FFA51D" ));
            }

            int isOver = mYearbookIndexModel.getIsOver();//status	状态（1已完成、0待完成）
            // An isOver of 1 hides the make area. Any other value, including unexpected ones,
            // shows it.
            holder.llMakeWidget.setVisibility(( isOver== 1 )? View.GONE : View.VISIBLE);
            YBFileModel classPhoto = mYearbookIndexModel.getClassGroupPhoto();
            if (classPhoto != null){
                holder.cSuperClassPhotoWidget.setVisibility(View.VISIBLE);
                holder.llClassPhotoText.setVisibility(View.VISIBLE);
                holder.clClassPhotoText.setVisibility(View.VISIBLE);
                // Entries 2 and 3 of the layout rect are taken as the page width and height. The
                // rect needs at least four entries, or get throws.
                int pageWidth = (int) classPhoto.getLayoutRect().get(2);
                int pageHeight = (int) classPhoto.getLayoutRect().get(3);
                ConstraintSet set = new ConstraintSet();
                float sw = com.eldevio.common.utils.ScreenUtils.getScreenWidth(mContext);
                float sh = com.eldevio.common.utils.ScreenUtils.getScreenHeight(mContext);
                // s fits the page into the screen width minus 28 dp of side margins and into the
                // full screen height, whichever is tighter. Example: with a 1080 by 2000 px screen
                // where 28 dp is 84 px, a 1000 by 1500 page gives w 0.996 and h about 1.333, so s
                // is 0.996. A page width of 0 makes w infinite instead of throwing, so h wins.
                float w = (sw -DisplayUtils.dip2px(mContext,28))/ pageWidth;
                float h =  sh / pageHeight;
                float s = Math.min(w, h);
                set.connect(holder.cardCPView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,DisplayUtils.dip2px(mContext,14));
                set.connect(holder.cardCPView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,DisplayUtils.dip2px(mContext,14));
                set.connect(holder.cardCPView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP,DisplayUtils.dip2px(mContext,5));
                set.connect(holder.cardCPView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,DisplayUtils.dip2px(mContext,5));
                // The width is the screen width minus both 14 dp margins. The height is pageHeight
                // times s, which in the example above gives 1494. When h is the smaller factor,
                // the card becomes as tall as the screen.
                set.constrainWidth(holder.cardCPView.getId(), (int)(sw -DisplayUtils.dip2px(mContext,28)));
                set.constrainHeight(holder.cardCPView.getId(), (int) (pageHeight*s));
                set.applyTo(holder.cSuperClassPhotoWidget);

                ConstraintSet classPhotoSet = new ConstraintSet();
                ConstraintLayout constraintLayout = null;
                // makeImg receives classPhotoSet and the inner container. That set is applied only
                // after the tap listeners below are attached.
                constraintLayout = MakeYBHelper.makeImg(mContext,classPhoto,classPhotoSet,holder.cClassPhotoWidget,s,2);
                final View viewPhoto = constraintLayout.findViewById(R.id.img_p);
                // The YBFileModel stored as the image view's tag decides the branch. An empty
                // photo path means the slot has no file yet, so only the add tap is wired.
                final YBFileModel fileModel = (YBFileModel) viewPhoto.getTag();
                if (TextUtils.isEmpty(fileModel.getPhotoPath())){
                    viewPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddClickListener != null){
                                // The layout rect must really be an ArrayList, or this cast throws
                                // when the tap happens. Flag 0 marks the group photo.
                                onAddClickListener.addClickListener(classPhoto.getFileId(), (ArrayList<Integer>) classPhoto.getLayoutRect(),0);
                            }
                        }
                    });
                }else {
                    // In the filled branch, the close button's own tag supplies the file id to
                    // delete. The image tap opens zoom with the unscaled page size captured above.
                    final YBFileModel ybFileModel1 = (YBFileModel) constraintLayout.findViewById(R.id.img_close).getTag();
                    constraintLayout.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (delListener != null){
                                delListener.delClickListener(ybFileModel1.getFileId(),0);
                            }
                        }
                    });
                    viewPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onZoomFileListener != null){
                                onZoomFileListener.zoomFile(fileModel,pageWidth,pageHeight);

                            }
                        }
                    });
                }
                classPhotoSet.applyTo(holder.cClassPhotoWidget);

            }else {
                holder.cSuperClassPhotoWidget.setVisibility(View.GONE);
                holder.llClassPhotoText.setVisibility(View.GONE);
                holder.clClassPhotoText.setVisibility(View.GONE);
            }
            // Uses the same fitting as the group photo, except that the card's top margin is 10 dp
            // instead of 5 and the add and delete callbacks carry flag 1.
            final YBFileModel classNoteSp = mYearbookIndexModel.getTeacherNote();// 老师的话
            if (classNoteSp != null) {
                holder.clTeacherNoteText.setVisibility(View.VISIBLE);
                holder.llContent.setVisibility(View.VISIBLE);
                holder.cSuperTeacherStoryWidget.setVisibility(View.VISIBLE);
                int pageWidth = (int) classNoteSp.getLayoutRect().get(2);
                int pageHeight = (int) classNoteSp.getLayoutRect().get(3);
                ConstraintSet set = new ConstraintSet();
                float sw = com.eldevio.common.utils.ScreenUtils.getScreenWidth(mContext);
                float sh = com.eldevio.common.utils.ScreenUtils.getScreenHeight(mContext);
                float w = (sw - DisplayUtils.dip2px(mContext, 28)) / pageWidth;
                float h = sh / pageHeight;
                float s = Math.min(w, h);
                set.connect(holder.cardTSView.getId(), ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START,DisplayUtils.dip2px(mContext,14));
                set.connect(holder.cardTSView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END,DisplayUtils.dip2px(mContext,14));
                set.connect(holder.cardTSView.getId(), ConstraintSet.TOP, ConstraintSet .PARENT_ID, ConstraintSet.TOP,DisplayUtils.dip2px(mContext,10));
                set.connect(holder.cardTSView.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM,DisplayUtils.dip2px(mContext,5));
                set.constrainWidth(holder.cardTSView.getId(), (int) (sw-DisplayUtils.dip2px(mContext,28)));
                set.constrainHeight(holder.cardTSView.getId(), (int) (pageHeight * s));
                set.applyTo(holder.cSuperTeacherStoryWidget);

                ConstraintSet classNoteSet = new ConstraintSet();
                ConstraintLayout constraintLayout = null;
                constraintLayout = MakeYBHelper.makeImg(mContext, classNoteSp, classNoteSet, holder.cTeacherStoryWidget, s,  2);
                final View viewPhoto = constraintLayout.findViewById(R.id.img_p);
                final YBFileModel fileModel = (YBFileModel) viewPhoto.getTag();
                if (TextUtils.isEmpty(fileModel.getPhotoPath())) {
                    viewPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onAddClickListener != null) {
                                onAddClickListener.addClickListener(classNoteSp.getFileId(), (ArrayList<Integer>) classNoteSp.getLayoutRect(), 1);
                            }
                        }
                    });
                } else {
                    final YBFileModel ybFileModel2 = (YBFileModel) constraintLayout.findViewById(R.id.img_close).getTag();
                    constraintLayout.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (delListener != null){
                                delListener.delClickListener(ybFileModel2.getFileId(),1);
                            }
                        }
                    });
                    viewPhoto.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onZoomFileListener != null){
                                onZoomFileListener.zoomFile(fileModel,pageWidth,pageHeight);
                            }
                        }
                    });
                }
                classNoteSet.applyTo(holder.cTeacherStoryWidget);

            }else {
                holder.clTeacherNoteText.setVisibility(View.GONE);
                holder.llContent.setVisibility(View.GONE);
                holder.cSuperTeacherStoryWidget.setVisibility(View.GONE);

            }
            List<YBFileModel> classPhotoList = mYearbookIndexModel.getClassPhotoList();
            if (classPhotoList != null && classPhotoList.size() > 0){
                holder.clClassPhotoListText.setVisibility(View.VISIBLE);
                holder.llClassPhotoListText.setVisibility(View.VISIBLE);
                holder.cSuperClassEWidget.setVisibility(View.VISIBLE);

                // Only the first two entries are ever bound, one per slot, and extra entries are
                // ignored. A single entry binds the first slot and hides the second.
                holder.cClassETwoWidget.setVisibility(classPhotoList.size() > 1 ? View.VISIBLE : View.INVISIBLE);
                switch (classPhotoList.size()){
                    case 0:
                        break;
                    case 1:
                        // Both thumbnail helpers read the holder field, which at this point still
                        // refers to this row.
                        lintClassEYb(classPhotoList.get(0));
                        break;
                    case 2:
                        lintClassEYb(classPhotoList.get(0));
                        lintClassEYbTwo(classPhotoList.get(1));
                        break;
                    default:
                        lintClassEYb(classPhotoList.get(0));
                        lintClassEYbTwo(classPhotoList.get(1));
                        break;
                }

            }else {
                holder.clClassPhotoListText.setVisibility(View.GONE);
                holder.llClassPhotoListText.setVisibility(View.GONE);
                holder.cSuperClassEWidget.setVisibility(View.GONE);
            }
            List<YearBookListModel> yearBookList = mYearbookIndexModel.getYearBookList();
            if (yearBookList != null && yearBookList.size() > 0){
                // pageNum is the number of page entries; finishCount counts those whose isComplete
                // is 1, and any other value counts as not done.
                int pageNum = yearBookList.size();
                int finishCount = 0;
                for (YearBookListModel model : yearBookList){
                    //当前插页是否完成状态，0：待完成、1：已完成
                    if (model.getIsComplete() == 1){
                        finishCount++;
                    }
                }
                String ybProgress = "";
                // Because the list is non-empty, exactly one of the three checks matches. Example:
                // 5 entries with 2 complete give the mixed text with 2 done and 3 not done. 5 of 5
                // give the all-done text, and 0 of 5 give the text with 5 not done.
                if (finishCount>0 && finishCount< yearBookList.size()){
                    //有人完成 有人没完成
                    ybProgress = finishCount+"人已完成" +(pageNum-finishCount)+ "人未完成";
                }
                if (finishCount == yearBookList.size()){
                    //所有人完成
                    ybProgress = "全部已完成";
                }
                if (finishCount == 0){
                    //所有人没完成
                    ybProgress = pageNum+ "人未完成";
                }
                holder.tvYBProgress.setText(ybProgress);
            }else {
                // Rows with no page entries clear the text, so a recycled view does not show
                // another row's counts.
                holder.tvYBProgress.setText("");
            }
            // Each row's grid keeps its own adapter, and addModels replaces its data with this
            // row's list.
            YearBookGridviewAdapter gridAdapter = (YearBookGridviewAdapter) holder.gvGrowthMemorial.getAdapter();
            // A recycled row view already carries its grid adapter, so one is created only the
            // first time that view is bound and is reused after that.
            if (gridAdapter == null) {
                gridAdapter = new YearBookGridviewAdapter(mContext);
                holder.gvGrowthMemorial.setAdapter(gridAdapter);
            }
            // The ids are pushed on every bind and stay null until addClassSemesterId has run.
            gridAdapter.addClassSemesterId(mClassId, mSemesterId);
            // The page list must be an ArrayList or null for this cast to pass.
            gridAdapter.addModels((ArrayList<YearBookListModel>) mYearbookIndexModel.getYearBookList());
            // The listener is replaced on every bind and captures this row's model, so the popup
            // list reflects that model's state at the moment it is tapped.
            holder.reMakeProgressWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (makeProgressPopListener!= null){
                        makeProgressPopListener.makeProgressPop(v, MakeYBHelper.getMakeProgressPop(mYearbookIndexModel));
                    }
                }
            });
        }

        return view;
    }

    /**
     * Draws the second class photo thumbnail into holder.cClassETwoWidget, the same way
     * lintClassEYb draws the first, with flag 1 for add and delete. It depends on the shared
     * holder, so only getView should call it, after holder is set.
     */
    private void lintClassEYbTwo(final YBFileModel mClassPafge) {
        int pageWidth = (int) mClassPafge.getLayoutRect().get(2);
        int pageHeight = (int) mClassPafge.getLayoutRect().get(3);
        // Each thumbnail fits half the screen in each direction, less 10 dp. Example: with a 1080
        // by 2000 px screen where 10 dp is 30 px, a 500 by 800 page gives w of 510/500 = 1.02 and
        // h of 970/800, about 1.21, so s is 1.02.
        float sw = com.eldevio.common.utils.ScreenUtils.getScreenWidth(mContext)/2;
        float sh = com.eldevio.common.utils.ScreenUtils.getScreenHeight(mContext)/2;
        float w = (sw -DisplayUtils.dip2px(mContext,10))/ pageWidth;
        float h = (sh -DisplayUtils.dip2px(mContext,10))/ pageHeight;
        float s = Math.min(w, h);
        ConstraintSet classThumbnailSet = new ConstraintSet();
        ConstraintLayout constraintLayout = null;
        // Uses makeV2Img rather than makeImg. Unlike the two full-width sections, no size
        // constraints are set on an outer card here.
        constraintLayout = MakeYBHelper.makeV2Img(mContext, mClassPafge, classThumbnailSet, holder.cClassETwoWidget, s,  2);
        final View viewPhoto = constraintLayout.findViewById(R.id.img_p);
        final YBFileModel ybFileModel = (YBFileModel) viewPhoto.getTag();
        // An empty photo path wires only the add tap. Otherwise the close button's tag gives the
        // id to delete, and the image tap zooms with the unscaled page size.
        if (TextUtils.isEmpty( ybFileModel.getPhotoPath())) {
            constraintLayout.findViewById(R.id.img_p).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.addClickListener(mClassPafge.getFileId(), (ArrayList<Integer>) mClassPafge.getLayoutRect(), 1);
                    }
                }
            });
        } else {
            final YBFileModel ybFileModel1 = (YBFileModel) constraintLayout.findViewById(R.id.img_close).getTag();
            constraintLayout.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delListener != null) {
                        delListener.delClickListener(ybFileModel1.getFileId(), 1);
                    }
                }
            });
            constraintLayout.findViewById(R.id.img_p).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onZoomFileListener != null) {
                        onZoomFileListener.zoomFile(ybFileModel, pageWidth, pageHeight);
                    }
                }
            });
        }
        classThumbnailSet.applyTo(holder.cClassETwoWidget);
    }

    /**
     * Fills the first thumbnail slot, holder.cClassEWidget, with the same scaling and tap rules as
     * the second slot. It reads the shared holder, so it must be called from getView for the row
     * being bound.
     */
    private void lintClassEYb(final YBFileModel mClassPafge) {
        int pageWidth = (int) mClassPafge.getLayoutRect().get(2);
        int pageHeight = (int) mClassPafge.getLayoutRect().get(3);
        float sw = com.eldevio.common.utils.ScreenUtils.getScreenWidth(mContext)/2;
        float sh = com.eldevio.common.utils.ScreenUtils.getScreenHeight(mContext)/2;
        float w = (sw-DisplayUtils.dip2px(mContext,10))/ pageWidth;
        float h = (sh -DisplayUtils.dip2px(mContext,10))/ pageHeight;
        float s = Math.min(w, h);
        ConstraintSet classThumbnailSet = new ConstraintSet();
        ConstraintLayout constraintLayout = null;
        // The set handed to makeV2Img is applied to the first-slot container only after the tap
        // listeners are attached.
        constraintLayout = MakeYBHelper.makeV2Img(mContext, mClassPafge, classThumbnailSet, holder.cClassEWidget, s,  2);
        final View viewPhoto = constraintLayout.findViewById(R.id.img_p);
        final YBFileModel ybFileModel = (YBFileModel) viewPhoto.getTag();
        if (TextUtils.isEmpty( ybFileModel.getPhotoPath())) {
            constraintLayout.findViewById(R.id.img_p).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddClickListener != null) {
                        onAddClickListener.addClickListener(mClassPafge.getFileId(), (ArrayList<Integer>) mClassPafge.getLayoutRect(), 1);
                    }
                }
            });
        } else {
            final YBFileModel ybFileModel1 = (YBFileModel) constraintLayout.findViewById(R.id.img_close).getTag();
            constraintLayout.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delListener != null) {
                        delListener.delClickListener(ybFileModel1.getFileId(), 1);
                    }
                }
            });
            constraintLayout.findViewById(R.id.img_p).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onZoomFileListener != null) {
                        onZoomFileListener.zoomFile(ybFileModel, pageWidth, pageHeight);
                    }
                }
            });
        }
        classThumbnailSet.applyTo(holder.cClassEWidget);
    }

    /**
     * Needs a non-null page with at least three text entries, read in order as recipient, body and
     * sender. With fewer entries nothing is opened.
     */
    private void gotoTeacherMessage(YBPageModel ybPageModel) {
        if (ybPageModel == null) return;
        if (ybPageModel.getTextList() != null && ybPageModel.getTextList().size() >= 3) {
            YBTextModel toUserText = ybPageModel.getTextList().get(0);
            YBTextModel contentText = ybPageModel.getTextList().get(1);
            YBTextModel fromUserText = ybPageModel.getTextList().get(2);
            String pageId = ybPageModel.getPageId();
            YearBookNoteModel yearBookNoteModel = new YearBookNoteModel();
            yearBookNoteModel.setPageId(pageId);
            // The adder id comes from the sender text entry, not from the page.
            yearBookNoteModel.setAdderId(fromUserText.getId());
            yearBookNoteModel.setToUser(toUserText.getContent());
            yearBookNoteModel.setContent(contentText.getContent());
            yearBookNoteModel.setFromUser(fromUserText.getContent());
            yearBookNoteModel.setLineNum(contentText.getMaxLine());
            // Words per line is the body's max length divided by its max line count, for example
            // 120 over 6 gives 20.
            yearBookNoteModel.setLineWordLength(contentText.getMaxLength() / contentText.getMaxLine());
            Intent intent = new Intent(mContext, TeacherMessageActivity.class);
            Bundle mBundle = new Bundle();
            // The note travels under YEAR_BOOK_NOTE_MODEL, which requires YearBookNoteModel to be
            // Parcelable.
            mBundle.putParcelable("YEAR_BOOK_NOTE_MODEL", yearBookNoteModel);
            mBundle.putBoolean("is_end",isEnd);
            intent.putExtras(mBundle);
            mContext.startActivity(intent);
        }
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // BaseAdapter's default returns getView, so drop-down rows look the same as list rows.
        return super.getDropDownView(position, convertView, parent);
    }


    /**
     * Finds the file model whose fileId equals the given one, copies its type, photo path, video
     * path and photo rect into it, and redraws once if anything matched. A match on a row's group
     * photo or teacher note stops the whole search. A match inside a class photo list ends only
     * that row's inner loop, so later rows are still scanned. Entries with an empty fileId never
     * match.
     */
    public void changeYbFileModel(YBFileModel ybFileModel) {
        boolean isUpView = false;
        for (YearbookIndexModel model : list) {
            YBFileModel classGroupPhoto = model.getClassGroupPhoto();
            if (classGroupPhoto != null && ! TextUtils.isEmpty(classGroupPhoto.getFileId()) && classGroupPhoto.getFileId().equals(ybFileModel.getFileId())) {
                classGroupPhoto.setFileType(ybFileModel.getFileType());
                classGroupPhoto.setPhotoPath(ybFileModel.getPhotoPath());
                classGroupPhoto.setVideoPath(ybFileModel.getVideoPath());
                classGroupPhoto.setPhotoRect(ybFileModel.getPhotoRect());
                isUpView = true;
                break;
            }
            YBFileModel teacherNote = model.getTeacherNote();
            if (teacherNote != null && ! TextUtils.isEmpty(teacherNote.getFileId()) && teacherNote.getFileId().equals(ybFileModel.getFileId())) {
                teacherNote.setFileType(ybFileModel.getFileType());
                teacherNote.setPhotoPath(ybFileModel.getPhotoPath());
                teacherNote.setVideoPath(ybFileModel.getVideoPath());
                teacherNote.setPhotoRect(ybFileModel.getPhotoRect());
                isUpView = true;
                break;
            }
            // This local list shadows the adapter's list field inside the loop.
            List<YBFileModel> list = model.getClassPhotoList();
            // Rows with no class photo lists are skipped after their group photo and teacher note
            // have been checked.
            if (list == null || list.size() == 0) continue;
            for (YBFileModel fileModel : list) {
                if (! TextUtils.isEmpty(fileModel.getFileId()) && fileModel.getFileId().equals(ybFileModel.getFileId())) {
                    fileModel.setFileType(ybFileModel.getFileType());
                    fileModel.setPhotoPath(ybFileModel.getPhotoPath());
                    fileModel.setVideoPath(ybFileModel.getVideoPath());
                    fileModel.setPhotoRect(ybFileModel.getPhotoRect());
                    isUpView = true;
                    break;
                }
            }
        }
        if (isUpView) {
            notifyDataSetChanged();
        }
    }

    /**
     * Uses the same search and stop rules as changeYbFileModel, but writes a new photo rect and
     * the rotation taken from the layout model. The rect is built in left, top, width, height
     * order, for example 10, 20, 300, 200.
     */
    public void changeYbFileLayout(FileLayoutModel fileLayoutModel) {
        boolean isUpView = false;
        for (YearbookIndexModel model : list) {
            YBFileModel classGroupPhoto = model.getClassGroupPhoto();
            if (classGroupPhoto != null && ! TextUtils.isEmpty(classGroupPhoto.getFileId()) && classGroupPhoto.getFileId().equals(fileLayoutModel.getFileId())) {
                // Each match gets a fresh ArrayList, so the stored rect does not share the list
                // built by Arrays.asList.
                classGroupPhoto.setPhotoRect(new ArrayList<Integer>(Arrays.asList(
                        fileLayoutModel.getLeftX(),
                        fileLayoutModel.getTopY(),
                        fileLayoutModel.getFileWidth(),
                        fileLayoutModel.getFileHeight()
                )));
                classGroupPhoto.setRotate(fileLayoutModel.getRotate());
                isUpView = true;
                break;
            }
            YBFileModel teacherNote = model.getTeacherNote();
            if (teacherNote != null && ! TextUtils.isEmpty(teacherNote.getFileId()) && teacherNote.getFileId().equals(fileLayoutModel.getFileId())) {
                teacherNote.setPhotoRect(new ArrayList<Integer>(Arrays.asList(
                        fileLayoutModel.getLeftX(),
                        fileLayoutModel.getTopY(),
                        fileLayoutModel.getFileWidth(),
                        fileLayoutModel.getFileHeight()
                )));
                teacherNote.setRotate(fileLayoutModel.getRotate());
                isUpView = true;
                break;
            }
            List<YBFileModel> list = model.getClassPhotoList();
            if (list == null || list.size() == 0) continue;
            for (YBFileModel fileModel : list) {
                if (! TextUtils.isEmpty(fileModel.getFileId()) && fileModel.getFileId().equals(fileLayoutModel.getFileId())) {
                    fileModel.setPhotoRect(new ArrayList<Integer>(Arrays.asList(
                            fileLayoutModel.getLeftX(),
                            fileLayoutModel.getTopY(),
                            fileLayoutModel.getFileWidth(),
                            fileLayoutModel.getFileHeight()
                    )));
                    fileModel.setRotate(fileLayoutModel.getRotate());
                    isUpView = true;
                    break;
                }
            }
        }
        if (isUpView) {
            notifyDataSetChanged();
        }
    }
    /**
     * Serializes the model with a Gson that routes String fields through StringNullAdapter, sends
     * the JSON as a UTF-8 body and posts it asynchronously through HttpUtil. The method returns
     * before the reply arrives.
     */
    private void updateClassPhotoAddress(String url, YearBookClassPhotoModel addressModel) {
        HttpUtil httpUtil = new HttpUtil();
        RequestParams params = new RequestParams();
        GsonBuilder gb = new GsonBuilder();
        gb.registerTypeAdapter(String.class, new StringNullAdapter());
        Gson gson = gb.create();
        String s = gson.toJson(addressModel);
        // If UTF-8 were not supported, the stack trace is printed and the request is still sent
        // without this body being set.
        try {
            params.setBodyEntity(new StringEntity(s, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        httpUtil.sendToKenPostAsyncRequest(url, params, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Leading and trailing whitespace is removed before HttpResultModel parses the
                // reply.
                String str = responseInfo.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(str);
                if (httpResultModel.getResponseStatus() == 1) {
                    String data = httpResultModel.getData();
                    if (data.equals("true")) {
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Each setter replaces any earlier listener. Passing null turns that kind of tap off without
     * touching the rows already drawn.
     */
    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }
    public void setOnDelClickListener(OnDelClickListener listener) {
        this.delListener = listener;
    }
    public void setOnZoomFileListener(OnZoomFileListener onZoomFileListener) {
        this.onZoomFileListener = onZoomFileListener;
    }
    /**
     * The popup listener is read when the tap happens, so setting it after binding still works for
     * rows already on screen.
     */
    public void setMakeProgressPopListener(OnMakeProgressPopListener makeProgressPopListener) {
        this.makeProgressPopListener = makeProgressPopListener;
    }

    public String getAddress() {
        return "";
    }

    public void setClassPhoto(PhoneImageModel mModel, String classId) {

    }
}
