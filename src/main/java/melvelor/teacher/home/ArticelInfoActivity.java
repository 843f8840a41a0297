/*
 * Shows one article fetched by the id passed under ARTICLE_ID, either as inline HTML with title,
 * author, date and read count, or by loading the article's own link in the web view. A
 * like-and-comment bar appears once the article arrives. Liking sends AddOrDelGood, and the
 * comment screen reports new counts back through handler. A progress dialog covers requests only
 * until the article arrives, and is closed by page progress, by an offline error, or by a posted
 * check when no article came back.
 */
package melvelor.teacher.home;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.comment.CommentArticleMainActivity;
import melvelor.teacher.common.MyWebView;
import melvelor.teacher.common.NetConnectUtils;
import melvelor.teacher.swipeback.BaseActivity;
import melvelor.teacher.teacherService.AddGoodModel;
import melvelor.teacher.teacherService.ArticleModel;
import melvelor.teacher.teacherService.IWsdl2CodeEvents;
import melvelor.teacher.teacherService.TeacherService;
import melvelor.teacher.teacherService.WS_Enums;

/*
 * 类描述 ：文章展示页面
 */
public class ArticelInfoActivity extends BaseActivity {

	private MyWebView articleWebView;
	private TextView tvTitle;
	private TextView tvReadNum;
	private TextView tvDate;
	private TextView tvAuthor;
	private LinearLayout llAuthorDate;
	private LinearLayout llReturn;
	private LinearLayout llGood;
	private TextView tvGood;
	private ImageView imgGood;
	private LinearLayout llComment;
	private TextView tvComment;
	private LinearLayout llGoodAndComment;
	private TeacherService ts;
	private String articleId = "";
	public static final String ARTICLE_ID = "article_id";
	private ArticleModel model;
	private boolean isUpSlide;
	private float lastY;
	private static final int TOP_DISTANCE_Y = 120;
	private static final int TIME_ANIMATION = 300;
	private boolean isToolHide = true;
	private boolean isAnimationFinish = true;
	private boolean isMeasured = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_articel_info);
		articleWebView = (MyWebView) findViewById(R.id.web_article);
		WebSettings ws = articleWebView.getSettings();
		// JavaScript is enabled for both the inline HTML content and linked pages.
		ws.setJavaScriptEnabled(true);
		tvTitle = (TextView) findViewById(R.id.tv_home_article_title);
		tvReadNum = (TextView) findViewById(R.id.article_read_num);
		tvDate = (TextView) findViewById(R.id.article_date);
		tvAuthor = (TextView) findViewById(R.id.article_author);
		llReturn = (LinearLayout) findViewById(R.id.ll_article_return);

		tvGood = (TextView) findViewById(R.id.activity_article_info_good_count_tv);
		tvComment = (TextView) findViewById(R.id.activity_article_info_comment_count_tv);
		llGood = (LinearLayout) findViewById(R.id.ll_article_info_good_count);
		llComment = (LinearLayout) findViewById(R.id.ll_article_info_comment);
		llGoodAndComment = (LinearLayout) findViewById(R.id.article_info_good_comment);
		imgGood = (ImageView) findViewById(R.id.activity_article_info_good_img);
		llAuthorDate = (LinearLayout) findViewById(R.id.ll_author_date);

		llGood.setOnClickListener(click);
		llComment.setOnClickListener(click);
		// Kept hidden until the article reply arrives and makes it visible.
		llGoodAndComment.setVisibility(View.GONE);

		Bundle bundle = getIntent().getExtras();
		ts = new TeacherService(eventHandler);
		// Without extras no request is sent and articleId stays empty.
		if (bundle != null) {
			articleId = bundle.getString(ARTICLE_ID);
			try {
				ts.GetArticleInfoAsync(articleId, BaseApplication.TeacherId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		llReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		articleWebView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d("articleWebView", "点击");
			}
		});

	}

	OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ll_article_info_good_count:
				// Reads the model set by the GetArticleInfo reply; a like is sent only while the
				// article is not liked yet, so later taps send nothing.
				if (model.isGood == 0) {
					try {
						// This local AddGoodModel shadows the field model within the try block.
						AddGoodModel model = new AddGoodModel();
						model.objectId = articleId;
						model.userId = BaseApplication.TeacherId;
						model.dynamicType = WS_Enums.E_Dynamic_Type.育儿文章;
						ts.AddOrDelGoodAsync(model);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case R.id.ll_article_info_comment:
				// Hands handler to the comment screen, which updates the comment count here
				// through message code 1.
				CommentArticleMainActivity.CommentHandler(handler);
				Intent intent = new Intent(ArticelInfoActivity.this, CommentArticleMainActivity.class);
				intent.putExtra("id", articleId);
				startActivity(intent);

				break;
			default:
				break;
			}

		}
	};

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Message code 1 carries the new comment count in obj.
			if (msg.what == 1) {
				tvComment.setText("评论(" + msg.obj.toString() + ")");
			}
		}
	};

	/**
	 * True until the first article reply; only while it is set does a started request show the
	 * progress dialog.
	 */
	private Boolean isFirst = true;
	IWsdl2CodeEvents eventHandler = new IWsdl2CodeEvents() {
		ProgressDialog dialog;
		boolean isError = false;

		@Override
		public void Wsdl2CodeStartedRequest() {
			// The dialog is created once and reused for each request started before the article
			// arrives.
			if (isFirst) {
				if (dialog == null) {
					dialog = new ProgressDialog(ArticelInfoActivity.this);
					dialog.setMessage("正在加载......");
					dialog.setCanceledOnTouchOutside(true);
				}
				dialog.show();
			}
		}

		@Override
		public void Wsdl2CodeFinishedWithException(Exception ex) {
			isError = true;
			if (dialog != null)
				dialog.dismiss();
		}

		@Override
		public void Wsdl2CodeFinished(String methodName, Object Data) {
			if (methodName.equals("GetArticleInfo")) {
				if (Data != null) {
					isFirst = false;
					llGoodAndComment.setVisibility(View.VISIBLE);
					model = (ArticleModel) Data;

					// No link means the content is inline HTML, shown with the title and author
					// line; with a link the page itself is loaded and those views are hidden.
					if (model.articleLink == null) {
						tvTitle.setVisibility(View.VISIBLE);
						llAuthorDate.setVisibility(View.VISIBLE);
						articleWebView.loadDataWithBaseURL(null, model.content, "text/html", "utf-8", null);
						tvReadNum.setText("阅读(" + model.viewNum + ")");
						// A date and time joined by T, as in ISO-formatted values, are shown
						// separated by a space.
						String date = model.addDate.replace("T", " ");
						tvDate.setText("时间:" + date);
						tvAuthor.setText("作者:" + model.author);
						tvTitle.setText(model.title);
					} else {
						tvTitle.setVisibility(View.GONE);
						llAuthorDate.setVisibility(View.GONE);
						articleWebView.loadUrl(model.articleLink);
					}
					tvComment.setText("评论(" + model.commentNum + ")");
					// isGood 0 means not yet liked: the plain flower and the 赞 label; otherwise
					// the filled flower and 已赞.
					if (model.isGood == 0) {
						tvGood.setText("赞(" + model.goodNum + ")");
						imgGood.setBackgroundResource(R.drawable.good_flower);
					} else {
						imgGood.setBackgroundResource(R.drawable.good_flower1);
						tvGood.setText("已赞(" + model.goodNum + ")");
					}

				}
				// With an article, the loading dialog is closed once page progress passes 95, not
				// when the reply arrives.
				articleWebView.setWebChromeClient(new WebChromeClient() {
					@Override
					public void onProgressChanged(WebView view, int newProgress) {
						super.onProgressChanged(view, newProgress);
						if (newProgress > 95) {
							if (dialog != null)
								dialog.dismiss();
							Log.d("webview11", "onProgressChanged");
						}
					}

				});

			} else if (methodName.equals("AddOrDelGood")) {
				if (Data != null) {
					// A reply of "1" counts as liked: the shown count becomes goodNum plus one
					// while goodNum itself stays as fetched, so 12 shows 13, and isGood is set so
					// further taps send nothing.
					if (Data.toString().equals("1")) {
						tvGood.setText("已赞(" + (model.goodNum + 1) + ")");
						imgGood.setBackgroundResource(R.drawable.good_flower1);
						model.isGood = 1;
					}
				}
			}
		}

		@Override
		public void Wsdl2CodeEndedRequest() {
			// While the device is online a failed request shows no toast; the error toast and
			// dialog dismissal here happen only when the request failed while offline.
			if (NetConnectUtils.isConnected(BaseApplication.getContext())) {
				isError = false;
			}
			if (isError) {
				BaseApplication.showErrorToast();
				isError = false;
				if (dialog != null)
					dialog.dismiss();
			}
			// Wsdl2CodeFinished follows only when there is a reply. Without an article no page
			// loads, so the dialog is closed once this turn is over and isFirst is still set.
			articleWebView.post(new Runnable() {
				@Override
				public void run() {
					if (isFirst && dialog != null)
						dialog.dismiss();
				}
			});
		}
	};

}
