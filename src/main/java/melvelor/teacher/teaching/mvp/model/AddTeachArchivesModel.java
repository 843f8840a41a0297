/*
 * Plain holder of an archive's name, cover image and StudioId, all Strings.
 */
package melvelor.teacher.teaching.mvp.model;

public class AddTeachArchivesModel {
    private String ArchiveName;
    /**
     * Kept as a plain String, with no format checked here.
     */
    private String CoverImg;
    private String StudioId;

    public String getArchiveName() {
        return ArchiveName;
    }

    public void setArchiveName(String archiveName) {
        ArchiveName = archiveName;
    }

    public String getCoverImg() {
        return CoverImg;
    }

    public void setCoverImg(String coverImg) {
        CoverImg = coverImg;
    }

    public String getStudioId() {
        return StudioId;
    }

    public void setStudioId(String studioId) {
        StudioId = studioId;
    }
}
