package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of TeacherClassModel items, as the teacher service sends and takes it.
 */
public class VectorTeacherClassModel extends SoapVector<TeacherClassModel> {
	public VectorTeacherClassModel() {
		super("TeacherClassModel");
	}

	public VectorTeacherClassModel(SoapObject list) {
		super("TeacherClassModel", list, TeacherClassModel::new);
	}
}
