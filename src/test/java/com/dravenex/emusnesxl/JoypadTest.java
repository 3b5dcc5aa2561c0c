/*
 * Drives the joypad sprites directly, without the activity, against a renderer laid out through a
 * recording GL10. It covers the D-pad's bits and stick offsets, each button's bit and frame, and
 * the drawn rectangles in both orientations. Every test starts from a 1280x720 frame, with all
 * sprites visible and released and the keys and stick cleared.
 */
package com.dravenex.emusnesxl;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static com.dravenex.emusnesxl.Fixtures.event;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dravenex.emulator.EmuCore;
import com.dravenex.emusnesxl.ui.EmuViewRenderer;
import com.dravenex.emusnesxl.ui.JoyArrows;
import com.dravenex.emusnesxl.ui.JoyButtonA;
import com.dravenex.emusnesxl.ui.JoyButtonL1;
import com.dravenex.emusnesxl.ui.JoyStick;
import com.dravenex.emusnesxl.ui.Sprite;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class JoypadTest {
	private final EmuCore emu = EmuCore.instance();
	private final JoyStick js = JoyStick.instance();
	private final EmuViewRenderer renderer = new EmuViewRenderer(RuntimeEnvironment.getApplication().getResources());
	private Fixtures.RecordingGL gl;
	
	@Before
	public void layOut() {
		for(Sprite s : renderer.sprites) { s.visible = true; s.frame = 0; }
		frame(1280, 720);
		emu.setKeys(0);
		js.resetDxDy();
	}
	
	/**
	 * A new recorder for each frame, so quads holds only this frame's rectangles.
	 */
	private void frame(int width, int height) {
		gl = new Fixtures.RecordingGL();
		renderer.onSurfaceChanged(gl.gl, width, height);
		renderer.onDrawFrame(gl.gl);
	}
	
	@Test
	public void dPadSetsArrowsAndStick() {
		JoyArrows pad = JoyArrows.instance();
		// d is the expected full stick offset: 2.9/7 of the pad's width, about 0.414 W.
		float cx = pad.x + pad.W / 2, cy = pad.y + pad.H / 2, d = pad.W / 7 * 2.9f;
		emu.setKeys(EmuCore.KEY_A);
		
		// 40 px right of centre adds RIGHT to the A already held. dx becomes the full offset d
		// while dy stays 0.
		pad.onTouch(event(ACTION_DOWN, cx + 40, cy), 0);
		assertEquals(EmuCore.KEY_A | EmuCore.KEY_RIGHT, emu.getKeys());
		assertEquals(d, js.dx, 1e-3f);
		assertEquals(0, js.dy, 0);
		
		// A diagonal presses two arrows and scales each offset by 0.7071. Because the pad is
		// square, the vector keeps length d.
		pad.onTouch(event(ACTION_MOVE, cx - 40, cy - 40), 0);
		assertEquals(EmuCore.KEY_A | EmuCore.KEY_LEFT | EmuCore.KEY_UP, emu.getKeys());
		assertEquals(-d * 0.7071f, js.dx, 1e-3f);
		assertEquals(-pad.H / 7 * 2.9f * 0.7071f, js.dy, 1e-3f);
		
		// 5 px from centre falls in the rest zone, so the arrows clear, A stays, and the stick
		// returns to 0.
		pad.onTouch(event(ACTION_MOVE, cx + 5, cy + 5), 0);
		assertEquals(EmuCore.KEY_A, emu.getKeys());
		assertEquals(0, js.dx, 0);
		assertEquals(0, js.dy, 0);
		
		// A second finger that stays on the pad while the first one is elsewhere.
		pad.onTouch(event(ACTION_MOVE, 640, 10, cx, cy + 40), 0);
		// Index 0 is off the pad, yet pointer 1 still presses DOWN, so the pad tests every pointer
		// and not only the one passed in.
		assertEquals(EmuCore.KEY_A | EmuCore.KEY_DOWN, emu.getKeys());
		
		// With the only finger off the pad, DOWN clears and dy returns to 0.
		pad.onTouch(event(ACTION_MOVE, 640, 10), 0);
		assertEquals(EmuCore.KEY_A, emu.getKeys());
		assertEquals(0, js.dy, 0);
		
		pad.onTouch(event(ACTION_DOWN, cx + 40, cy), 0);
		// Lifting releases RIGHT and resets dx, leaving the unrelated A bit.
		pad.onTouch(event(ACTION_UP, cx + 40, cy), 0);
		assertEquals(EmuCore.KEY_A, emu.getKeys());
		assertEquals(0, js.dx, 0);
	}
	
	@Test
	public void eachButtonHoldsItsBit() {
		// Expected bits for sprites[1..9] in renderer order: A, B, grey1, grey2, L1, L2, R1, R2,
		// red.
		int[] bits = { EmuCore.KEY_A, EmuCore.KEY_B, EmuCore.KEY_B, EmuCore.KEY_R, EmuCore.KEY_L, EmuCore.KEY_L,
				EmuCore.KEY_R, EmuCore.KEY_R, EmuCore.KEY_A };
		for(int i = 0; i < bits.length; i++) {
			Sprite b = renderer.sprites[i + 1];
			float inX = b.x + b.W / 2, inY = b.y + b.H / 2;
			// UP stands for a bit held elsewhere, which no button may disturb.
			emu.setKeys(EmuCore.KEY_UP);
			
			// (640,10) lies off every button, so it must press nothing.
			b.onTouch(event(ACTION_DOWN, 640, 10), 0);
			assertEquals(EmuCore.KEY_UP, emu.getKeys());
			b.onTouch(event(ACTION_DOWN, inX, inY), 0);
			assertEquals(EmuCore.KEY_UP | bits[i], emu.getKeys());
			assertEquals(1, b.frame);
			// Sliding off releases the bit and shows frame 0 again, without any up event.
			b.onTouch(event(ACTION_MOVE, 640, 10), 0);
			assertEquals(EmuCore.KEY_UP, emu.getKeys());
			assertEquals(0, b.frame);
			b.onTouch(event(ACTION_MOVE, inX, inY), 0);
			// Sliding back in and then lifting must leave the bit cleared.
			b.onTouch(event(ACTION_UP, inX, inY), 0);
			assertEquals(EmuCore.KEY_UP, emu.getKeys());
			assertEquals(0, b.frame);
			
			// A hidden button ignores touches, and its onTouch returns false.
			b.visible = false;
			assertFalse(b.onTouch(event(ACTION_DOWN, inX, inY), 0));
			assertEquals(EmuCore.KEY_UP, emu.getKeys());
		}
	}
	
	@Test
	public void layoutFollowsSizeAndOrientation() {
		// The shorter side sets the size: at 1280x720 the pad is 720 * 0.18 square.
		assertArrayEquals(new float[] { 35.84f, 439.2f, 129.6f, 129.6f, 0.3f }, gl.quads.get(0), 1e-3f);
		// Each row is x, y, w, h, alpha. At a shorter side of 720, the A button is 720 * 0.1 = 72
		// px square.
		assertArrayEquals(new float[] { 1179.84f, 432f, 72f, 72f, 0.4f }, gl.quads.get(1), 1e-3f);
		
		JoyButtonL1.instance().visible = false;
		// Portrait with L1 hidden: nine quads are drawn, L1's is skipped, and every sprite is
		// fully opaque.
		frame(720, 1280);
		// 720 is still the shorter side, yet the pad is 122.4 = 720 * 0.17, so sizes depend on
		// orientation as well.
		assertArrayEquals(new float[] { 51.84f, 1081.712f, 122.4f, 122.4f, 1f }, gl.quads.get(0), 1e-3f);
		assertArrayEquals(new float[] { 624.96f, 1085.6f, 64.8f, 64.8f, 1f }, gl.quads.get(1), 1e-3f);
		assertEquals(9, gl.quads.size());
		for(int i = 0; i < 9; i++) {
			// Quads after index 4 belong to sprites shifted by one, because sprites[5], L1, drew
			// nothing.
			Sprite s = renderer.sprites[i < 5 ? i : i + 1];
			// Each quad must match its sprite's own fields, so draw places and fades a sprite by
			// x, y, W, H and alpha.
			assertArrayEquals(new float[] { s.x, s.y, s.W, s.H, s.alpha }, gl.quads.get(i), 1e-3f);
		}
	}
}
