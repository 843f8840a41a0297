/*
 * Shows the class feed: each row holds the sender's avatar, name, date, optional title and text,
 * praise and comment counts, a delete button for posts the user may manage, and a grid of up to
 * nine images or videos. Praise and delete go through a TeacherService built by serviceFor for
 * that one request, which writes the request's row index and post id into mPosition and dynamicId
 * before passing the reply on to the shared eventHalder. Comment counts and removals sent back
 * from CommentMainActivity and PhotoView arrive through the handler field, which updates albumList
 * and refreshes the list.
 */
package melvelor.teacher.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.album.PhotoView;
import melvelor.teacher.comment.CommentMainActivity;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.common.MyAlertDialog;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.common.VideoPlayerActivity;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.sqlitedal.AlbumVideoSqliteDal;
import melvelor.teacher.teacherService.AddGoodModel;
import melvelor.teacher.teacherService.DynamicModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.VectorDynamicModel;
import melvelor.teacher.teacherService.VideoModel;
import melvelor.teacher.teacherService.WS_Enums;

/**
 * Feeds the class dynamic list. Each row shows the sender, the text, praise and comment counts,
 * and a grid of images or videos. All rows share one callback, and each reply puts its own
 * request's state into fields (mPosition, dynamicId) before reaching it.
 */
public class ClassAlbumDynamicAdapter extends BaseAdapter {
	Activity mContext;
	VectorDynamicModel albumList;
	IWsdl2CodeEvents eventHalder;
	TeacherService ts;
	int mScreenWidth;
	/**
	 * Row index the praise callback updates; serviceFor sets it from albumList.indexOf just before
	 * each reply, so it is -1 if the post is no longer in the list.
	 */
	int mPosition;
	/**
	 * Handed to CommentMainActivity and PhotoView when a row is clicked; getView replaces it on
	 * every call, so a click passes whichever handler was created last.
	 */
	Handler handler;
	/**
	 * Post id the DelMood callback uses to delete the local album record.
	 */
	String dynamicId;

	public ClassAlbumDynamicAdapter(Activity context, int screenWidth) {
		super();
		// Shared reply handler; each request's own TeacherService (from serviceFor) forwards every
		// event to it.
		eventHalder = new IWsdl2CodeEvents() {
			// Set when a request throws, and cleared by a finished reply or by a live network at
			// the end of the request.
			Boolean isError = false;

			@Override
			public void Wsdl2CodeStartedRequest() {

			}
			@Override
			public void Wsdl2CodeFinishedWithException(Exception ex) {
				isError = true;
			}

			@Override
			public void Wsdl2CodeFinished(String methodName, Object Data) {
				// The server answers "1" on success. mPosition holds the row of the replying request
				// (-1 once it has left the list), and the praise is applied to that row.
				if (methodName.equals("AddOrDelGood")) {
					if (Data != null) {
						if (Data.toString().equals("1") && mPosition >= 0) {
							DynamicModel model = albumList.get(mPosition);
							model.praiseCount++;
							model.isPraise = 1;
							ClassAlbumDynamicAdapter.this.notifyDataSetChanged();
						}
					}
				} else if (methodName.equals("DelMood")) {
					if (Data != null && Data.toString().equals("1")) {

						ClassAlbumDynamicAdapter.this.notifyDataSetChanged();

						// The list entry was already removed when delete was confirmed, so on
						// success only the local database record is left to delete.
						AlbumVideoSqliteDal albumSqliteDal = new AlbumVideoSqliteDal(mContext);
						albumSqliteDal.delClassAlbum(dynamicId);
					} else {
						BaseApplication.showMsgToast("删除失败");
					}
				}
				this.isError = false;
			}

			@Override
			public void Wsdl2CodeEndedRequest() {
				// With a connection the error flag is dropped, so the error toast shows only when
				// a request failed and the device is offline.
				if(NetConnectUtils.isConnected(mContext))
					isError = false;
				if (isError){
					BaseApplication.showErrorToast();
				}
				
				 
			}
		};
		mContext = context;
		// All grid sizing below uses this reduced width, not the raw screen width.
		mScreenWidth = screenWidth - 20;
		ts = new TeacherService(eventHalder);
		albumList = new VectorDynamicModel();
	}

	/**
	 * Keeps the caller's list object rather than a copy and does not call notifyDataSetChanged
	 * itself.
	 */
	public void loadList(VectorDynamicModel models) {
		this.albumList = models;
	}

	public void addModel(DynamicModel model) {
		this.albumList.add(0, model);
	}

	/**
	 * Removes by equality first, then drops any other entries that share the same dynamicId.
	 */
	public void removeModel(DynamicModel model) {
		this.albumList.remove(model);
		for(int i=0; i<this.albumList.size(); i++){
			if(this.albumList.get(i).dynamicId.equals(model.dynamicId)){
				this.albumList.remove(i);
				// Step back so the element that shifted into slot i is also checked.
				i--;
			}
		}
	}

	public void addModel(int position, DynamicModel model) {
		this.albumList.add(position, model);
	}

	@Override
	public int getCount() {
		return this.albumList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.albumList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the id is just the position and changes when rows are
		// inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Standard view recycling: views are looked up once per inflated row and cached in the
		// tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.class_blog_item, parent, false);

			holder.imgHead = (ImageView) convertView.findViewById(R.id.class_item_imgheader);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_class_blog_Content);
			holder.tvUserName = (TextView) convertView.findViewById(R.id.tv_class_blog_UserName);
			holder.llDelete = (LinearLayout) convertView.findViewById(R.id.ll_class_blog_delete);
			holder.photoGridView = (GridView) convertView.findViewById(R.id.class_blog_gridView);
			holder.llGood = (LinearLayout) convertView.findViewById(R.id.ll_class_blog_good);
			holder.llComment = (LinearLayout) convertView.findViewById(R.id.ll_class_blog_comment);
			holder.tvCommentCount = (TextView) convertView.findViewById(R.id.tv_class_blog_commentCount);
			holder.tvGoodCount = (TextView) convertView.findViewById(R.id.tv_class_blog_goodCount);
			holder.llImages = (LinearLayout) convertView.findViewById(R.id.ll_class_blog_images);
			holder.gvImages = (GridView) convertView.findViewById(R.id.class_blog_gridView);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_class_blog_Date);
			holder.imgGood = (ImageView) convertView.findViewById(R.id.img_class_blog_good);
			holder.imgComment = (ImageView) convertView.findViewById(R.id.img_class_blog_comment);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_class_blog_title);
			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		// Final copy so the handler created below can update this row's comment count view.
		final ViewHolder holder1 = holder;

		final DynamicModel model = albumList.get(position);

		MelvelorImageLoader imageLoader = new MelvelorImageLoader(model.senderPhoto, holder.imgHead);
		imageLoader.SetDisplayRoundImage(3);

		if (model.content != null && !model.content.isEmpty()) {
			holder.tvContent.setVisibility(View.VISIBLE);
			SpannableString sb = FaceHelper.getTextAndFace(model.content, mContext);
			holder.tvContent.setText(sb);
		} else {
			holder.tvContent.setVisibility(View.GONE);
		}

		holder.tvUserName.setText(model.senderName);
		holder.tvCommentCount.setText("评论(" + model.commentNum + ")");
		// The server's 'T' between date and time is shown as a space.
		String date = model.addDate.replace("T", " ");
		holder.tvDate.setText(date);

		// Only posts with isManage equal to 1 show the delete button.
		holder.llDelete.setVisibility(model.isManage == 1 ? View.VISIBLE : View.GONE);

		// Praised posts show the filled flower icon and the "already praised" label.
		if (model.isPraise == 1) {
			holder.tvGoodCount.setText("已赞(" + model.praiseCount + ")");
			holder.imgGood.setImageResource(R.drawable.good_flower1);
		} else {
			holder.tvGoodCount.setText("赞(" + model.praiseCount + ")");
			holder.imgGood.setImageResource(R.drawable.good_flower);
		}
		if (model.dynamicTitle != null && !model.dynamicTitle.isEmpty()) {
			holder.tvTitle.setVisibility(View.VISIBLE);
			holder.tvTitle.setText(model.dynamicTitle);
		} else {
			holder.tvTitle.setVisibility(View.GONE);
		}
		holder.llGood.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {

					// Already praised posts ignore the click, so one user cannot praise a post
					// twice from here.
					if (model.isPraise != 1) {
						ClassAlbumDynamicAdapter.this.mPosition = position;
						AddGoodModel goodModel = new AddGoodModel();
						// Copies the post's type onto the request, one case per listed enum value;
						// a type not in this chain leaves goodModel.dynamicType at its default.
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
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.涂鸦板){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.涂鸦板;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.班级公告){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.班级公告;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.班级活动){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.班级活动;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.签到){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.签到;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.绘本推荐){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.绘本推荐;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.育儿文章){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.育儿文章;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.评价){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.评价;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.课程信息){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.课程信息;
						}else if(model.dynamicType == WS_Enums.E_Dynamic_Type.食谱){
							goodModel.dynamicType = WS_Enums.E_Dynamic_Type.食谱;
						}

						// Marks the enum as set so the type is sent with the request.
						goodModel.dynamicTypeSpecified = true;
						goodModel.objectId = model.dynamicId;
						goodModel.objectSenderId = model.senderId;
						goodModel.userId = BaseApplication.TeacherId;
						// A fresh service per request lets the reply find this post's current
						// index even if rows moved in the meantime.
						serviceFor(model).AddOrDelGoodAsync(goodModel);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// 图片

		int index = 0;
		int videoindex = 0;

		// Shows at most nine thumbnails; the image and video counts are each capped on their own.
		if (model.imageList.size() > 9) {
			index = 9;
		} else {
			index = model.imageList.size();
		}
		if(model.videoList.size()>9){
			videoindex = 9;
		}else {
			videoindex = model.videoList.size();
		}
		if ((model.imageList != null && index > 0) ||
				(model.videoList != null && videoindex > 0)) {
			// When a post has both images and videos, only the images are shown.
			if(model.imageList!= null && index>0 ) {
				holder.llImages.setVisibility(View.VISIBLE);
				int columnCount = 3;// 图片列数
				int _photoCount = index;
				// Chooses the column count from the count: 1 gives one column, 2 gives two, 8
				// gives three, 4 gives two, any other count gives three.
				if (_photoCount == 1) {
					columnCount = 1;
				} else if (_photoCount == 2) {
					columnCount = 2;
				} else if (_photoCount % 8 == 0) {
					columnCount = 3;
				} else if (_photoCount % 4 == 0) {
					columnCount = 2;
				} else if (_photoCount % 2 == 0 && _photoCount % 3 != 0 && _photoCount % 4 == 0) {
					columnCount = 2;
				} else {
					columnCount = 3;
				}
				// Ceiling division: 8 photos over 3 columns give 8/3 = 2, plus one for the
				// remainder, so 3 lines.
				int lines = 1;
				if (_photoCount % columnCount == 0) {
					lines = _photoCount / columnCount;
				} else {
					lines = _photoCount / columnCount + 1;
				}
				// Cells are square, each mScreenWidth / columnCount wide, so 5 photos at 3 columns
				// give 2 lines and a height of mScreenWidth * 2 / 3.
				int height = mScreenWidth * lines / columnCount;

				holder.gvImages.setNumColumns(columnCount);

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.gvImages
						.getLayoutParams();
				linearParams.height = height;
				holder.gvImages.setLayoutParams(linearParams);

				ClassBlogImageAdapter imgAdapter = new ClassBlogImageAdapter(mContext,
						model.imageList, mScreenWidth / columnCount, true);
				holder.gvImages.setAdapter(imgAdapter);
			}else if (model.videoList!=null && videoindex>0){
				holder.llImages.setVisibility(View.VISIBLE);
				int columnCount = 3;// 图片列数
				int _photoCount = videoindex;
				if (_photoCount == 1) {
					columnCount = 1;
				} else if (_photoCount == 2) {
					columnCount = 2;
				} else if (_photoCount % 8 == 0) {
					columnCount = 3;
				} else if (_photoCount % 4 == 0) {
					columnCount = 2;
				} else if (_photoCount % 2 == 0 && _photoCount % 3 != 0 && _photoCount % 4 == 0) {
					columnCount = 2;
				} else {
					columnCount = 3;
				}
				int lines = 1;
				if (_photoCount % columnCount == 0) {
					lines = _photoCount / columnCount;
				} else {
					lines = _photoCount / columnCount + 1;
				}
				int height = mScreenWidth * lines / columnCount;

				holder.gvImages.setNumColumns(columnCount);

				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.gvImages
						.getLayoutParams();
				linearParams.height = height;
				holder.gvImages.setLayoutParams(linearParams);

				ClassBlogImageAdapter imgAdapter = new ClassBlogImageAdapter(mContext,
						model.videoList, mScreenWidth / columnCount, false);
				holder.gvImages.setAdapter(imgAdapter);
			}
		} else {
			// No images and no videos: the whole media area is hidden.
			holder.llImages.setVisibility(View.GONE);
		}

		holder.llDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyAlertDialog alertDialog = new MyAlertDialog();
				alertDialog.showAlertDialog(mContext, "删除", "确认删除该条信息", "确认", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 删除说说
						try {

							// The DelMood callback reads dynamicId, which each reply sets to its
							// own post's id.
							serviceFor(model).DelMoodAsync(model.dynamicId, BaseApplication.TeacherId);

							dynamicId = model.dynamicId;
							// Removed from the list at once; the DelMood reply then refreshes the
							// list and clears the local record.
							albumList.remove(model);


						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).show();
			}
		});

		holder.tvContent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// commentModel is this same object, so the rewritten addDate also changes the
				// row's own model.
				BaseApplication.commentModel = model;
				String addDate = model.addDate.replace("T", " ");
				BaseApplication.commentModel.addDate = addDate;
				CommentMainActivity.CommentHandler(handler);
				Intent intent = new Intent(mContext, CommentMainActivity.class);
				intent.putExtra("objectId", model.dynamicId);
				intent.putExtra("index", position);
				mContext.startActivity(intent);
			}
		});
		holder.llComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentMainActivity.CommentHandler(handler);
				BaseApplication.commentModel = model;
				String addDate = model.addDate.replace("T", " ");
				BaseApplication.commentModel.addDate = addDate;
				Intent intent = new Intent(mContext, CommentMainActivity.class);
				intent.putExtra("objectId", model.dynamicId);
				intent.putExtra("index", position);
				// Unlike a tap on the text, the comment button also passes a comment type to the
				// comment screen.
				intent.putExtra(CommentMainActivity.COMMENT_TYPE, WS_Enums.E_Dynamic_Type.评价);
				mContext.startActivity(intent);
			}
		});

		holder.gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			// Keeps the row index, because the click method's own position parameter is the cell
			// index.
			int dynamicPosotion = position;
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhotoView.photoHandler(handler);
				// Images take priority over videos, matching how the grid was filled.
				if(model.imageList!=null && model.imageList.size()>0) {

					PhotoView.mPhotoModels = model.imageList;
					Intent pIntent = new Intent(mContext, PhotoView.class);
					pIntent.putExtra("ImagePosition", position);
					pIntent.putExtra("dymaic_position", dynamicPosotion);
					mContext.startActivity(pIntent);
				}else if (model.videoList!=null && model.videoList.size()>0){
					VideoModel videoModel = model.videoList.get(position);
					showVideo(videoModel);
				}
			}
		});


		// Messages carry the row index in arg1. what 1 sets that row's comment count from obj,
		// what 2 removes the row, and what 3 removes it only if it has no images left.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 1:
						// Also writes the count into holder1, the views of the row that created
						// this handler.
						DynamicModel model = albumList.get(msg.arg1);
						model.commentNum = Integer.parseInt(msg.obj.toString());
						holder1.tvCommentCount.setText("评论(" + model.commentNum + ")");
						break;
					case 2:
						DynamicModel removeModel = albumList.get(msg.arg1);
						albumList.remove(removeModel);
						break;
					case 3:
						DynamicModel dynamicModel = albumList.get(msg.arg1);
						Log.i("dynamicpic","" +dynamicModel.imageList.size());
						if (dynamicModel.imageList.size() == 0){
							try {
								albumList.remove(dynamicModel);
							} catch (Exception e){
								e.printStackTrace();
							}
						}

				}

				// Every message, including unknown ones, refreshes the list.
				ClassAlbumDynamicAdapter.this.notifyDataSetChanged();
				super.handleMessage(msg);
			}
		};

		return convertView;
	}


	private class ViewHolder {
		ImageView imgHead;
		TextView tvContent;
		TextView tvUserName;
		GridView photoGridView;
		TextView goodADDText;
		LinearLayout llGood;
		LinearLayout llDelete;
		LinearLayout llComment;
		LinearLayout llForward;
		TextView tvCommentCount;
		TextView tvGoodCount;
		TextView tvDate;
		LinearLayout llImages;
		ImageView imgGood;
		ImageView imgComment;
		TextView tvTitle;
		ImageView imgSysFlag;
		GridView gvImages;
	}

	/**
	 * Each call makes a new TeacherService whose reply first records this model's current index
	 * and id in the shared fields.
	 */
	private TeacherService serviceFor(final DynamicModel model) {
		return new TeacherService(new IWsdl2CodeEvents() {
			@Override
			public void Wsdl2CodeStartedRequest() {
				eventHalder.Wsdl2CodeStartedRequest();
			}
			@Override
			public void Wsdl2CodeFinishedWithException(Exception ex) {
				eventHalder.Wsdl2CodeFinishedWithException(ex);
			}
			@Override
			public void Wsdl2CodeFinished(String methodName, Object Data) {
				// indexOf runs when the reply arrives, so a row that moved in the meantime still
				// gets the right index.
				mPosition = albumList.indexOf(model);
				dynamicId = model.dynamicId;
				eventHalder.Wsdl2CodeFinished(methodName, Data);
			}
			@Override
			public void Wsdl2CodeEndedRequest() {
				eventHalder.Wsdl2CodeEndedRequest();
			}
		});
	}

	/**
	 * Opens the player at once on Wi-Fi; on other networks it asks first, and Cancel or a tap
	 * outside the dialog does nothing.
	 */
	private void showVideo(VideoModel videoModel) {
		Intent intent = new Intent(mContext, VideoPlayerActivity.class);
		// Uses a default title when the video has no name.
		intent.putExtra("EXTRA_VIDEO_NAME", videoModel.videoName == null? "视频播放": videoModel.videoName);
		intent.putExtra("EXTRA_VIDEO_PATH", videoModel.mp4Url);
		if (NetConnectUtils.isWifi(mContext)) {
			mContext.startActivity(intent);
		} else {
			AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("流量提醒")
					.setMessage("您未开启wifi连接，2G/3G环境下，视频将耗费大量流量费用，是否继续观看？")
					.setPositiveButton("继续", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mContext.startActivity(intent);
						}
					}).setNegativeButton("取消", null).create();
			dialog.setCanceledOnTouchOutside(true);
			dialog.show();
		}

	}
}
