/*
 * Carries an album type, an album information type and an int refresh flag. The two static strings
 * are shared key values.
 */
package melvelor.teacher.model;

public class RefechKey {
	public static String ALBUM_REFECH = "albumRefech";
	public static String ALBUM_INFOR_REFECH = "albumInforRefech";
	
	private String albumType;
	private String albumInforType;
	/**
	 * Stays 0 until setIsRefech is called.
	 */
	private int isRefech;
	
	public String getAlbumInforType() {
		return albumInforType;
	}
	public void setAlbumInforType(String albumInforType) {
		this.albumInforType = albumInforType;
	}
	public String getAlbumType() {
		return albumType;
	}
	public void setAlbumType(String albumType) {
		this.albumType = albumType;
	}
	public int getIsRefech() {
		return isRefech;
	}
	public void setIsRefech(int isRefech) {
		this.isRefech = isRefech;
	}
	
	
}
