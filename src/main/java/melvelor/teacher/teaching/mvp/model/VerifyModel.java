/*
 * Carries one review of a document: the document id, the reviewer's id, the review text and an int
 * score, as a plain bean with no logic.
 */
package melvelor.teacher.teaching.mvp.model;

/**
 * 审核Model
 */

public class VerifyModel {
    private String DocumentId; //文章id
    private String VerifierId; //审核人员Id
    private String VerifyContent; //审核内容
    /**
     * Any int is accepted as the score, and a new instance starts at 0.
     */
    private int Score; //审核评分

    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public String getVerifierId() {
        return VerifierId;
    }

    public void setVerifierId(String verifierId) {
        VerifierId = verifierId;
    }

    public String getVerifyContent() {
        return VerifyContent;
    }

    public void setVerifyContent(String verifyContent) {
        VerifyContent = verifyContent;
    }

    public int getScore() {
        return Score;
    }

    public void setScore(int score) {
        Score = score;
    }
}
