/*
 * Holds one full article read from or written to a SOAP service through ksoap2: strings for date,
 * id, link, author, content and title, plus int counters each paired with a boolean Specified
 * flag. The SoapObject constructor copies each property it finds by name, turning SoapPrimitive
 * text into a String, int or boolean as the field needs. On output, ksoap2 walks indexes 0 to 13,
 * asking getPropertyInfo for the element name and type and getProperty for the value. Both
 * switches and getPropertyCount must therefore stay the same length and in the same order.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArticleModel implements KvmSerializable {
	public String addDate;
	public String articleId;
	public String articleLink;
	public String author;
	public int commentNum;
	/**
	 * Set only from the CommentNumSpecified property; nothing here ties it to whether commentNum
	 * was actually read.
	 */
	public boolean commentNumSpecified;
	public String content;
	public int goodNum;
	public boolean goodNumSpecified;
	public int isGood;
	public boolean isGoodSpecified;
	public String title;
	public int viewNum;
	public boolean viewNumSpecified;
	public ArticleModel(){
		
	}
	public ArticleModel(SoapObject soapObject){
	    // With a null argument every String stays null, every int stays 0 and every flag stays
	    // false.
	    if (soapObject==null)
	         return;
	    Object property=null;
	    // Each block runs only when the property is present; otherwise the field keeps its
	    // default. A present value of an unexpected type also leaves the field unchanged.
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
	    if (soapObject.hasProperty("ArticleId")){
	    	property=soapObject.getProperty("ArticleId");
	    	if (property==null)
	    		articleId= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		articleId= j.toString();
	    	}else if (property instanceof String){
	    		articleId= (String)property;
	    	}
	    }
	    if (soapObject.hasProperty("ArticleLink")){
	    	property=soapObject.getProperty("ArticleLink");
	    	if (property==null)
	    		articleLink= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		articleLink= j.toString();
	    	}else if (property instanceof String){
	    		articleLink= (String)property;
	    	}
	    }
	    if (soapObject.hasProperty("Author")){
	    	property=soapObject.getProperty("Author");
	    	if (property==null)
	    		author= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		author= j.toString();
	    	}else if (property instanceof String){
	    		author= (String)property;
	    	}
	    }
	    // Numeric properties follow the string pattern, but a null value becomes 0 and
	    // SoapPrimitive text is parsed as a decimal int.
	    if (soapObject.hasProperty("CommentNum")){
	    	property=soapObject.getProperty("CommentNum");
	    	if (property==null)
	    		commentNum= 0;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		// For text "12" this stores 12. Text that is not a plain int, such as "12.5" or an
	    		// empty string, makes parseInt throw NumberFormatException out of the constructor.
	    		commentNum= Integer.parseInt(j.toString());
	    	}else if (property instanceof Number){
	    		commentNum= (Integer)property;
	    	}
	    }
	    // Each Specified flag pairs with the counter before it; a null value clears the flag to
	    // false.
	    if (soapObject.hasProperty("CommentNumSpecified")){
	    	property=soapObject.getProperty("CommentNumSpecified");
	    	if (property==null)
	    		commentNumSpecified= false;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		// parseBoolean ignores case, so "true" or "True" give true, while "1" or any other
	    		// text gives false.
	    		commentNumSpecified= Boolean.parseBoolean(j.toString());
	    	}else if (property instanceof Boolean){
	    		commentNumSpecified= (Boolean)property;
	    	}
	    }
	    if (soapObject.hasProperty("Content")){
	    	property=soapObject.getProperty("Content");
	    	if (property==null)
	    		content= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		content= j.toString();
	    	}else if (property instanceof String){
	    		content= (String)property;
	    	}
	    }
	    if (soapObject.hasProperty("GoodNum")){
	    	property=soapObject.getProperty("GoodNum");
	    	if (property==null)
	    		goodNum= 0;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		goodNum= Integer.parseInt(j.toString());
	    	}else if (property instanceof Number){
	    		goodNum= (Integer)property;
	    	}
	    }
	    if (soapObject.hasProperty("GoodNumSpecified")){
	    	property=soapObject.getProperty("GoodNumSpecified");
	    	if (property==null)
	    		goodNumSpecified= false;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		goodNumSpecified= Boolean.parseBoolean(j.toString());
	    	}else if (property instanceof Boolean){
	    		goodNumSpecified= (Boolean)property;
	    	}
	    }
	    // IsGood is an int, not a boolean, and is parsed the same way as the counters.
	    if (soapObject.hasProperty("IsGood")){
	    	property=soapObject.getProperty("IsGood");
	    	if (property==null)
	    		isGood= 0;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		isGood= Integer.parseInt(j.toString());
	    	}else if (property instanceof Number){
	    		isGood= (Integer)property;
	    	}
	    }
	    if (soapObject.hasProperty("IsGoodSpecified")){
	    	property=soapObject.getProperty("IsGoodSpecified");
	    	if (property==null)
	    		isGoodSpecified= false;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		isGoodSpecified= Boolean.parseBoolean(j.toString());
	    	}else if (property instanceof Boolean){
	    		isGoodSpecified= (Boolean)property;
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
	    // Reading is done by name, so the order of these blocks does not matter; only the index
	    // order used for writing does.
	    if (soapObject.hasProperty("ViewNum")){
	    	property=soapObject.getProperty("ViewNum");
	    	if (property==null)
	    		viewNum= 0;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		viewNum= Integer.parseInt(j.toString());
	    	}else if (property instanceof Number){
	    		viewNum= (Integer)property;
	    	}
	    }
	    if (soapObject.hasProperty("ViewNumSpecified")){
	    	property=soapObject.getProperty("ViewNumSpecified");
	    	if (property==null)
	    		viewNumSpecified= false;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		viewNumSpecified= Boolean.parseBoolean(j.toString());
	    	}else if (property instanceof Boolean){
	    		viewNumSpecified= (Boolean)property;
	    	}
	    }
	}
	
	@Override
	public Object getProperty(int arg0) {
		Object obj = null;
		// Int and boolean fields are autoboxed here, so index 4 returns an Integer and index 5 a
		// Boolean. An index above 13 returns null.
		switch (arg0) {
		case 0:
			obj=addDate;
			break;
		case 1:
			obj=articleId;
			break;
		case 2:
			obj=articleLink;
			break;
		case 3:
			obj=author;
			break;
		case 4:
			obj=commentNum;
			break;
		case 5:
			obj=commentNumSpecified;
			break;
		case 6:
			obj=content;
			break;
		case 7:
			obj=goodNum;
			break;
		case 8:
			obj=goodNumSpecified;
			break;
		case 9:
			obj=isGood;
			break;
		case 10:
			obj=isGoodSpecified;
			break;
		case 11:
			obj=title;
			break;
		case 12:
			obj=viewNum;
			break;
		case 13:
			obj=viewNumSpecified;
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Fourteen properties, matching indexes 0 through 13 in both switches.
		return 14;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// Each index gets the same element name that the constructor reads. Its STRING_CLASS,
		// INTEGER_CLASS or BOOLEAN_CLASS type must match the Java type that getProperty returns at
		// that index.
		switch (arg0) {
		case 0:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="AddDate";
			break;
		case 1:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="ArticleId";
			break;
		case 2:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="ArticleLink";
			break;
		case 3:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Author";
			break;
		case 4:
			arg2.type=PropertyInfo.INTEGER_CLASS;
			arg2.name="CommentNum";
			break;
		case 5:
			arg2.type=PropertyInfo.BOOLEAN_CLASS;
			arg2.name="CommentNumSpecified";
			break;
		case 6:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Content";
			break;
		case 7:
			arg2.type=PropertyInfo.INTEGER_CLASS;
			arg2.name="GoodNum";
			break;
		case 8:
			arg2.type=PropertyInfo.BOOLEAN_CLASS;
			arg2.name="GoodNumSpecified";
			break;
		case 9:
			arg2.type=PropertyInfo.INTEGER_CLASS;
			arg2.name="IsGood";
			break;
		case 10:
			arg2.type=PropertyInfo.BOOLEAN_CLASS;
			arg2.name="IsGoodSpecified";
			break;
		case 11:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Title";
			break;
		case 12:
			arg2.type=PropertyInfo.INTEGER_CLASS;
			arg2.name="ViewNum";
			break;
		case 13:
			arg2.type=PropertyInfo.BOOLEAN_CLASS;
			arg2.name="ViewNumSpecified";
			break;
		}

	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
}
