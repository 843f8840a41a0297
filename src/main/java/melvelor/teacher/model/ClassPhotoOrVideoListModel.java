/*
 * Declares a group name, an isMessage int and group data, with no accessors.
 */
package melvelor.teacher.model;

public class ClassPhotoOrVideoListModel {
	private String groupName;
	private int isMessage;
	private String groupData;
}
