/*
 * Carries one semester record, with its grade, year, start and end dates, between Java fields and
 * a ksoap2 SOAP payload in both directions. The SoapObject constructor reads the record in by
 * property name, and getPropertyCount, getProperty and getPropertyInfo expose the same fields out
 * by index. Those three index-based methods must agree on the order of the fields, because a
 * serializer pairs the value at index i with the name and type reported for index i.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class TeacherSemesterModel implements KvmSerializable {
    /**
     * Dates are kept as the raw text taken from the SOAP property; nothing in this class parses or
     * checks them.
     */
    public String endDate;
    /**
     * Filled only from its own "EndDateSpecified" property and never derived from endDate, so a
     * record can have an endDate with this flag still false.
     */
    public boolean endDateSpecified;
    public String gradeId;
    public String gradeName;
    public String semesterId;
    public String semesterName;
    public String startDate;
    public boolean startDateSpecified;
    public String yearId;
    public String yearName;

    public TeacherSemesterModel() {
    }

    /**
     * Copies each known property that is present into the matching field; an absent property
     * leaves the field at its Java default (null for strings, false for booleans).
     */
    public TeacherSemesterModel(SoapObject soapObject) {
        // A null argument yields the same all-default object as the no-argument constructor.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("EndDate")) {
            Object obj = soapObject.getProperty("EndDate");
            // getClass().equals matches SoapPrimitive exactly and not its subclasses; toString
            // then returns the primitive's text content.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                endDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                // A value that is neither a SoapPrimitive nor a String, such as a nested
                // SoapObject, falls through both branches and the field keeps its default.
                endDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("EndDateSpecified")) {
            Object obj = soapObject.getProperty("EndDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseBoolean gives true only for "true" in any letter case, so "1" or "yes" is
                // read as false rather than raising an error.
                endDateSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                endDateSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("GradeId")) {
            Object obj = soapObject.getProperty("GradeId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                gradeId = j.toString();
            } else if (obj != null && obj instanceof String) {
                gradeId = (String) obj;
            }
        }
        if (soapObject.hasProperty("GradeName")) {
            Object obj = soapObject.getProperty("GradeName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                gradeName = j.toString();
            } else if (obj != null && obj instanceof String) {
                gradeName = (String) obj;
            }
        }
        if (soapObject.hasProperty("SemesterId")) {
            Object obj = soapObject.getProperty("SemesterId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                semesterId = j.toString();
            } else if (obj != null && obj instanceof String) {
                semesterId = (String) obj;
            }
        }
        if (soapObject.hasProperty("SemesterName")) {
            Object obj = soapObject.getProperty("SemesterName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                semesterName = j.toString();
            } else if (obj != null && obj instanceof String) {
                semesterName = (String) obj;
            }
        }
        if (soapObject.hasProperty("StartDate")) {
            Object obj = soapObject.getProperty("StartDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                startDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                startDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("StartDateSpecified")) {
            Object obj = soapObject.getProperty("StartDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                startDateSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                startDateSpecified = (Boolean) obj;
            }
        }
        // The remaining properties repeat the same presence check, SoapPrimitive-or-plain-value
        // test and copy for each field.
        if (soapObject.hasProperty("YearId")) {
            Object obj = soapObject.getProperty("YearId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                yearId = j.toString();
            } else if (obj != null && obj instanceof String) {
                yearId = (String) obj;
            }
        }
        if (soapObject.hasProperty("YearName")) {
            Object obj = soapObject.getProperty("YearName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                yearName = j.toString();
            } else if (obj != null && obj instanceof String) {
                yearName = (String) obj;
            }
        }
    }

    /**
     * The index order here (0 EndDate through 9 YearName) must stay in step with getPropertyInfo;
     * for example, index 6 returns startDate here and is named "StartDate" there.
     */
    @Override
    public Object getProperty(int arg0) {
        switch (arg0){
            case 0:
                return this.endDate;
            case 1:
                // The boolean field is autoboxed, so the caller receives a Boolean object.
                return this.endDateSpecified;
            case 2:
                return this.gradeId;
            case 3:
                return this.gradeName;
            case 4:
                return this.semesterId;
            case 5:
                return this.semesterName;
            case 6:
                return this.startDate;
            case 7:
                return this.startDateSpecified;
            case 8:
                return this.yearId;
            case 9:
                return this.yearName;
        }
        // Any index outside 0 to 9 returns null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must equal the number of cases handled in getProperty and getPropertyInfo; raising it
        // without adding cases would make the extra indices return null with no name.
        return 10;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable arg1, PropertyInfo info) {
        // The Hashtable argument is ignored, and an index outside 0 to 9 leaves info untouched;
        // each case sets the wire name and a ksoap2 type constant, either STRING_CLASS or
        // BOOLEAN_CLASS.
        switch (index){
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "EndDate";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "EndDateSpecified";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "GradeId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "GradeName";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SemesterId";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SemesterName";
                break;
            case 6:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "StartDate";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "StartDateSpecified";
                break;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "YearId";
                break;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "YearName";
                break;
        }
    }

    @Override
    public void setProperty(int arg0, Object arg1) {

    }
}
