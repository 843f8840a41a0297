package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of PhotoModel items, as the teacher service sends and takes it.
 */
public class VectorPhotoModel extends SoapVector<PhotoModel> {
	public VectorPhotoModel() {
		super("PhotoModel");
	}

	public VectorPhotoModel(SoapObject list) {
		super("PhotoModel", list, PhotoModel::new);
	}
}
