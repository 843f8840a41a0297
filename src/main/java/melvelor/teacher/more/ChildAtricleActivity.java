/*
 * Shows a fixed set of fifteen sample articles, built in memory during onCreate, in a
 * pull-to-refresh list through ChildArticleAdapter. No network or database call is made and no
 * refresh listener is set. The return button only finishes the screen, and the statistics service
 * is told of each resume and pause.
 */
package melvelor.teacher.more;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import melvelor.teacher.R;
import melvelor.teacher.adapter.ChildArticleAdapter;
import melvelor.teacher.model.ChildArticleModel;
import melvelor.teacher.swipeback.BaseActivity;

import java.util.ArrayList;

/**
 * 宝贝文章
 */
public class ChildAtricleActivity extends BaseActivity {

    // 宝贝文章listview视图
    PullToRefreshListView listView;
    // 返回按钮
    LinearLayout llReturn;
    //适配器
    ChildArticleAdapter adapter;
    ArrayList<ChildArticleModel> articleModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_child_atricle);
        listView = (PullToRefreshListView) findViewById(R.id.child_article_listview);
        llReturn = (LinearLayout) findViewById(R.id.ll_child_article_return);

        articleModels = new ArrayList<ChildArticleModel>();
        // Builds fifteen items, indexes 0 to 14. Only indexes 11 to 14 (four items) get the short
        // two-point content; the other eleven get the longer three-point text.
        for (int i = 0; i < 15; i++) {
            ChildArticleModel model = new ChildArticleModel();
            model.setImgHeadPath("http://203.0.113.10:8001/Image/2.jpg");
            model.setPublisher("王小明老师");
            model.setDate("15-1-3");
            model.setArtitleTitle("《二十七条金言》");
            if (i > 10) {
                model.setArtitleCotent("1.影响孩子成绩的主要因素不是学校,而是家庭.\n" +
                        "2.如果家庭教育出了问题,孩子在学校就可能会过的比较辛苦,孩子很可能会成为学校的问题儿童.");
            } else {
                model.setArtitleCotent("1.成绩好的孩子，妈妈通常是有计划而且动作利落的人。父亲越认真，越有条理，越有礼貌，孩子成绩就越好。\n" +
                        "2.贫穷是重要的教育资源，但并非越贫穷越有利于孩子的成长。做父母的，需要为孩子提供基本的文化资料，不让孩子陷入人穷志短的自卑深渊。\n" +
                        "3.富裕是另一种更高级的教育资源，西方人的经验是：“培育一个贵族需要三代人的努力。”“阶层是会遗传的。”但是，更高级的教育资源需要有更高级的教育技艺，如果没有更高级的教育技艺，富裕的家庭反而会给孩子的成长带来灾难。");
            }

            // The like count follows the index, so the list shows 0 up to 14, while every item
            // shows a comment count of 11.
            model.setGoodCount(i);
            model.setCommentCount(11);
            articleModels.add(model);
        }


        // 返回
        llReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //根据Adapter模式加载数据
        adapter = new ChildArticleAdapter(this, articleModels);
        listView.setAdapter(adapter);


    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause below so the statistics service can time each visible
        // period of this screen.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
