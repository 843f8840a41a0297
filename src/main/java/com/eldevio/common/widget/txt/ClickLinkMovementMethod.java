/*
 * Lets link spans in a TextView handle touches first, and passes any unconsumed tap on to the
 * view's parent as a click, so rows containing linked text stay clickable; a single shared
 * instance is handed out through getInstance.
 */
package com.eldevio.common.widget.txt;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

/**
 * 实体点击处理类
 */
public class ClickLinkMovementMethod extends LinkMovementMethod {
	private static ClickLinkMovementMethod sInstance;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
		// The base class handles taps on clickable spans; false here means no span took the event.
		boolean result = super.onTouchEvent(widget, buffer, event);

		// Handle the parent click event
		if (!result && event.getAction() == MotionEvent.ACTION_UP) {
			ViewParent parent = widget.getParent();
			if (parent instanceof ViewGroup) {
				// Only a finger lift counts as a click, so the parent does not fire on down or
				// move events.
				return ((ViewGroup) parent).performClick();
			}
		}

		return result;
	}

	public static ClickLinkMovementMethod getInstance() {
		// Created on first call and reused afterwards.
		if (sInstance == null) sInstance = new ClickLinkMovementMethod();
		return sInstance;
	}
}
