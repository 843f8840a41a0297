package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of DicModel items, as the teacher service sends and takes it.
 */
public class VectorDicModel extends SoapVector<DicModel> {
	public VectorDicModel() {
		super("DicModel");
	}

	public VectorDicModel(SoapObject list) {
		super("DicModel", list, DicModel::new);
	}
}
