/*
 * Carries one alert record between a ksoap2 SoapObject and the ksoap2 serializer. The record holds
 * date, content, id and title as text, a dynamic type held as a WS_Enums.E_Dynamic_Type value, and
 * an int IsRead value, plus three boolean flags whose wire names end in Specified. The SoapObject
 * constructor reads each property only when it is present, converting SoapPrimitive text to the
 * field's type, and leaves missing ones at null, 0 or false. getProperty and getPropertyInfo list
 * the nine values in one order, 0 to 8, and the enum is sent out in its toString form, typed as a
 * string.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AlertModel implements KvmSerializable{
	public AlertModel(){}
	public String addDate;
	public boolean addDateSpecified;;
	public String alertContent;
	public String alertId;
	public String alertTitle;
	
	/**
	 * Set only from a SoapPrimitive, by passing its text to E_Dynamic_Type.fromString; a plain
	 * String or any other value type leaves it null.
	 */
	public WS_Enums.E_Dynamic_Type dynamicType;
	public boolean dynamicTypeSpecified;
	public int isRead;
	public boolean isReadSpecified;
	public AlertModel(SoapObject obj){
		if (obj == null)
			return;
		if (obj.hasProperty("AddDate")) {
			Object j = obj.getProperty("AddDate");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				// The date is kept as the raw wire text and is not parsed, so getProperty sends
				// back the same string that arrived.
				addDate =j2.toString();
			} else if (j != null && j instanceof String){
				addDate =  (String) j;
			}
		}
		if (obj.hasProperty("AddDateSpecified")) {
			Object j = obj.getProperty("AddDateSpecified");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				addDateSpecified =Boolean.parseBoolean(j2.toString());
			} else if (j != null && j  instanceof Boolean){
				addDateSpecified = (Boolean) j;
			}
		}
		if (obj.hasProperty("AlertContent")) {
			Object j = obj.getProperty("AlertContent");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				alertContent = j2.toString();
			} else if (j != null && j instanceof String){
				alertContent = (String) j;
			}
		}
		if (obj.hasProperty("AlertId")) {
			Object j = obj.getProperty("AlertId");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				alertId = j2.toString();
			} else if (j != null && j instanceof String){
				alertId = (String) j;
			}
		}
		if (obj.hasProperty("AlertTitle")) {
			Object j = obj.getProperty("AlertTitle");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				alertTitle = j2.toString();
			} else if (j != null && j instanceof String){
				alertTitle = (String) j;
			}
		}
		if (obj.hasProperty("DynamicType")) {
			Object j = obj.getProperty("DynamicType");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				dynamicType = WS_Enums.E_Dynamic_Type.fromString(j2.toString());
			} 
		}
		if (obj.hasProperty("DynamicTypeSpecified")) {
			Object j = obj.getProperty("DynamicTypeSpecified");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				dynamicTypeSpecified = Boolean.parseBoolean(j2.toString());
			} else if (j != null && j instanceof Boolean){
				dynamicTypeSpecified = (Boolean) j;
			}
		}
		if (obj.hasProperty("IsRead")) {
			Object j = obj.getProperty("IsRead");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				// As with the other int fields, text that is not a whole number makes
				// Integer.parseInt throw NumberFormatException out of the constructor.
				isRead =  Integer.parseInt(j2.toString());
			} else if (j != null && j instanceof Number){
				isRead = (Integer) j;
			}
		}
		if (obj.hasProperty("IsReadSpecified")) {
			Object j = obj.getProperty("IsReadSpecified");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				// Any text other than "true", ignoring case, sets the flag to false.
				isReadSpecified= Boolean.parseBoolean(j2.toString());
			} else if (j != null && j instanceof Boolean){
				isReadSpecified = (Boolean) j;
			}
		}
	}
	@Override
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return this.addDate;
		case 1:
			return this.addDateSpecified;
		case 2:
			return this.alertContent;
		case 3:
			return this.alertId;
		case 4:
			return this.alertTitle;
		case 5:
			// A null dynamicType is returned as null, like the other string properties. It stays
			// null whenever DynamicType was missing or was not a SoapPrimitive.
			return this.dynamicType == null ? null : this.dynamicType.toString();
		case 6:
			return this.dynamicTypeSpecified;
		case 7:
			// Autoboxed to Integer to match the INTEGER_CLASS type at index 7; a missing IsRead is
			// sent as 0.
			return this.isRead;
		case 8:
			return this.isReadSpecified;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Nine indexes, 0 to 8, one per field; this count, getProperty and getPropertyInfo must
		// change together.
		return 9;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		switch(arg0){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AddDate";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name ="AddDateSpecified";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AlertContent";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AlertId";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AlertTitle";
			break;
		case 5:
			// Declared as a string because getProperty returns the enum's toString form, not the
			// enum itself.
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="DynamicType";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name ="DynamicTypeSpecified";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="IsRead";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name ="IsReadSpecified";
			break;
		}
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
