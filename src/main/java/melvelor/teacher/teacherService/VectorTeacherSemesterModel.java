package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of TeacherSemesterModel items, as the teacher service sends and takes it.
 */
public class VectorTeacherSemesterModel extends SoapVector<TeacherSemesterModel> {
	public VectorTeacherSemesterModel() {
		super("TeacherSemesterModel");
	}

	public VectorTeacherSemesterModel(SoapObject list) {
		super("TeacherSemesterModel", list, TeacherSemesterModel::new);
	}
}
