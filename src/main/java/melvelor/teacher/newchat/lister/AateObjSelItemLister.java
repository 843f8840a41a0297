/*
 * Callback for a contact-picking screen: it reports a class-list click, a removal by contact id,
 * or a pick from contacts or group members.
 */
package melvelor.teacher.newchat.lister;

import android.view.View;

import melvelor.teacher.newchat.model.ChatUserModel;

public interface AateObjSelItemLister {
    //左侧班级列表中
    void classContactItemClick(View item, ChatUserModel it);

    //选择联系人里面x后再点击联系人
    void itemClickRemoveSelContact(View item, String contactId);

    //点击通讯录或群成员列表
    void itemClickSelChatUserModel(View item, ChatUserModel it);
}
