/*
 * Sets up a notice details screen: onCreate inflates activity_notice_details and looks up the
 * header image, name, date, title, content, delete label, like and comment rows and their counts,
 * but only the return row gets a listener, which closes the activity. onResume and onPause hand
 * the activity to Baidu Mobile Stats so it can record the span the page is visible.
 */
package melvelor.teacher.home;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;

import melvelor.teacher.R;
import melvelor.teacher.swipeback.BaseActivity;

/**
 * 系统通告详情页
 */
public class HomeNoticeDetails extends BaseActivity{

	private LinearLayout llGood;
	private LinearLayout llComment;
	private TextView tvSeeFullText;
	private TextView  tvDelete  ;
	private TextView tvCommentCount;
	private TextView tvGoodCount;
	private TextView    tvTeacherName,
	                    tvDate,
	                    tvContent,
	                    tvTitle ;
	private LinearLayout llReturn;
	 private ImageView imgHeader;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notice_details);
		
			//资源ID
		imgHeader=(ImageView) findViewById(R.id.notice_details_item_imgheader);
		tvTeacherName = (TextView) findViewById(R.id.tv_notice_details_UserName);
		tvDate = (TextView) findViewById(R.id.tv_notice_details_Date);
		tvTitle = (TextView) findViewById(R.id.tv_notice_details_title);
		tvContent = (TextView) findViewById(R.id.tv_notice_details_content);
		tvDelete = (TextView) findViewById(R.id.tv_notice_details_delete);
		llGood=(LinearLayout) findViewById(R.id.ll_notice_details_good);
		llComment=(LinearLayout) findViewById(R.id.ll_notice_details_comment);
		tvCommentCount=(TextView) findViewById(R.id.tv_notice_details_commentCount);
		tvGoodCount=(TextView) findViewById(R.id.tv_notice_details_goodCount);
		llReturn = (LinearLayout) findViewById(R.id.ll_notice_details_return);
		llReturn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
				
			}
		});
	}
	
	@Override
	public void onResume() {  
        super.onResume();  
        // This call must stay paired with the StatService.onPause call below; the library measures
        // the page between the two.
        StatService.onResume(this);// 用于Activity的onResume中  
    }  
	@Override
    public void onPause() {  
        super.onPause();  
        StatService.onPause(this);// 用于Activity的onPause中  
    }
   

}
