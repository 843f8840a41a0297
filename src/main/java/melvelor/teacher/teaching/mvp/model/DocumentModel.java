/*
 * Holds the full detail of one resource: identity and type, author, review status and content, and
 * the review result as a nested DocumentScoreModel. It also carries the current user's permission
 * flags, the type's visibility and review rules, like and comment counts, share targets and
 * attached files. It is a mutable holder with one getter and setter per field and no logic. Unset
 * ints are 0: for the 0/1 flags that reads as no, for Status as not passed, and for VisibleRange
 * as visible to all teachers. Object fields start as null.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.List;

public class DocumentModel {
    private String DocumentId;//资源id
    private String DocumentName;//文件名称
    private String DocumentType;//资源类型；doc：word文档pdf：pdf  excel：excel  ppt：ppt image：图片 compress：压缩包 other：其他
    private String AuthorName;//作者名称
    private String HeadPhoto;//头像名称
    private String ShowInfo;//显示类型 附件用
    private int Status;//状态 0：未通过1：通过2：待审核
    private String DocumentContent;//内容
    private DocumentScoreModel DocumentScore;//资源评分
    private int CanCommit;//是否可以提交 0：否1：是
    private int CanDelete;//是否可以删除 0：否1：是
    private int CanShare;//是否可以分享 0：否1：是
    private int CanVerify;//是否可以审核 0：否1：是
    private int IsNeedVerify;//该类型资源是否需要审核 0：否1：是
    private int IsNeedScore;//是否需要评分 0：否1：是
    private int VisibleRange;//对老师是否可见 0：所有老师可见1：仅管理员和作者可见
    private int GoodCount;//点赞总数
    private int IsGood;//是否点赞 0：否1：是
    private int CommentCount;//评论数
    private String ShareTo;//分享到，用逗号分割、前端区分ID和名字（1;，3;）1：主库 2：（3;形式为 自定义分组id）3（问答专区）
    private String AdderId;//资源上传人id
    private String TypeName;//资源类型名称
    private String GradeName;//年级名称

    /**
     * ResFileList is typed as List and returned by reference, so callers share one list with this
     * model.
     */
    public List<FileDataModel> getResFileList() {
        return ResFileList;
    }

    public void setResFileList(List<FileDataModel> resFileList) {
        ResFileList = resFileList;
    }

    private List<FileDataModel> ResFileList;//附件列表
    public String getDocumentId() {
        return DocumentId;
    }

    public void setDocumentId(String documentId) {
        DocumentId = documentId;
    }

    public String getDocumentName() {
        return DocumentName;
    }

    public void setDocumentName(String documentName) {
        DocumentName = documentName;
    }

    public String getDocumentType() {
        return DocumentType;
    }

    public void setDocumentType(String documentType) {
        DocumentType = documentType;
    }

    public String getAuthorName() {
        return AuthorName;
    }

    public void setAuthorName(String authorName) {
        AuthorName = authorName;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setHeadPhoto(String headPhoto) {
        HeadPhoto = headPhoto;
    }

    public String getShowInfo() {
        return ShowInfo;
    }

    public void setShowInfo(String showInfo) {
        ShowInfo = showInfo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getDocumentContent() {
        return DocumentContent;
    }

    public void setDocumentContent(String documentContent) {
        DocumentContent = documentContent;
    }

    /**
     * Null until set, so reading Score or VerifierName through it needs a null check.
     */
    public DocumentScoreModel getDocumentScore() {
        return DocumentScore;
    }

    public void setDocumentScore(DocumentScoreModel documentScore) {
        DocumentScore = documentScore;
    }

    /**
     * The Can* flags are independent ints and no combination is enforced; for example, CanVerify
     * can be 1 while Status is already 1.
     */
    public int getCanCommit() {
        return CanCommit;
    }

    public void setCanCommit(int canCommit) {
        CanCommit = canCommit;
    }

    public int getCanDelete() {
        return CanDelete;
    }

    public void setCanDelete(int canDelete) {
        CanDelete = canDelete;
    }

    public int getCanShare() {
        return CanShare;
    }

    public void setCanShare(int canShare) {
        CanShare = canShare;
    }

    public int getCanVerify() {
        return CanVerify;
    }

    public void setCanVerify(int canVerify) {
        CanVerify = canVerify;
    }

    /**
     * IsNeedVerify and IsNeedScore repeat rules also held per type by DocumentTypeModel and
     * DocumentTypelistModel, and nothing here keeps them in sync.
     */
    public int getIsNeedVerify() {
        return IsNeedVerify;
    }

    public void setIsNeedVerify(int isNeedVerify) {
        IsNeedVerify = isNeedVerify;
    }

    public int getIsNeedScore() {
        return IsNeedScore;
    }

    public void setIsNeedScore(int isNeedScore) {
        IsNeedScore = isNeedScore;
    }

    public int getVisibleRange() {
        return VisibleRange;
    }

    public void setVisibleRange(int visibleRange) {
        VisibleRange = visibleRange;
    }

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    /**
     * IsGood and GoodCount are separate fields; setting the like flag does not change GoodCount.
     */
    public int getIsGood() {
        return IsGood;
    }

    public void setIsGood(int isGood) {
        IsGood = isGood;
    }

    public int getCommentCount() {
        return CommentCount;
    }

    public void setCommentCount(int commentCount) {
        CommentCount = commentCount;
    }

    /**
     * ShareTo is kept as the raw encoded string described on the field, and this class does not
     * split or validate it.
     */
    public String getShareTo() {
        return ShareTo;
    }

    public void setShareTo(String shareTo) {
        ShareTo = shareTo;
    }

    public String getAdderId() {
        return AdderId;
    }

    public void setAdderId(String adderId) {
        AdderId = adderId;
    }

    public String getTypeName() {
        return TypeName;
    }

    public void setTypeName(String typeName) {
        TypeName = typeName;
    }

    public String getGradeName() {
        return GradeName;
    }

    public void setGradeName(String gradeName) {
        GradeName = gradeName;
    }
}
