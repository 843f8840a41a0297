/*
 * Describes a blog post to add: id, title, source type, template, cover image, school, class,
 * adder, music path and a list of sections. Besides the accessors, its only logic is a toString
 * override that prints every field.
 */
package melvelor.teacher.model;

import java.util.ArrayList;

public class AddBlogModel {
    private String Id;
    private String Title;
    /**
     * Reads 0 until set, and toString then prints it unquoted as SourceType=0.
     */
    private int SourceType;
    private String TemplateId;
    private String CoverImg;
    private String SchoolId;
    private String ClassId;
    private String AdderId;
    private String MusicPath;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes; the int and the list are not, and null
        // prints as the word null. For example, Id "7" with no other fields set gives
        // AddBlogModel{Id='7', Title='null', SourceType=0, ... Sections=null}.
        return "AddBlogModel{" +
                "Id='" + Id + '\'' +
                ", Title='" + Title + '\'' +
                ", SourceType=" + SourceType +
                ", TemplateId='" + TemplateId + '\'' +
                ", CoverImg='" + CoverImg + '\'' +
                ", SchoolId='" + SchoolId + '\'' +
                ", ClassId='" + ClassId + '\'' +
                ", AdderId='" + AdderId + '\'' +
                ", MusicPath='" + MusicPath + '\'' +
                ", Sections=" + Sections +
                '}';
    }

    /**
     * This field is declared after toString, which is legal in Java. When set, toString prints it
     * in ArrayList's own [a, b] form, using each AddSectionModel's toString.
     */
    private ArrayList<AddSectionModel> Sections;

    public ArrayList<AddSectionModel> getSections() {
        return Sections;
    }

    public void setSections(ArrayList<AddSectionModel> sections) {
        Sections = sections;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getSourceType() {
        return SourceType;
    }

    public void setSourceType(int sourceType) {
        SourceType = sourceType;
    }

    public String getTemplateId() {
        return TemplateId;
    }

    public void setTemplateId(String templateId) {
        TemplateId = templateId;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getSchoolId() {
        return SchoolId;
    }

    public void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }

    public String getClassId() {
        return ClassId;
    }

    public void setClassId(String classId) {
        ClassId = classId;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getMusicPath() {
        return MusicPath;
    }

    public void setMusicPath(String musicPath) {
        MusicPath = musicPath;
    }
}
