/*
 * Lists dynamic-item categories, each with a fixed numeric code running from 0 to 23 in
 * declaration order.
 */
package melvelor.teacher.home.model;

/**
 * 动态类型
 */

public enum E_Dynamic_Type {

    在成长公告(0),
    幼儿园通知动态(1),
    待定(2),
    育儿文章(3),
    成长动态(4),
    班级动态(5),
    课程信息(6),
    绘本推荐(7),
    涂鸦板(8),
    食谱(9),
    评价(10),
    班级活动(11),
    签到(12),
    交流(13),
    美文(14),
    待定1(15),
    动感影集(16),
    家庭小任务(17),
    教师文案(18),
    活动方案(19),
    绘本(20),
    音乐(21),
    讨论(22),
    儿童观察(23);

    private int type;

    E_Dynamic_Type(int type) {
        this.type = type;
    }

    /**
     * Maps only the first two constant names to their constants; any other text returns null, and
     * a null argument throws NullPointerException from the string switch.
     */
    public static E_Dynamic_Type fromToString(String tyStr) {
        switch (tyStr) {
            case "在成长公告":
                return 在成长公告;
            case "幼儿园通知动态":
                return 幼儿园通知动态;
            default:
                return null;
        }
    }
}
