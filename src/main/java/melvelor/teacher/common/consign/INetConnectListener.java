/*
 * Callback that NetConnectConsign.lintNet runs when an upload may go ahead.
 */
package melvelor.teacher.common.consign;

public interface INetConnectListener {
    void nextBusiness();
}
