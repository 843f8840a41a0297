/*
 * Carries one event between parts of the app as a loose bag of optional fields: ids, counters,
 * workbook file models, a file path, chat message and group notice models, a comment and flags for
 * video, do-not-disturb and admin. Nothing in the class ties the type value to which fields are
 * filled, so sender and receiver must agree on that. Unset objects stay null, ints 0 and flags
 * false. The only constructor is empty, so every value arrives through setters.
 */
package melvelor.teacher.model;

import melvelor.teacher.newchat.model.GroupNoticeModel;
import melvelor.teacher.newchat.model.MessageModel;
import melvelor.teacher.works.model.AddWorkbookFileModel;
import melvelor.teacher.works.model.WorkbookFileModel;

public class MyEventModel {
    private String id;
    /**
     * Receivers read this to decide which other fields matter; no values are defined here.
     */
    private int type;
    private int count;
    /**
     * An int position with no range check. Its default of 0 is also a valid first index, so on its
     * own it cannot show that nothing was set.
     */
    private int index;
    private int taskType;
    private WorkbookFileModel mFileModel;
    private String filePath;
    private boolean isVideo;
    private AddWorkbookFileModel mAddWorkbookFileModel;
    private String bookId;
    // 表示是否免打扰
    private boolean isDontDisturb;
    private String name;
    //聊天收到消息的model
    private MessageModel mMessageModel;
    // 表示是否管理员
    private boolean isAdmin;
    //表示公告的数据类型
    private GroupNoticeModel mNoticeModel;
    private CommentModel commentModel;
    /**
     * Plain string kept separately from mFileModel and filePath; no format is parsed here.
     */
    private String fileInfo;

    public MyEventModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public WorkbookFileModel getFileModel() {
        return mFileModel;
    }

    public void setFileModel(WorkbookFileModel mFileModel) {
        this.mFileModel = mFileModel;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * The setter name drops the is prefix, so bean-style tools see the property as video.
     */
    public void setVideo(boolean isVideo) {
        this.isVideo = isVideo;
    }

    public AddWorkbookFileModel getAddWorkbookFileModel() {
        return mAddWorkbookFileModel;
    }

    public void setAddWorkbookFileModel(AddWorkbookFileModel mAddWorkbookFileModel) {
        this.mAddWorkbookFileModel = mAddWorkbookFileModel;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public boolean isDontDisturb() {
        return isDontDisturb;
    }

    public void setDontDisturb(boolean isDontDisturb) {
        this.isDontDisturb = isDontDisturb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MessageModel getMessageModel() {
        return mMessageModel;
    }

    public void setMessageModel(MessageModel mMessageModel) {
        this.mMessageModel = mMessageModel;
    }

    public GroupNoticeModel getNoticeModel() {
        return mNoticeModel;
    }

    public void setNoticeModel(GroupNoticeModel mNoticeModel) {
        this.mNoticeModel = mNoticeModel;
    }

    public boolean isAdmin() {
        return isAdmin;
    }

    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    public CommentModel getCommentModel() {
        return commentModel;
    }

    public void setCommentModel(CommentModel commentModel) {
        this.commentModel = commentModel;
    }

    public String getFileInfo() {
        return fileInfo;
    }

    public void setFileInfo(String fileInfo) {
        this.fileInfo = fileInfo;
    }

}
