/*
 * Holds the choice lists for the teacher profile forms, one list of DicModel entries per option
 * group, such as training type, prize level, school property, department, education and
 * certificate. Each getter hands back the stored list itself and each setter keeps the caller's
 * list, so changes made on either side show up in this object. A list that was never set stays
 * null.
 */
package melvelor.teacher.more.teacher.mvp.model;

import melvelor.teacher.model.DicModel;

import java.util.ArrayList;

public class InfoOptionModel {
    private ArrayList<DicModel> TrainTypeList;
    private ArrayList<DicModel> TrainWayList;
    /**
     * Entries share the DicModel type of TeacherPrizeModel's PrizeLevel, so an entry picked from
     * here can be stored there directly.
     */
    private ArrayList<DicModel> PrizeLevelList;
    private ArrayList <DicModel> SchoolPropertyList;
    private ArrayList<DicModel> DepartmentList;
    private ArrayList<DicModel> ClassPositionList;
    /**
     * Education through Cadre match, by name and DicModel type, fields that TeacherInfoModel and
     * UpdateTeacherBaseInfoModel carry, so a picked entry can be set on either without conversion.
     */
    private ArrayList<DicModel> EducationList;
    private ArrayList<DicModel> TeachTitleList;
    private ArrayList<DicModel> CertificateList;
    private ArrayList<DicModel> CadreList;

    public ArrayList<DicModel> getTrainTypeList() {
        return TrainTypeList;
    }

    public void setTrainTypeList(ArrayList<DicModel> trainTypeList) {
        TrainTypeList = trainTypeList;
    }

    public ArrayList<DicModel> getTrainWayList() {
        return TrainWayList;
    }

    public void setTrainWayList(ArrayList<DicModel> trainWayList) {
        TrainWayList = trainWayList;
    }

    public ArrayList<DicModel> getPrizeLevelList() {
        return PrizeLevelList;
    }

    public void setPrizeLevelList(ArrayList<DicModel> prizeLevelList) {
        PrizeLevelList = prizeLevelList;
    }

    public ArrayList<DicModel> getSchoolPropertyList() {
        return SchoolPropertyList;
    }

    public void setSchoolPropertyList(ArrayList<DicModel> schoolPropertyList) {
        SchoolPropertyList = schoolPropertyList;
    }

    public ArrayList<DicModel> getDepartmentList() {
        return DepartmentList;
    }

    public void setDepartmentList(ArrayList<DicModel> departmentList) {
        DepartmentList = departmentList;
    }

    public ArrayList<DicModel> getClassPositionList() {
        return ClassPositionList;
    }

    public void setClassPositionList(ArrayList<DicModel> classPositionList) {
        ClassPositionList = classPositionList;
    }

    public ArrayList<DicModel> getEducationList() {
        return EducationList;
    }

    public void setEducationList(ArrayList<DicModel> educationList) {
        EducationList = educationList;
    }

    public ArrayList<DicModel> getTeachTitleList() {
        return TeachTitleList;
    }

    public void setTeachTitleList(ArrayList<DicModel> teachTitleList) {
        TeachTitleList = teachTitleList;
    }

    public ArrayList<DicModel> getCertificateList() {
        return CertificateList;
    }

    public void setCertificateList(ArrayList<DicModel> certificateList) {
        CertificateList = certificateList;
    }

    public ArrayList<DicModel> getCadreList() {
        return CadreList;
    }

    public void setCadreList(ArrayList<DicModel> cadreList) {
        CadreList = cadreList;
    }
}
