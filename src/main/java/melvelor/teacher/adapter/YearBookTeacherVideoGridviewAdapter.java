/*
 * Drives a fixed three-cell grid of teacher videos. Each cell shows either a thumbnail with play
 * and delete buttons, or an empty add cell whose click sends message 4 to the handler. Delete asks
 * for confirmation, then posts to a URL built by YearBookMethod. When the server's data is "true",
 * the entry is removed and a null is appended, so the list keeps its length and an add cell
 * appears at the end. Around that request, the handler gets what 0 when it starts and what 1 when
 * it ends, on success or failure.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import melvelor.teacher.R;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.utils.ScreenUtils;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.method.YearBookMethod;
import melvelor.teacher.model.YearbookFileModel;

import java.util.ArrayList;

public class YearBookTeacherVideoGridviewAdapter extends BaseAdapter {

    int mResource;
    /**
     * getView reads this list directly for positions 0 to 2, so it must hold at least three
     * entries. Null entries and entries with an empty id render as add cells.
     */
    ArrayList<YearbookFileModel> list = new ArrayList<>();
    Context mContext;
    String mClassId;
    /**
     * Receives what 0, 1 and 4 from this adapter. Only setEmpty checks it for null.
     */
    Handler mHandler;
    String teacherId;
    int width;
    public YearBookTeacherVideoGridviewAdapter(Context context, Handler handler) {
        mContext = context;
        // Screen width in pixels, read once, used to size the square covers.
        width = ScreenUtils.getScreenWidth(mContext);
        mHandler = handler;
    }

    public void addModels(ArrayList<YearbookFileModel> newList) {
        // Keeps the caller's list itself, so removModel also changes that list.
        list = newList;
        notifyDataSetChanged();
    }

    public void removModel(int position) {

        // For example, [A, B, C] with position 0 removed becomes [B, C, null]: the grid shows B, C
        // and an add cell.
        list.remove(position);
        list.add(null);
        notifyDataSetChanged();
    }

    public void addClassSemesterId(String classId, String userId) {

        mClassId = classId;
        teacherId = userId;
    }

    @Override
    public YearbookFileModel getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {

        // Always three cells, whatever the list size.
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (mContext != null) {
            ViewHolder holder = null;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LinearLayout.inflate(mContext,
                        R.layout.gridview_year_book_teacher_video_item, null);

                holder.imgCover = (ImageView) convertView.findViewById(R.id.img_year_book_cover);
                holder.btnPlay = (ImageButton) convertView.findViewById(R.id.year_book_play);
                holder.btnDel = (ImageButton) convertView.findViewById(R.id.img_year_book_cover_del);
                ViewGroup.LayoutParams cardViewParams = holder.imgCover.getLayoutParams();
                // Square side is (width - 32) / 3 in integer division: a width of 1080 gives 1048
                // / 3 = 349 px.
                cardViewParams.height = cardViewParams.width = (width - 32) / 3;
                holder.imgCover.setLayoutParams(cardViewParams);
                convertView.setTag(holder);


            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final YearbookFileModel model = list.get(position);
            // A null model and a model with an empty id both fall back to the add cell.
            if (model == null) {
                setEmpty(holder);
            } else {
                if (TextUtils.isEmpty(model.getId())) {
                    setEmpty(holder);
                } else {
                    final YearbookFileModel item = list.get(position);
                    if (item != null) {
                        holder.imgCover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        // Clears the add listener that a recycled view may still carry from
                        // setEmpty.
                        holder.imgCover.setOnClickListener(null);
                        holder.btnPlay.setVisibility(View.VISIBLE);
                        ImageLoaderEngine.getInstance().displayImage(item.getThumbnail(), holder.imgCover);

                        holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                Intent intent = new Intent(mContext, VideoPlayerActivity.class);
                                // The player gets the item's file path under the EXTRA_VIDEO_PATH
                                // key.
                                intent.putExtra("EXTRA_VIDEO_PATH", item.getFilePath());
                                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                mContext.startActivity(intent);
                            }
                        });

                        holder.btnDel.setVisibility(View.VISIBLE);
                        holder.btnDel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MyAlertDialog myAlertDialog = new MyAlertDialog();
                                myAlertDialog.showAlertDialog(mContext, "", "是否删除教师寄语？", "确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        // The delete URL is built from the item's id. The position
                                        // captured at bind time decides which entry is later
                                        // removed.
                                        String url = YearBookMethod.delYearbookTeacherVideo(item.getId());
                                        delYearbookTeacherVideo(url, position);
                                    }
                                }).show();
                            }
                        });
                    }
                }

            }
        }

        return convertView;
    }

    private void setEmpty(ViewHolder holder) {
        // Resets every view the filled branch changes, since convertView may have shown a video
        // before.
        holder.imgCover.setImageResource(R.drawable.icon_add_work);
        holder.imgCover.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.btnPlay.setVisibility(View.GONE);
        holder.btnDel.setVisibility(View.GONE);

        holder.imgCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHandler != null) {

                    mHandler.sendEmptyMessage(4);
                }
            }
        });
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }


    protected void delYearbookTeacherVideo(String methodUrl, final int position) {
        HttpUtil httpUtil = new HttpUtil();
        // The request runs asynchronously. The callbacks below report progress to the handler and
        // update the list.
        httpUtil.sendToKenPostAsyncRequest(methodUrl, new RequestCallBack<String>() {
            @Override
            public void onStart() {
                super.onStart();
                Message messageStart = new Message();
                messageStart.what = 0;
                // Sent before the request runs, paired with the what 1 sent when it ends.
                mHandler.sendMessage(messageStart);
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                String responseString = info.result.trim();
                HttpResultModel httpResultModel = new HttpResultModel(responseString);
                // Removal happens only when the status is 1 and the trimmed data is exactly
                // "true"; any other reply shows the same failure toast.
                if (httpResultModel.getResponseStatus() == 1) {
                    if (httpResultModel.getData().equals("true")) {
                        removModel(position);
                    } else {
                        ToastUtils.shortToastMessage("删除失败！");
                    }
                } else {
                    ToastUtils.shortToastMessage("删除失败！");
                }
                Message messageEnd = new Message();
                messageEnd.what = 1;
                // Sent whether or not the delete succeeded, so each what 0 is followed by what 1.
                mHandler.sendMessage(messageEnd);
                Log.d("addYearbook", responseString);
            }

            @Override
            public void onFailure(HttpException e, String s) {

                // A transport failure also ends with what 1, keeping the start and end messages
                // paired.
                ToastUtils.showErrorToast();
                Message messageEnd = new Message();
                messageEnd.what = 1;
                mHandler.sendMessage(messageEnd);
            }
        });
    }

    class ViewHolder {
        ImageView imgCover;
        ImageButton btnPlay;
        ImageButton btnDel;
    }
}
