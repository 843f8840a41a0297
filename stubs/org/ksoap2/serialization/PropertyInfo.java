// Stand-in for ksoap2-android (org.ksoap2): name, type and value of one property of a SOAP object.
package org.ksoap2.serialization;

import java.util.Vector;

public class PropertyInfo {
    public static final Class<?> STRING_CLASS = String.class;
    public static final Class<?> INTEGER_CLASS = Integer.class;
    public static final Class<?> BOOLEAN_CLASS = Boolean.class;
    public static final Class<?> VECTOR_CLASS = Vector.class;

    public String name;
    public Object type;
    public Object value;
}
