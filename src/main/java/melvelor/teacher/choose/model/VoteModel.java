package melvelor.teacher.choose.model;

/**
 * The voting state for one entry: what to show, whether voting has ended, whether this user has
 * voted, and where the button leads.
 */
public class VoteModel {


    /**
     * VoteId	是	string	投票编号
     ShowMode	是	int	展示方式	0无状态，1可投票，2已投票
     VoteMode	是	int	投票方式	投票方式  （可多选，十位数标志1为需要星标打分，个位数标志1为需要图标打分）
     IsEnd	是	int	是否结束	0 未结束   1结束
     IsVote	是	int	是否投票	未投票，显示提交投票，已投票显示查看投票
     VoteComment	投票内容	string
     GoPage	是	int	跳转页	跳转页 0表示不跳转 1表示跳视频详情  -1表示跳在线投票 -2表示跳批量投票
     ButtonShowContent	是	String	投票按钮展示内容
     */
    private String VoteId;
    private int ShowMode;
    /**
     * Two flags are packed into decimal digits. A tens digit of 1 asks for a star rating and a
     * units digit of 1 asks for an icon rating. So 10 means stars only, 1 means icon only, 11
     * means both and 0 means neither.
     */
    private int VoteMode;
    private int IsEnd;
    private int IsVote;
    private String VoteComment;
    /**
     * This uses the same codes as GoPage in the activity list row.
     */
    private int GoPage;
    private String ButtonShowContent;

    public String getVoteId() {
        return VoteId;
    }

    public void setVoteId(String voteId) {
        VoteId = voteId;
    }

    public int getShowMode() {
        return ShowMode;
    }

    public void setShowMode(int showMode) {
        ShowMode = showMode;
    }

    public int getVoteMode() {
        return VoteMode;
    }

    public void setVoteMode(int voteMode) {
        VoteMode = voteMode;
    }

    public int getIsEnd() {
        return IsEnd;
    }

    public void setIsEnd(int isEnd) {
        IsEnd = isEnd;
    }

    public int getIsVote() {
        return IsVote;
    }

    public void setIsVote(int isVote) {
        IsVote = isVote;
    }

    public String getVoteComment() {
        return VoteComment;
    }

    public void setVoteComment(String voteComment) {
        VoteComment = voteComment;
    }

    public int getGoPage() {
        return GoPage;
    }

    public void setGoPage(int goPage) {
        GoPage = goPage;
    }

    public String getButtonShowContent() {
        return ButtonShowContent;
    }

    public void setButtonShowContent(String buttonShowContent) {
        ButtonShowContent = buttonShowContent;
    }
}
