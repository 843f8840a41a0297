/*
 * Single callback that delivers an untyped result object when loading finishes.
 */
package com.eldevio.common.widget.recyclerview;

public interface LoadFinishCallBack {

    void loadFinish(Object t);

}
