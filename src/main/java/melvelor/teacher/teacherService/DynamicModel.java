/*
 * Holds one record exchanged with a SOAP service through ksoap2. The SoapObject constructor copies
 * named properties of a response into public fields, and the KvmSerializable methods expose those
 * fields again by index so ksoap2 can write them out. Each scalar is read from its SoapPrimitive
 * text, or else from a value that has already been converted to a Java object. The four list
 * properties are wrapped in VectorCommentModel, VectorDicModel, VectorPhotoModel and
 * VectorVideoModel objects built from nested SoapObjects. Every int field, plus addDate and
 * dynamicType, has a separate *Specified boolean read from its own property. The index order 0 to
 * 27 is shared by getProperty and getPropertyInfo, and getPropertyCount must equal its size.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * A scalar field left at its default (null, 0 or false) means the matching property was absent
 * from the SoapObject, or its value was of a type the constructor does not accept for that field.
 */
@SuppressWarnings("rawtypes") 
public class DynamicModel implements KvmSerializable
{
    // Fields 
    public String addDate = null;
    /**
     * Each *Specified flag is read from its own property and is never derived from whether the
     * paired value arrived. A response carrying AddDate but not AddDateSpecified therefore sets
     * addDate and leaves this flag false.
     */
    public boolean addDateSpecified = false;
    public VectorCommentModel commentList = null;
    public int commentNum = 0;
    public boolean commentNumSpecified = false;
    public String content = null;
    public String dynamicId = null;
    public String dynamicTitle = null;
    /**
     * Set only when DynamicType arrives as a SoapPrimitive, converted through
     * WS_Enums.E_Dynamic_Type.fromString, and sent back out as its toString text.
     */
    public WS_Enums.E_Dynamic_Type dynamicType = null;
    public boolean dynamicTypeSpecified = false;
    public VectorDicModel foodList = null;
    public VectorPhotoModel imageList = null;
    public int isAllowComment = 0;
    public boolean isAllowCommentSpecified = false;
    public int isManage = 0;
    public boolean isManageSpecified = false;
    public int isPraise = 0;
    public boolean isPraiseSpecified = false;
    public int isPrivate = 0;
    public boolean isPrivateSpecified = false;
    public int praiseCount = 0;
    public boolean praiseCountSpecified = false;
    public String senderId = null;
    public String senderName = null;
    public String senderPhoto = null;
    public int showStatus = 0;
    public boolean showStatusSpecified = false;
    public VectorVideoModel videoList = null;

    //C'tor 
    public DynamicModel()
    {

    }

    //C'tor Using SoapObject to fill parameteer 
    public DynamicModel(SoapObject soapObject)
    {
        // A null source leaves every field at its declared default, the same result as the
        // no-argument constructor.
        if (soapObject == null)
        {
            return;
        }

        // Each block below runs only when the named property is present, so properties missing
        // from the response keep their defaults instead of being overwritten.
        if (soapObject.hasProperty("AddDate"))
    	{
        	Object obj = soapObject.getProperty("AddDate");
        	// The exact-class test matches SoapPrimitive itself but not a subclass. Such values,
        	// and any type other than String, fall through and leave addDate unchanged.
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			addDate = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			// This branch covers a value the envelope has already turned into a Java String.
    			addDate = (String)obj;
            }
    	}
        if (soapObject.hasProperty("AddDateSpecified"))
    	{
        	Object obj = soapObject.getProperty("AddDateSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			// Boolean.parseBoolean yields true only for the text "true", ignoring case. So
    			// "True" gives true, while "1", "yes" or an empty string give false without an
    			// exception.
    			addDateSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			addDateSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("CommentList"))
    	{
        	// The value is cast to SoapObject without a type check, so a nested list must arrive
        	// as a SoapObject or null; a SoapPrimitive here raises ClassCastException. The
        	// elements themselves are read by the VectorCommentModel constructor.
        	SoapObject j =(SoapObject) soapObject.getProperty("CommentList");
			commentList = new VectorCommentModel(j);
    	}
        if (soapObject.hasProperty("CommentNum"))
    	{
        	Object obj = soapObject.getProperty("CommentNum");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			// Integer.parseInt needs plain decimal text. "12" gives 12, while "", "12.0" or a
    			// number beyond the int range throws NumberFormatException, which escapes the
    			// constructor and aborts the whole model.
    			commentNum = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			commentNum = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("CommentNumSpecified"))
    	{
        	Object obj = soapObject.getProperty("CommentNumSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			commentNumSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			commentNumSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("Content"))
    	{
        	Object obj = soapObject.getProperty("Content");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			content = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			content = (String)obj;
            }
    	}
        if (soapObject.hasProperty("DynamicId"))
    	{
        	Object obj = soapObject.getProperty("DynamicId");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			dynamicId = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			dynamicId = (String)obj;
            }
    	}
        if (soapObject.hasProperty("DynamicTitle"))
    	{
        	Object obj = soapObject.getProperty("DynamicTitle");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			dynamicTitle = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			dynamicTitle = (String)obj;
            }
    	}
        if (soapObject.hasProperty("DynamicType"))
    	{
        	Object obj = soapObject.getProperty("DynamicType");
        	// Unlike the other scalars, this field has no fallback for an already-typed value, so
        	// anything but a SoapPrimitive leaves dynamicType null. How unknown text is mapped is
        	// decided by WS_Enums.E_Dynamic_Type.fromString.
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			dynamicType = WS_Enums.E_Dynamic_Type.fromString(j.toString());
    		}
    	}
        if (soapObject.hasProperty("DynamicTypeSpecified"))
    	{
        	Object obj = soapObject.getProperty("DynamicTypeSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			dynamicTypeSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			dynamicTypeSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("FoodList"))
    	{
        	// Built as a VectorDicModel, the same list type FoodDayModel uses for its own
        	// FoodList.
        	SoapObject j =(SoapObject) soapObject.getProperty("FoodList");
			foodList = new VectorDicModel(j);
    	}
        if (soapObject.hasProperty("ImageList"))
    	{
        	SoapObject j =(SoapObject) soapObject.getProperty("ImageList");
			imageList = new VectorPhotoModel(j);
    	}
        if (soapObject.hasProperty("IsAllowComment"))
    	{
        	Object obj = soapObject.getProperty("IsAllowComment");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			// The Is* values are declared INTEGER_CLASS in getPropertyInfo, so they stay ints
    			// here. Any integer text is accepted, not only 0 and 1.
    			isAllowComment = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			isAllowComment = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("IsAllowCommentSpecified"))
    	{
        	Object obj = soapObject.getProperty("IsAllowCommentSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isAllowCommentSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			isAllowCommentSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("IsManage"))
    	{
        	Object obj = soapObject.getProperty("IsManage");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isManage = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			isManage = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("IsManageSpecified"))
    	{
        	Object obj = soapObject.getProperty("IsManageSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isManageSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			isManageSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("IsPraise"))
    	{
        	Object obj = soapObject.getProperty("IsPraise");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isPraise = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			isPraise = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("IsPraiseSpecified"))
    	{
        	Object obj = soapObject.getProperty("IsPraiseSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isPraiseSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			isPraiseSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("IsPrivate"))
    	{
        	Object obj = soapObject.getProperty("IsPrivate");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isPrivate = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			isPrivate = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("IsPrivateSpecified"))
    	{
        	Object obj = soapObject.getProperty("IsPrivateSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			isPrivateSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			isPrivateSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("PraiseCount"))
    	{
        	Object obj = soapObject.getProperty("PraiseCount");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			praiseCount = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			praiseCount = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("PraiseCountSpecified"))
    	{
        	Object obj = soapObject.getProperty("PraiseCountSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			praiseCountSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			praiseCountSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("SenderId"))
    	{
        	Object obj = soapObject.getProperty("SenderId");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			senderId = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			senderId = (String)obj;
            }
    	}
        if (soapObject.hasProperty("SenderName"))
    	{
        	Object obj = soapObject.getProperty("SenderName");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			senderName = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			senderName = (String)obj;
            }
    	}
        if (soapObject.hasProperty("SenderPhoto"))
    	{
        	Object obj = soapObject.getProperty("SenderPhoto");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			senderPhoto = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			senderPhoto = (String)obj;
            }
    	}
        if (soapObject.hasProperty("ShowStatus"))
    	{
        	Object obj = soapObject.getProperty("ShowStatus");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			showStatus = Integer.parseInt(j.toString());
    		}
    		else if (obj != null && obj instanceof Number){
    			showStatus = (Integer)obj;
            }
    	}
        if (soapObject.hasProperty("ShowStatusSpecified"))
    	{
        	Object obj = soapObject.getProperty("ShowStatusSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			showStatusSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			showStatusSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("VideoList"))
    	{
        	SoapObject j =(SoapObject) soapObject.getProperty("VideoList");
			// This is the last read. The order of these blocks does not matter, because each one
			// writes only its own field.
			videoList = new VectorVideoModel(j);
    	}

    }

    /**
     * The index order here must match getPropertyInfo case for case, because the serializer pairs
     * the name and type from that method with the value from this one. For example, index 3 yields
     * commentNum under the name CommentNum.
     */
    @Override
    public Object getProperty(int propertyIndex) 
    {
        switch(propertyIndex)
        {
            case 0:
                return addDate;
        	case 1:
                return addDateSpecified;
            case 2:
                return commentList;
            case 3:
                // Primitive fields come back autoboxed, as an Integer here and a Boolean for the
                // *Specified flags, matching the INTEGER_CLASS and BOOLEAN_CLASS types declared
                // for them.
                return commentNum;
            case 4:
                return commentNumSpecified;
            case 5:
                return content;
            case 6:
                return dynamicId;
            case 7:
                return dynamicTitle;
            case 8:
                // The enum is returned as text so that it fits the STRING_CLASS type declared for
                // index 8. A null enum becomes a null value.
                return dynamicType == null ? null : dynamicType.toString();
            case 9:
                return dynamicTypeSpecified;
            case 10:
                return foodList;
            case 11:
                return imageList;
            case 12:
                return isAllowComment;
            case 13:
                return isAllowCommentSpecified;
            case 14:
                return isManage;
            case 15:
                return isManageSpecified;
            case 16:
                return isPraise;
            case 17:
                return isPraiseSpecified;
            case 18:
                return isPrivate;
            case 19:
                return isPrivateSpecified;
            case 20:
                return praiseCount;
            case 21:
                return praiseCountSpecified;
            case 22:
                return senderId;
            case 23:
                return senderName;
            case 24:
                return senderPhoto;
            case 25:
                return showStatus;
            case 26:
                return showStatusSpecified;
            case 27:
                return videoList;
        }
        // Indexes outside 0 to 27 return null instead of throwing.
        return null;
    }

    @Override
    public int getPropertyCount() 
    {
        // This must equal the number of cases in getProperty and getPropertyInfo. ksoap2 walks
        // indexes from 0 up to this count minus one when writing the object, so a smaller value
        // would drop the last properties, starting with VideoList.
        return 28;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) 
    {
        // Only the type and name of info are set; the Hashtable argument is not read.
        switch(propertyIndex)
        {
        	case 0:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "AddDate";
            	break;
            case 1:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "AddDateSpecified";
            	break;
            case 2:
            	// Each of the four list fields is declared VECTOR_CLASS, and getProperty returns
            	// the Vector* wrapper object itself for it.
            	info.type = PropertyInfo.VECTOR_CLASS;
            	info.name = "CommentList";
            	break;
            case 3:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "CommentNum";
            	break;
            case 4:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "CommentNumSpecified";
            	break;
            case 5:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "Content";
            	break;
            case 6:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "DynamicId";
            	break;
            case 7:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "DynamicTitle";
            	break;
            case 8:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "DynamicType";
            	break;
            case 9:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "DynamicTypeSpecified";
            	break;
            case 10:
            	info.type = PropertyInfo.VECTOR_CLASS;
            	info.name = "FoodList";
            	break;
            case 11:
            	info.type = PropertyInfo.VECTOR_CLASS;
            	info.name = "ImageList";
            	break;
            case 12:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "IsAllowComment";
            	break;
            case 13:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "IsAllowCommentSpecified";
            	break;
            case 14:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "IsManage";
            	break;
            case 15:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "IsManageSpecified";
            	break;
            case 16:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "IsPraise";
            	break;
            case 17:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "IsPraiseSpecified";
            	break;
            case 18:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "IsPrivate";
            	break;
            case 19:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "IsPrivateSpecified";
            	break;
            case 20:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "PraiseCount";
            	break;
            case 21:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "PraiseCountSpecified";
            	break;
            case 22:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "SenderId";
            	break;
            case 23:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "SenderName";
            	break;
            case 24:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "SenderPhoto";
            	break;
            case 25:
            	info.type = PropertyInfo.INTEGER_CLASS;
            	info.name = "ShowStatus";
            	break;
            case 26:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "ShowStatusSpecified";
            	break;
            case 27:
            	info.type = PropertyInfo.VECTOR_CLASS;
            	info.name = "VideoList";
            	break;
            // An unknown index leaves info exactly as the caller passed it.
            default:break;
        }    
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }
}
