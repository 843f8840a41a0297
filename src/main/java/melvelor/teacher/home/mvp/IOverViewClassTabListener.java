/*
 * Callback that receives the DicModel of a class tab when that tab is clicked.
 */
package melvelor.teacher.home.mvp;

import melvelor.teacher.model.DicModel;

public interface IOverViewClassTabListener {
    void classTabClick(DicModel dicModel);
}
