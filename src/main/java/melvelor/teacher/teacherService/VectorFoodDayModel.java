package melvelor.teacher.teacherService;

import org.ksoap2.serialization.SoapObject;

/**
 * A list of FoodDayModel items, as the teacher service sends and takes it.
 */
public class VectorFoodDayModel extends SoapVector<FoodDayModel> {
	public VectorFoodDayModel() {
		super("FoodDayModel");
	}

	public VectorFoodDayModel(SoapObject list) {
		super("FoodDayModel", list, FoodDayModel::new);
	}
}
