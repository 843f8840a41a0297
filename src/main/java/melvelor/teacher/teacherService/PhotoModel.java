/*
 * Maps one photo record between a ksoap2 SOAP response and Java fields. The SoapObject constructor
 * reads each named property and turns a SoapPrimitive's text into a String, boolean or int. When a
 * property is absent or has another type, its field keeps the Java default. For sending, ksoap2
 * walks indices 0 to getPropertyCount() minus one, asking getPropertyInfo for each wire name and
 * type and getProperty for its value, so those three methods must keep the same twelve-slot order.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class PhotoModel implements KvmSerializable {
	public String addDate;
	public boolean addDateSpecified;
	public String adderId;
	public String des;
	public String id;
	/**
	 * Parsed from IsFavorite. It is 0 both when the property is absent and when the server sends
	 * 0, so a missing value cannot be told apart from zero here.
	 */
	public int isFavorite;
	public boolean isFavoriteSpecified;
	public int isManage;
	public boolean isManageSpecified;
	public String photoName;
	public String photoPath;
	public String thumbnail;

	public PhotoModel() {
	}

	/**
	 * A null argument returns at once and leaves every field at its Java default (null strings,
	 * false flags, 0 ints), the same state the no-arg constructor gives.
	 */
	public PhotoModel(SoapObject soapObject) {
		if (soapObject == null)
			return;
		
		// Each block below follows one pattern. It checks hasProperty so a missing property is
		// skipped rather than looked up, then takes an exact SoapPrimitive (class equality, so a
		// subclass falls through) by its text, or casts an already-typed value. Anything else,
		// including null, leaves the field unchanged.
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
				// Boolean.parseBoolean yields true only for the text "true" in any letter case.
				// "1", "false" or empty text all give false, and it never throws.
				this.addDateSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.addDateSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("AdderId"))
		{
			Object obj = soapObject.getProperty("AdderId");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.adderId = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.adderId = (String) obj;
			}
		}
		if (soapObject.hasProperty("Des"))
		{
			Object obj = soapObject.getProperty("Des");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.des = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.des = (String) obj;
			}
		}
		if (soapObject.hasProperty("Id"))
		{
			Object obj = soapObject.getProperty("Id");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.id = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.id = (String) obj;
			}
		}
		if (soapObject.hasProperty("IsFavorite"))
		{
			Object obj = soapObject.getProperty("IsFavorite");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				// Integer.parseInt throws NumberFormatException for text such as "" or "1.5", and
				// that exception leaves this constructor, so no object is built. The text "7"
				// gives 7.
				this.isFavorite = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.isFavorite = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("IsFavoriteSpecified"))
		{
			Object obj = soapObject.getProperty("IsFavoriteSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isFavoriteSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.isFavoriteSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("IsManage"))
		{
			Object obj = soapObject.getProperty("IsManage");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isManage = Integer.parseInt(j.toString());
			}
			else if (obj != null && obj instanceof Number){
				this.isManage = (Integer) obj;
			}
		}
		if (soapObject.hasProperty("IsManageSpecified"))
		{
			Object obj = soapObject.getProperty("IsManageSpecified");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.isManageSpecified = Boolean.parseBoolean(j.toString());
			}
			else if (obj != null && obj instanceof Boolean){
				this.isManageSpecified = (Boolean) obj;
			}
		}
		if (soapObject.hasProperty("PhotoName"))
		{
			Object obj = soapObject.getProperty("PhotoName");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.photoName = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.photoName = (String) obj;
			}
		}
		if (soapObject.hasProperty("PhotoPath"))
		{
			Object obj = soapObject.getProperty("PhotoPath");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.photoPath = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.photoPath = (String) obj;
			}
		}
		if (soapObject.hasProperty("Thumbnail"))
		{
			Object obj = soapObject.getProperty("Thumbnail");
			if (obj != null && obj.getClass().equals(SoapPrimitive.class))
			{
				SoapPrimitive j =(SoapPrimitive) obj;
				this.thumbnail = j.toString();
			}
			else if (obj != null && obj instanceof String){
				this.thumbnail = (String) obj;
			}
		}
	}

	/**
	 * Boxes the field for index arg0 so ksoap2 can serialize it: ints become Integer and booleans
	 * Boolean. For example, index 5 with isFavorite 3 returns Integer 3.
	 */
	@Override
	public Object getProperty(int arg0) {
		switch (arg0) {
		case 0:
			return this.addDate;
		case 1:
			return this.addDateSpecified;
		case 2:
			return this.adderId;
		case 3:
			return this.des;
		case 4:
			return this.id;
		case 5:
			return this.isFavorite;
		case 6:
			return this.isFavoriteSpecified;
		case 7:
			return this.isManage;
		case 8:
			return this.isManageSpecified;
		case 9:
			return this.photoName;
		case 10:
			return this.photoPath;
		case 11:
			return this.thumbnail;
		}
		// Indices outside 0 to 11 return null instead of throwing.
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo. A smaller count drops
		// the last fields from the request; for example, 11 would leave out Thumbnail.
		return 12;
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
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "AdderId";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Des";
			break;
		case 4:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Id";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsFavorite";
			break;
		case 6:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsFavoriteSpecified";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name = "IsManage";
			break;
		case 8:
			info.type = PropertyInfo.BOOLEAN_CLASS;
			info.name = "IsManageSpecified";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoName";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "PhotoPath";
			break;
		case 11:
			info.type = PropertyInfo.STRING_CLASS;
			info.name = "Thumbnail";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
	 
}
