package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of AlbumModel items, as the teacher service sends and takes it.
 */
public class VectorAlbumModel extends SoapVector<AlbumModel> {
	public VectorAlbumModel() {
		super("AlbumModel");
	}

	public VectorAlbumModel(SoapObject list) {
		super("AlbumModel", list, AlbumModel::new);
	}
}
