/*
 * Holds one entry of a communication list received over SOAP through ksoap2. The SoapObject
 * constructor copies each named property into a public field. getPropertyCount, getProperty and
 * getPropertyInfo then expose the same ten values back by index for serialization. Those three
 * methods must share one index order, so index 5 is both the unReadNum value and the integer
 * property named UnReadNum. communicationType, lastDate and unReadNum each sit beside a boolean
 * ...Specified field, which is read and written as its own separate property.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class CommunicationListModel implements KvmSerializable {

    /**
     * Built from the CommunicationType text by E_Communication_Type.fromString. It stays null when
     * the property is absent or is not a SoapPrimitive, and it goes back out in its toString form.
     */
    public WS_Enums.E_Communication_Type communicationType;

    /**
     * Read with Boolean.parseBoolean, so only a case-insensitive "true" sets it; text such as "1"
     * leaves it false.
     */
    public boolean communicationTypeSpecified;

    public String lastContent;

    /**
     * Kept as the raw text the service sent; no date parsing happens in this class.
     */
    public String lastDate;

    public boolean lastDateSpecified;

    /**
     * Stays 0 when UnReadNum is absent. A non-numeric SoapPrimitive makes the constructor throw
     * NumberFormatException.
     */
    public int unReadNum;

    public boolean unReadNumSpecified;

    public String userId;

    public String userName;

    public String userPhoto;


    /**
     * Leaves every field at its Java default: null for the strings and the enum, false for the
     * flags, and 0 for unReadNum.
     */
    public CommunicationListModel() {
    }


    /**
     * Reads only the properties it knows by name. A null soapObject, or a missing or null
     * property, leaves the matching field at its default, so a partial response still builds an
     * object.
     */
    public CommunicationListModel(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }
        if (soapObject.hasProperty("CommunicationType")) {
            Object obj = soapObject.getProperty("CommunicationType");
            // The class must equal SoapPrimitive exactly, so a subclass of it is skipped. Unlike
            // the other properties, this one has no second branch for an already converted value.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.communicationType = WS_Enums.E_Communication_Type.fromString(primitive.toString());
            }
        }
        if (soapObject.hasProperty("CommunicationTypeSpecified")) {
            Object obj = soapObject.getProperty("CommunicationTypeSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.communicationTypeSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                this.communicationTypeSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("LastContent")) {
            Object obj = soapObject.getProperty("LastContent");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.lastContent = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.lastContent = (String) obj;
            }
        }
        if (soapObject.hasProperty("LastDate")) {
            Object obj = soapObject.getProperty("LastDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.lastDate = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.lastDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("LastDateSpecified")) {
            Object obj = soapObject.getProperty("LastDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.lastDateSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                this.lastDateSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("UnReadNum")) {
            Object obj = soapObject.getProperty("UnReadNum");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // For example, text "3" gives 3, while "" or "3.0" throws NumberFormatException
                // out of the constructor and no object is produced.
                this.unReadNum = Integer.parseInt(primitive.toString());
            } else if (obj != null && obj instanceof Number) {
                this.unReadNum = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("UnReadNumSpecified")) {
            Object obj = soapObject.getProperty("UnReadNumSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.unReadNumSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                this.unReadNumSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("UserId")) {
            Object obj = soapObject.getProperty("UserId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.userId = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.userId = (String) obj;
            }
        }
        if (soapObject.hasProperty("UserName")) {
            Object obj = soapObject.getProperty("UserName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.userName = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.userName = (String) obj;
            }
        }
        if (soapObject.hasProperty("UserPhoto")) {
            Object obj = soapObject.getProperty("UserPhoto");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.userPhoto = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.userPhoto = (String) obj;
            }
        }
    }


    /**
     * Returns values in the same order that getPropertyInfo names them. Booleans and unReadNum
     * come back boxed, and any index outside 0 to 9 yields null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                // A null communicationType is returned as null, like the other unset fields.
                return communicationType == null ? null : communicationType.toString();
            case 1:
                return communicationTypeSpecified;
            case 2:
                return lastContent;
            case 3:
                return lastDate;
            case 4:
                return lastDateSpecified;
            case 5:
                return unReadNum;
            case 6:
                return unReadNumSpecified;
            case 7:
                return userId;
            case 8:
                return userName;
            case 9:
                return userPhoto;
        }
        return null;
    }


    /**
     * Must equal the highest case index plus one in getProperty and getPropertyInfo. Adding a
     * field means updating all three methods together.
     */
    public int getPropertyCount() {
        return 10;
    }


    /**
     * Sets the name and wire type for one index. The properties table is not used, and an index
     * outside 0 to 9 leaves info unchanged.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            // The enum is declared as a string to match getProperty, which returns its toString
            // form.
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CommunicationType";
                return;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "CommunicationTypeSpecified";
                return;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastContent";
                return;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "LastDate";
                return;
            case 4:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "LastDateSpecified";
                return;
            case 5:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "UnReadNum";
                return;
            case 6:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "UnReadNumSpecified";
                return;
            case 7:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserId";
                return;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserName";
                return;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "UserPhoto";
                return;
        }
    }


    public void setProperty(int index, Object value) {
    }
}
