package melvelor.teacher.castscreen.method;

/**
 * Function:大屏控制电子书枚举
 *
 */
public enum BookControlCommands {
    /**
     * Declaration order fixes each ordinal, so reordering changes ordinal() and values()
     * positions.
     */
    Previous,//上一页
    Next;//下一页
}
