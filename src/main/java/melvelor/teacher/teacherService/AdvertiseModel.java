/*
 * Carries one advertisement's four text fields (id, name, banner path, page URL) between a ksoap2
 * SoapObject and the ksoap2 serializer. Each field is copied from the property with the same
 * capitalized name, but only when that property is present and is either a SoapPrimitive, whose
 * text is taken, or a String; otherwise the field stays null. The serializer reads the fields back
 * by index 0 to 3, asking getPropertyCount for the count, getPropertyInfo for each name and type,
 * and getProperty for each value.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

public class AdvertiseModel   implements KvmSerializable{
	public AdvertiseModel(){
		
	}
	public String advertiseId;
	public String advertiseName;
	public String bannerPath;
	public String pageUrl;
	public AdvertiseModel(SoapObject obj){
		// A null SoapObject yields an object with all four fields null, the same as the
		// no-argument constructor.
		if (obj == null)
			return;
		if (obj.hasProperty("AdvertiseId")) {
			Object j = obj.getProperty("AdvertiseId");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				advertiseId = j2.toString();
			} else if (j != null && j instanceof String){
				advertiseId = (String) j;
			}
		}
		if (obj.hasProperty("AdvertiseName")) {
			Object j = obj.getProperty("AdvertiseName");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				advertiseName = j2.toString();
			} else if (j != null && j instanceof String){
				advertiseName = (String) j;
			}
		}
		if (obj.hasProperty("BannerPath")) {
			Object j = obj.getProperty("BannerPath");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				bannerPath = j2.toString();
			} else if (j != null && j instanceof String){
				bannerPath = (String) j;
			}
		}
		if (obj.hasProperty("PageUrl")) {
			Object j = obj.getProperty("PageUrl");
			if (j != null && j.getClass().equals(SoapPrimitive.class)) {
				SoapPrimitive j2 = (SoapPrimitive) j;
				pageUrl = j2.toString();
			} else if (j != null && j instanceof String){
				pageUrl = (String) j;
			}
		}
	}
	@Override
	public Object getProperty(int arg0) {
		switch(arg0){
		case 0:
			return this.advertiseId;
		case 1:
			return this.advertiseName;
		case 2:
			return this.bannerPath;
		case 3:
			return this.pageUrl;
		}
		return null;
	}

	@Override
	public int getPropertyCount() {
		// Must equal the number of cases in getProperty and getPropertyInfo; a larger count would
		// hand the serializer indexes that return null and have no name.
		return 4;
	}

	@Override
	public void getPropertyInfo(int arg0, Hashtable arg1, PropertyInfo info) {
		switch(arg0){
		case 0:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AdvertiseId";
			break;
		case 1:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="AdvertiseName";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="BannerPath";
			break;
		case 3:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="PageUrl";
			break;
		}
		
	}

	@Override
	public void setProperty(int arg0, Object arg1) {
		
	}

}
