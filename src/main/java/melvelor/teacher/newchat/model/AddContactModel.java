/*
 * Holds one contact's details as a mutable bean: display name, photo, phone number, teacher flag,
 * department, class and class position, plus the chat the contact leads to (Id, ExchangeName code,
 * RouteKey) and a do-not-disturb flag. Each field is private and reached only through its matching
 * getter and setter. There is no validation, default or derived value anywhere, so unset Strings
 * read as null, the int as 0 and the booleans as false.
 */
package melvelor.teacher.newchat.model;

/**
 * The fields repeat the first eleven fields of ContactModel, but this class neither extends
 * BaseIndexPinyinBean nor implements Serializable, so it takes part in neither pinyin indexing nor
 * Java serialization.
 */
public class AddContactModel {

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
     * The boolean accessors use the get prefix, getIsTeacher rather than isTeacher, and the same
     * holds for getIsDontDisturb below; callers depend on these exact names.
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
     * ExchangeName is kept as a bare int with no range check against the 1-to-6 list in its field
     * comment, so any value is stored as given and an unset one reads as 0.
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

}
