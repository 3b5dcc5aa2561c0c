/*
 * A runnable entry point that runs its own Robolectric test through JUnitCore, prints any failure
 * trace, and exits with 0 on success or 1 otherwise. The test starts EmuActivity and draws one
 * 1280x720 frame into a recording GL10. It then prints each quad beside its sprite's class, and
 * presses and lifts the A button to show the key mask change.
 */
package com.dravenex.emusnesxl;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dravenex.emulator.EmuCore;
import com.dravenex.emusnesxl.ui.JoyButtonA;
import com.dravenex.emusnesxl.ui.Sprite;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app under Robolectric, its host here, draws one frame with a GL10 that records
 * it, touches the A button and prints what that shows. mvn -q test-compile exec:exec
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	public static void main(String[] args) {
		// Running through JUnitCore lets RobolectricTestRunner set up the Android environment that
		// a plain main would lack.
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}
	
	@Test
	public void run() {
		EmuActivity activity = Robolectric.setupActivity(EmuActivity.class);
		ViewGroup content = activity.findViewById(android.R.id.content);
		System.out.println("started EmuActivity, content: " + content.getChildAt(0).getClass().getSimpleName());
		
		Fixtures.RecordingGL gl = new Fixtures.RecordingGL();
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 1280, 720);
		activity.renderer.onDrawFrame(gl.gl);
		System.out.println("frame at 1280x720, " + gl.quads.size() + " quads (x, y, w, h, alpha):");
		for(int i = 0; i < gl.quads.size(); i++) {
			float[] q = gl.quads.get(i);
			// Quads come out in sprite order, so index i names sprites[i]. This holds only while
			// every sprite is visible.
			System.out.printf("  %-15s %7.1f %7.1f %6.1f %6.1f %4.1f%n",
					activity.renderer.sprites[i].getClass().getSimpleName(), q[0], q[1], q[2], q[3], q[4]);
		}
		
		Sprite a = JoyButtonA.instance();
		activity.dispatchTouchEvent(Fixtures.event(MotionEvent.ACTION_DOWN, a.x + a.W / 2, a.y + a.H / 2));
		// KEY_A's bit, 0x0080, should show while the finger is down, and be clear again after
		// lifting.
		System.out.printf("finger on JoyButtonA: keys 0x%04x (KEY_A is 0x%04x)%n", EmuCore.instance().getKeys(), EmuCore.KEY_A);
		activity.dispatchTouchEvent(Fixtures.event(MotionEvent.ACTION_UP, a.x + a.W / 2, a.y + a.H / 2));
		System.out.printf("lifted: keys 0x%04x%n", EmuCore.instance().getKeys());
	}
}
