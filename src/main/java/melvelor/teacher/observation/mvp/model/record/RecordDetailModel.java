/*
 * Holds the details of one observation record: id, name, class and adder names, time, publish
 * flag, guide targets, students, three text sections and files. It is plain data without
 * Parcelable support, unlike AddRecordV2Model, and its ObsTime and GuideTargetList use different
 * types from that class.
 */
package melvelor.teacher.observation.mvp.model.record;

import melvelor.teacher.model.DicModel;

import java.util.List;

public class RecordDetailModel {

    private String ObsId;

    private String ObsName;

    private String ClassName;

    private String AdderName;

    /**
     * A String here, while AddRecordV2Model keeps ObsTime as a long, so moving a time between the
     * two needs a conversion.
     */
    private String ObsTime;

    /**
     * An int flag; the class gives it no values beyond an unset 0.
     */
    private int IsPublish;

    /**
     * Uses DicModel elements, not the GuideTargetModel list that AddRecordV2Model carries.
     */
    private List<DicModel> GuideTargetList;

    /**
     * The student and file lists reuse the Parcelable ObsStudentModel and ObsFileModel types,
     * although this class itself does not implement Parcelable.
     */
    private List<ObsStudentModel> ObsStudentList;

    private String ObsContent;

    private String AnalysisEvaluation;

    private String SupportStrategy;

    private List<ObsFileModel> FileList;

    public String getObsId() {
        return ObsId;
    }

    public void setObsId(String obsId) {
        ObsId = obsId;
    }

    public String getObsName() {
        return ObsName;
    }

    public void setObsName(String obsName) {
        ObsName = obsName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public String getAdderName() {
        return AdderName;
    }

    public void setAdderName(String adderName) {
        AdderName = adderName;
    }

    public String getObsTime() {
        return ObsTime;
    }

    public void setObsTime(String obsTime) {
        ObsTime = obsTime;
    }

    public int getIsPublish() {
        return IsPublish;
    }

    public void setIsPublish(int isPublish) {
        IsPublish = isPublish;
    }

    public List<DicModel> getGuideTargetList() {
        return GuideTargetList;
    }

    public void setGuideTargetList(List<DicModel> guideTargetList) {
        GuideTargetList = guideTargetList;
    }

    /**
     * The list getters return the stored lists, not copies.
     */
    public List<ObsStudentModel> getObsStudentList() {
        return ObsStudentList;
    }

    public void setObsStudentList(List<ObsStudentModel> obsStudentList) {
        ObsStudentList = obsStudentList;
    }

    public String getObsContent() {
        return ObsContent;
    }

    public void setObsContent(String obsContent) {
        ObsContent = obsContent;
    }

    public String getAnalysisEvaluation() {
        return AnalysisEvaluation;
    }

    public void setAnalysisEvaluation(String analysisEvaluation) {
        AnalysisEvaluation = analysisEvaluation;
    }

    public String getSupportStrategy() {
        return SupportStrategy;
    }

    public void setSupportStrategy(String supportStrategy) {
        SupportStrategy = supportStrategy;
    }

    public List<ObsFileModel> getFileList() {
        return FileList;
    }

    public void setFileList(List<ObsFileModel> fileList) {
        FileList = fileList;
    }
}
