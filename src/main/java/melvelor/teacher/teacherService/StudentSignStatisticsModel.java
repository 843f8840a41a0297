/*
 * Carries one student's sign-in attendance figures between a ksoap2 SOAP message and Java code, in
 * both directions. The SoapObject constructor reads six named properties, from ActualAttendNum to
 * StudentName. It accepts each one either as a SoapPrimitive, whose text is parsed, or as a value
 * that already has its type. For outgoing messages, the KvmSerializable methods expose the same
 * six values by index. getProperty, getPropertyInfo and getPropertyCount must agree on that order
 * and count: index 0 is ActualAttendNum and index 5 is StudentName.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class StudentSignStatisticsModel implements KvmSerializable {
    /**
     * Stays 0 when the message has no ActualAttendNum, so a zero here does not by itself show that
     * the server sent zero. The matching Specified flag is read separately and is never set from
     * this value.
     */
    public int actualAttendNum;
    public boolean actualAttendNumSpecified;
    public int fullAttendNum;
    public boolean fullAttendNumSpecified;
    public String studentId;
    public String studentName;
    public StudentSignStatisticsModel(){}
    /**
     * Fills fields only from properties that are present and non-null. Every other field keeps its
     * Java default of 0, false or null.
     */
    public StudentSignStatisticsModel(SoapObject soapObject)
    {
        // A null message gives an object identical to one built by the no-argument constructor.
        if (soapObject==null)
            return;
        if (soapObject.hasProperty("ActualAttendNum"))
        {
            Object obj = soapObject.getProperty("ActualAttendNum");
            // The class test is exact, so only a plain SoapPrimitive takes the parsing branch.
            // Otherwise the value is taken only if it is already a Number.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) obj;
                // Parses the element text, so "27" gives 27. Empty or non-numeric text makes
                // parseInt throw NumberFormatException, which leaves the constructor.
                actualAttendNum = Integer.parseInt(sp.toString());
            }else if (obj!= null && obj instanceof Number){
                actualAttendNum = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("ActualAttendNumSpecified"))
        {
            Object obj = soapObject.getProperty("ActualAttendNumSpecified");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) obj;
                // parseBoolean gives true only for the text true in any letter case, so "True"
                // gives true but "1" or "yes" give false.
                actualAttendNumSpecified = Boolean.parseBoolean(sp.toString());
            }else if (obj!= null && obj instanceof Boolean){
                actualAttendNumSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("FullAttendNum"))
        {
            Object obj = soapObject.getProperty("FullAttendNum");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) obj;
                fullAttendNum = Integer.parseInt(sp.toString());
            }else if (obj!= null && obj instanceof Number){
                fullAttendNum = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("FullAttendNumSpecified"))
        {
            Object obj = soapObject.getProperty("FullAttendNumSpecified");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) obj;
                fullAttendNumSpecified = Boolean.parseBoolean(sp.toString());
            }else if (obj!= null && obj instanceof Boolean){
                fullAttendNumSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("StudentId"))
        {
            Object obj = soapObject.getProperty("StudentId");
            // The id is kept exactly as the element text, with no trimming or format check.
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) obj;
                studentId = sp.toString();
            }else if (obj!= null && obj instanceof String){
                studentId = (String) obj;
            }
        }
        if (soapObject.hasProperty("StudentName"))
        {
            Object obj = soapObject.getProperty("StudentName");
            if (obj!=null && obj.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) obj;
                studentName = sp.toString();
            }else if (obj!= null && obj instanceof String){
                studentName = (String) obj;
            }
        }
    }
    @Override
    public Object getProperty(int i) {
        // The order of these cases is the order in which values are exposed for serialization.
        // Each case must name the same field as the matching case in getPropertyInfo.
        switch (i)
        {
            case 0:
                return actualAttendNum;
            case 1:
                return actualAttendNumSpecified;
            case 2:
                return fullAttendNum;
            case 3:
                return fullAttendNumSpecified;
            case 4:
                return studentId;
            case 5:
                return studentName;
            default:
                // Indexes outside 0 to 5 give null.
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases in getProperty and getPropertyInfo. A larger count would
        // reach indexes that return null and set no name or type.
        return 6;
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Sets only the type and name for index i. The hashtable argument is not used, and an
        // index outside 0 to 5 leaves propertyInfo as it was passed in.
        switch (i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "ActualAttendNum";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "ActualAttendNumSpecified";
                break;
            case 2:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "FullAttendNum";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "FullAttendNumSpecified";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "StudentId";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "StudentName";
                break;
        }
    }
}
