package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of StudentListModel items, as the teacher service sends and takes it.
 */
public class VectorStudentListModel extends SoapVector<StudentListModel> {
	public VectorStudentListModel() {
		super("StudentListModel");
	}

	public VectorStudentListModel(SoapObject list) {
		super("StudentListModel", list, StudentListModel::new);
	}
}
