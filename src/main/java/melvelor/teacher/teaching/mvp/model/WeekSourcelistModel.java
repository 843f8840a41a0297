/*
 * Plain mutable holder for one source entry with an id, a name, an int type and an int completion
 * flag. Each field is exposed through a direct getter and setter.
 */
package melvelor.teacher.teaching.mvp.model;

public class WeekSourcelistModel {

    private String SourceId;
    private String SourceName;
    private int SourceType;
    /**
     * Holds 0 until setIsComplated is called; the class gives no meaning to other values.
     */
    private int IsComplated;

    public String getSourceId() {
        return SourceId;
    }

    public void setSourceId(String sourceId) {
        SourceId = sourceId;
    }

    public String getSourceName() {
        return SourceName;
    }

    public void setSourceName(String sourceName) {
        SourceName = sourceName;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public int getIsComplated() {
        return IsComplated;
    }

    public void setIsComplated(int isComplated) {
        IsComplated = isComplated;
    }
}
