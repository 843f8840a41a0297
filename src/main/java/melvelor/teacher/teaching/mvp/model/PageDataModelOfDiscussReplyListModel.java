/*
 * Holds one page of DiscussReplyListModel items with TotalCount stored beside the page list.
 * Nothing ties TotalCount to DataList's size, and the accessors store and return the list
 * reference as given.
 */
package melvelor.teacher.teaching.mvp.model;

import java.util.ArrayList;

/**
 * Class Name: PageDataModelOfDiscussReplyListModel
 * Package: melvelor.teacher.teaching.mvp.model
 * Description: 讨论回复分页实体
 */
public class PageDataModelOfDiscussReplyListModel {


    private int TotalCount;
    private ArrayList<DiscussReplyListModel> DataList;

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public ArrayList<DiscussReplyListModel> getDataList() {
        return DataList;
    }

    public void setDataList(ArrayList<DiscussReplyListModel> dataList) {
        DataList = dataList;
    }

}
