/*
 * Builds the item lists for the app's pop-up menus as ArrayLists of MenuModel. Each item pairs a
 * title with an int that the file's own comments call a status value, plus a color and sometimes
 * extra text. Most builders hard-code their titles and values and read colors from resources
 * through BaseApplication's context. The getMenuModelItems overloads build lists from titles the
 * caller supplies. An item's value and its position in the list can differ, so the value has to be
 * read from here and not inferred from order.
 */
package melvelor.teacher.common.dal;

import android.content.Context;
import android.graphics.Color;

import melvelor.teacher.R;
import melvelor.teacher.base.BaseApplication;
import melvelor.teacher.model.AlbumModel;
import melvelor.teacher.model.MenuModel;
import melvelor.teacher.model.WorkbookListModel;
import melvelor.teacher.model.YearBookList;

import java.util.ArrayList;

public class MenuDAL {
    /**
     * 图片/视频长按删除下载
     *
     * @param number 删除/下载状态
     * @return
     */
    public static ArrayList<MenuModel> getImageMore(int number) {
        ArrayList<MenuModel> list = new ArrayList<>();
        // Only number 1 adds delete, with value 0, ahead of download, with value 1. For example, 1
        // gives two items, while 0 or 2 give download alone.
        if (number == 1) {
            list.add(new MenuModel("删除", 0, null));
        }
        list.add(new MenuModel("下载", 1, null));
        return list;
    }

    /**
     * @param downloadIds 下载任务id
     * @return
     */
    public static ArrayList<MenuModel> getDelDownloadInfo(String downloadIds) {
        ArrayList<MenuModel> list = new ArrayList<>();
        // The single delete item carries downloadIds as its extra text and a fixed black color.
        list.add(new MenuModel(BaseApplication.getContext().getResources().getString(R.string.tv_delete_text), 0, Color.parseColor("#000000"), downloadIds));
        return list;
    }


    /**
     * 年级相册加号下拉
     *
     * @return
     */
    public static ArrayList<MenuModel> getYearBookMore() {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = BaseApplication.getContext().getResources().getColor(R.color.bg_head);
        // Shooting is listed first but carries value 1; local photos, shown second, carry 0.
        list.add(new MenuModel("拍摄", 1, color));
        list.add(new MenuModel("本地照片", 0, color));
        return list;
    }

    /**
     * 教师端文档网盘加号下拉
     *
     * @return
     */
    public static ArrayList<MenuModel> getTeacherDocumentMore() {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = BaseApplication.getContext().getResources().getColor(R.color.bg_head);
        list.add(new MenuModel("附件", 0, color));
        return list;
    }

    /**
     * 读本老师写的字
     *
     * @return
     */
    public static ArrayList<MenuModel> getBookTeacherWordMore() {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = BaseApplication.getContext().getResources().getColor(R.color.bg_head);
        // Values here start at 6, not 0.
        list.add(new MenuModel("拍摄照片", 6, color));
        list.add(new MenuModel("拍摄视频", 7, color));
        list.add(new MenuModel("本地照片/视频", 8, color));
        return list;
    }

    /**
     * 注意动态
     *
     * @return
     */
    public static ArrayList<MenuModel> getNoticeDynamicMore() {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = Color.parseColor("#1A80DE");
        // Display order is photo/video, recording, attachment, link, while their values run 0, 3,
        // 1, 2.
        list.add(new MenuModel("照片/视频", 0, color));
        list.add(new MenuModel("录音", 3, color));
        list.add(new MenuModel("附件", 1, color));
        list.add(new MenuModel("文章链接", 2, color));
        return list;
    }

    /**
     * 年级相册
     *
     * @return
     */
    public static ArrayList<MenuModel> getChildYearBookMore(YearBookList yearBookList) {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        // The first item shows the yearbook name and carries value 2. Example: isUploadVideo 1
        // gives name, view message (5), memory book (4); 0 puts upload message (3) in that slot;
        // any other value leaves only the name and the memory book.
        list.add(new MenuModel(yearBookList.getYearbookName(), 2, color));
        if (yearBookList.getIsUploadVideo() == 1) {
            list.add(new MenuModel("查看学期留言", 5, color));
        } else if (yearBookList.getIsUploadVideo() == 0) {
            list.add(new MenuModel("上传学期留言", 3, color));
        }
        list.add(new MenuModel("查看成长纪念册", 4, color));
        return list;
    }

    /**
     * 添加或上传学期留言 菜单
     *
     * @return
     */
    public static ArrayList<MenuModel> addUploadSemesterMessage() {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        list.add(new MenuModel("拍摄", 0, color));
        // Values follow list order, 0 to 2.
        list.add(new MenuModel("本地图片", 1, color));
        list.add(new MenuModel("本地视频", 2, color));
        return list;
    }

    /**
     * 视频播放下载
     *
     * @return
     */
    public static ArrayList<MenuModel> getVideoPalyMore() {
        ArrayList<MenuModel> list = new ArrayList<>();
        //color
        int color = BaseApplication.getContext().getResources().getColor(R.color.bg_head);
        list.add(new MenuModel("下载", 0, color));
        return list;
    }

    /**
     * 作品更改名字
     *
     * @return
     */
    public static ArrayList<MenuModel> getWorks(WorkbookListModel workbookListModel) {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        int colorAll = BaseApplication.getContext().getResources().getColor(R.color.red);
        // The first item shows the work's name with value 0; only the delete item uses the red
        // color.
        list.add(new MenuModel(workbookListModel.getBookName(), 0, color));
        list.add(new MenuModel("更改名字", 1, color));
        list.add(new MenuModel("删除作品集", 2, colorAll));
        return list;
    }

    /**
     * 计划操作
     *
     * @return
     */
    public static ArrayList<MenuModel> getPlanItemCommnetModls() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        // Values start at 1, in list order.
        list.add(new MenuModel("批量点赞", 1, color));
        list.add(new MenuModel("批量语音", 2, color));
        list.add(new MenuModel("批量评论", 3, color));
        return list;
    }

    /**
     * 点击上传师徒徒弟菜单
     *
     * @return
     */
    public static ArrayList<MenuModel> getUploadCollectionIncense(String unitTwo) {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        // The first item shows the caller's text with value 0, followed by shooting at 1 and local
        // upload at 2.
        list.add(new MenuModel(unitTwo, 0, color));
        list.add(new MenuModel("拍摄", 1, color));
        list.add(new MenuModel("本地上传", 2, color));
        return list;
    }
    /**
     * 点击上传，弹出本地相册，拍照
     *
     * @return
     */
    public static ArrayList<MenuModel> getLoalFileUplaodSel() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        // Values are 1 and 2; no item carries 0.
        list.add(new MenuModel("拍照", 1, color));
        list.add(new MenuModel("本地相册选择", 2, color));
        return list;
    }
    /**
     * 点击上传，弹出本地相册，拍照，本地视频
     *
     * @return
     */
    public static ArrayList<MenuModel> getLocalPhotoAndVideoUpload() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        list.add(new MenuModel("拍照", 1, color));
        list.add(new MenuModel("本地照片", 2, color));
        list.add(new MenuModel("本地视频", 3, color));
        return list;
    }

    /**
     * 选择活动
     *
     * @return
     */
    public static ArrayList<MenuModel> getSelectActivity() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        // Values are 4 and 5.
        list.add(new MenuModel("重新选择", 4, color));
        list.add(new MenuModel("取消选择", 5, color));
        return list;
    }

    /**
     * 点击上传本地相册
     *
     * @return
     */
    public static ArrayList<MenuModel> getUploadLocalPhotoSelete() {
        ArrayList<MenuModel> list = new ArrayList<>();
        // The color is a fixed parsed value rather than a resource.
        list.add(new MenuModel("从相册选择", 0, Color.parseColor("#333333")));
        return list;
    }

    /**
     * 相册更多选择
     *
     * @return
     */
    public static ArrayList<MenuModel> getAlbumPhotoOrVideo(AlbumModel albumModel) {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        int colorAll = BaseApplication.getContext().getResources().getColor(R.color.red);
        // Same shape as getWorks: album name at 0, rename at 1 and a red delete at 2.
        list.add(new MenuModel(albumModel.getAlbumName(), 0, color));
        list.add(new MenuModel("更改名字", 1, color));
        list.add(new MenuModel("删除相册", 2, colorAll));
        return list;
    }

    /**
     * 客服热线
     *
     * @return
     */
    public static ArrayList<MenuModel> getPhone() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        // The hotline text is part of the title string itself.
        list.add(new MenuModel("客服热线：400-000-0000", 0, color));
        return list;
    }

    public static ArrayList<MenuModel> getDel() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_year_book_name);
        list.add(new MenuModel("删除", 0, color));
        return list;
    }

    /**
     * Values follow list order: edit 0, save 1, delete 2.
     */
    public static ArrayList<MenuModel> getWorksEdit() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        list.add(new MenuModel("编辑", 0, color));
        list.add(new MenuModel("保存作品", 1, color));
        list.add(new MenuModel("删除", 2, color));
        return list;
    }

    /**
     * 教研上传
     *
     * @return
     */
    public static ArrayList<MenuModel> getCloudQuestion() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        // Values follow list order, 0 to 2, in black.
        list.add(new MenuModel("拍摄", 0, color));
        list.add(new MenuModel("选择照片", 1, color));
        list.add(new MenuModel("选择视频", 2, color));
        return list;
    }

    /**
     * @param titles 菜单标题数组
     * @return
     */
    public static ArrayList<MenuModel> getMenuModelItems(String... titles) {
        // Null or empty titles give null rather than an empty list. Every item gets value 0, so
        // items differ only by position and title; for example, two titles give two black items,
        // both valued 0.
        if (titles == null) {
            return null;
        }
        if (titles.length == 0) return null;
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        for (int i = 0; i < titles.length; i++) {
            list.add(new MenuModel(titles[i], 0, color));
        }
        return list;
    }

    public static ArrayList<MenuModel> getTaskMenu() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        // Unlike getNoticeDynamicMore, recording here carries 2 and link carries 3, and the values
        // follow list order.
        list.add(new MenuModel("照片/视频", 0, color));
        list.add(new MenuModel("附件", 1, color));
        list.add(new MenuModel("录音", 2, color));
        list.add(new MenuModel("链接", 3, color));
        return list;
    }

    public static ArrayList<MenuModel> getTeacherResearchMenu() {
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_black);
        list.add(new MenuModel("新增文章", 0, color));
        list.add(new MenuModel("新增讨论", 1, color));
        return list;
    }


    /**
     * @param c     context
     * @param items 菜单项，下标作为状态值
     */
    public static ArrayList<MenuModel> getMenuModelItems(Context c, ArrayList<String> items) {
        // Returns null for a null context, a null list or an empty list. Each item's value is its
        // index, so three titles give 0, 1 and 2, and the color comes from the given context
        // rather than the application one.
        if (c == null) {
            return null;
        }
        if (items == null) {
            return null;
        }
        if (items.size() == 0) {
            return null;
        }
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = c.getResources().getColor(R.color.color_black);
        for (int i = 0; i < items.size(); i++) {
            String s = items.get(i);
            list.add(new MenuModel(s, i, color));
        }
        return list;
    }

    /**
     * 每个菜单项都带上同一个附加信息，下标作为状态值
     */
    public static ArrayList<MenuModel> getMenuModelItems(Context c, String downloadInfo, String... items) {
        // Same null rules and index values as the list overload, but every item also carries the
        // same downloadInfo text, which is passed along unchecked.
        if (c == null) {
            return null;
        }
        if (items == null) {
            return null;
        }
        if (items.length == 0) {
            return null;
        }
        ArrayList<MenuModel> list = new ArrayList<>();
        int color = c.getResources().getColor(R.color.color_black);
        for (int i = 0; i < items.length; i++) {
            String s = items[i];
            list.add(new MenuModel(s, i, color, downloadInfo));
        }
        return list;
    }

    /**
     * 编辑删除
     *
     * @return
     */
    public static ArrayList<MenuModel> getTeacherEdit() {
        ArrayList<MenuModel> list = new ArrayList<>();
        // Edit carries 0 and delete carries 1, both colored from color_333333.
        int color = BaseApplication.getContext().getResources().getColor(R.color.color_333333);
        list.add(new MenuModel("编辑", 0, color));
        list.add(new MenuModel("删除", 1, color));
        return list;
    }
}
