/*
 * Carries an album's id, name, class id, description and teacher id to and from a ksoap2 web
 * service. The SoapObject constructor fills each field from the property with the matching SOAP
 * name when that property is present. The KvmSerializable methods expose the five values by index
 * for serialization. All five are typed as strings, and getProperty and getPropertyInfo must keep
 * the same index-to-field order, with getPropertyCount at 5, so that each value is written under
 * its own name.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddAlbumModel implements KvmSerializable {

	/**
	 * 相册的id
	 */
	public String albumId;
	/**
	 * 相册名称
	 */
	public String albumName;
	/**
	 * 班级id
	 */
	public String classIdField;
	/**
	 * 相册描述
	 */
	public String des;
	/**
	 * 教师id
	 */
	public String teacherId;

	public AddAlbumModel() {
	}

	/**
	 * Each property is copied when it is a SoapPrimitive (via toString) or a plain String; absent
	 * or other-typed values leave the field null, and a null soapObject returns at once with all
	 * fields null.
	 */
	public AddAlbumModel(SoapObject soapObject) {
		if (soapObject == null)
			return;
		if (soapObject.hasProperty("AlbumId")) {
			Object obj = soapObject.getProperty("AlbumId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				albumId = j.toString();
			} else if (obj != null && obj instanceof String) {
				albumId = (String) obj;
			}
		}
		if (soapObject.hasProperty("AlbumName")) {
			Object obj = soapObject.getProperty("AlbumName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				albumName = j.toString();
			} else if (obj != null && obj instanceof String) {
				albumName = (String) obj;
			}
		}
		if (soapObject.hasProperty("ClassId")) {
			Object obj = soapObject.getProperty("ClassId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				classIdField = j.toString();
			} else if (obj != null && obj instanceof String) {
				classIdField = (String) obj;
			}
		}
		// The SOAP name Des fills the des field, which holds the album description.
		if (soapObject.hasProperty("Des")) {
			Object obj = soapObject.getProperty("Des");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				des = j.toString();
			} else if (obj != null && obj instanceof String) {
				des = (String) obj;
			}
		}
		if (soapObject.hasProperty("TeacherId")) {
			Object obj = soapObject.getProperty("TeacherId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j = (SoapPrimitive) obj;
				teacherId = j.toString();
			} else if (obj != null && obj instanceof String) {
				teacherId = (String) obj;
			}
		}

	}

	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return albumId;
		case 1:
			return albumName;
		case 2:
			return classIdField;
		case 3:
			return des;
		case 4:
			return teacherId;
		}
		// Any index other than 0 to 4 returns null.
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 5;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		// Indexes outside 0 to 4 leave info unchanged.
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AlbumId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AlbumName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ClassId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Des";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "TeacherId";
			break;
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}

}
