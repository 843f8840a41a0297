// Stand-in for the Lelink casting SDK (com.hpplay): told whether bindSdk succeeded.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean isSuccess);
}
