/*
 * Holds one class record for a teacher as exchanged with a SOAP service through ksoap2: ids, class
 * name, grade, two status numbers, start and end dates, and school year. The SoapObject
 * constructor copies fifteen named properties into fields. It takes each one either from a
 * SoapPrimitive's text or from a value that already has its type, and leaves absent ones at their
 * defaults. For serialization, getProperty, getPropertyInfo and getPropertyCount describe the same
 * fifteen values by index, so index 0 is ClassId and index 14 is YearName. These three methods
 * must change together whenever a field is added or moved.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TeacherClassModel implements KvmSerializable {
    /**
     * Filled from the element named ClassId rather than from one matching the field name. Lookups
     * by wire name must use ClassId, and likewise ClassName for the next field.
     */
    public  String classIdField;
    public  String classNameField;
    /**
     * Dates stay as the raw text from the message, with no parsing or format check. Callers get
     * whatever string the service sent, or null if it is absent.
     */
    public  String endDate;
    /**
     * Read from the EndDateSpecified element, not set when endDate is filled, so endDate can be
     * non-null while this flag is false.
     */
    public  boolean endDateSpecified;
    /**
     * Left at 0 when GradeLevel is absent, and inside this class that cannot be told apart from a
     * 0 that was actually sent.
     */
    public  int gradeLevel;
    public  boolean gradeLevelSpecified;
    /**
     * isActive and isFirst are ints, not booleans. The parse below accepts only integer text, so a
     * value sent as true would throw NumberFormatException.
     */
    public  int isActive;
    public  boolean isActiveSpecified;
    public  int isFirst;
    public  boolean isFirstSpecified;
    public  String schoolId;
    public  String startDate;
    public  boolean startDateSpecified;
    public  String yearId;
    public  String yearName;
    /**
     * Leaves all fields at 0, false or null. The public fields can then be assigned before the
     * object is serialized.
     */
    public TeacherClassModel(){}
    public TeacherClassModel(SoapObject soapObject)
    {
        // Null input gives the same all-default object as the no-argument constructor.
        if (soapObject==null)return;
        // Each block checks hasProperty first, so a missing element leaves its field untouched
        // instead of failing.
        if (soapObject.hasProperty("ClassId"))
        {
            Object ClassId =soapObject.getProperty("ClassId");
            // The exact class comparison means only a plain SoapPrimitive is read through
            // toString. A String value is copied as is, and any other type is ignored, leaving the
            // field null.
            if (ClassId!=null&&ClassId.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) ClassId;
                classIdField = sp.toString();
            }else if (ClassId!=null&&ClassId instanceof String)
            {
                classIdField = (String) ClassId;
            }
        }
        if (soapObject.hasProperty("ClassName"))
        {
            Object ClassName =soapObject.getProperty("ClassName");
            if (ClassName!=null&&ClassName.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) ClassName;
                classNameField = sp.toString();
            }else if (ClassName!=null&&ClassName instanceof String)
            {
                classNameField = (String) ClassName;
            }
        }
        if (soapObject.hasProperty("EndDate"))
        {
            Object EndDate =soapObject.getProperty("EndDate");
            if (EndDate!=null&&EndDate.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) EndDate;
                endDate = sp.toString();
            }else if (EndDate!=null&&EndDate instanceof String)
            {
                endDate = (String) EndDate;
            }
        }
        if (soapObject.hasProperty("EndDateSpecified"))
        {
            Object EndDateSpecified =soapObject.getProperty("EndDateSpecified");
            if (EndDateSpecified!=null&&EndDateSpecified.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) EndDateSpecified;
                // Only the text true, in any letter case, gives true. The texts "1", "yes" or an
                // empty element all give false.
                endDateSpecified = Boolean.parseBoolean(sp.toString());
            }else if (EndDateSpecified!=null && EndDateSpecified instanceof Boolean)
            {
                endDateSpecified = (Boolean) EndDateSpecified;
            }
        }
        if (soapObject.hasProperty("GradeLevel"))
        {
            Object GradeLevel =soapObject.getProperty("GradeLevel");
            if (GradeLevel!=null&&GradeLevel.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) GradeLevel;
                // Text "3" becomes 3. Empty, non-numeric or out-of-int-range text throws
                // NumberFormatException, which leaves the constructor so the partly filled object
                // is never returned.
                gradeLevel = Integer.parseInt(sp.toString());
            }else if (GradeLevel!=null&&GradeLevel instanceof Number)
            {
                gradeLevel = (Integer) GradeLevel;
            }
        }
        if (soapObject.hasProperty("GradeLevelSpecified"))
        {
            Object GradeLevelSpecified =soapObject.getProperty("GradeLevelSpecified");
            if (GradeLevelSpecified!=null&&GradeLevelSpecified.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) GradeLevelSpecified;
                gradeLevelSpecified = Boolean.parseBoolean(sp.toString());
            }else if (GradeLevelSpecified!=null && GradeLevelSpecified instanceof Boolean)
            {
                gradeLevelSpecified = (Boolean) GradeLevelSpecified;
            }
        }
        if (soapObject.hasProperty("IsActive"))
        {
            Object IsActive =soapObject.getProperty("IsActive");
            if (IsActive!=null&&IsActive.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) IsActive;
                isActive = Integer.parseInt(sp.toString());
            }else if (IsActive!=null&&IsActive instanceof Number)
            {
                isActive = (Integer) IsActive;
            }
        }
        if (soapObject.hasProperty("IsActiveSpecified"))
        {
            Object IsActiveSpecified =soapObject.getProperty("IsActiveSpecified");
            if (IsActiveSpecified!=null&&IsActiveSpecified.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) IsActiveSpecified;
                isActiveSpecified = Boolean.parseBoolean(sp.toString());
            }else if (IsActiveSpecified!=null && IsActiveSpecified instanceof Boolean)
            {
                isActiveSpecified = (Boolean) IsActiveSpecified;
            }
        }
        if (soapObject.hasProperty("IsFirst"))
        {
            Object IsFirst =soapObject.getProperty("IsFirst");
            if (IsFirst!=null&&IsFirst.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) IsFirst;
                isFirst = Integer.parseInt(sp.toString());
            }else if (IsFirst!=null&&IsFirst instanceof Number)
            {
                isFirst = (Integer) IsFirst;
            }
        }
        if (soapObject.hasProperty("IsFirstSpecified"))
        {
            Object IsFirstSpecified =soapObject.getProperty("IsFirstSpecified");
            if (IsFirstSpecified!=null&&IsFirstSpecified.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) IsFirstSpecified;
                isFirstSpecified = Boolean.parseBoolean(sp.toString());
            }else if (IsFirstSpecified!=null && IsFirstSpecified instanceof Boolean)
            {
                isFirstSpecified = (Boolean) IsFirstSpecified;
            }
        }
        // SchoolId has no Specified partner, so a missing SchoolId shows only as a null field.
        if (soapObject.hasProperty("SchoolId"))
        {
            Object SchoolId =soapObject.getProperty("SchoolId");
            if (SchoolId!=null&&SchoolId.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) SchoolId;
                schoolId = sp.toString();
            }else if (SchoolId!=null&&SchoolId instanceof String)
            {
                schoolId = (String) SchoolId;
            }
        }
        // Read independently of StartDateSpecified and EndDate; nothing here checks that the start
        // comes before the end.
        if (soapObject.hasProperty("StartDate"))
        {
            Object StartDate =soapObject.getProperty("StartDate");
            if (StartDate!=null&&StartDate.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) StartDate;
                startDate = sp.toString();
            }else if (StartDate!=null&&StartDate instanceof String)
            {
                startDate = (String) StartDate;
            }
        }
        if (soapObject.hasProperty("StartDateSpecified"))
        {
            Object StartDateSpecified =soapObject.getProperty("StartDateSpecified");
            if (StartDateSpecified!=null&&StartDateSpecified.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) StartDateSpecified;
                startDateSpecified = Boolean.parseBoolean(sp.toString());
            }else if (StartDateSpecified!=null && StartDateSpecified instanceof Boolean)
            {
                startDateSpecified = (Boolean) StartDateSpecified;
            }
        }
        // YearId and YearName are read independently, so one may be set while the other stays
        // null.
        if (soapObject.hasProperty("YearId"))
        {
            Object YearId =soapObject.getProperty("YearId");
            if (YearId!=null&&YearId.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) YearId;
                yearId = sp.toString();
            }else if (YearId!=null&&YearId instanceof String)
            {
                yearId = (String) YearId;
            }
        }
        if (soapObject.hasProperty("YearName"))
        {
            Object YearName =soapObject.getProperty("YearName");
            if (YearName!=null&&YearName.getClass().equals(SoapPrimitive.class)){
                SoapPrimitive sp =(SoapPrimitive) YearName;
                yearName = sp.toString();
            }else if (YearName!=null&&YearName instanceof String)
            {
                yearName = (String) YearName;
            }
        }
    }
    @Override
    public Object getProperty(int i) {
        // The order of these cases defines the index of each field. It must mirror getPropertyInfo
        // case by case, since a mismatch would pair a value with another field's name and type.
        switch (i)
        {
            case 0:
                return  classIdField;
            case 1:
                return  classNameField;
            case 2:
                return  endDate;
            case 3:
                // Boolean and int fields are returned autoboxed, matching the BOOLEAN_CLASS and
                // INTEGER_CLASS types declared for their indexes.
                return  endDateSpecified;
            case 4:
                return  gradeLevel;
            case 5:
                return  gradeLevelSpecified;
            case 6:
                return  isActive;
            case 7:
                return  isActiveSpecified;
            case 8:
                return  isFirst;
            case 9:
                return  isFirstSpecified;
            case 10:
                return  schoolId;
            case 11:
                return  startDate;
            case 12:
                return  startDateSpecified;
            case 13:
                return  yearId;
            case 14:
                return  yearName;
            default:
                // Indexes outside 0 to 14 give null.
                return null;
        }
    }

    @Override
    public int getPropertyCount() {
        // Fifteen matches cases 0 to 14 in both getProperty and getPropertyInfo and must be
        // updated along with them.
        return 15;
    }

    @Override
    public void setProperty(int i, Object o) {

    }

    @Override
    public void getPropertyInfo(int i, Hashtable hashtable, PropertyInfo propertyInfo) {
        // Sets only the element name and type for index i. The hashtable is unused, and an unknown
        // index leaves propertyInfo unchanged.
        switch (i)
        {
            case 0:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ClassId";
                break;
            case 1:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "ClassName";
                break;
            case 2:
                // Both dates, at indexes 2 and 11, are declared as strings, consistent with the
                // constructor keeping them as text.
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "EndDate";
                break;
            case 3:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "EndDateSpecified";
                break;
            case 4:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "GradeLevel";
                break;
            case 5:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "GradeLevelSpecified";
                break;
            case 6:
                // IsActive and IsFirst are declared as integers, so they are written as numbers,
                // matching the int parsing in the constructor.
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "IsActive";
                break;
            case 7:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "IsActiveSpecified";
                break;
            case 8:
                propertyInfo.type = PropertyInfo.INTEGER_CLASS;
                propertyInfo.name = "IsFirst";
                break;
            case 9:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "IsFirstSpecified";
                break;
            case 10:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "SchoolId";
                break;
            case 11:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "StartDate";
                break;
            case 12:
                propertyInfo.type = PropertyInfo.BOOLEAN_CLASS;
                propertyInfo.name = "StartDateSpecified";
                break;
            case 13:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "YearId";
                break;
            case 14:
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                propertyInfo.name = "YearName";
                break;
        }
    }
}
