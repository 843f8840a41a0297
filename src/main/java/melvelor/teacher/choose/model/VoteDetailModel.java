package melvelor.teacher.choose.model;

import java.util.List;

/**
 * The voting detail for one activity. IsBatchVote decides which of Vote and BatchVoteList holds
 * the data, so check it first.
 */
public class VoteDetailModel {

    /**
     *  ActivityId	是	string	活动编号
     ActivityName	是	string	活动名称
     ActivityStatus	是	int	活动状态
     EnrollCount	是	int	报名人数
     VoteCount	是	int	投票人数
     DayCount	是	int	投票天数
     ActivityDetailUrl	是	string	活动详细url
     IsBatchVote	是	int	是否是批量投票	否 为0   是为1
     Vote	批量投票时，此处为空	object	非批量投票
     批量投票时，此处为空	参赛人投票数据
     批量投票时，此处为空	{
     ViewStatus	是	string	展示投票状态
     VoteList	是	array	投票列表
     [
     PersonId	是	string	参赛人编号
     PersonName	是	string	参赛人名称
     HeadPhoto	是	string	参赛人头像
     PersonType	是	int	参赛人类型  学生=1，教师=2
     EnrollId	是	string	报名编号
     VoteStatus	是	int	投票状态	null：未投票，固定状态和投票字眼，点击会弹出投票详情页面
     1：参赛人已投票，固定状态字眼，点击弹出投票详情页面。
     0，固定状态字眼，点击弹到投票页面
     ShowContent	是	string	投票内容展示
     AddTime	是	dateTime - 否	加入时间
     ShowIntro	是	string	参赛宣言
     VideoPath	是	string	视频地址
     VideoThumbnail	是	string	视频缩略图
     Url	是	string	地址
     ClassName	否	string	班级名称
     ]
     }
     BatchVoteList	批量投票时，此处有值	arrayList<object>	批量投票参赛人投票数据
     [
     VoteDate	投票日期
     DateFormatStr	dateTime - 是	投票时间格式化
     ViewStatus	是	string	展示投票状态
     VoteList	是	array	投票列表
     [
     PersonId	是	string	参赛人编号
     PersonName	是	string	参赛人名称
     HeadPhoto	是	string	参赛人头像
     PersonType	是	int	参赛人类型  学生=1，教师=2
     EnrollId	是	string	报名编号
     VoteStatus	是	int	投票状态	null：未投票，固定状态和投票字眼，点击会弹出投票详情页面
     1：参赛人已投票，固定状态字眼，点击弹出投票详情页面。
     0，固定状态字眼，点击弹到投票页面
     ShowContent	是	string	投票内容展示
     AddTime	是	dateTime - 否	加入时间
     ShowIntro	是	string	参赛宣言
     VideoPath	是	string	视频地址
     VideoThumbnail	是	string	视频缩略图
     Url	是	string	地址
     ClassName	否	string	班级名称
     ]
     ]
     */
    private String ActivityId;
    private String ActivityName;
    private int ActivityStatus;
    private int EnrollCount;
    private int VoteCount;
    private int DayCount;
    private String ActivityDetailUrl;
    /**
     * 0 means single voting and 1 means batch voting.
     */
    private int IsBatchVote;
    /**
     * Per the table, this is empty in batch voting. Otherwise it holds one status text and one
     * contestant list.
     */
    private OneVoteModel Vote;
    /**
     * Per the table, this has values only in batch voting, with one entry per voting date. Each
     * entry has its own contestant list.
     */
    private List<BatchVoteModel> BatchVoteList;

    public String getActivityId() {
        return ActivityId;
    }

    public void setActivityId(String activityId) {
        ActivityId = activityId;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public int getActivityStatus() {
        return ActivityStatus;
    }

    public void setActivityStatus(int activityStatus) {
        ActivityStatus = activityStatus;
    }

    public int getEnrollCount() {
        return EnrollCount;
    }

    public void setEnrollCount(int enrollCount) {
        EnrollCount = enrollCount;
    }

    public int getVoteCount() {
        return VoteCount;
    }

    public void setVoteCount(int voteCount) {
        VoteCount = voteCount;
    }

    public int getDayCount() {
        return DayCount;
    }

    public void setDayCount(int dayCount) {
        DayCount = dayCount;
    }

    public String getActivityDetailUrl() {
        return ActivityDetailUrl;
    }

    public void setActivityDetailUrl(String activityDetailUrl) {
        ActivityDetailUrl = activityDetailUrl;
    }

    public int getIsBatchVote() {
        return IsBatchVote;
    }

    public void setIsBatchVote(int isBatchVote) {
        IsBatchVote = isBatchVote;
    }

    public OneVoteModel getVote() {
        return Vote;
    }

    public void setVote(OneVoteModel vote) {
        Vote = vote;
    }

    public List<BatchVoteModel> getBatchVoteList() {
        return BatchVoteList;
    }

    public void setBatchVoteList(List<BatchVoteModel> batchVoteList) {
        BatchVoteList = batchVoteList;
    }
}
