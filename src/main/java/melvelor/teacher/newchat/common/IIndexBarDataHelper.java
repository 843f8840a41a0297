/*
 * Contract for preparing index-bar list data from BaseIndexPinyinBean lists, where each step
 * returns the helper so calls can be chained.
 */
package melvelor.teacher.newchat.common;

import java.util.List;

/**
 * Description: 排序帮助接口
 */
public interface IIndexBarDataHelper {
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> mSourceDatas);
    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> sourceData);
    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatasTemp, List<String> collect);
    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> indexPinyinBeans);
}
