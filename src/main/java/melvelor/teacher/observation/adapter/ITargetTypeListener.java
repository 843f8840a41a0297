/*
 * Callback that ObsFieldTargetAdapter invokes with a TargetModel right after toggling its
 * selection.
 */
package melvelor.teacher.observation.adapter;

import melvelor.teacher.observation.mvp.model.record.TargetModel;

public interface ITargetTypeListener {
    void targetSel(TargetModel targetModel);
}
