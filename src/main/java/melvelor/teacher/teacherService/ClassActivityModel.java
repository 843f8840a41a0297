/*
 * Carries one class activity between a ksoap2 SoapObject and Java fields: strings for date,
 * sender, show time and title, an int with its Specified flag, a date flag, and a nested section
 * list. The SoapObject constructor reads each property by name and converts SoapPrimitive text to
 * the field's type. It passes the SectionList child object to VectorClassActivitySectionModel.
 * When the object is serialized, ksoap2 walks indexes 0 to 8 through getPropertyInfo and
 * getProperty, so both switches and getPropertyCount must keep the same order.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ClassActivityModel implements KvmSerializable {
	public String addDate;
	public boolean addDateSpecified;
	public int isManage;
	public boolean isManageSpecified;
	public VectorClassActivitySectionModel sectionList;
	public String senderId;
	public String senderName;
	public String showTime;
	public String title;
	public ClassActivityModel(){
		
	}
	
	public ClassActivityModel(SoapObject soapObject){
	    // A null argument leaves the strings and sectionList null, isManage 0 and both flags
	    // false.
	    if (soapObject==null)
	         return;
	    Object property=null;
	    if (soapObject.hasProperty("AddDate")){
	    	property=soapObject.getProperty("AddDate");
	    	if (property==null)
	    		addDate= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		addDate= j.toString();
	    	}else if (property instanceof String){
	    		addDate= (String)property;
	    	}
	    }
	    // AddDateSpecified is read separately from AddDate, and only a case-insensitive "true"
	    // sets it.
	    if (soapObject.hasProperty("AddDateSpecified")){
	    	property=soapObject.getProperty("AddDateSpecified");
	    	if (property==null)
	    		addDateSpecified= false;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		addDateSpecified= Boolean.parseBoolean(j.toString());
	    	}else if (property instanceof Boolean){
	    		addDateSpecified= (Boolean)property;
	    	}
	    }	    
	    if (soapObject.hasProperty("IsManage")){
	    	property=soapObject.getProperty("IsManage");
	    	if (property==null)
	    		isManage= 0;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		// Text "1" gives isManage 1. Text that is not an integer makes parseInt throw
	    		// NumberFormatException out of the constructor.
	    		isManage= Integer.parseInt(j.toString());
	    	}else if (property instanceof Number){
	    		isManage= (Integer)property;
	    	}
	    }
	    if (soapObject.hasProperty("IsManageSpecified")){
	    	property=soapObject.getProperty("IsManageSpecified");
	    	if (property==null)
	    		isManageSpecified= false;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		isManageSpecified= Boolean.parseBoolean(j.toString());
	    	}else if (property instanceof Boolean){
	    		isManageSpecified= (Boolean)property;
	    	}
	    }
	    // Unlike the scalar blocks, SectionList has no null or type branches. The value is cast
	    // straight to SoapObject and passed whole to the VectorClassActivitySectionModel
	    // constructor.
	    if (soapObject.hasProperty("SectionList")){
	    	SoapObject j= (SoapObject)soapObject.getProperty("SectionList");
	    	sectionList= new VectorClassActivitySectionModel(j);
	    }
	    // The sender, show time and title strings follow the same null, SoapPrimitive or String
	    // pattern as AddDate.
	    if (soapObject.hasProperty("SenderId")){
	    	property=soapObject.getProperty("SenderId");
	    	if (property==null)
	    		senderId= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		senderId= j.toString();
	    	}else if (property instanceof String){
	    		senderId= (String)property;
	    	}
	    }
	    if (soapObject.hasProperty("SenderName")){
	    	property=soapObject.getProperty("SenderName");
	    	if (property==null)
	    		senderName= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		senderName= j.toString();
	    	}else if (property instanceof String){
	    		senderName= (String)property;
	    	}
	    }
	    if (soapObject.hasProperty("ShowTime")){
	    	property=soapObject.getProperty("ShowTime");
	    	if (property==null)
	    		showTime= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		showTime= j.toString();
	    	}else if (property instanceof String){
	    		showTime= (String)property;
	    	}
	    }
	    if (soapObject.hasProperty("Title")){
	    	property=soapObject.getProperty("Title");
	    	if (property==null)
	    		title= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		title= j.toString();
	    	}else if (property instanceof String){
	    		title= (String)property;
	    	}
	    }
	}
	
	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
		// Index 4 returns the sectionList object itself, which is null if SectionList was absent.
		// isManage and the flags come back boxed, and indexes outside 0 to 8 return null.
		switch (arg0) {
		case 0:
			obj=addDate;
			break;
		case 1:
			obj=addDateSpecified;
			break;
		case 2:
			obj=isManage;
			break;
		case 3:
			obj=isManageSpecified;
			break;
		case 4:
			obj=sectionList;
			break;
		case 5:
			obj=senderId;
			break;
		case 6:
			obj=senderName;
			break;
		case 7:
			obj=showTime;
			break;
		case 8:
			obj=title;
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Nine properties; adding a field needs a new case in both switches and a larger count
		// here.
		return 9;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		switch (arg0) {
		case 0:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="AddDate";
			break;
		case 1:
			arg2.type=PropertyInfo.BOOLEAN_CLASS;
			arg2.name="AddDateSpecified";
			break;
		case 2:
			arg2.type=PropertyInfo.INTEGER_CLASS;
			arg2.name="IsManage";
			break;
		case 3:
			arg2.type=PropertyInfo.BOOLEAN_CLASS;
			arg2.name="IsManageSpecified";
			break;
		case 4:
			// VECTOR_CLASS tells the serializer that index 4 holds a vector, to match the
			// sectionList object that getProperty returns there.
			arg2.type=PropertyInfo.VECTOR_CLASS;
			arg2.name="SectionList";
			break;
		case 5:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="SenderId";
			break;
		case 6:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="SenderName";
			break;
		case 7:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="ShowTime";
			break;
		case 8:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Title";
			break;
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		

	}

}
