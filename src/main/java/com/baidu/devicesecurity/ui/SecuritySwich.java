/*
 * Switch that logs every touch action and ignores move events, so the thumb cannot be dragged
 * while other touch events still reach Switch.
 */
package com.baidu.devicesecurity.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Switch;

import com.baidu.vod.util.NetDiskLog;

public class SecuritySwich extends Switch {

	public SecuritySwich(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int act = ev.getActionMasked();		
		
		NetDiskLog.d("DevDebug", "MotionEvent : " + act);
		
		boolean ret = false;		
		switch (act) {
		
		// Returning false without calling super keeps Switch's drag handling from ever seeing the
		// move.
		case MotionEvent.ACTION_MOVE:
		{
			break;
		}
		default:

			ret = super.onTouchEvent(ev);
		}

		return ret;
	}

}
