/*
 * Holds one contact. The id, photo, phone, class and department have setters only, while the name
 * and most pinyin fields can also be read.
 */
package melvelor.teacher.newchat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A contact of the contact list with the pinyin of its name for search and the index letter
 * (Util.getContactData fills them). Its name is the user name.
 */
public class ContactsBean {
    private String userName, chatUserId, userPhoto, phone, className, departmentName;
    /**
     * Final, and handed out as the live list, so callers fill it through getNamePinyinList rather
     * than through a setter.
     */
    private final List<String> namePinyinList = new ArrayList<>();
    /**
     * matchPin is only set; nothing in this class reads it.
     */
    private String namePinYin, matchPin, pinyinFirst;

    /**
     * Returns the same field as getUserName.
     */
    public String getName() {
        return userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setChatUserId(String chatUserId) {
        this.chatUserId = chatUserId;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public List<String> getNamePinyinList() {
        return namePinyinList;
    }

    public String getNamePinYin() {
        return namePinYin;
    }

    public void setNamePinYin(String namePinYin) {
        this.namePinYin = namePinYin;
    }

    public void setMatchPin(String matchPin) {
        this.matchPin = matchPin;
    }

    public String getPinyinFirst() {
        return pinyinFirst;
    }

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }
}
