/*
 * Base for both message directions, holding the shared public text content field.
 */
package melvelor.teacher.castscreen.method;

/**
 * Function:抽象出的信息传输实体
 *
 */
public abstract class TransferMessage {
    public String MessageContent ;
    public abstract String getMessageContent();
    public abstract void setMessageContent( String name);

}
