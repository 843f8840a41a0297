/*
 * Lists the two connection states, each with an int code that getType returns and parse reverses.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:与服务端的连接状态
 *
 */
public enum ConnectStates {
    未连接(0),
    已连接(1);

    private int type;

    public int getType() {
        return type;
    }

    ConnectStates(int type){
        this.type = type;
    }

    /**
     * 0 and 1 map to their constants; any other code throws IllegalArgumentException instead of
     * returning null.
     */
    public static ConnectStates parse(int type){
        switch (type){
            case 0:
                return 未连接;
            case 1:
                return 已连接;

                default:
                    throw new IllegalArgumentException("没有相匹配的枚举字段");

        }
    }
}
