/*
 * Binds a list of DynamicModel entries to rows showing the sender's round avatar, title, date,
 * praise and comment counts and the first photo. The praise and delete buttons send asynchronous
 * TeacherService requests. Praise updates the model locally at once. Delete removes the row at
 * once and puts it back unless the server answers "1". Both requests report to the shared
 * eventHalder callbacks, which show toasts, remove the local SQLite copy of a deleted entry and
 * refresh the list. The comment button hands a Handler and the global BaseApplication.commentModel
 * to CommentMainActivity, which sends back messages about changed comment counts or deleted items.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.comment.CommentMainActivity;
import melvelor.teacher.common.CommonUtils;
import melvelor.teacher.common.MyAlertDialog;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.sqlitedal.ClassActivitySqliteDal;
import melvelor.teacher.teacherService.AddGoodModel;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.PhotoModel;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorDynamicModel;
import melvelor.teacher.teacherService.WS_Enums;

public class ClassActivityAdapter extends BaseAdapter {

    /**
     * The width minus 20 becomes the base for the photo size in getView. eventHalder is already
     * set when it is passed here, because field initializers run before the constructor body.
     */
    public ClassActivityAdapter(Context context, int width) {
        this.mContext = context;
        this.mScreenWidth = width - 20;
        this.ts = new TeacherService(eventHalder);
        this.list = new VectorDynamicModel();
    }

    Context mContext;
    int mScreenWidth;
    TeacherService ts;
    VectorDynamicModel list;
    /**
     * Id of the most recent delete, written by the delete callback just before it forwards to
     * eventHalder, whose DelActivity branch reads it to delete the SQLite row.
     */
    String dynamicId;

    /**
     * Replaces the backing list reference without calling notifyDataSetChanged, so the caller must
     * refresh the view.
     */
    public void loadList(VectorDynamicModel list) {
        this.list = list;
    }

    /**
     * Inserts at index 0 so the new entry is shown first, without notifying, and shifts every
     * later position by one.
     */
    public void addModel(DynamicModel model) {
        this.list.add(0, model);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so ids of existing items change whenever addModel inserts or a
        // delete removes an item.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder = null;

        // Views are inflated and looked up only for a new row; a recycled row reuses the holder
        // stored in its tag.
        if (view == null) {

            viewHolder = new ViewHolder();
            LayoutInflater Inflater = LayoutInflater.from(this.mContext);
            view = Inflater.inflate(R.layout.class_activity_activity_item,
                    viewGroup, false);

            viewHolder.imgHead = (ImageView) view
                    .findViewById(R.id.class_activity_imgheader);
            viewHolder.tvContent = (TextView) view
                    .findViewById(R.id.tv_class_activity_Content);
            viewHolder.tvUserName = (TextView) view
                    .findViewById(R.id.tv_activity_UserName);
            viewHolder.imgView = (ImageView) view
                    .findViewById(R.id.class_activity_img);
            viewHolder.tvDate = (TextView) view
                    .findViewById(R.id.tv_class_activity_Date);
            viewHolder.btnComment = (Button) view
                    .findViewById(R.id.btn_class_activity_comment);
            viewHolder.btnGood = (Button) view
                    .findViewById(R.id.btn_activity_good);
            viewHolder.btnDel=	(Button)view.findViewById(R.id.btn_class_activity_delete);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // position must be below list.size(); get throws otherwise.
        final DynamicModel model = list.get(position);

        MelvelorImageLoader loader = new MelvelorImageLoader(
                model.senderPhoto, viewHolder.imgHead);
        loader.SetDisplayRoundImage(3);

        // Only a null title hides the content view; an empty title still leaves it visible with no
        // text.
        if (model.dynamicTitle != null) {
            viewHolder.tvContent.setVisibility(View.VISIBLE);
            viewHolder.tvContent.setText(model.dynamicTitle);
        } else {
            viewHolder.tvContent.setVisibility(View.GONE);
        }
        // Only isManage 1 shows the delete button; otherwise the comment button gets right padding
        // of 15 passed through CommonUtils.pixelsToDip.
        if (model.isManage==1) {
            viewHolder.btnDel.setVisibility(View.VISIBLE);
            viewHolder.btnComment.setPadding(0,0,0,0);

        } else {
            viewHolder.btnDel.setVisibility(View.GONE);
            int paddingWidth=CommonUtils.pixelsToDip(mContext, 15);
            viewHolder.btnComment.setPadding(0, 0, paddingWidth, 0);
        }
        viewHolder.tvUserName.setText(model.senderName);
        viewHolder.btnComment.setText("评论(" + model.commentNum + ")");

        // addDate must be non-null; each "T" in it becomes a space.
        String strDate = model.addDate.replace("T", " ");
        viewHolder.tvDate.setText(strDate);

        if (model.isPraise == 1) {
            Drawable drawableLeft = mContext.getResources().getDrawable(
                    R.drawable.good_flower136);
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon has no size.
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            viewHolder.btnGood.setText("已赞(" + model.praiseCount + ")");
            viewHolder.btnGood.setPadding(0, 0, 0, 0);
            viewHolder.btnGood.setCompoundDrawables(drawableLeft, null, null,
                    null);
        } else {
            Drawable drawableLeft = mContext.getResources().getDrawable(
                    R.drawable.good_flower36);
            drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(),
                    drawableLeft.getMinimumHeight());
            viewHolder.btnGood.setText("赞(" + model.praiseCount + ")");
            viewHolder.btnGood.setPadding(0, 0, 10, 0);
            viewHolder.btnGood.setCompoundDrawables(drawableLeft, null, null,
                    null);
        }

       // The listener is reset on every bind, so a recycled row always acts on the model at the
       // current position.
       viewHolder.btnGood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetConnectUtils.isConnected(mContext)) {
                    try {
                        // A second click on an already praised item sends nothing; the button
                        // never removes a praise.
                        if (model.isPraise != 1) {
                            AddGoodModel goodModel = new AddGoodModel();
                            // Each branch copies the same enum value; a type matching none of the
                            // branches leaves goodModel.dynamicType at AddGoodModel's default.
                            if (model.dynamicType == WS_Enums.E_Dynamic_Type.班级动态) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.班级动态;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.交流) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.交流;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.在成长公告) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.在成长公告;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.幼儿园公告) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.幼儿园公告;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.成长动态) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.成长动态;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.涂鸦板) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.涂鸦板;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.班级公告) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.班级公告;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.班级活动) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.班级活动;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.签到) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.签到;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.绘本推荐) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.绘本推荐;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.育儿文章) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.育儿文章;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.评价) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.评价;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.课程信息) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.课程信息;
                            } else if (model.dynamicType == WS_Enums.E_Dynamic_Type.食谱) {
                                goodModel.dynamicType = WS_Enums.E_Dynamic_Type.食谱;
                            }

                            // The Specified flag is set together with the type so the request
                            // includes the type.
                            goodModel.dynamicTypeSpecified = true;
                            goodModel.objectId = model.dynamicId;
                            goodModel.objectSenderId = model.senderId;
                            goodModel.userId = BaseApplication.TeacherId;
                            ts.AddOrDelGoodAsync(goodModel);

                            // The count and flag change before any reply arrives. The row text
                            // only changes on the next rebind, for example when eventHalder gets
                            // "1" for AddOrDelGood and calls notifyDataSetChanged.
                            model.praiseCount = model.praiseCount + 1;
                            model.isPraise = 1;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    BaseApplication.showErrorToast();
                }
            }
        });

        // Only the first photo is shown, but at most nine are counted
        int photoCount = 0;
        // photoCount is only tested for being above zero. For example, 12 images give 9, 3 give 3,
        // a null list gives 0.
        if (model.imageList != null && model.imageList.size() > 9) {
            photoCount = 9;
        } else {
            photoCount = model.imageList != null ? model.imageList.size() : 0;
        }
        if (model.imageList != null && photoCount > 0) {
            viewHolder.imgView.setVisibility(View.VISIBLE);
            // Square side of two thirds of mScreenWidth in integer math, e.g. a width of 1080
            // gives 1060 * 2 / 3 = 706.
            int newParams = mScreenWidth * 2 / 3;
            // The cast requires the image view's parent in the row layout to be a LinearLayout.
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewHolder.imgView.getLayoutParams();
            linearParams.width = newParams;
            linearParams.height = newParams;
            viewHolder.imgView.setLayoutParams(linearParams);


           // Only element 0 is loaded, and it must be a PhotoModel; its thumbnail URL is used, not
           // the full image.
           ImageLoader.getInstance().displayImage(((PhotoModel) model.imageList.get(0)).thumbnail,
                   viewHolder.imgView);

        } else {
            viewHolder.imgView.setVisibility(View.GONE);
        }

        viewHolder.btnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAlertDialog dlg = new MyAlertDialog();
                dlg.showAlertDialog(mContext,
                        "删除", "确认删除该条信息?", "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Runs only when the dialog's confirm button is pressed.
                                try {
                                    final DynamicModel delModel = model;
                                    // The index is taken before removal so the callback can put
                                    // the item back where it was.
                                    final int delIndex = list.indexOf(model);
                                    // This is a separate TeacherService per delete. Its callbacks
                                    // wrap eventHalder so that dynamicId is set, and the list
                                    // restored, before eventHalder handles the DelActivity result.
                                    new TeacherService(new IWsdl2CodeEvents() {
                                        @Override
                                        public void Wsdl2CodeStartedRequest() {
                                            eventHalder.Wsdl2CodeStartedRequest();
                                        }

                                        @Override
                                        public void Wsdl2CodeFinishedWithException(Exception ex) {
                                            eventHalder.Wsdl2CodeFinishedWithException(ex);
                                        }

                                        @Override
                                        public void Wsdl2CodeFinished(String methodName, Object data) {
                                            // Holds this delete's id for the DelActivity callback,
                                            // which deletes the local SQLite copy.
                                            dynamicId = delModel.dynamicId;
                                            if (data == null || !data.toString().equals("1")) {
                                                // The index is clamped because the list may have
                                                // shrunk meanwhile, e.g. delIndex 5 with 3 items
                                                // left inserts at 3, the end.
                                                list.add(Math.min(delIndex, list.size()), delModel);
                                            }
                                            // Forwarded after dynamicId is set, so eventHalder
                                            // deletes the SQLite row for this entry on success.
                                            eventHalder.Wsdl2CodeFinished(methodName, data);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void Wsdl2CodeEndedRequest() {
                                            eventHalder.Wsdl2CodeEndedRequest();
                                        }
                                    }).DelActivityAsync(model.dynamicId, BaseApplication.TeacherId);

                                    // The item leaves the list at once and is put back if the
                                    // server does not confirm the delete.
                                    list.remove(model);
                                    // Refreshes at once so the removed row disappears before the
                                    // server answers.
                                    notifyDataSetChanged();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }

                ).show();
            }
        });


        // The holder is captured for the handler created below, which can only see final locals.
        final ViewHolder finalHolder = viewHolder;

        viewHolder.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives CommentMainActivity the handler field as set by the most recent getView
                // call, which is how that activity reports back.
                CommentMainActivity.CommentHandler(handler);
                BaseApplication.commentModel = (DynamicModel) model;
                String strDate = model.addDate.replace("T", " ");
                // This rewrites addDate on the shared model itself, so the list's copy also keeps
                // the space form; later binds repeat the same replace with no further change.
                BaseApplication.commentModel.addDate = strDate;
                Intent intent = new Intent(mContext, CommentMainActivity.class);
                intent.putExtra("objectId", model.dynamicId);
                // The position passed here is what comes back as msg.arg1 in the handler messages.
                intent.putExtra("index", position);
                intent.putExtra(CommentMainActivity.COMMENT_TYPE, WS_Enums.E_Dynamic_Type.评价);
                mContext.startActivity(intent);
            }
        });

        // 1: comment count changed for the item at arg1; 2: item at arg1 was deleted
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The handler is recreated on every getView call, so finalHolder is the row bound
                // last. After any message, notifyDataSetChanged rebinds visible rows from the
                // models.
                switch (msg.what) {
                    case 1:
                        DynamicModel _model = (DynamicModel) list
                                .get(msg.arg1);
                        // msg.obj must be a decimal integer string, or parseInt throws
                        // NumberFormatException.
                        _model.commentNum = Integer.parseInt(msg.obj
                                .toString());
                        finalHolder.btnComment.setText("评论("
                                + _model.commentNum + ")");
                        break;
                    case 2:
                        // msg.arg1 must still be a valid index; any insert or delete since the
                        // comment screen opened shifts positions.
                        DynamicModel delModel = (DynamicModel) list.get(msg.arg1);
                        list.remove(delModel);
                        break;
                }

                // Runs for every message, including unknown what codes, which change nothing else.
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
        return view;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        ImageView imgHead;
        TextView tvContent;
        TextView tvUserName;
        ImageView imgView;
        ImageView imgSysFlag;
        TextView tvDate;
        TextView goodADDText;
        Button btnComment;
        Button btnGood;
        Button btnDel;
        GridView photoGridView;
    }

    /**
     * Created with the no-argument constructor during getView, so it uses the looper of the thread
     * that runs getView.
     */
    Handler handler;
    /**
     * Shared by the adapter's own TeacherService and, through forwarding, by every delete request,
     * so isError carries state across all of them.
     */
    IWsdl2CodeEvents eventHalder = new IWsdl2CodeEvents() {


        // Set on an exception and cleared when a result arrives; read when the request ends.
        Boolean isError = false;

        @Override
        public void Wsdl2CodeStartedRequest() {


        }

        @Override
        public void Wsdl2CodeFinishedWithException(Exception ex) {
            isError = Boolean.valueOf(true);
        }

        @Override
        public void Wsdl2CodeFinished(String methodName, Object data) {
            // methodName must be non-null, since equals is called on it.
            if (methodName.equals("AddOrDelGood")) {
                if (data != null && data.toString().equals("1")) {
                    notifyDataSetChanged();
                }
            }else if(methodName.equals("DelActivity")){
                // Nothing is shown or refreshed for a null reply; any other reply shows a success
                // or failure toast and refreshes.
                if(data!=null && data!="") {
                    if (data.toString().equals("1")) {
                        BaseApplication.showMsgToast("删除成功");
                        // Deletes the local copy using the id written by the delete callback just
                        // before forwarding.
                        new ClassActivitySqliteDal(mContext).delClassActivity(dynamicId);

                    } else {
                        BaseApplication.showMsgToast("删除失败");
                    }
                    notifyDataSetChanged();
                }
            }
            isError = Boolean.valueOf(false);

        }

        @Override
        public void Wsdl2CodeEndedRequest() {

            // A working connection clears the flag, so the error toast appears only after an
            // exception while offline.
            if (NetConnectUtils.isConnected(mContext)) {
                isError = Boolean.valueOf(false);
            }
            if (isError) {
                BaseApplication.showErrorToast();
            }

        }
    };

}
