package melvelor.teacher.choose.model;

import java.util.List;

/**
 * One voting date within a batch vote. It holds the date, its formatted form, a status text and
 * the contestants for that day.
 */
public class BatchVoteModel {
    /**
     *  VoteDate	投票日期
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
     */

    private String VoteDate;
    private String DateFormatStr;
    private String ViewStatus;
    /**
     * The entries have the same shape as in the single-vote block.
     */
    private List<VoteListModel> VoteList;

    public String getVoteDate() {
        return VoteDate;
    }

    public void setVoteDate(String voteDate) {
        VoteDate = voteDate;
    }

    public String getDateFormatStr() {
        return DateFormatStr;
    }

    public void setDateFormatStr(String dateFormatStr) {
        DateFormatStr = dateFormatStr;
    }

    public String getViewStatus() {
        return ViewStatus;
    }

    public void setViewStatus(String viewStatus) {
        ViewStatus = viewStatus;
    }

    public List<VoteListModel> getVoteList() {
        return VoteList;
    }

    public void setVoteList(List<VoteListModel> voteList) {
        VoteList = voteList;
    }
}
