/*
 * Read-only holder with no setters; a new instance reports Status 0 and a null message until
 * filled.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 接口返回的操作结果：Status为1成功，ReturnMessage为提示
 */
public class ResultStateModel implements Serializable {
    private int Status;
    private String ReturnMessage;

    public int getStatus() {
        return Status;
    }

    public String getReturnMessage() {
        return ReturnMessage;
    }
}
