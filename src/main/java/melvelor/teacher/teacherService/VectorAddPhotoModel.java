package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of AddPhotoModel items, as the teacher service sends and takes it.
 */
public class VectorAddPhotoModel extends SoapVector<AddPhotoModel> {
	public VectorAddPhotoModel() {
		super("AddPhotoModel");
	}

	public VectorAddPhotoModel(SoapObject list) {
		super("AddPhotoModel", list, AddPhotoModel::new);
	}
}
