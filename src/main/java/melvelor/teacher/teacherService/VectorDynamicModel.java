package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of DynamicModel items, as the teacher service sends and takes it.
 */
public class VectorDynamicModel extends SoapVector<DynamicModel> {
	public VectorDynamicModel() {
		super("DynamicModel");
	}

	public VectorDynamicModel(SoapObject list) {
		super("DynamicModel", list, DynamicModel::new);
	}
}
