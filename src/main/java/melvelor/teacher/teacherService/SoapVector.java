package melvelor.teacher.teacherService;

import java.util.Hashtable;
import java.util.Vector;
import java.util.function.Function;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * A list as the teacher service sends and takes it: one child element per item, named after the
 * item's type. Read from a reply, every child that is an object becomes one item through the item
 * model's SoapObject constructor; a null list element gives an empty list. The Vector* classes are
 * its typed forms.
 */
public class SoapVector<T> extends Vector<T> implements KvmSerializable {
	private final String itemName;

	protected SoapVector(String itemName) {
		this.itemName = itemName;
	}

	protected SoapVector(String itemName, SoapObject list, Function<SoapObject, T> item) {
		this(itemName);
		if (list == null)
			return;
		for (int i = 0; i < list.getPropertyCount(); i++) {
			Object child = list.getProperty(i);
			if (child instanceof SoapObject)
				add(item.apply((SoapObject) child));
		}
	}

	@Override
	public Object getProperty(int index) {
		return get(index);
	}

	@Override
	public int getPropertyCount() {
		return size();
	}

	@Override
	public void setProperty(int index, Object value) {
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		info.name = itemName;
		Object item = get(index);
		if (item != null)
			info.type = item.getClass();
	}
}
