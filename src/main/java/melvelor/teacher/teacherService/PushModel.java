/*
 * Carries one push entry between a ksoap2 SOAP response and Java fields. The SoapObject
 * constructor copies each present property into a field, and getPropertyCount, getPropertyInfo and
 * getProperty describe the nine fields by index for outgoing serialization. DynamicType is the one
 * member that is not a string or primitive: it is read through WS_Enums.E_Dynamic_Type.fromString
 * and written out as its toString text under a STRING_CLASS entry. Index order, names and types
 * must stay aligned across the three indexed methods.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PushModel implements KvmSerializable {
	public String addDate;
	public boolean addDateSpecified;
	/**
	 * Stays null until a SoapPrimitive DynamicType arrives, and getProperty then sends null for
	 * index 2.
	 */
	public WS_Enums.E_Dynamic_Type dynamicType;
	public boolean dynamicTypeSpecified;
	public String keyId;
 
	public String showContent;
	public String showLogo;
	public String showName;
	public String voiceContent;

	public PushModel() {
	}

	/**
	 * A null SoapObject leaves every field at its default: null strings and enum, false flags.
	 */
	public PushModel(SoapObject soapObject) {
		if (soapObject == null)
			return;
		
		if (soapObject.hasProperty("AddDate"))
		{
			Object obj = soapObject.getProperty("AddDate");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.addDate = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.addDate = (String) obj;
			}
		}
		if (soapObject.hasProperty("AddDateSpecified"))
		{
			Object obj = soapObject.getProperty("AddDateSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.addDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.addDateSpecified = (Boolean) obj;
			}
		}
		// Unlike the other properties, only an exact SoapPrimitive is accepted here. A value that
		// is already an enum or a String has no branch, so dynamicType stays null. The primitive's
		// text goes to fromString unchanged.
		if (soapObject.hasProperty("DynamicType"))
		{
			Object obj = soapObject.getProperty("DynamicType");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.dynamicType = WS_Enums.E_Dynamic_Type.fromString(j.toString());
			}
		}
		
		if (soapObject.hasProperty("DynamicTypeSpecified"))
		{
			Object obj = soapObject.getProperty("DynamicTypeSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Any text other than "true" (in any letter case) gives false, so a malformed flag
				// reads as not specified.
				this.dynamicTypeSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.dynamicTypeSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("KeyId"))
		{
			Object obj = soapObject.getProperty("KeyId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.keyId = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.keyId = (String) obj;
			}
		}
		 
		if (soapObject.hasProperty("ShowContent"))
		{
			Object obj = soapObject.getProperty("ShowContent");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.showContent = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.showContent = (String) obj;
			}
		}
		if (soapObject.hasProperty("ShowLogo"))
		{
			Object obj = soapObject.getProperty("ShowLogo");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.showLogo = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.showLogo = (String) obj;
			}
		}
		if (soapObject.hasProperty("ShowName"))
		{
			Object obj = soapObject.getProperty("ShowName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.showName = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.showName = (String) obj;
			}
		}
		if (soapObject.hasProperty("VoiceContent"))
		{
			Object obj = soapObject.getProperty("VoiceContent");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.voiceContent = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.voiceContent = (String) obj;
			}
		}
	}

	/**
	 * Returns the field for index arg0, boxed where it is primitive. Indices outside 0 to 8 fall
	 * through to null.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.addDate;
		case 1:
			return this.addDateSpecified;
		case 2:
			// The enum is turned into its text so the value type agrees with the STRING_CLASS
			// declared at index 2. The null check keeps an unset enum from throwing.
			return this.dynamicType == null ? null : this.dynamicType.toString();
		case 3:
			return this.dynamicTypeSpecified;
	 
		case 4:
			return this.keyId;
		case 5:
			return this.showContent;
		case 6:
			return this.showLogo;
		case 7:
			return this.showName;
		case 8:
			return this.voiceContent;
	 
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Nine, matching cases 0 to 8 in both indexed methods. Adding a field means extending all
		// three together, or the new field is never sent.
		return 9;
	}

	@Override
	public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
		switch (index) {
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AddDate";
			break;
		case 1:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "AddDateSpecified";
			break;
		// Declared as a plain string because getProperty hands over the enum's text, not the enum
		// itself.
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "DynamicType";
			break;
		case 3:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "DynamicTypeSpecified";
			break;
		 
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "KeyId";
			break;
		case 5:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShowContent";
			break;
		case 6:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShowLogo";
			break;
		case 7:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "ShowName";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "VoiceContent";
			break; 
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
	 
}
