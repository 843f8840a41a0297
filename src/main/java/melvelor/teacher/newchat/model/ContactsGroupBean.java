/*
 * Holds one group-chat entry: its name, id and room model, plus pinyin fields. Of these, only the
 * name and the pinyin fields can be read back.
 */
package melvelor.teacher.newchat.model;

import java.util.ArrayList;
import java.util.List;

/** A group chat of the contact list (a room of type 3) with the pinyin of its name (Util.getGroupData fills it). */
public class ContactsGroupBean {
    private String name, contactId;
    /**
     * The room behind this entry; it can only be set here.
     */
    private ChatRoomListModel roomListModel;
    /**
     * The live list returned by getNamePinyinList; callers add to it directly.
     */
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

    public void setRoomListModel(ChatRoomListModel roomListModel) {
        this.roomListModel = roomListModel;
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

    public void setPinyinFirst(String pinyinFirst) {
        this.pinyinFirst = pinyinFirst;
    }
}
