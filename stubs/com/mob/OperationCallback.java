// Stand-in for MobSDK (com.mob, the vendor base of ShareSDK): the outcome of an SDK operation.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T result);

    void onFailure(Throwable t);
}
