/*
 * Plain holder of four String values with getters and setters. Each value stays null until it is
 * set, and nothing is checked.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddGoalModel {
    private String Id;
    private String Name;
    private String Intro;
    private String ObjectId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntro() {
        return Intro;
    }

    public void setIntro(String intro) {
        Intro = intro;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String objectId) {
        ObjectId = objectId;
    }
}
