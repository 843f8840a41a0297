/*
 * Holds a vote submission: the vote id, mode and score as ints, and an optional comment. The class
 * only stores values, so ranges such as the score's star count are not checked here.
 */
package melvelor.teacher.choose.model;

public class AddVoteModel {

    /**
     *  VoteId	是	string	投票编号
     VoteMode	是	int	投票方式
     VoteScore	是	int	投票分数(星数)
     VoteComment	否	string	投票内容
     */

    private String VoteId;
    private int VoteMode;
    private int VoteScore;
    private String VoteComment;

    public String getVoteId() {
        return VoteId;
    }

    public void setVoteId(String voteId) {
        VoteId = voteId;
    }

    public int getVoteMode() {
        return VoteMode;
    }

    public void setVoteMode(int voteMode) {
        VoteMode = voteMode;
    }

    public int getVoteScore() {
        return VoteScore;
    }

    public void setVoteScore(int voteScore) {
        VoteScore = voteScore;
    }

    public String getVoteComment() {
        return VoteComment;
    }

    public void setVoteComment(String voteComment) {
        VoteComment = voteComment;
    }
}
