/*
 * Contract for supplying the chosen `SelectLimitModel` and signalling that data loading has
 * finished.
 */
package melvelor.teacher.home.ui;

import melvelor.teacher.home.mvp.model.SelectLimitModel;

public interface IHomeSelectLimitListener {

    SelectLimitModel getSelectLimitModel();

    /**
     * 数据加载完成
     */
    void dataInitClose();

}
