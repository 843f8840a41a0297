package com.eldevio.editor.module.utils;

import android.app.Activity;

/**
 * The editor's keyboard listener is the speech library's one: setListener and
 * OnSoftKeyBoardChangeListener are inherited.
 */
public final class SoftKeyBoardListener extends com.eldevio.speech.recognition.SoftKeyBoardListener {

    private SoftKeyBoardListener(Activity activity) {
        super(activity);
    }
}
