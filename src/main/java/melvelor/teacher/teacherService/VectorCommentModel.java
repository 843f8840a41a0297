package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of CommentModel items, as the teacher service sends and takes it.
 */
public class VectorCommentModel extends SoapVector<CommentModel> {
	public VectorCommentModel() {
		super("CommentModel");
	}

	public VectorCommentModel(SoapObject list) {
		super("CommentModel", list, CommentModel::new);
	}
}
