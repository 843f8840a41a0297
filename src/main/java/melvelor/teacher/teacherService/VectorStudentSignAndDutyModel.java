package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of StudentSignAndDutyModel items, as the teacher service sends and takes it.
 */
public class VectorStudentSignAndDutyModel extends SoapVector<StudentSignAndDutyModel> {
	public VectorStudentSignAndDutyModel() {
		super("StudentSignAndDutyModel");
	}

	public VectorStudentSignAndDutyModel(SoapObject list) {
		super("StudentSignAndDutyModel", list, StudentSignAndDutyModel::new);
	}
}
