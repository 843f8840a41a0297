/*
 * Carries the result of a teacher login between a ksoap2 SOAP message and Java code: a status, a
 * phone number, and the teacher's id, name and photo value. The SoapObject constructor reads six
 * named properties into the public fields. It turns the LoginStatus text into a
 * WS_Enums.E_TeacherLogin_Status through that enum's fromString method. For serialization,
 * getProperty, getPropertyInfo and getPropertyCount describe the same six values by index, with
 * the status sent back as the text of its toString.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TeacherLoginModel implements KvmSerializable {
    /**
     * Stays null when LoginStatus is missing or is not a plain SoapPrimitive. What fromString
     * returns for unfamiliar text is decided in WS_Enums.
     */
    public WS_Enums.E_TeacherLogin_Status  loginStatus;
    public boolean loginStatusSpecified;
    public String phone;
    public String teacherId;
    public String teacherName;
    public String teacherPhoto;
    public TeacherLoginModel(){}
    public TeacherLoginModel(SoapObject soapObject)
    {
        if (soapObject==null)return;
        if (soapObject.hasProperty("LoginStatus"))
        {
            Object obj =soapObject.getProperty("LoginStatus");
            // Unlike the other properties, LoginStatus has no fallback branch for an already typed
            // value. Such a value is ignored and loginStatus stays null.
            if (obj !=null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive sp =(SoapPrimitive)obj;
                loginStatus = WS_Enums.E_TeacherLogin_Status.fromString(sp.toString());
            }
        }
        if (soapObject.hasProperty("LoginStatusSpecified"))
        {
            Object obj =soapObject.getProperty("LoginStatusSpecified");
            if (obj !=null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive sp =(SoapPrimitive)obj;
                // Gives true only for the text true, ignoring case. The texts "false", "1" and an
                // empty element all give false.
                loginStatusSpecified = Boolean.parseBoolean(sp.toString());
            }else if(obj !=null && obj instanceof Boolean)
            {
              loginStatusSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("Phone"))
        {
            Object obj =soapObject.getProperty("Phone");
            if (obj !=null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive sp =(SoapPrimitive)obj;
                // The phone number is kept as the raw element text, without any format check.
                phone = sp.toString();
            }else if (obj !=null && obj instanceof String){
                phone = (String) obj;
            }
        }
        if (soapObject.hasProperty("TeacherId"))
        {
            Object obj =soapObject.getProperty("TeacherId");
            if (obj !=null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive sp =(SoapPrimitive)obj;
                teacherId = sp.toString();
            }else if (obj !=null && obj instanceof String){
                teacherId = (String) obj;
            }
        }
        if (soapObject.hasProperty("TeacherName"))
        {
            Object obj =soapObject.getProperty("TeacherName");
            if (obj !=null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive sp =(SoapPrimitive)obj;
                teacherName = sp.toString();
            }else if (obj !=null && obj instanceof String){
                teacherName = (String) obj;
            }
        }if (soapObject.hasProperty("TeacherPhoto"))
        {
            // The photo value is stored as whatever string the message carries. This class only
            // holds it and does not load or interpret it.
            Object obj =soapObject.getProperty("TeacherPhoto");
            if (obj !=null && obj.getClass().equals(SoapPrimitive.class))
            {
                SoapPrimitive sp =(SoapPrimitive)obj;
                teacherPhoto = sp.toString();
            }else if (obj !=null && obj instanceof String){
                teacherPhoto = (String) obj;
            }
        }
    }
    @Override
    public Object getProperty(int i) {
        switch (i)
        {
            case 0:
                // The enum goes out as text, matching STRING_CLASS in getPropertyInfo. A null
                // status is sent as null instead of causing a NullPointerException.
                return  loginStatus == null ? null : loginStatus.toString();
            case 1:
                return loginStatusSpecified;
            case 2:
                return phone;
            case 3:
                return teacherId;
            case 4:
                return teacherName;
            case 5:
                return teacherPhoto;
            default:
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must match the six cases in getProperty and getPropertyInfo; adding a field means
        // changing all three methods.
        return 6;
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // The index order mirrors getProperty. The hashtable is unused, and an index outside 0 to
        // 5 leaves propertyInfo unchanged.
        switch (i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "LoginStatus";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "LoginStatusSpecified";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "Phone";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "TeacherId";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "TeacherName";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "TeacherPhoto";
                break;
        }
    }
}
