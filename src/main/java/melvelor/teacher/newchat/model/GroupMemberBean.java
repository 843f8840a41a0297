package melvelor.teacher.newchat.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A member of a group chat in a selectable list, with the pinyin of its name and its index
 * letter (Util.getGroupMemberData fills them). matchType says how a search matched it (1 name,
 * 2 pinyin, 0 none).
 */
public class GroupMemberBean {
    private String name, contactId;
    private boolean teacher, select;
    private int matchType;
    private GroupMemberModel memberModel;
    private final List<String> namePinyinList = new ArrayList<>();
    private String namePinYin, matchPin, pinyinFirst;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setTeacher(boolean teacher) {
        this.teacher = teacher;
    }

    public GroupMemberModel getMemberModel() {
        return memberModel;
    }

    public void setMemberModel(GroupMemberModel memberModel) {
        this.memberModel = memberModel;
    }

    public int getMatchType() {
        return matchType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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
