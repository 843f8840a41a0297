// Stand-in for ksoap2-android (org.ksoap2): an object that SoapSerializationEnvelope writes property by property.
package org.ksoap2.serialization;

import java.util.Hashtable;

public interface KvmSerializable {
    Object getProperty(int index);

    int getPropertyCount();

    void setProperty(int index, Object value);

    /** Fills info (name, type) for the property at index. */
    @SuppressWarnings("rawtypes")
    void getPropertyInfo(int index, Hashtable properties, PropertyInfo info);
}
