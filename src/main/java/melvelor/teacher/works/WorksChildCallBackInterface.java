package melvelor.teacher.works;

import melvelor.teacher.works.model.WorkbookFileModel;

/**
 * 【作品 - 回调】
 */
public interface WorksChildCallBackInterface {

    //页面改变
    void pageChangeBack(String fragmentFlag);

    //去信息填写页面
    void goWorksInformation(WorkbookFileModel workbookFileModel);

    //显示操作菜单
    void showActionSheet(WorkbookFileModel workbookFileModel);

    //播放教师评价语音
    void playTeacherComment(WorkbookFileModel workbookFileModel);

}
