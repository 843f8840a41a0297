/*
 * Binds a news item's comments to list rows, each showing the avatar, decoded text, name, short
 * date, a delete control and a nested reply list. The addModels overloads replace the whole list,
 * while changeClassComment and addChildComment edit rows in place, and each refreshes the view
 * afterwards. Deleting goes from the row's confirm dialog to delComment's HTTP post. On success
 * that row is removed, a handler message is sent and an EventBus event carries the news id and the
 * reduced comment count.
 */
package melvelor.teacher.education.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import melvelor.teacher.adapter.ArticleCommentRelplyAdapter;
import melvelor.teacher.common.utils.DateUtil;
import melvelor.teacher.common.utils.HttpUtil;
import melvelor.teacher.common.widget.MyAlertDialog;
import melvelor.teacher.common.widget.MyListView;
import melvelor.teacher.education.ui.EducationCommentActivity;
import melvelor.teacher.education.ui.MyEducationCommentPullListView;
import melvelor.teacher.method.ArticleUrlMethod;
import melvelor.teacher.model.MyNewsCommentListModel;
import melvelor.teacher.model.NewsCommentListModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 评论
 */
public class EducationCommentAdapter extends BaseAdapter {
	Context mContext;
	MyEducationCommentPullListView mListView;
	ArrayList<NewsCommentListModel> list;
	ArticleCommentRelplyAdapter relplyAdapter;
	/**
	 * CommentId and delCommentUrl are overwritten each time a delete is confirmed.
	 */
	private String delCommentUrl, CommentId, addGoodUrl;
	/**
	 * Stored only by the two-argument addModels; it is passed on to delComment as its position
	 * argument.
	 */
	int index;
	private String mNewsId;
	/**
	 * Starting comment count from the constructor, lowered by one for each successful delete and
	 * posted to subscribers.
	 */
	private int commentCount;

	/**
	 * 构造方法
	 *
	 * @param context
	 */
	public EducationCommentAdapter(Context context, String newsId, int count) {
		this.mContext = context;
		list = new ArrayList<NewsCommentListModel>();
		mNewsId = newsId;
		commentCount = count;
	}

	/**
	 * Replaces the rows rather than appending, so callers must pass the full set each time.
	 */
	public void addModels(ArrayList<NewsCommentListModel> newModels, int index) {
		list.clear();
		list.addAll(newModels);
		this.index = index;
		notifyDataSetChanged();
	}


	public void addModels(ArrayList<NewsCommentListModel> newModels) {
		list.clear();
		list.addAll(newModels);
		notifyDataSetChanged();
	}

	/**
	 * Only the first row with this id that is not yet liked changes. Its goodNum gets state added
	 * and is clamped at zero, for example 0 plus -1 stays 0, and isGood becomes 1. Rows already
	 * liked keep their count, but the view is still refreshed.
	 */
	public void changeClassComment(String id, int state) {
		for (int i = 0; i < list.size(); i++) {
			if ((list.get(i).getId().equals(id)) && (list.get(i).getIsGood() == 0)) {
				int i2 = list.get(i).getGoodNum();
				i2 = i2 + state;
				if (i2 < 0) {
					i2 = 0;
				}
				list.get(i).setGoodNum(i2);
				list.get(i).setIsGood(1);
				break;
			}
		}
		notifyDataSetChanged();
	}

	public void addChildComment(String id, NewsCommentListModel model) {
		// Here checkedCount counts the rows checked. If it reaches list.size() (3 rows with no match
		// gives checkedCount = 3), the parent is missing and the view is only refreshed.
		int parentIndex = 0, checkedCount = 0;
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getId().equals(id)) {
				parentIndex = i;
				checkedCount = i;
				break;
			}
			checkedCount += 1;
		}
		// An empty list also ends here, since checkedCount 0 equals size 0.
		if (checkedCount == list.size()) {
			notifyDataSetChanged();
			return;
		}
		ArrayList<NewsCommentListModel> value = new ArrayList<>();
		ArrayList<NewsCommentListModel> oldReplies = list.get(parentIndex).getChildCommentList();
		// The LinkedHashMap is keyed by id, so duplicate replies collapse into one. A repeated key
		// keeps its first position but takes the later value. For example, new reply b with old
		// [a, b] gives value [b, a, b] and result [old b, a].
		Map<String, NewsCommentListModel> map = new LinkedHashMap<>();

		if (oldReplies != null && oldReplies.size() > 0) {
			value.add(model);
			value.addAll(oldReplies);
			for (int i = 0; i < value.size(); i++) {
				map.put(value.get(i).getId(), value.get(i));
			}
			ArrayList<NewsCommentListModel> mergedReplies = new ArrayList<>();
			Iterator iter = map.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				NewsCommentListModel val = (NewsCommentListModel) entry.getValue();
				mergedReplies.add(val);
			}
			list.get(parentIndex).setChildCommentList(mergedReplies);
		} else {
			// With no earlier replies, the new reply becomes the whole list.
			value.add(model);
			list.get(parentIndex).setChildCommentList(value);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Guards against a null list, though the constructor always creates one.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return i;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// Recycled rows reuse the cached ViewHolder from the tag instead of inflating and looking
		// up views again.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(
							R.layout.comment_list_item, viewGroup, false);
			holder.imgHead = (ImageView) view
							.findViewById(R.id.comment_list_imgheader);
			holder.tvContent = (TextView) view
							.findViewById(R.id.tv_comment_list_Content);
			holder.tvUserName = (TextView) view
							.findViewById(R.id.tv_comment_list_UserName);
			holder.llDelete = (LinearLayout) view
							.findViewById(R.id.ll_comment_item_delete);
			holder.tvDate = (TextView) view.findViewById(R.id.tv_comment_list_Date);
			holder.line = view.findViewById(R.id.reply_line);
			holder.listView = (MyListView) view.findViewById(
							R.id.comment_reply_listview);
			view.setTag(holder);

		} else {
			holder = (ViewHolder) view.getTag();
		}


		final NewsCommentListModel model = list.get(i);

		ImageLoaderEngine.getInstance().displayImage(model.getHeadPhoto(), holder.imgHead);
		holder.tvContent.setText(EmojiUtils.getDecodeEmojiStr(model.getContent()));
		holder.tvUserName.setText(model.getUserName());
		String date = model.getAddDate();
		// The server date separates day and time with "T". It is swapped for a space to match the
		// parse pattern, then reformatted to month-day hour:minute.
		date = date.replace("T", " ");
		date = DateUtil.dateToString(DateUtil.stringtoDate(date, "yyyy-MM-dd HH:mm:ss"), "MM-dd HH:mm");
		holder.tvDate.setText(date);
		//是管理，评论可以删除
		if (model.getIsManage() == 1) {
			holder.llDelete.setVisibility(View.VISIBLE);
		} else {
			holder.llDelete.setVisibility(View.GONE);
		}

		if (model.getChildCommentList() != null && model.getChildCommentList().size() > 0) {
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
		}

		// A fresh reply adapter is built on every bind, and the field keeps only the one for the
		// most recently bound row.
		relplyAdapter = new ArticleCommentRelplyAdapter(mContext, model.getChildCommentList());
		holder.listView.setAdapter(relplyAdapter);
		// Tapping a reply posts that reply's model on the default EventBus for subscribers to
		// handle.
		holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NewsCommentListModel m = (NewsCommentListModel) parent.getItemAtPosition(position);
				EventBus.getDefault().post(m);
			}
		});

		holder.llDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The delete runs only from the dialog's confirm button; the id comes from the
				// model captured for this row.
				new MyAlertDialog().showAlertDialog(mContext, "删除", "确认删除该条信息？", "确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						CommentId = model.getId();
						delCommentUrl = ArticleUrlMethod.delNewsComment(CommentId);
						delComment(delCommentUrl, CommentId, index);
					}
				}).show();
			}
		});
		return view;
	}

	/**
	 * The row is removed only when the response status is 1 and data is "true". Another status
	 * shows a server error toast, status 1 with other data does nothing, and transport failure
	 * shows the network toast.
	 */
	public void delComment(final String url, final String CommentId, final int position) {
		HttpUtil util = new HttpUtil();
		util.sendToKenPostAsyncRequest(url,
						new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> info) {
								HttpResultModel model = HttpResultModel
												.strToHttpResultModel(info.result
																.trim());
								if (model.getResponseStatus() == 1) {
									if (model.getData().equals("true")) {
										// Removes just the first row whose id matches and
										// refreshes once.
										for (int i = 0; i < list.size(); i++) {
											if (CommentId.equals(
															list.get(i).getId())) {
												list.remove(i);
												notifyDataSetChanged();
												break;
											}
										}
										EducationCommentActivity a = new EducationCommentActivity();
										Handler handler = a.getHandler();
										// what 1 with arg1 -1 and the deleted id as obj is the
										// message the handler receives.
										Message m = new Message();
										m.what = 1;
										m.arg1 = -1;
										m.obj = CommentId;
										handler.sendMessage(m);
										MyNewsCommentListModel model1 = new MyNewsCommentListModel();
										model1.setId(mNewsId);
										model1.setType(5);
										// The count only drops while positive, so 3 becomes 2 and
										// 0 stays 0.
										if (commentCount > 0 && commentCount != 0) {
											commentCount = commentCount - 1;
										}
										model1.setCommentNum(commentCount);
										EventBus.getDefault().post(model1);
									}
								} else {
									ToastUtils.shortToastMessage("获取服务器数据失败！");
								}
							}

							@Override
							public void onFailure(HttpException error,
																		String msg) {
								ToastUtils.showErrorNetWorkToast();
							}
						});
	}

	/**
	 * Holds one row's looked-up child views, stored in the row's tag for reuse.
	 */
	private class ViewHolder {
		ImageView imgHead;
		TextView tvUserName;
		TextView tvContent;
		TextView tvDate;
		LinearLayout llDelete;
		MyListView listView;
		View line;
	}
}
