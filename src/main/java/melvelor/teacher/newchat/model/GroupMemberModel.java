/*
 * Describes one member of a chat group for a contact list built on BaseIndexPinyinBean. It holds
 * profile data such as name, photo, phone, class and department, along with role flags and routing
 * values, all in plain fields. The three overridden hooks give the base class the contact name as
 * the text to index, and they switch indexing and the suspension header off for members marked
 * top. Selection and top state are local mutable flags kept beside the server-supplied data.
 */
package melvelor.teacher.newchat.model;

import melvelor.teacher.newchat.common.BaseIndexPinyinBean;

public class GroupMemberModel extends BaseIndexPinyinBean {
    private boolean IsAdmin;//是否为群组管理员   true 是  false 否
    private String ContactName;//联系人名称
    private String HeadPhoto;//用户头像
    private String PhoneNumber;//用户电话
    private boolean IsTeacher;
    private String DepartmentName;
    private String ClassName;
    private String ClassPositionName;
    private int ExchangeName;
    private String RouteKey;
    private String Id;
    private boolean IsDontDisturb;
    /**
     * Selection state, changed only by setSelect; it starts false.
     */
    private boolean isSelect;
    /**
     * Starts false, so by default every member reports needing pinyin and showing a suspension
     * header.
     */
    private boolean isTop;
    private String StudentId;
    private String RelationId;

    public void setIsAdmin(boolean IsAdmin) {
        this.IsAdmin = IsAdmin;
    }

    public boolean getIsAdmin() {
        return this.IsAdmin;
    }

    public void setContactName(String ContactName) {
        this.ContactName = ContactName;
    }

    public String getContactName() {
        return this.ContactName;
    }

    public void setHeadPhoto(String HeadPhoto) {
        this.HeadPhoto = HeadPhoto;
    }

    public String getHeadPhoto() {
        return this.HeadPhoto;
    }

    public void setPhoneNumber(String PhoneNumber) {
        this.PhoneNumber = PhoneNumber;
    }

    public String getPhoneNumber() {
        return this.PhoneNumber;
    }

    public void setIsTeacher(boolean IsTeacher) {
        this.IsTeacher = IsTeacher;
    }

    public boolean getIsTeacher() {
        return this.IsTeacher;
    }

    public void setDepartmentName(String DepartmentName) {
        this.DepartmentName = DepartmentName;
    }

    public String getDepartmentName() {
        return this.DepartmentName;
    }

    public void setClassName(String ClassName) {
        this.ClassName = ClassName;
    }

    public String getClassName() {
        return this.ClassName;
    }

    public void setClassPositionName(String ClassPositionName) {
        this.ClassPositionName = ClassPositionName;
    }

    public String getClassPositionName() {
        return this.ClassPositionName;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getId() {
        return this.Id;
    }

    public void setExchangeName(int ExchangeName) {
        this.ExchangeName = ExchangeName;
    }

    public int getExchangeName() {
        return this.ExchangeName;
    }

    public void setRouteKey(String RouteKey) {
        this.RouteKey = RouteKey;
    }

    public String getRouteKey() {
        return this.RouteKey;
    }

    public void setIsDontDisturb(boolean IsDontDisturb) {
        this.IsDontDisturb = IsDontDisturb;
    }

    public boolean getIsDontDisturb() {
        return this.IsDontDisturb;
    }

    public boolean isTop() {
        return isTop;
    }

    /**
     * Returns this so it can end a construction chain, e.g. list.add(new
     * GroupMemberModel().setTop(true)); the other setters return void.
     */
    public GroupMemberModel setTop(boolean top) {
        isTop = top;
        return this;
    }

    /**
     * ContactName is handed to the base class unchanged; a null name is returned as null, with no
     * fallback here.
     */
    @Override
    public String getTarget() {
        return ContactName;
    }

    /**
     * Inverse of isTop: after setTop(true) this reports false, so the member opts out of pinyin
     * conversion.
     */
    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }

    /**
     * Same rule as isNeedToPinyin, so a top member also reports that it needs no suspension
     * header.
     */
    @Override
    public boolean isShowSuspension() {
        return !isTop;
    }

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

}
