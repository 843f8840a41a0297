/*
 * Carries one video record between Java fields and a ksoap2 SOAP payload. The record holds two
 * media URLs, a thumbnail, a description, an adder id, a date and two integer flags, each flag
 * with a matching "Specified" boolean. A SoapObject constructor reads the fields by property name,
 * converting text to boolean or int where the field needs it. getPropertyCount, getProperty and
 * getPropertyInfo expose the same thirteen fields by index, and these three must keep one shared
 * order so that each value is paired with the right name and type.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/**
 * Every field is public and is set directly by the constructor or by callers; this class holds no
 * other state.
 */
public class VideoModel implements KvmSerializable {
    public String addDate;
    /**
     * Each "...Specified" boolean comes from its own property and is never computed from the field
     * it sits beside.
     */
    public boolean addDateSpecified;
    public String adderId;
    public String des;
    public String flvUrl;
    public String id;
    /**
     * Kept as an int, not a boolean; the value is taken as given, with no range check.
     */
    public int isFavorite;
    public boolean isFavoriteSpecified;
    public int isManage;
    public boolean isManageSpecified;
    public String mp4Url;
    public String thumbnail;
    public String videoName;

    public VideoModel() {

    }

    /**
     * For each known property that is present, the value is copied into its field; absent
     * properties leave strings null, booleans false and ints 0.
     */
    public VideoModel(SoapObject soapObject) {
        // A null SoapObject produces the same defaults as the empty constructor.
        if (soapObject == null)
            return;
        if (soapObject.hasProperty("AddDate")) {
            Object obj = soapObject.getProperty("AddDate");
            // The exact-class test accepts SoapPrimitive itself only; its toString is the text
            // content of the element.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                addDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                // Values of any other type, such as a nested SoapObject, are skipped and the field
                // stays at its default.
                addDate = (String) obj;
            }
        }
        if (soapObject.hasProperty("AddDateSpecified")) {
            Object obj = soapObject.getProperty("AddDateSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                // Only "true" in any case parses to true; any other text, including "1", gives
                // false.
                addDateSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                addDateSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("AdderId")) {
            Object obj = soapObject.getProperty("AdderId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                adderId = j.toString();
            } else if (obj != null && obj instanceof String) {
                adderId = (String) obj;
            }
        }
        if (soapObject.hasProperty("Des")) {
            Object obj = soapObject.getProperty("Des");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                des = j.toString();
            } else if (obj != null && obj instanceof String) {
                des = (String) obj;
            }
        }
        if (soapObject.hasProperty("FlvUrl")) {
            Object obj = soapObject.getProperty("FlvUrl");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                flvUrl = j.toString();
            } else if (obj != null && obj instanceof String) {
                flvUrl = (String) obj;
            }
        }
        if (soapObject.hasProperty("Id")) {
            Object obj = soapObject.getProperty("Id");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                id = j.toString();
            } else if (obj != null && obj instanceof String) {
                id = (String) obj;
            }
        }
        if (soapObject.hasProperty("IsFavorite")) {
            Object obj = soapObject.getProperty("IsFavorite");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                // parseInt needs plain decimal text: "1" gives 1, while "" or "1.5" throws
                // NumberFormatException, which aborts the whole constructor and leaves no object.
                isFavorite = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                isFavorite = (int) obj;
            }
        }
        // The remaining properties follow the same pattern, using parseBoolean for the "Specified"
        // flags, parseInt for IsManage and a direct copy for the string fields.
        if (soapObject.hasProperty("IsFavoriteSpecified")) {
            Object obj = soapObject.getProperty("IsFavoriteSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                isFavoriteSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                isFavoriteSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("IsManage")) {
            Object obj = soapObject.getProperty("IsManage");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                isManage = Integer.parseInt(j.toString());
            } else if (obj != null && obj instanceof Number) {
                isManage = (int) obj;
            }
        }
        if (soapObject.hasProperty("IsManageSpecified")) {
            Object obj = soapObject.getProperty("IsManageSpecified");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                isManageSpecified = Boolean.parseBoolean(j.toString());
            } else if (obj != null && obj instanceof Boolean) {
                isManageSpecified = (Boolean) obj;
            }
        }
        if (soapObject.hasProperty("Mp4Url")) {
            Object obj = soapObject.getProperty("Mp4Url");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                mp4Url = j.toString();
            } else if (obj != null && obj instanceof String) {
                mp4Url = (String) obj;
            }
        }
        if (soapObject.hasProperty("Thumbnail")) {
            Object obj = soapObject.getProperty("Thumbnail");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                thumbnail = j.toString();
            } else if (obj != null && obj instanceof String) {
                thumbnail = (String) obj;
            }
        }
        if (soapObject.hasProperty("VideoName")) {
            Object obj = soapObject.getProperty("VideoName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j =(SoapPrimitive) obj;
                videoName = j.toString();
            } else if (obj != null && obj instanceof String) {
                videoName = (String) obj;
            }
        }
    }

    /**
     * Indices run 0 to 12 in the same order as getPropertyInfo; for example, index 10 returns
     * mp4Url here and is described as "Mp4Url", STRING_CLASS there.
     */
    @Override
    public Object getProperty(int index) {
        switch (index) {
            case 0:
                return addDate;
            case 1:
                return addDateSpecified;
            case 2:
                return adderId;
            case 3:
                return des;
            case 4:
                return flvUrl;
            case 5:
                return id;
            case 6:
                // The int fields are returned autoboxed as Integer, and the boolean fields as
                // Boolean.
                return isFavorite;
            case 7:
                return isFavoriteSpecified;
            case 8:
                return isManage;
            case 9:
                return isManageSpecified;
            case 10:
                return mp4Url;
            case 11:
                return thumbnail;
            case 12:
                return videoName;
        }
        // Indices outside 0 to 12 return null.
        return null;
    }

    @Override
    public int getPropertyCount() {
        // Must match the thirteen cases in getProperty and getPropertyInfo, so a serializer
        // walking indices 0 to 12 finds a value and a name for each one.
        return 13;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
        // The Hashtable parameter is unused, and an unmatched index leaves info as passed in; each
        // case sets the element name used on the wire and its ksoap2 type.
        switch (index) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AddDate";
                break;
            case 1:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "AddDateSpecified";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "AdderId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Des";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "FlvUrl";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Id";
                break;
            case 6:
                // The INTEGER_CLASS entries (indices 6 and 8) line up with the int fields, which
                // getProperty returns as Integer.
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsFavorite";
                break;
            case 7:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsFavoriteSpecified";
                break;
            case 8:
                info.type = PropertyInfo.INTEGER_CLASS;
                info.name = "IsManage";
                break;
            case 9:
                info.type = PropertyInfo.BOOLEAN_CLASS;
                info.name = "IsManageSpecified";
                break;
            case 10:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Mp4Url";
                break;
            case 11:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Thumbnail";
                break;
            case 12:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "VideoName";
                break;
        }
    }

    @Override
    public void setProperty(int index, Object value) {
    }
}
