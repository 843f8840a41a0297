/*
 * Lists client platforms, each bound to the int code stored in ClientInfo; parse turns a code back
 * into its constant.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:客户端的类型
 *
 */
public enum  ClientTypes {
    Android(0),//安卓客户端
    IOS(1);//iOS客户端

    private int type;

    ClientTypes(int type){
        this.type = type;
    }
    public int getType(){
        return type;
    }

    /**
     * Inverse of getType: 0 gives Android, 1 gives IOS, and any other value throws
     * IllegalArgumentException.
     */
    public static ClientTypes parse(int type){
        switch (type){
            case 0:
                return Android;
            case 1:
                return IOS;

                default:
                throw new IllegalArgumentException("没有相匹配的枚举字段");
        }
    }
}
