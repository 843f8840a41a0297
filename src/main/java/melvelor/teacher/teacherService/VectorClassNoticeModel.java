package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of ClassNoticeModel items, as the teacher service sends and takes it.
 */
public class VectorClassNoticeModel extends SoapVector<ClassNoticeModel> {
	public VectorClassNoticeModel() {
		super("ClassNoticeModel");
	}

	public VectorClassNoticeModel(SoapObject list) {
		super("ClassNoticeModel", list, ClassNoticeModel::new);
	}
}
