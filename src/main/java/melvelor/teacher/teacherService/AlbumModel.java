/*
 * Carries one album record between a ksoap2 SoapObject and the ksoap2 serializer: five text fields
 * plus three int values, each paired with a boolean flag whose wire name ends in Specified. The
 * SoapObject constructor reads each property only when it is present. Text fields take the string
 * form of a SoapPrimitive or a String, int fields are parsed from SoapPrimitive text, and flags
 * are parsed from SoapPrimitive text as booleans. Absent or unrecognized properties leave strings
 * null, ints 0 and flags false. getProperty and getPropertyInfo share one index order, 0 to 10,
 * with ints and booleans returned boxed and typed INTEGER_CLASS and BOOLEAN_CLASS.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AlbumModel    implements KvmSerializable{
	public AlbumModel(){
	}
	public String adderId;
	public String albumId;
	public String albumName;
	public String coverImg;
	public String des;
	/**
	 * Filled from IsManage; its partner isManageSpecified is read separately from the wire and is
	 * not derived from whether IsManage was present.
	 */
	public int isManage;
	public boolean isManageSpecified;
	public int photoNum;
	public boolean photoNumSpecified;
	public int videoNum;
	public boolean videoNumSpecified;
	/**
	 * Reads the eleven properties independently, so a SoapObject carrying only AlbumName and
	 * PhotoNum sets just those two fields.
	 */
	public AlbumModel(SoapObject obj){
		if (obj == null)
			return;
		if (obj.hasProperty("AdderId")) {
			Object j = obj.getProperty("AdderId");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				adderId = j2.toString();
			} else if (j != null && j instanceof String){
				adderId = (String) j;
			}
		}
		if (obj.hasProperty("AlbumId")) {
			Object j = obj.getProperty("AlbumId");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				albumId = j2.toString();
			} else if (j != null && j instanceof String){
				albumId = (String) j;
			}
		}
		if (obj.hasProperty("AlbumName")) {
			Object j = obj.getProperty("AlbumName");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				albumName = j2.toString();
			} else if (j != null && j instanceof String){
				albumName = (String) j;
			}
		}
		if (obj.hasProperty("CoverImg")) {
			Object j = obj.getProperty("CoverImg");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				coverImg = j2.toString();
			} else if (j != null && j instanceof String){
				coverImg = (String) j;
			}
		}
		if (obj.hasProperty("Des")) {
			Object j = obj.getProperty("Des");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				des = j2.toString();
			} else if (j != null && j instanceof String){
				des = (String) j;
			}
		}
		if (obj.hasProperty("IsManage")) {
			Object j = obj.getProperty("IsManage");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				// Integer.parseInt throws NumberFormatException on text that is not a whole
				// number, such as an empty string or "3.5", and that exception propagates out of
				// the constructor, so no object is returned.
				isManage =  Integer.parseInt(j2.toString());
			} else if (j != null && j instanceof Number){
				isManage = (Integer) j;
			}
		}
		if (obj.hasProperty("IsManageSpecified")) {
			Object j = obj.getProperty("IsManageSpecified");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				// Boolean.parseBoolean gives true only for the text "true" in any letter case;
				// "1", "yes" or empty text all give false.
				isManageSpecified = Boolean.parseBoolean(j2.toString());
			} else if (j != null && j instanceof Boolean){
				isManageSpecified = (Boolean) j;
			}
		}
		if (obj.hasProperty("PhotoNum")) {
			Object j = obj.getProperty("PhotoNum");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				photoNum = Integer.parseInt(j2.toString());
			} else if (j != null && j instanceof Number){
				photoNum = (Integer) j;
			}
		}
		if (obj.hasProperty("PhotoNumSpecified")) {
			Object j = obj.getProperty("PhotoNumSpecified");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				photoNumSpecified = Boolean.parseBoolean(j2.toString());
			} else if (j != null && j instanceof Boolean){
				photoNumSpecified = (Boolean) j;
			}
		}
		if (obj.hasProperty("VideoNum")) {
			Object j = obj.getProperty("VideoNum");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				videoNum = Integer.parseInt(j2.toString());
			} else if (j != null && j instanceof Number){
				videoNum = (Integer) j;
			}
		}
		if (obj.hasProperty("VideoNumSpecified")) {
			Object j = obj.getProperty("VideoNumSpecified");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				videoNumSpecified = Boolean.parseBoolean(j2.toString());
			} else if (j != null && j instanceof Boolean){
				videoNumSpecified = (Boolean) j;
			}
		}
	}
	@Override
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return this.adderId;
		case 1:
			return this.albumId;
		case 2:
			return this.albumName;
		case 3:
			return this.coverImg;
		case 4:
			return this.des;
		case 5:
			// The int is autoboxed to an Integer, matching the INTEGER_CLASS type given for index
			// 5 in getPropertyInfo.
			return this.isManage;
		case 6:
			return this.isManageSpecified;
		case 7:
			return this.photoNum;
		case 8:
			return this.photoNumSpecified;
		case 9:
			return this.videoNum;
		case 10:
			return this.videoNumSpecified;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Counts all eleven indexes, 0 to 10, including the three Specified flags; adding a field
		// means extending this count and both switches together.
		return 11;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		switch(arg0){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AdderId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AlbumId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AlbumName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="CoverImg";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="Des";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="IsManage";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name ="IsManageSpecified";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="PhotoNum";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name ="PhotoNumSpecified";
			break;
		case 9:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="VideoNum";
			break;
		case 10:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name ="VideoNumSpecified";
			break;
		}
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
