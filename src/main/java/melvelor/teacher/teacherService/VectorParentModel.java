package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of ParentModel items, as the teacher service sends and takes it.
 */
public class VectorParentModel extends SoapVector<ParentModel> {
	public VectorParentModel() {
		super("ParentModel");
	}

	public VectorParentModel(SoapObject list) {
		super("ParentModel", list, ParentModel::new);
	}
}
