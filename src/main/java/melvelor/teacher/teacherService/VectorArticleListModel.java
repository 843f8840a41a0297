package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of ArticleListModel items, as the teacher service sends and takes it.
 */
public class VectorArticleListModel extends SoapVector<ArticleListModel> {
	public VectorArticleListModel() {
		super("ArticleListModel");
	}

	public VectorArticleListModel(SoapObject list) {
		super("ArticleListModel", list, ArticleListModel::new);
	}
}
