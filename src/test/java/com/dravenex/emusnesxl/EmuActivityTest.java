/*
 * Robolectric tests that drive EmuActivity end to end. They check that the GL view is the content,
 * that textures and quads reach a recording GL10, and that touches and controller keys set and
 * clear EmuCore bits. EmuCore and the sprites are shared instances, so each test first resets the
 * visibility, frames and keys that earlier tests left behind.
 */
package com.dravenex.emusnesxl;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_DOWN;
import static android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT;
import static android.view.MotionEvent.ACTION_UP;
import static com.dravenex.emusnesxl.Fixtures.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.opengl.GLSurfaceView;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.dravenex.emulator.EmuCore;
import com.dravenex.emusnesxl.ui.JoyArrows;
import com.dravenex.emusnesxl.ui.JoyButtonA;
import com.dravenex.emusnesxl.ui.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmuActivityTest {
	private EmuActivity activity;
	/**
	 * JUnit makes a new test object for each test, so every test starts with an empty recorder.
	 */
	private final Fixtures.RecordingGL gl = new Fixtures.RecordingGL();
	private final EmuCore emu = EmuCore.instance();
	
	@Before
	public void start() {
		activity = Robolectric.setupActivity(EmuActivity.class);
		for(Sprite s : activity.renderer.sprites) { s.visible = true; s.frame = 0; }
		emu.setKeys(0);
	}
	
	/**
	 * Loads textures, lays out at 1280x720 landscape and draws once, so sprite positions exist
	 * before any touch is aimed at them.
	 */
	private void frame() {
		activity.renderer.onSurfaceCreated(gl.gl, null);
		activity.renderer.onSurfaceChanged(gl.gl, 1280, 720);
		activity.renderer.onDrawFrame(gl.gl);
	}
	
	@Test
	public void startsWithTheGlView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof GLSurfaceView);
	}
	
	@Test
	public void eachFrameGetsATexture() {
		activity.renderer.onSurfaceCreated(gl.gl, null);
		int next = 1;
		for(Sprite s : activity.renderer.sprites) {
			assertEquals(s instanceof JoyArrows ? 1 : 2, s.texture.length);
			// The recorder numbers textures from 1 in request order. Names therefore run 1 to 19
			// across the sprites: one for the arrows and two for each of the nine buttons.
			for(int t : s.texture) assertEquals(next++, t);
		}
		// One bind per texture during loading: 1 + 9 * 2 = 19.
		assertEquals(19, gl.calls.stream().filter("glBindTexture"::equals).count());
	}
	
	@Test
	public void aFrameDrawsTenQuads() {
		frame();
		assertEquals(10, gl.calls.stream().filter("glDrawArrays"::equals).count());
	}
	
	@Test
	public void touchesReachEverySprite() {
		frame();
		JoyButtonA a = JoyButtonA.instance();
		JoyArrows pad = JoyArrows.instance();
		// The A point is the button's centre. The pad point sits at 90% of the pad's width, right
		// of centre, so it presses RIGHT.
		float ax = a.x + a.W / 2, ay = a.y + a.H / 2, px = pad.x + pad.W * 0.9f, py = pad.y + pad.H / 2;
		
		activity.dispatchTouchEvent(event(ACTION_DOWN, ax, ay));
		assertEquals(EmuCore.KEY_A, emu.getKeys() & EmuCore.KEY_A);
		activity.dispatchTouchEvent(event(ACTION_UP, ax, ay));
		assertEquals(0, emu.getKeys() & EmuCore.KEY_A);
		
		activity.dispatchTouchEvent(event(ACTION_DOWN, px, py));
		// Pointer index 1 lands on A while pointer 0 still holds the pad, and both bits must be
		// set together.
		activity.dispatchTouchEvent(event(ACTION_POINTER_DOWN | (1 << ACTION_POINTER_INDEX_SHIFT), px, py, ax, ay));
		assertEquals(EmuCore.KEY_A | EmuCore.KEY_RIGHT, emu.getKeys() & (EmuCore.KEY_A | EmuCore.KEY_RIGHT));
	}
	
	@Test
	public void controllerKeysPressTheirBits() {
		emu.setKeys(EmuCore.KEY_L);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals(EmuCore.KEY_L | EmuCore.KEY_A, emu.getKeys());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A));
		assertEquals(EmuCore.KEY_L, emu.getKeys());
		// Volume up has no pad bit, so the mask must stay as it was.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(EmuCore.KEY_L, emu.getKeys());
	}
}
