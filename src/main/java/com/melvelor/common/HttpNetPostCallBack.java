/*
 * Declares no methods, so implementing it adds no behaviour.
 */
package com.melvelor.common;

public interface HttpNetPostCallBack {
}
