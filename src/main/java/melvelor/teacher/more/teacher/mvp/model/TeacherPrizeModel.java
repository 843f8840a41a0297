/*
 * Holds one teacher prize record: id, name, level, date text and owning teacher id.
 * TeacherPrizeAdapter binds these fields into its rows and matches Id in delItem. Being
 * Serializable, the whole record can be passed along, which works only while PrizeLevel is null or
 * a Serializable DicModel.
 */
package melvelor.teacher.more.teacher.mvp.model;

import melvelor.teacher.model.DicModel;

import java.io.Serializable;

public class TeacherPrizeModel implements Serializable {

    String Id;
    String PrizeName;
    DicModel PrizeLevel;
    /**
     * TeacherPrizeAdapter parses this with the pattern yyyy-MM-dd before display, so the text is
     * expected in that form.
     */
    String PrizeDate;
    String TeacherId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getPrizeName() {
        return PrizeName;
    }

    public DicModel getPrizeLevel() {
        return PrizeLevel;
    }

    public String getPrizeDate() {
        return PrizeDate;
    }

    public String getTeacherId() {
        return TeacherId;
    }

    public void setPrizeName(String prizeName) {
        PrizeName = prizeName;
    }

    public void setPrizeLevel(DicModel prizeLevel) {
        PrizeLevel = prizeLevel;
    }

    public void setPrizeDate(String prizeDate) {
        PrizeDate = prizeDate;
    }

    public void setTeacherId(String teacherId) {
        TeacherId = teacherId;
    }
}
