/*
 * Holds one communication message received over SOAP through ksoap2, covering the sender's id,
 * name and photo, the content, a photo path and the add date. The SoapObject constructor copies
 * each named property into a public field. getPropertyCount, getProperty and getPropertyInfo then
 * expose the same twelve values back by index for serialization. Those three methods share one
 * index order, so index 6 is both the isSelf value and the integer property IsSelf. Adding a field
 * means editing all three methods plus the constructor. addDate, isManage and isSelf each have a
 * companion ...Specified flag that travels as its own property.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is public and set either by the SoapObject constructor or directly by callers; no
 * getters or setters are involved.
 */
public class CommunicationModel implements KvmSerializable {
    /**
     * 时间
     */

    public String addDate;

    /**
     * Read with Boolean.parseBoolean, so only a case-insensitive "true" sets it; text such as "1"
     * leaves it false.
     */
    public boolean addDateSpecified;

    /**
     * 沟通Id
     */
    public String communicationId;

    /**
     * 内容
     */

    public String content;

    /**
     * Carried as an int, not a boolean, both when read and when declared to the serializer; it is
     * 0 when IsManage is absent.
     */
    public int isManage;

    public boolean isManageSpecified;

    /**
     * Also an int read from IsSelf, with 0 as its value when the property is missing.
     */
    public int isSelf;

    public boolean isSelfSpecified;

    /**
     * Stored as whatever text arrives; the path is not resolved or checked here.
     */
    public String photoPath;

    /**
     * 发布者Id
     */

    public String senderId;

    /**
     * 发布者姓名
     */

    public String senderName;

    /**
     * 发布者头像
     */

    public String senderPhoto;


    /**
     * Leaves every field at its Java default: null for the strings, false for the flags, and 0 for
     * isManage and isSelf.
     */
    public CommunicationModel() {
    }


    /**
     * A null soapObject returns at once, producing an object with only default values. Each later
     * block runs only when its property name is present, so fields the response omits keep their
     * defaults.
     */
    public CommunicationModel(SoapObject soapObject) {
        if (soapObject == null) {
            return;
        }

        // One holder is reused for every property. Each block assigns it before testing it, so no
        // value carries over from one property to the next.
        Object obj;


        if (soapObject.hasProperty("AddDate")) {
            obj = soapObject.getProperty("AddDate");
            // The class must equal SoapPrimitive exactly, so a subclass of SoapPrimitive falls
            // through to the String check instead.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.addDate = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.addDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("AddDateSpecified")) {
            obj = soapObject.getProperty("AddDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.addDateSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                this.addDateSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("CommunicationId")) {
            obj = soapObject.getProperty("CommunicationId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.communicationId = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.communicationId = (String) obj;
            }
        }
        if (soapObject.hasProperty("Content")) {
            obj = soapObject.getProperty("Content");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.content = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.content = (String) obj;
            }
        }
        if (soapObject.hasProperty("IsManage")) {
            obj = soapObject.getProperty("IsManage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                // For example, text "1" gives 1, while "" or "true" throws NumberFormatException
                // and aborts the whole constructor.
                this.isManage = Integer.parseInt(primitive.toString());
            } else if (obj != null && obj instanceof Number) {
                this.isManage = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("IsManageSpecified")) {
            obj = soapObject.getProperty("IsManageSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.isManageSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                this.isManageSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("IsSelf")) {
            obj = soapObject.getProperty("IsSelf");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.isSelf = Integer.parseInt(primitive.toString());
            } else if (obj != null && obj instanceof Number) {
                this.isSelf = (Integer) obj;
            }
        }
        if (soapObject.hasProperty("IsSelfSpecified")) {
            obj = soapObject.getProperty("IsSelfSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.isSelfSpecified = Boolean.parseBoolean(primitive.toString());
            } else if (obj != null && obj instanceof Boolean) {
                this.isSelfSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("PhotoPath")) {
            obj = soapObject.getProperty("PhotoPath");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.photoPath = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.photoPath = (String) obj;
            }
        }
        if (soapObject.hasProperty("SenderId")) {
            obj = soapObject.getProperty("SenderId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.senderId = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.senderId = (String) obj;
            }
        }
        if (soapObject.hasProperty("SenderName")) {
            obj = soapObject.getProperty("SenderName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.senderName = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.senderName = (String) obj;
            }
        }
        if (soapObject.hasProperty("SenderPhoto")) {
            obj = soapObject.getProperty("SenderPhoto");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive primitive = (SoapPrimitive) obj;
                this.senderPhoto = primitive.toString();
            } else if (obj != null && obj instanceof String) {
                this.senderPhoto = (String) obj;
            }
        }
    }


    /**
     * Returns values in the order getPropertyInfo names them. The ints and booleans come back
     * boxed, and any index outside 0 to 11 yields null.
     */
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return this.addDate;
            case 1:
                return this.addDateSpecified;
            case 2:
                return this.communicationId;
            case 3:
                return this.content;
            case 4:
                return this.isManage;
            case 5:
                return this.isManageSpecified;
            case 6:
                return this.isSelf;
            case 7:
                return this.isSelfSpecified;
            case 8:
                return this.photoPath;
            case 9:
                return this.senderId;
            case 10:
                return this.senderName;
            case 11:
                return this.senderPhoto;
        }
        return null;
    }


    /**
     * Must equal the number of cases in getProperty and getPropertyInfo, so the serializer asks
     * for indices 0 through 11 and no more.
     */
    public int getPropertyCount() {
        return 12;
    }


    /**
     * Sets the name and wire type for one index. The properties table is ignored, and an unknown
     * index leaves info as it was.
     */
    public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AddDate";
                return;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "AddDateSpecified";
                return;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "CommunicationId";
                return;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Content";
                return;
            case 4:
                // Declared as an integer to match the int field and the boxed Integer that
                // getProperty returns at index 4.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsManage";
                return;
            case 5:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsManageSpecified";
                return;
            case 6:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsSelf";
                return;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsSelfSpecified";
                return;
            case 8:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PhotoPath";
                return;
            case 9:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SenderId";
                return;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SenderName";
                return;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "SenderPhoto";
                return;
        }
    }


    public void setProperty(int index, Object value) {
    }
}
