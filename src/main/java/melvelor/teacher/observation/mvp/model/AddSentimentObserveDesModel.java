/*
 * Pairs one content point id with an int status; AddSentimentObserveModel sends a list of these
 * for one student.
 */
package melvelor.teacher.observation.mvp.model;

public class AddSentimentObserveDesModel {
    private String ContentDesId;
    private int Status;

    public String getContentDesId() {
        return ContentDesId;
    }

    public void setContentDesId(String contentDesId) {
        ContentDesId = contentDesId;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
