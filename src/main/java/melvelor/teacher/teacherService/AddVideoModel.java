/*
 * Carries one video record's four text fields (shoot date, id, name, path) between a ksoap2
 * SoapObject and the ksoap2 serializer. The SoapObject constructor copies each property it finds,
 * taking the text of a SoapPrimitive or a plain String and leaving the field null otherwise.
 * getPropertyCount, getPropertyInfo and getProperty describe the same four fields by index 0 to 3,
 * so the name and type given for an index must stay matched to the value returned for it.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddVideoModel   implements KvmSerializable{
	public String shootDate;
	public String videoId;
	public String videoName;
	public String videoPath;
	/**
	 * Leaves every field null until the public fields are assigned.
	 */
	public AddVideoModel(){
		
	}
	public AddVideoModel(SoapObject obj){
		if (obj == null)
			return;
		if (obj.hasProperty("ShootDate")) {
			Object j = obj.getProperty("ShootDate");
			// The exact-class test does not accept a subclass of SoapPrimitive, and such a value
			// also fails the String test, so the field stays null.
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				shootDate = j2.toString();
			} else if (j != null && j instanceof String){
				shootDate = (String) j;
			}
		}
		if (obj.hasProperty("VideoId")) {
			Object j = obj.getProperty("VideoId");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				videoId = j2.toString();
			} else if (j != null && j instanceof String){
				videoId = (String) j;
			}
		}
		if (obj.hasProperty("VideoName")) {
			Object j = obj.getProperty("VideoName");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				videoName = j2.toString();
			} else if (j != null && j instanceof String){
				videoName = (String) j;
			}
		}
		if (obj.hasProperty("VideoPath")) {
			Object j = obj.getProperty("VideoPath");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				videoPath = j2.toString();
			} else if (j != null && j instanceof String){
				videoPath = (String) j;
			}
		}
	}
	@Override
	public Object getProperty(int arg0) {
		// Indexes follow the same order as getPropertyInfo; any index outside 0 to 3 falls through
		// to null.
		switch(arg0){
		case 0:
			return this.shootDate;
		case 1:
			return this.videoId;
		case 2:
			return this.videoName;
		case 3:
			return this.videoPath;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		return 4;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		switch(arg0){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="ShootDate";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="VideoId";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="VideoName";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="VideoPath";
			break;
		}
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
