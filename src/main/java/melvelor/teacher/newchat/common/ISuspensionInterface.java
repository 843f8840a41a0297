/*
 * Supplies an item's sticky header tag and whether to show it.
 */
package melvelor.teacher.newchat.common;

/**
 * Description: 设置悬浮接口
 */
public interface ISuspensionInterface {

    String getSuspensionTag();

     boolean isShowSuspension();
}
