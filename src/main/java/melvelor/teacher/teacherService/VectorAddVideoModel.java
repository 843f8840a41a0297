package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of AddVideoModel items, as the teacher service sends and takes it.
 */
public class VectorAddVideoModel extends SoapVector<AddVideoModel> {
	public VectorAddVideoModel() {
		super("AddVideoModel");
	}

	public VectorAddVideoModel(SoapObject list) {
		super("AddVideoModel", list, AddVideoModel::new);
	}
}
