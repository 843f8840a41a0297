package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of AlertModel items, as the teacher service sends and takes it.
 */
public class VectorAlertModel extends SoapVector<AlertModel> {
	public VectorAlertModel() {
		super("AlertModel");
	}

	public VectorAlertModel(SoapObject list) {
		super("AlertModel", list, AlertModel::new);
	}
}
