package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of VideoModel items, as the teacher service sends and takes it.
 */
public class VectorVideoModel extends SoapVector<VideoModel> {
	public VectorVideoModel() {
		super("VideoModel");
	}

	public VectorVideoModel(SoapObject list) {
		super("VideoModel", list, VideoModel::new);
	}
}
