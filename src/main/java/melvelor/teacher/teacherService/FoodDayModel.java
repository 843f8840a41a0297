/*
 * Carries a record with a day name, a date text and a list, taken from a SOAP response. The
 * constructor copies the DayName, FoodDate and FoodDateSpecified scalars and wraps the nested
 * FoodList SoapObject in a VectorDicModel. The KvmSerializable methods hand the same four values
 * back by index 0 to 3 for ksoap2 serialization. Absent or unaccepted properties keep their null
 * or false defaults.
 */
package melvelor.teacher.teacherService;

import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

@SuppressWarnings("rawtypes") 
public class FoodDayModel implements KvmSerializable
{
    // Fields 
    public String dayName = null;
    public String foodDate = null;
    public boolean foodDateSpecified = false;
    public VectorDicModel foodList = null;

    //C'tor 
    public FoodDayModel()
    {

    }

    //C'tor Using SoapObject to fill parameteer 
    public FoodDayModel(SoapObject soapObject)
    {
        // A null source yields an empty model, like the no-argument constructor.
        if (soapObject == null)
        {
            return;
        }

        if (soapObject.hasProperty("DayName"))
    	{
        	Object obj = soapObject.getProperty("DayName");
        	// Values arrive either as a SoapPrimitive, read through toString, or already as a
        	// String. Any other type leaves dayName null.
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			dayName = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			dayName = (String)obj;
            }
    	}
        if (soapObject.hasProperty("FoodDate"))
    	{
        	Object obj = soapObject.getProperty("FoodDate");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			foodDate = j.toString();
    		}
    		else if (obj != null && obj instanceof String){
    			foodDate = (String)obj;
            }
    	}
        if (soapObject.hasProperty("FoodDateSpecified"))
    	{
        	Object obj = soapObject.getProperty("FoodDateSpecified");
        	if (obj != null && obj.getClass().equals(SoapPrimitive.class))
    		{
    			SoapPrimitive j =(SoapPrimitive) obj;
    			// Only text equal to "true", ignoring case, sets the flag; any other text gives
    			// false.
    			foodDateSpecified = Boolean.parseBoolean(j.toString());
    		}
    		else if (obj != null && obj instanceof Boolean){
    			foodDateSpecified = (Boolean)obj;
            }
    	}
        if (soapObject.hasProperty("FoodList"))
    	{
        	// The cast expects a SoapObject; a property of another type raises ClassCastException
        	// before the VectorDicModel is built.
        	SoapObject j =(SoapObject) soapObject.getProperty("FoodList");
			foodList = new VectorDicModel(j);
    	}

    }

    @Override
    public Object getProperty(int propertyIndex) 
    {
        // The case order must stay in step with getPropertyInfo and with the count of 4. Indexes
        // past 3 fall through to null.
        switch(propertyIndex)
        {
            case 0:
                return dayName;
        	case 1:
                return foodDate;
            case 2:
                return foodDateSpecified;
            case 3:
                return foodList;
        }
        return null;
    }

    @Override
    public int getPropertyCount() 
    {
        return 4;
    }

    @Override
    public void getPropertyInfo(int propertyIndex, @SuppressWarnings("rawtypes") Hashtable arg1, PropertyInfo info) 
    {
        switch(propertyIndex)
        {
        	case 0:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "DayName";
            	break;
            case 1:
            	info.type = PropertyInfo.STRING_CLASS;
            	info.name = "FoodDate";
            	break;
            case 2:
            	info.type = PropertyInfo.BOOLEAN_CLASS;
            	info.name = "FoodDateSpecified";
            	break;
            case 3:
            	info.type = PropertyInfo.VECTOR_CLASS;
            	info.name = "FoodList";
            	break;
            default:break;
        }    
    }

    @Override
    public void setProperty(int arg0, Object arg1) {
    }
}
