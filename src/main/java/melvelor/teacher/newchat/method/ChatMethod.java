/*
 * Builds the request URLs for the chat server's /api/Chat endpoints as static helpers. Each method
 * reads the base address through getApiUrl, appends a fixed endpoint path and, for query
 * endpoints, fills in parameters with String.format after passing every String argument through
 * Uri.encode. Methods that return a bare path attach no parameters, so any request data travels
 * outside the URL. Several arguments go out under a different query name than the Java parameter.
 */
package melvelor.teacher.newchat.method;

import android.net.Uri;

import melvelor.teacher.common.GlobalVariable;

public class ChatMethod {
    /**
     * Read fresh on every call rather than cached, so a change of server address in GlobalVariable
     * applies to the next URL built.
     */
    private static String getApiUrl(){
        return GlobalVariable.getGlobalVariable().getApiUrl();
    }

    /**
     * 置顶列表及官方群
     * */
    public static String getFixedChatRoomList(String userId,String studentId){
        // userId is sent as teacherId and studentId as classId. A one-argument overload further
        // down targets the same endpoint with a userId parameter instead.
        return String.format(getApiUrl()+"/api/Chat/GetFixedChatRoomList?teacherId=%s&classId=%s", Uri.encode(userId),Uri.encode(studentId));
    }

    /**
     * 置顶成员
     * */
    public static String getFixedStudentList(String userId,String classId) {
        return String.format(getApiUrl()+"/api/Chat/GetFixedStudentList?teacherId=%s&classId=%s", Uri.encode(userId),Uri.encode(classId));
    }

    /**
     * 班级联系人列表
     * */
    public static String getClassContactList(String userId,String content,String studentId){
        // Uri.encode percent-escapes characters of the search text that are not URL-safe, so a
        // search for "a b" goes out as searchContent=a%20b. An empty search still sends the
        // parameter, with no value.
        return String.format(getApiUrl()+"/api/Chat/GetClassContactList?teacherId=%s&searchContent=%s&classId=%s", Uri.encode(userId),Uri.encode(content),Uri.encode(studentId));
    }

    /**
     * 校内联系人列表
     * */
    public static String getSchoolContactList(String userId, String keyWord, String classId) {
        // The classId argument is sent as schoolId.
        return String.format(getApiUrl()+"/api/Chat/GetSchoolContactList?teacherId=%s&searchContent=%s&schoolId=%s", Uri.encode(userId), Uri.encode(keyWord), Uri.encode(classId));
    }

    /**
     * 获取自定义群组列表及一对一沟通
     * */
    public static String GetCustomChatRoomList(String userId,String content){
        return String.format(getApiUrl()+"/api/Chat/GetCustomChatRoomList?teacherId=%s&searchContent=%s", Uri.encode(userId),Uri.encode(content));
    }

    /**
     * 自定义创建群组
     * */
    public static String CreateCustomGroup(){
        // Returns only the path, with no parameters attached.
        return getApiUrl()+"/api/Chat/CreateCustomGroup";
    }


    /**
     * 老师群发选人显示老师列表列表
     */
    public static String GetAllListenList(String userId, String classId) {
        return String.format(getApiUrl()+"/api/Chat/GetAllListenList?teacherId=%s&classId=%s", Uri.encode(userId), Uri.encode(classId));
    }

    /**
     * 获取校内部分用户列表
     */
    public static String getPartSchoolUserList(String userId, String classId, int count) {
        // count is an int filled in by %s without encoding. For example ("u1", "s 2", 20) yields
        // .../GetPartSchoolUserList?teacherId=u1&schoolId=s%202&count=20, with classId sent as
        // schoolId.
        return String.format(getApiUrl()+"/api/Chat/GetPartSchoolUserList?teacherId=%s&schoolId=%s&count=%s", Uri.encode(userId), Uri.encode(classId), count);
    }

    /**
     * 老师群发选人显示普通用户列表
     */
    public static String getPartClassUserList(String userId, String classId, int count) {
        // Same shape as getPartSchoolUserList, but classId goes out under its own name.
        return String.format(getApiUrl()+"/api/Chat/GetPartClassUserList?teacherId=%s&classId=%s&count=%s", Uri.encode(userId), Uri.encode(classId), count);
    }

    /**
     * 获取班级老师列表
     * */
    public static String getAllClassTeacherList(String userId, String classId, String name) {
        return String.format(getApiUrl()+"/api/Chat/GetAllClassTeacherList?teacherId=%s&classId=%s&searchContent=%s", Uri.encode(userId), Uri.encode(classId), Uri.encode(name));
    }

    /**
     * 获取学生家长列表
     * */
    public static String getAllStudentMemberList(String userId,String studentId,String searchContent){
        return String.format(getApiUrl()+"/api/Chat/GetAllStudentMemberList?teacherId=%s&studentId=%s&searchContent=%s", Uri.encode(userId),Uri.encode(studentId),Uri.encode(searchContent));
    }

    /**
     * @成员列表,包括成员名和老师名
     */
    public static String getAllGroupUserList(String teacherId, String groupId, String searchContent) {
        return String.format(getApiUrl()+"/api/Chat/GetAllGroupUserList?teacherId=%s&groupId=%s&searchContent=%s", Uri.encode(teacherId), Uri.encode(groupId), Uri.encode(searchContent));
    }

    /**
     * 获取自定义群组的成员列表
     */
    public static String getPartGroupUserList(String userId, String classId, int count) {
        // classId is sent as groupId, and count is unencoded as in the other part-list methods.
        return String.format(getApiUrl()+"/api/Chat/GetPartGroupUserList?teacherId=%s&groupId=%s&count=%s", Uri.encode(userId), Uri.encode(classId), count);
    }

    /**
     * Bare path. Unlike addGroupMember, no group id is put into the URL.
     */
    public static String removeGroupMember() {
        return getApiUrl()+"/api/Chat/RemoveGroupMember";
    }

    /**
     * The arguments map in order to groupId, toId and relationId, so selfId becomes toId and
     * userType becomes relationId.
     */
    public static String assignmentAdmin(String classId, String selfId, String userType) {
        return String.format(getApiUrl() + "/api/Chat/AssignmentAdmin?groupId=%s&toId=%s&relationId=%s", Uri.encode(classId), Uri.encode(selfId), Uri.encode(userType));
    }

    /**
     * The classId argument is sent as groupId.
     */
    public static String deleteCustomGroup(String classId) {
        return String.format(getApiUrl() + "/api/Chat/DeleteCustomGroup?groupId=%s", Uri.encode(classId));
    }

    /**
     * 添加群成员
     */
    public static String addGroupMember(String groupId) {
        return String.format(getApiUrl()+"/api/Chat/AddGroupMember?groupId=%s", Uri.encode(groupId));
    }

    /**
     * 设置消息免打扰
     * */
    public static String setDontDisturb(String userId, String toId, int toType) {
        // toType is an int placed unencoded. setDontDisturb and cancelDontDisturb take identical
        // arguments and differ only in endpoint path.
        return String.format(getApiUrl()+"/api/Chat/SetDontDisturb?userId=%s&toId=%s&toType=%s",Uri.encode(userId),Uri.encode(toId),toType);
    }

    /**
     * 取消消息免打扰
     */
    public static String cancelDontDisturb(String userId, String toId, int toType) {
        return String.format(getApiUrl()+"/api/Chat/CancelDontDisturb?userId=%s&toId=%s&toType=%s",Uri.encode(userId),Uri.encode(toId),toType);
    }

    /**
     * 更新自定义群组名称
     */
    public static String updateCustomGroupName(String groupId, String groupName) {
        // The group name is percent-encoded, so spaces or non-ASCII characters in it reach the
        // server intact inside the query.
        return String.format(getApiUrl()+"/api/Chat/UpdateCustomGroupName?groupId=%s&groupName=%s",Uri.encode(groupId),Uri.encode(groupName));
    }

    /**
     * 获取历史消息之前的信息
     */
    public static String getMessageListAgo(String senderId, String receiveId, String messageType, String timestamp) {
        // timestamp is a String and is encoded like the ids, so its format is set by the caller.
        // The Ago and Later variants differ only in path.
        return String.format(getApiUrl()+"/api/Chat/GetMessageListAgo?senderId=%s&receiveId=%s&messageType=%s&timestamp=%s"
                ,Uri.encode(senderId),Uri.encode(receiveId),Uri.encode(messageType),Uri.encode(timestamp));
    }

    /**
     * 获取时间戳之后的消息
     */
    public static String getMessageListLater(String senderId, String receiveId, String messageType, String timestamp) {
        return String.format(getApiUrl()+"/api/Chat/GetMessageListLater?senderId=%s&receiveId=%s&messageType=%s&timestamp=%s"
                ,Uri.encode(senderId),Uri.encode(receiveId),Uri.encode(messageType),Uri.encode(timestamp));
    }

    /**
     * 查找历史消息
     */
    public static String getSearchMessageList(String content, String senderId, String receiveId, String messageType) {
        return String.format(getApiUrl()+"/api/Chat/GetSearchMessageList?searchContent=%s&senderId=%s&receiveId=%s&messageType=%s"
                ,Uri.encode(content),Uri.encode(senderId),Uri.encode(receiveId),Uri.encode(messageType));
    }

    /**
     * 查找历史消息前后的消息
     */
    public static String getNearMessageList(String content,  String senderId,String receiveId,String type) {
        // The first argument, though named content, is sent as messageId.
        return String.format(getApiUrl()+"/api/Chat/GetNearMessageList?messageId=%s&senderId=%s&receiveId=%s&messageType=%s"
                ,Uri.encode(content),Uri.encode(senderId),Uri.encode(receiveId),Uri.encode(type));
    }

    /**
     * 获取推送token
     * */
    public static String getMiToken(String userId){
        return String.format(getApiUrl()+"/api/Chat/GetMiToken?userId=%s",Uri.encode(userId));
    }

    /**
     * 获取老师置顶列表
     * */
    public static String getFixedChatRoomList(String userId){
        // One-argument overload of getFixedChatRoomList: same endpoint, but it sends userId rather
        // than teacherId and classId.
        return String.format(getApiUrl()+"/api/Chat/GetFixedChatRoomList?userId=%s",Uri.encode(userId));
    }

    /**
     * 获取群聊
     * */
    public static String getUserGroupList(String userId){
        return String.format(getApiUrl()+"/api/Chat/GetUserGroupList?userId=%s",Uri.encode(userId));
    }

    /**
     *获取群基本信息
     * */
    public static String getChatGroupInfo(String groupId,String userId){
        return String.format(getApiUrl()+"/api/Chat/GetChatGroupInfo?groupId=%s&userId=%s",Uri.encode(groupId),Uri.encode(userId));
    }

    /**
     * 获取群用户
     * */
    public static String getChatGroupUserList(String groupId){
        return String.format(getApiUrl()+"/api/Chat/GetChatGroupUserList?groupId=%s",Uri.encode(groupId));
    }

    /**
     * 获取关联聊天用户信息
     * */
    public static String getChatInfo(String chatUserId,String chatStudentId,String userId){
        // The three ids keep their names in the query: chatUserId, chatStudentId, then userId.
        return String.format(getApiUrl()+"/api/Chat/GetChatInfo?chatUserId=%s&chatStudentId=%s&userId=%s",Uri.encode(chatUserId),Uri.encode(chatStudentId),Uri.encode(userId));
    }

    /**
     * 获取@消息用户基本信息
     * */
    public static String getChatUserBasicInfo(String chatUserId,String chatStudentId){
        // chatUserId and chatStudentId go out as userId and studentId.
        return String.format(getApiUrl()+"/api/Chat/GetChatUserBasicInfo?userId=%s&studentId=%s",Uri.encode(chatUserId),Uri.encode(chatStudentId));
    }

    /**
     * 获取联系人列表
     * */
    public static String getContactList(String searchContent,String userId){
        return String.format(getApiUrl()+"/api/Chat/GetContactList?searchContent=%s&userId=%s",Uri.encode(searchContent),Uri.encode(userId));
    }
    /**
     * 设置聊天静音or置顶
     * */
    public static String postSetChatQuiet() {
        // This and the following post methods return only an endpoint path with no query string.
        return getApiUrl()+"/api/Chat/SetChatQuiet";
    }
    /**
     * 自定义群新增
     * */
    public static String postAddGroup() {
        return getApiUrl()+"/api/Chat/AddGroup";
    }
    /**
     * 自定义群更新群名称
     * */
    public static String postUpdateGroupName() {
        return getApiUrl()+"/api/Chat/UpdateGroupName";
    }
    /**
     * 自定义群更新群主
     * */
    public static String postUpdateGroupOwner(){
        return getApiUrl()+"/api/Chat/UpdateGroupOwner";
    }
    /**
     * 自定义群成员增加
     * */
    public static String postAddGroupUser() {
        return getApiUrl()+"/api/Chat/AddGroupUser";
    }
    /**
     * 自定义群成员删除
     * */
    public static String postDelGroupUser() {
        return getApiUrl()+"/api/Chat/DelGroupUser";
    }
    /**
     * 自定义群删除
     * */
    public static String postDelGroup(){
        return getApiUrl()+"/api/Chat/DelGroup";
    }
    /**
     * 自定义群退出
     * */
    public static String postQuitGroup(){
        return getApiUrl()+"/api/Chat/QuitGroup";
    }

    /**
     * 搜索聊天记录
     */
    public static String getSearchMsg(String chatId, String chatStudentId, String userId, String chatType, String keyword) {
        // userId goes out as selfUserId, and chatType goes out as encoded text under isGroup.
        return String.format(getApiUrl()+"/api/Chat/GetSearchMsg?chatId=%s&chatStudentId=%s&selfUserId=%s&isGroup=%s&searchContent=%s"
        ,Uri.encode(chatId),Uri.encode(chatStudentId),Uri.encode(userId),Uri.encode(chatType),Uri.encode(keyword));
    }

    /**
     * 搜索聊天记录上下文
     */
    public static String getSearchMsgContext(String chatId, String chatStudentId, String userId, String chatType, String lastId) {
        // Same parameters as getSearchMsg, except that lastId replaces the search keyword.
        return String.format(getApiUrl()+"/api/Chat/GetSearchMsgContext?chatId=%s&chatStudentId=%s&selfUserId=%s&isGroup=%s&lastId=%s"
                ,Uri.encode(chatId),Uri.encode(chatStudentId),Uri.encode(userId),Uri.encode(chatType),Uri.encode(lastId));
    }

    /**
     * 获取历史记录
     * */
    public static String getMsgList(String chatId, String chatStudentId,  String userId, String chatType, String pageType,String lastId,String pagrNum){
        // The arguments map in order to chatId, chatStudentId, selfUserId, isGroup, orderType,
        // lastId and onePageNum. So pageType is sent as orderType and pagrNum as onePageNum, both
        // as encoded strings.
        return String.format(getApiUrl()+"/api/Chat/GetMsgList?chatId=%s&chatStudentId=%s&selfUserId=%s&isGroup=%s&orderType=%s&lastId=%s&onePageNum=%s"
                ,Uri.encode(chatId),Uri.encode(chatStudentId),Uri.encode(userId),Uri.encode(chatType),Uri.encode(pageType),Uri.encode(lastId),Uri.encode(pagrNum));
    }
}
