/*
 * Holds an id and a display name, plus a Tag of any type that can carry extra data.
 */
package melvelor.teacher.check_in_out_duty.mvp.model;

public class DicModel {


    private String Id;
    private String DisplayName;
    /**
     * Typed as Object, so callers must cast it back to whatever type they stored.
     */
    private Object Tag;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getDisplayName() {
        return DisplayName;
    }

    public void setDisplayName(String displayName) {
        DisplayName = displayName;
    }

    public Object getTag() {
        return Tag;
    }

    public void setTag(Object tag) {
        Tag = tag;
    }
}
