/*
 * Callback that hands the chosen group member, as an EaseUser, to its listener.
 */
package melvelor.teacher.newchat.lister;

import melvelor.teacher.newchat.domain.EaseUser;

public interface AiteGroupMemeterListOnItemCickListener {
    void aiteMemeterList(EaseUser easeUser);
}
