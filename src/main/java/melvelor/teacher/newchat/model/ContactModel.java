/*
 * Holds one contact: name, photo, phone, teacher flag, department, class and position, a chat
 * reference (Id, ExchangeName, RouteKey, do-not-disturb), a Type code, a teacher count, student
 * and relation ids, and selection and pinning flags. It extends BaseIndexPinyinBean, supplying
 * ContactName as the text to index and asking for pinyin only when the contact is not pinned. It
 * is also Serializable, as is AddGroupModel, whose member list holds this type.
 */
package melvelor.teacher.newchat.model;

import melvelor.teacher.newchat.common.BaseIndexPinyinBean;

import java.io.Serializable;

public class ContactModel extends BaseIndexPinyinBean implements Serializable {

    /**
     * 联系人名称
     */
    private String ContactName;

    /**
     * 头像
     */
    private String HeadPhoto;

    /**
     * 手机号
     */
    private String PhoneNumber;

    /**
     * 是否为老师
     */
    private boolean IsTeacher;

    /**
     * 老师所在科室
     */
    private String DepartmentName;

    /**
     * 老师所在班级
     */
    private String ClassName;

    /**
     * 班级职位
     */
    private String ClassPositionName;

    /**
     * 联系人ID
     */
    private String Id;

    /**
     * 1幼儿园群组聊天  2班级群组聊天   3班级教师群组聊天  4班级学生群组聊天  5自建群组聊天  6单聊
     */
    private int ExchangeName;

    /**
     * 聊天Id
     */
    private String RouteKey;

    /**
     * 是否开启免打扰
     */
    private boolean IsDontDisturb;

    /**
     * 0-老师  1-家长
     */
    private int Type;

    /**
     * 老师人数
     */
    private int TeacherCount;

    /**
     * 是否选中
     */
    private boolean isSelect;

    /**
     * 学生Id
     */
    private String StudentId;

    /**
     * 关系Id
     */
    private String RelationId;

    /**
     * 是置顶
     */
    private boolean isTop;


    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getContactName() {
        return ContactName;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getHeadPhoto() {
        return HeadPhoto;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    /**
     * The teacher flag is independent of the Type code, and setting one never changes the other.
     */
    public void setIsTeacher(boolean IsTeacher) {
        this.IsTeacher = IsTeacher;
    }

    public boolean getIsTeacher() {
        return IsTeacher;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassPositionName(String ClassPositionName) {
        this.ClassPositionName = ClassPositionName;
    }

    public String getClassPositionName() {
        return ClassPositionName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return Id;
    }

    /**
     * The kind code is stored as a bare int, with no check against the 1-to-6 list in the field
     * comment.
     */
    public void setExchangeName(int ExchangeName) {
        this.ExchangeName = ExchangeName;
    }

    public int getExchangeName() {
        return ExchangeName;
    }

    public void setRouteKey(String RouteKey) {
        this.RouteKey = RouteKey;
    }

    public String getRouteKey() {
        return RouteKey;
    }

    public void setIsDontDisturb(boolean IsDontDisturb) {
        this.IsDontDisturb = IsDontDisturb;
    }

    public boolean getIsDontDisturb() {
        return IsDontDisturb;
    }

    /**
     * Type is a separate int code; nothing ties it to IsTeacher or ExchangeName, and it reads 0
     * when never set.
     */
    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public int getTeacherCount() {
        return TeacherCount;
    }

    public void setTeacherCount(int teacherCount) {
        TeacherCount = teacherCount;
    }

    /**
     * isSelect is plain state with no link to the pinyin methods; only isTop affects
     * isNeedToPinyin.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getRelationId() {
        return RelationId;
    }

    public void setRelationId(String relationId) {
        RelationId = relationId;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so the flag can be set inline, as in list.add(new ContactModel().setTop(true)).
     * Unlike every other setter here, it is not void.
     */
    public ContactModel setTop(boolean top) {
        isTop = top;
        return this;
    }

    /**
     * The indexed text is ContactName; a contact with a null name passes null on.
     */
    @Override
    public String getTarget() {
        return ContactName;
    }

    /**
     * A pinned contact returns false, so it reports that no pinyin is needed; a later setTop call
     * flips this at once.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }
}
