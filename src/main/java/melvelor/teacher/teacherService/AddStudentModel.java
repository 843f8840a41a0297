/*
 * Carries one student's details between ksoap2 SoapObject form and public fields: five strings, an
 * int number and a boolean flag sent beside it. The SoapObject constructor reads each element by
 * name only when it is present. It parses StudentNo as an int and StudentNoSpecified as a boolean,
 * and leaves absent elements at Java defaults. getPropertyCount, getPropertyInfo and getProperty
 * together map indexes 0 to 6 to element names, types and values, in one fixed order that the
 * serializer walks.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddStudentModel implements KvmSerializable {

    /**
     * Kept as the element's text; no date parsing is done.
     */
    public String birthday;

    public String sex;

    public String studentId;

    public String studentName;

    /**
     * Defaults to 0 when StudentNo is absent, so this field alone cannot tell an unset number from
     * 0. studentNoSpecified is read and written separately, and this class never derives it from
     * studentNo.
     */
    public int studentNo;

    public boolean studentNoSpecified;

    public String studentPhoto;

    public AddStudentModel() {
        super();
    }

    public AddStudentModel(SoapObject soapObject) {

        // A null source leaves the strings null, studentNo 0 and studentNoSpecified false.
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("Birthday")) {
            Object obj = soapObject.getProperty("Birthday");
            // Only the exact SoapPrimitive class matches, and its toString gives the element text.
            // A String value is taken by the second branch, and any other value leaves the field
            // null.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                birthday = j.toString();
            } else if (obj != null && obj instanceof String) {
                birthday = (String) obj;
            }
        }

        if (soapObject.hasProperty("Sex")) {
            Object obj = soapObject.getProperty("Sex");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                sex = j.toString();
            } else if (obj != null && obj instanceof String) {
                sex = (String) obj;
            }
        }

        if (soapObject.hasProperty("StudentId")) {
            Object obj = soapObject.getProperty("StudentId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                studentId = j.toString();
            } else if (obj != null && obj instanceof String) {
                studentId = (String) obj;
            }
        }

        if (soapObject.hasProperty("StudentName")) {
            Object obj = soapObject.getProperty("StudentName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                studentName = j.toString();
            } else if (obj != null && obj instanceof String) {
                studentName = (String) obj;
            }
        }

        if (soapObject.hasProperty("StudentNo")) {
            Object obj = soapObject.getProperty("StudentNo");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Decimal text such as "42" gives 42. Empty or non-numeric text makes
                // Integer.parseInt throw NumberFormatException out of the constructor, and so does
                // a value beyond the int range.
                studentNo = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                studentNo = (Integer) obj;
            }
        }

        if (soapObject.hasProperty("StudentNoSpecified")) {
            Object obj = soapObject.getProperty("StudentNoSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                // Only the text "true", in any letter case, yields true; anything else, such as
                // "1", yields false.
                studentNoSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                studentNoSpecified = (Boolean) obj;
            }
        }

        if (soapObject.hasProperty("StudentPhoto")) {
            Object obj = soapObject.getProperty("StudentPhoto");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                studentPhoto = j.toString();
            } else if (obj != null && obj instanceof String) {
                studentPhoto = (String) obj;
            }
        }

    }

    public Object getProperty(int propertyIndex) {
        Object result = null;
        switch (propertyIndex) {
            case 0:
                result = birthday;
                break;
            case 1:
                result = sex;
                break;
            case 2:
                result = studentId;
                break;
            case 3:
                result = studentName;
                break;
            case 4:
                // studentNo is boxed to Integer to match INTEGER_CLASS at index 4.
                // studentNoSpecified at index 5 is boxed to Boolean for BOOLEAN_CLASS.
                result = studentNo;
                break;
            case 5:
                result = studentNoSpecified;
                break;
            case 6:
                result = studentPhoto;
                break;

            default:
                break;
        }
        return result;
    }

    public int getPropertyCount() {
        // Seven matches cases 0 to 6 in both switches. Raising it without adding cases would make
        // getProperty return null and leave info unset for the new index.
        return 7;
    }

    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1,
                                PropertyInfo info) {

        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Birthday";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Sex";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StudentId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StudentName";
                break;
            case 4:
                // INTEGER_CLASS here must match the boxed Integer that getProperty returns at
                // index 4. Otherwise the element would be declared with one type and carry a value
                // of another.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "StudentNo";
                break;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "StudentNoSpecified";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StudentPhoto";
                break;

            default:
                break;
        }

    }

    public void setProperty(int arg0, Object arg1) {

    }

}
