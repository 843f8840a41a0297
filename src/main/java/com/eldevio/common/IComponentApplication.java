/*
 * Contract for a component that must receive the Application through init.
 */
package com.eldevio.common;

import android.app.Application;

public interface IComponentApplication {
    void init(Application application);
}
