package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of CommunicationModel items, as the teacher service sends and takes it.
 */
public class VectorCommunicationModel extends SoapVector<CommunicationModel> {
	public VectorCommunicationModel() {
		super("CommunicationModel");
	}

	public VectorCommunicationModel(SoapObject list) {
		super("CommunicationModel", list, CommunicationModel::new);
	}
}
