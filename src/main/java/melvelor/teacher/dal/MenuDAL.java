/*
 * Builds fixed menu lists: the five bottom tabs, each with a label, selector drawable and target
 * activity, and two small pop-up menus. In the pop-up menus the second MenuModel argument is an
 * action code rather than a drawable, and no target class is set.
 */
package melvelor.teacher.dal;

import melvelor.teacher.BaseApplication;
import melvelor.teacher.R;
import melvelor.teacher.album.ClassAlbumViewActivity;
import melvelor.teacher.communication.CommunicationMainActivity;
import melvelor.teacher.education.EducationActivity;
import melvelor.teacher.home.HomeMainActivity;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.more.MoreMainActivity;

import java.util.ArrayList;

public class MenuDAL {
    //底部菜单
    public static ArrayList<MenuModel> getFirstMenu(){
        ArrayList<MenuModel> menus = new ArrayList<MenuModel>();
        menus.add(new MenuModel("首页", R.drawable.selector_tab_home, HomeMainActivity.class));
        menus.add(new MenuModel("相册视频", R.drawable.selector_tab_photo, ClassAlbumViewActivity.class));
        menus.add(new MenuModel("交流", R.drawable.selector_tab_communication, CommunicationMainActivity.class));
        menus.add(new MenuModel("幼儿教育", R.drawable.selector_tab_blog, EducationActivity.class));
        menus.add(new MenuModel("更多", R.drawable.selector_tab_more, MoreMainActivity.class));
        return menus;
    }

    // 0:删除,1:下载
    public static ArrayList<MenuModel> getImageMore(int isManage) {
        ArrayList<MenuModel> menus = new ArrayList<MenuModel>();
        // The delete entry is offered only when isManage is 1; any other value gives a single
        // download entry with code 1.
        if(isManage == 1) {
            menus.add(new MenuModel("删除", 0, null));
        }
        menus.add(new MenuModel("下载",1,null));
        return menus;
    }

    // 获取下载的删除
    public static ArrayList<MenuModel> getDelDownloadInfo(String iPosition){
        ArrayList<MenuModel> list = new ArrayList<MenuModel>();
        // The delete label is read from string resources through the application context, and
        // iPosition is stored on the entry.
        MenuModel menus = new MenuModel(BaseApplication.getContext().getResources().getString(R.string.tv_delete_text),0,null,iPosition);
        list.add(menus);


        return list;
    }

}
