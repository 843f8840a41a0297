/*
 * Holds a notice as four strings and converts it between ksoap2 SoapObject form and Java fields.
 * The SoapObject constructor copies the text of each present element into its field. The
 * KvmSerializable methods list the same four fields by index 0 to 3: getPropertyInfo gives each
 * element's name and string type, and getProperty gives its value.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddNoticeModel implements KvmSerializable {

    /**
     * Read from and written as ClassId; the field name and the element name differ.
     */
    public String classIdField;

    public String content;

    public String noticeId;

    public String teacherId;

    public AddNoticeModel() {
        super();
    }

    public AddNoticeModel(SoapObject soapObject) {

        if (soapObject == null)
            return;

        if (soapObject.hasProperty("ClassId")) {
            Object obj = soapObject.getProperty("ClassId");
            // An element that is present but holds neither a SoapPrimitive nor a String, such as a
            // nested SoapObject, is skipped. The field then stays null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                classIdField = j.toString();
            } else if (obj != null && obj instanceof String) {
                classIdField = (String) obj;
            }
        }

        if (soapObject.hasProperty("Content")) {
            Object obj = soapObject.getProperty("Content");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                content = j.toString();
            } else if (obj != null && obj instanceof String) {
                content = (String) obj;
            }
        }

        if (soapObject.hasProperty("NoticeId")) {
            Object obj = soapObject.getProperty("NoticeId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                noticeId = j.toString();
            } else if (obj != null && obj instanceof String) {
                noticeId = (String) obj;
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

    public Object getProperty(int propertyIndex) {
        Object result = null;
        // An index outside 0 to 3 falls to default and returns null.
        switch (propertyIndex) {
            case 0:
                result = classIdField;
                break;
            case 1:
                result = content;
                break;
            case 2:
                result = noticeId;
                break;
            case 3:
                result = teacherId;
                break;

            default:
                break;
        }
        return result;
    }

    public int getPropertyCount() {
        // The count of 4 bounds the indexes the serializer requests. A new field needs a case in
        // both switches and a higher count here.
        return 4;
    }

    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1,
                                PropertyInfo info) {

        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ClassId";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Content";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "NoticeId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "TeacherId";
                break;

            // An unknown index leaves info unchanged, so its name and type stay whatever the
            // caller set.
            default:
                break;
        }

    }

    public void setProperty(int arg0, Object arg1) {

    }

}
