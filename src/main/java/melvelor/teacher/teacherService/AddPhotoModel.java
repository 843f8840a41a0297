/*
 * Describes one photo and moves it between ksoap2 SoapObject form and Java fields; its
 * coordinates, id, name, path and shoot date are all held as strings. The SoapObject constructor
 * reads each element by name when present. getPropertyCount, getPropertyInfo and getProperty
 * expose the six fields by index 0 to 5, in one fixed order, for serialization. No value is
 * converted or checked, so coordinates and the date stay as the text that was received or set.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AddPhotoModel implements KvmSerializable {

    /**
     * Kept as text, not a number, so a value such as "31.23" is written back exactly as stored; no
     * numeric parsing happens in this class.
     */
    public String latitude;

    public String longitude;

    public String photoId;

    public String photoName;

    public String photoPath;

    public String shootDate;

    public AddPhotoModel() {
        super();
    }

    public AddPhotoModel(SoapObject soapObject) {

        // With a null source, all six fields stay null.
        if (soapObject == null)
            return;

        if (soapObject.hasProperty("Latitude")) {
            Object obj = soapObject.getProperty("Latitude");
            // getClass().equals requires the exact SoapPrimitive class, and its toString gives the
            // element text. A plain String value is taken by the next branch instead.
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                latitude = j.toString();
            } else if (obj != null && obj instanceof String) {
                latitude = (String) obj;
            }
        }

        if (soapObject.hasProperty("Longitude")) {
            Object obj = soapObject.getProperty("Longitude");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                longitude = j.toString();
            } else if (obj != null && obj instanceof String) {
                longitude = (String) obj;
            }
        }

        if (soapObject.hasProperty("PhotoId")) {
            Object obj = soapObject.getProperty("PhotoId");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                photoId = j.toString();
            } else if (obj != null && obj instanceof String) {
                photoId = (String) obj;
            }
        }

        if (soapObject.hasProperty("PhotoName")) {
            Object obj = soapObject.getProperty("PhotoName");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                photoName = j.toString();
            } else if (obj != null && obj instanceof String) {
                photoName = (String) obj;
            }
        }

        if (soapObject.hasProperty("PhotoPath")) {
            Object obj = soapObject.getProperty("PhotoPath");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                photoPath = j.toString();
            } else if (obj != null && obj instanceof String) {
                photoPath = (String) obj;
            }
        }

        // ShootDate text is stored unparsed, in whatever format the element carried.
        if (soapObject.hasProperty("ShootDate")) {
            Object obj = soapObject.getProperty("ShootDate");
            if (obj != null && obj.getClass().equals(SoapPrimitive.class)) {
                SoapPrimitive j = (SoapPrimitive) obj;
                shootDate = j.toString();
            } else if (obj != null && obj instanceof String) {
                shootDate = (String) obj;
            }
        }

    }

    public Object getProperty(int propertyIndex) {
        Object result = null;
        // Each case index must match the case for the same field in getPropertyInfo, or a value
        // would be written under another element's name. For example, swapping cases 0 and 1 here
        // alone would send the latitude as Longitude.
        switch (propertyIndex) {
            case 0:
                result = latitude;
                break;
            case 1:
                result = longitude;
                break;
            case 2:
                result = photoId;
                break;
            case 3:
                result = photoName;
                break;
            case 4:
                result = photoPath;
                break;
            case 5:
                result = shootDate;
                break;

            default:
                break;
        }
        return result;
    }

    public int getPropertyCount() {
        // Six matches cases 0 to 5 in both switches, so the serializer visits every field exactly
        // once.
        return 6;
    }

    @SuppressWarnings("rawtypes")
    public void getPropertyInfo(int propertyIndex, Hashtable arg1,
                                PropertyInfo info) {

        // Every field is declared STRING_CLASS, matching the String values that getProperty
        // returns.
        switch (propertyIndex) {
            case 0:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Latitude";
                break;
            case 1:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "Longitude";
                break;
            case 2:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PhotoId";
                break;
            case 3:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PhotoName";
                break;
            case 4:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "PhotoPath";
                break;
            case 5:
                info.type = PropertyInfo.STRING_CLASS;
                info.name = "ShootDate";
                break;

            default:
                break;
        }

    }

    public void setProperty(int arg0, Object arg1) {

    }

}
