/*
 * Maps one article list entry between a ksoap2 SoapObject and six public String fields. The
 * SoapObject constructor looks up each property by name, takes a SoapPrimitive as its text and a
 * String as is, while the no-argument constructor leaves every field null. For writing, ksoap2
 * asks getPropertyCount for the size, then getPropertyInfo and getProperty for each index 0 to 5.
 * The order ArticleId, Author, Banner, Summary, Thumbnail, Title must therefore match in both
 * switches.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class ArticleListModel implements KvmSerializable{
	public String articleId;
	public String author;
	public String banner;
	public String summary;
	public String thumbnail;
	public String title;
	
	public ArticleListModel(){
	}
	
	public ArticleListModel(SoapObject soapObject){
	    // A null response gives an object whose fields all stay null, the same as the no-argument
	    // constructor.
	    if (soapObject==null)
	         return;
	    Object property=null;
	    // An absent property leaves its field untouched, and so does a value that is neither a
	    // SoapPrimitive nor a String. The same pattern repeats for the five properties after this
	    // one.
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
	    }	    if (soapObject.hasProperty("Banner")){
	    	property=soapObject.getProperty("Banner");
	    	if (property==null)
	    		banner= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		banner= j.toString();
	    	}else if (property instanceof String){
	    		banner= (String)property;
	    	}
	    }	    if (soapObject.hasProperty("Summary")){
	    	property=soapObject.getProperty("Summary");
	    	if (property==null)
	    		summary= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		summary= j.toString();
	    	}else if (property instanceof String){
	    		summary= (String)property;
	    	}
	    }	    if (soapObject.hasProperty("Thumbnail")){
	    	property=soapObject.getProperty("Thumbnail");
	    	if (property==null)
	    		thumbnail= null;
	    	else if (property.getClass().equals(SoapPrimitive.class)){
	    		SoapPrimitive j =(SoapPrimitive) property;
	    		thumbnail= j.toString();
	    	}else if (property instanceof String){
	    		thumbnail= (String)property;
	    	}
	    }	    if (soapObject.hasProperty("Title")){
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
		// An index outside 0 to 5 matches no case and returns null.
		switch (arg0) {
		case 0:
			obj=articleId;
			break;
		case 1:
			obj=author;
			break;
		case 2:
			obj=banner;
			break;
		case 3:
			obj=summary;
			break;
		case 4:
			obj=thumbnail;
			break;
		case 5:
			obj=title;
			break;
		}
		return obj;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in both switches, because ksoap2 iterates only the
		// indexes below this count.
		return 6;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo arg2) {
		// Fills the caller's PropertyInfo with the element name and String type; an unknown index
		// leaves it unchanged, and the Hashtable is not read.
		switch (arg0) {
		case 0:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="ArticleId";
			break;
		case 1:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Author";
			break;
		case 2:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Banner";
			break;
		case 3:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Summary";
			break;
		case 4:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Thumbnail";
			break;
		case 5:
			arg2.type=PropertyInfo.STRING_CLASS;
			arg2.name="Title";
			break;
		}
	}

	@Override
	public void setProperty(int arg0, Object arg1) {

	}
}
