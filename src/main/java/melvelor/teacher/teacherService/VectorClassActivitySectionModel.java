package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of ClassActivitySectionModel items, as the teacher service sends and takes it.
 */
public class VectorClassActivitySectionModel extends SoapVector<ClassActivitySectionModel> {
	public VectorClassActivitySectionModel() {
		super("ClassActivitySectionModel");
	}

	public VectorClassActivitySectionModel(SoapObject list) {
		super("ClassActivitySectionModel", list, ClassActivitySectionModel::new);
	}
}
