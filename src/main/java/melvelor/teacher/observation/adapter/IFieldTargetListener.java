/*
 * Callback contract carrying a field name, a position and the chosen TargetModel.
 */
package melvelor.teacher.observation.adapter;

import melvelor.teacher.observation.mvp.model.record.TargetModel;

public interface IFieldTargetListener {

    void targetSel(String fieldName, int pos, TargetModel targetModel);
}
