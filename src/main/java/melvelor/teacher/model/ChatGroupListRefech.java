/*
 * Carries one boolean flag, read with isRefech and set with setRefech, defaulting to false.
 */
package melvelor.teacher.model;

public class ChatGroupListRefech {

	private boolean isRefech;

	public boolean isRefech() {
		return isRefech;
	}

	public void setRefech(boolean isRefech) {
		this.isRefech = isRefech;
	}
}
