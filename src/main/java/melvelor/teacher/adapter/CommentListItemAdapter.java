/*
 * Shows comments in a ListView. Each row has a circular sender avatar, emoji-decoded content,
 * sender name and time, plus a nested list of child replies. Tapping a reply routes it either to
 * the OnCommentClickListener or onto EventBus, depending on its isManage flag. delComment sends a
 * delete request and shows a progress dialog while it runs. On a confirmed success it removes the
 * comment from the shared mCommentModels list. It then reports the new count through the Handler
 * and through a DynamicChangeModel event, and refreshes the rows.
 */
package melvelor.teacher.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eldevio.common.mvp.data.HttpResultModel;
import com.eldevio.common.utils.ToastUtils;
import com.eldevio.common.widget.img.ImageLoaderEngine;
import com.eldevio.common.widget.txt.EmojiUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.model.CommentModel;
import melvelor.teacher.model.DynamicChangeModel;

import java.util.ArrayList;

/**
 * 评论列表适配器
 */
public class CommentListItemAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<CommentModel> mCommentModels;

	/**
	 * May be null. When present, it receives the deletion message unless notifications are
	 * flagged.
	 */
	Handler mHandler;
	/**
	 * Echoed back unchanged as arg1 of the deletion message.
	 */
	int mIndex;

	//子回复
	CommentMainReplyAdapter relplyAdapter;
	ListView commentListView;

	public CommentListItemAdapter(Context context, Handler handler, int index,ListView commentListView) {
		mContext = context;
		mHandler = handler;
		mIndex = index;
		this.commentListView =commentListView;

		// Starts as an empty list, so getCount works before loadList is called.
		mCommentModels = new ArrayList<CommentModel>();
	}

	public void loadList(ArrayList<CommentModel> models) {
		// Keeps the caller's list itself, so later loadModel calls and deletions also change that
		// list.
		mCommentModels = models;
		notifyDataSetChanged();
	}

	public void loadModel(CommentModel model) {
		// Does not call notifyDataSetChanged, so the list view redraws only after something else
		// notifies it.
		mCommentModels.add(model);
	}

	@Override
	public int getCount() {
		return mCommentModels.size();

	}

	@Override
	public Object getItem(int arg0) {
		return mCommentModels.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int arg0, View componentView, ViewGroup arg2) {
		ViewHolder viewHolder;
		if (componentView == null) {
			viewHolder = new ViewHolder();
			componentView = LayoutInflater.from(mContext).inflate(R.layout.comment_list_item, arg2, false);

			viewHolder.imgHead = (ImageView) componentView.findViewById(R.id.comment_list_imgheader);
			viewHolder.tvContent = (TextView) componentView.findViewById(R.id.tv_comment_list_Content);
			viewHolder.tvUserName = (TextView) componentView.findViewById(R.id.tv_comment_list_UserName);
			viewHolder.llDelete = (LinearLayout) componentView.findViewById(R.id.ll_comment_item_delete);
			viewHolder.tvDate = (TextView) componentView.findViewById(R.id.tv_comment_list_Date);
			viewHolder.line = (View) componentView.findViewById(R.id.reply_line);
			viewHolder.listView = (MyListView) componentView.findViewById(R.id.comment_reply_listview);
			// The delete area is hidden once when the row is created, and getView never changes it
			// afterwards.
			viewHolder.llDelete.setVisibility(View.GONE);
			componentView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) componentView.getTag();
		}
		final CommentModel model = mCommentModels.get(arg0);
		//子回复
		relplyAdapter = new CommentMainReplyAdapter(mContext,model.getChildComment());
		// A fresh reply adapter is built from the model's child comments on every getView. The
		// relplyAdapter field therefore holds the adapter of the last row bound.
		viewHolder.listView.setAdapter(relplyAdapter);
		viewHolder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// The item comes from the reply adapter behind this nested list and is cast to
				// CommentModel.
				CommentModel data = (CommentModel) adapterView.getItemAtPosition(position);
				//可管理的回复交给监听处理，其余通过EventBus发出
				if (data.getIsManage() == 1){
					if (mOnCommentClickListener != null) {
						mOnCommentClickListener.commentItemClick(data);
					}
				}else EventBus.getDefault().post(data);
			}
		});

		ImageLoaderEngine.getInstance().displayCircularImage(model.getSenderPhoto(), viewHolder.imgHead);

		// A null content clears the text, so a recycled row does not keep the previous comment.
		if (model.getContent() != null) {
			viewHolder.tvContent.setText(EmojiUtils.getDecodeEmojiStr( model.getContent()));
		} else {
			viewHolder.tvContent.setText("");
		}
		viewHolder.tvUserName.setText(model.getSenderName());
		viewHolder.tvDate.setText(model.getShowTime());

		return componentView;
	}

	/***
	 * UI相关元素类
	 * 
	 */
	private static class ViewHolder {
		ImageView imgHead;
		TextView tvContent;
		TextView tvUserName;
		LinearLayout llDelete;
		TextView tvDate;
		MyListView listView;
		View line;
	}

	/**
	 * Created lazily and set to null after dismissal, so the next deletion builds a fresh dialog.
	 */
	ProgressDialog waitDialog = null;

	private void showDialog() {
		if (waitDialog == null) {
			waitDialog = new ProgressDialog(mContext);
			waitDialog.setMessage("正在删除中...");
			waitDialog.setCanceledOnTouchOutside(false);
		}
		waitDialog.show();
	}

	private void closeDialog() {
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
	}

	/**
	 * Removal is by index, so position must still point at the deleted comment when the response
	 * arrives.
	 */
	protected void delComment(String uri, final int position) {
		HttpUtil hUtil = new HttpUtil();
		hUtil.sendToKenPostAsyncRequest(uri, new RequestCallBack<String>() {

			@Override
			public void onStart() {

				super.onStart();
				// Shows the progress dialog when the request starts.
				showDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				// The dialog closes before the response is parsed, so it goes away whatever the
				// outcome.
				closeDialog();
				String jsonString = responseInfo.result.trim();
				HttpResultModel resultModel = new HttpResultModel(jsonString);
				// Success needs both status 1 and a data string equal to "true". The two failure
				// cases use slightly different toasts.
				if (resultModel.getResponseStatus() == 1) {
					if (resultModel.getData().equals("true")) {

						mCommentModels.remove(position);
						// Message what=1 carries the remaining count as obj. For example, deleting
						// one of three comments sends obj 2.
						Message message = new Message();
						message.what = 1;
						message.obj = mCommentModels.size();
						message.arg1 = mIndex;
						// The message is sent only while BaseApplication.isNotification is false
						// and a handler exists.
						if (!BaseApplication.isNotification) {
							if (mHandler != null) {
								mHandler.sendMessage(message);
							}
						}

						DynamicChangeModel changeModel = new DynamicChangeModel();
						// Type 5 is posted together with the updated comment count, for EventBus
						// subscribers.
						changeModel.setType(5);
						changeModel.setCommentNum(mCommentModels.size());
						EventBus.getDefault().post(changeModel);
						// Redraws the rows after the removal so the deleted comment disappears
						// from the list.
						notifyDataSetChanged();
						ToastUtils.shortToastMessage("删除成功");
					} else {
						ToastUtils.shortToastMessage("删除失败");
					}
				} else {
					ToastUtils.shortToastMessage("删除失败！");
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// On transport failure the list is left unchanged. Only an error toast shows, and
				// the dialog closes.
				ToastUtils.showErrorToast();
				closeDialog();
			}
		});
	}

	public interface OnCommentClickListener {
		public void commentItemClick(CommentModel commentModel);
	}

	private OnCommentClickListener mOnCommentClickListener;

	/**
	 * Passing null removes the listener. Reply taps with isManage 1 are then ignored.
	 */
	public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
		mOnCommentClickListener = onCommentClickListener;
	}
}
