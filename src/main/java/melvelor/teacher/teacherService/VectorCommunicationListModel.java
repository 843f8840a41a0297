package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of CommunicationListModel items, as the teacher service sends and takes it.
 */
public class VectorCommunicationListModel extends SoapVector<CommunicationListModel> {
	public VectorCommunicationListModel() {
		super("CommunicationListModel");
	}

	public VectorCommunicationListModel(SoapObject list) {
		super("CommunicationListModel", list, CommunicationListModel::new);
	}
}
