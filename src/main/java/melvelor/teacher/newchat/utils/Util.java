/*
 * Turns chat user, chat room and group member models into beans that carry pinyin spellings of
 * their names, for alphabetical indexing and search. Each builder skips entries without an id and
 * copies fields into a fresh bean. It then runs the matching getPinyinList overload, or marks the
 * bean "#" when its name is empty. Only getGroupMemberData sorts its result; the other builders
 * keep input order.
 */
package melvelor.teacher.newchat.utils;

import android.content.Context;
import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;

import melvelor.teacher.newchat.model.ChatRoomListModel;
import melvelor.teacher.newchat.model.ChatUserModel;
import melvelor.teacher.newchat.model.ContactsBean;
import melvelor.teacher.newchat.model.ContactsGroupBean;
import melvelor.teacher.newchat.model.GroupMemberBean;
import melvelor.teacher.newchat.model.GroupMemberModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class Util {
    /**
     * These letters are the accepted index headings; any other first pinyin character is indexed
     * under "#".
     */
    private static String indexStr = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    /**
     * Returns a new list, empty for null or empty input, with one bean per model whose chat user
     * id is non-empty.
     */
    public static ArrayList<ContactsBean> getContactData(ArrayList<ChatUserModel> data) {
        ArrayList<ContactsBean> contactData = new ArrayList<>();
        if (data == null || data.size() == 0) {
            return contactData;
        }

        for (int i = 0; i < data.size(); i++) {
            ChatUserModel model = data.get(i);
            if(TextUtils.isEmpty(model.getChatUserId())){
                continue;
            }
            ContactsBean contactsBean = new ContactsBean();
            contactsBean.setUserName(model.getUserName());
            contactsBean.setChatUserId(model.getChatUserId());
            contactsBean.setUserPhoto(model.getUserPhoto());
            // The phone is set only when non-empty; an empty string leaves the bean's phone
            // untouched.
            if(model.getPhone() != null && model.getPhone().length() > 0){
                contactsBean.setPhone(model.getPhone());
            }
            contactsBean.setClassName(model.getClassName());
            contactsBean.setDepartmentName(model.getDepartmentName());
            // An empty name skips conversion, because getPinyinList reads the first character of
            // the converted name.
            if (!TextUtils.isEmpty(contactsBean.getUserName())) {
                getPinyinList(contactsBean);
            } else {
                contactsBean.setPinyinFirst("#");
            }
            contactData.add(contactsBean);
        }

        return contactData;
    }

    /**
     * Keeps only rooms whose type is 3 and whose id is non-empty, and passes each kept bean its
     * source model.
     */
    public static ArrayList<ContactsGroupBean> getGroupData(Context mContext,ArrayList<ChatRoomListModel> roomListData) {
        ArrayList<ContactsGroupBean> contactData = new ArrayList<>();
        if (roomListData == null || roomListData.size() <= 0) {
            return contactData;
        }

        for (int i = 0; i < roomListData.size(); i++) {
            ChatRoomListModel model = roomListData.get(i);
            if(model.getType() != 3 || TextUtils.isEmpty(model.getId())){
                continue;
            }

            ContactsGroupBean contactsBean = new ContactsGroupBean();
            contactsBean.setName(model.getChatRoomName());
            contactsBean.setContactId(model.getId());
            contactsBean.setRoomListModel(model);
            if (!TextUtils.isEmpty(contactsBean.getName())) {
                getPinyinList(contactsBean);
            } else {
                contactsBean.setPinyinFirst("#");
            }
            contactData.add(contactsBean);
        }

        return contactData;
    }

    /**
     * Does the same conversion for group members, also passing the teacher flag and the source
     * model, then sorts with "#" entries last.
     */
    public static ArrayList<GroupMemberBean> getGroupMemberData(Context mContext,ArrayList<GroupMemberModel> roomListData) {
        ArrayList<GroupMemberBean> contactData = new ArrayList<>();
        if (roomListData == null || roomListData.size() <= 0) {
            return contactData;
        }

        for (int i = 0; i < roomListData.size(); i++) {
            GroupMemberModel model = roomListData.get(i);
            if(TextUtils.isEmpty(model.getId())){
                continue;
            }

            GroupMemberBean contactsBean = new GroupMemberBean();
            contactsBean.setName(model.getContactName());
            contactsBean.setContactId(model.getId());
            contactsBean.setTeacher(model.getIsTeacher());
            contactsBean.setMemberModel(model);
            if (!TextUtils.isEmpty(contactsBean.getName())) {
                getPinyinList(contactsBean);
            } else {
                contactsBean.setPinyinFirst("#");
            }
            contactData.add(contactsBean);
        }

        // Collections.sort is stable, so members with the same index letter keep their input
        // order; the initials B, #, A come out as A, B, #.
        Collections.sort(contactData, new SortByPinyin1());

        return contactData;
    }

    /**
     * Orders ContactsBean objects by index letter and puts "#" after every letter; two "#" beans
     * compare equal. Any other element type throws ClassCastException on the cast.
     */
    static class SortByPinyin implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {

            ContactsBean p1 = (ContactsBean)obj1;
            ContactsBean p2 = (ContactsBean)obj2;

            // "#" entries go last
            if(p1.getPinyinFirst().equals("#")){
                return p2.getPinyinFirst().equals("#") ? 0 : 1;
            }

            if(p2.getPinyinFirst().equals("#")){
                return -1;
            }

            // When this class has set both values, each is a single letter A–Z, so compareTo gives
            // plain alphabetical order.
            return p1.getPinyinFirst().compareTo(p2.getPinyinFirst());
        }
    }

    /**
     * Same ordering as SortByPinyin, but for GroupMemberBean; getGroupMemberData sorts with this
     * comparator.
     */
    static class SortByPinyin1 implements Comparator {

        @Override
        public int compare(Object obj1, Object obj2) {

            GroupMemberBean p1 = (GroupMemberBean)obj1;
            GroupMemberBean p2 = (GroupMemberBean)obj2;

            // "#" entries go last
            if(p1.getPinyinFirst().equals("#")){
                return p2.getPinyinFirst().equals("#") ? 0 : 1;
            }

            if(p2.getPinyinFirst().equals("#")){
                return -1;
            }

            return p1.getPinyinFirst().compareTo(p2.getPinyinFirst());
        }
    }

    /**
     * Converts each character of the name with Pinyin.toPinyin and uppercases the result. Each
     * converted character is added to namePinyinList, the concatenation becomes namePinYin, and
     * the first letters become matchPin. For a name whose characters convert to LI and MING, this
     * gives list LI, MING, namePinYin LIMING, matchPin LM and index letter L. The name must be
     * non-empty.
     */
    private static void getPinyinList(ContactsBean holder) {

        StringBuffer insertKeyNamePinyinBuffer = new StringBuffer();
        StringBuffer matchPinyinFirstBuffer = new StringBuffer();
        String name = holder.getName();

        for (int j = 0; j < name.length(); j++) {
            StringBuffer pinyinBuffer = new StringBuffer();
            String s = name.charAt(j) + "";
            for (int i = 0; i < s.length(); i++) {
                String pinyin = Pinyin.toPinyin(s.charAt(i)).toUpperCase();
                pinyinBuffer.append(pinyin);
                matchPinyinFirstBuffer.append(pinyin.charAt(0));
                insertKeyNamePinyinBuffer.append(pinyin);
            }
            // This appends rather than replaces, which relies on each builder passing a freshly
            // created bean.
            holder.getNamePinyinList().add(pinyinBuffer.toString());
        }

        holder.setNamePinYin(insertKeyNamePinyinBuffer.toString());
        holder.setMatchPin(matchPinyinFirstBuffer.toString());
        // The index letter is the first character of the full pinyin; anything outside A–Z, such
        // as a digit, becomes "#".
        String first = holder.getNamePinYin().charAt(0) + "";
        if (indexStr.contains(first)) {
            holder.setPinyinFirst(first);
        } else {
            holder.setPinyinFirst("#");
        }
    }

    /**
     * Same conversion as the ContactsBean overload, applied to a chat room bean.
     */
    private static void getPinyinList(ContactsGroupBean holder) {

        StringBuffer insertKeyNamePinyinBuffer = new StringBuffer();
        StringBuffer matchPinyinFirstBuffer = new StringBuffer();
        String name = holder.getName();

        for (int j = 0; j < name.length(); j++) {
            StringBuffer pinyinBuffer = new StringBuffer();
            String s = name.charAt(j) + "";
            for (int i = 0; i < s.length(); i++) {
                String pinyin = Pinyin.toPinyin(s.charAt(i)).toUpperCase();
                pinyinBuffer.append(pinyin);
                matchPinyinFirstBuffer.append(pinyin.charAt(0));
                insertKeyNamePinyinBuffer.append(pinyin);
            }
            holder.getNamePinyinList().add(pinyinBuffer.toString());
        }

        holder.setNamePinYin(insertKeyNamePinyinBuffer.toString());
        holder.setMatchPin(matchPinyinFirstBuffer.toString());
        String first = holder.getNamePinYin().charAt(0) + "";
        if (indexStr.contains(first)) {
            holder.setPinyinFirst(first);
        } else {
            holder.setPinyinFirst("#");
        }
    }

    /**
     * Same conversion, applied to a group member bean.
     */
    private static void getPinyinList(GroupMemberBean holder) {

        StringBuffer insertKeyNamePinyinBuffer = new StringBuffer();
        StringBuffer matchPinyinFirstBuffer = new StringBuffer();
        String name = holder.getName();

        for (int j = 0; j < name.length(); j++) {
            StringBuffer pinyinBuffer = new StringBuffer();
            String s = name.charAt(j) + "";
            for (int i = 0; i < s.length(); i++) {
                String pinyin = Pinyin.toPinyin(s.charAt(i)).toUpperCase();
                pinyinBuffer.append(pinyin);
                matchPinyinFirstBuffer.append(pinyin.charAt(0));
                insertKeyNamePinyinBuffer.append(pinyin);
            }
            holder.getNamePinyinList().add(pinyinBuffer.toString());
        }

        holder.setNamePinYin(insertKeyNamePinyinBuffer.toString());
        holder.setMatchPin(matchPinyinFirstBuffer.toString());
        String first = holder.getNamePinYin().charAt(0) + "";
        if (indexStr.contains(first)) {
            holder.setPinyinFirst(first);
        } else {
            holder.setPinyinFirst("#");
        }
    }

    /**
     * Joins the uppercased pinyin of every character with no separators, so characters converting
     * to LI and MING give LIMING. An empty name gives an empty string. No bean fields are set.
     */
    public static String transformPinYin(String name) {

        StringBuffer insertKeyNamePinyinBuffer = new StringBuffer();


        for (int i = 0; i < name.length(); i++) {
            String pinyin = Pinyin.toPinyin(name.charAt(i)).toUpperCase();

            insertKeyNamePinyinBuffer.append(pinyin);

        }
        return insertKeyNamePinyinBuffer.toString();
    }
}
