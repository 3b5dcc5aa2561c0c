/*
 * Draws the on-screen direction pad and turns touches on it into arrow bits in the shared EmuCore
 * key mask, plus a matching offset on the JoyStick singleton. draw recomputes the pad's size and
 * position from the renderer every frame, and getArrowsValue reads those same x, y, W and H
 * fields, so hit geometry follows the last draw. onTouch sets bits on a press or move inside the
 * pad and clears them on release or when a move leaves it.
 */
package com.dravenex.emusnesxl.ui;

import android.view.MotionEvent;

import com.dravenex.emulator.EmuCore;

import javax.microedition.khronos.opengles.GL10;

public class JoyArrows extends Sprite {
	private static JoyArrows _instance = null;
	
	public static JoyArrows instance() {
		if(_instance == null) _instance = new JoyArrows();
		return _instance;
	}
	
	@Override
	public void draw(GL10 gl, EmuViewRenderer renderer) {
		
		updateRatio(renderer);
		alpha = 0.3f;
		
		W = renderer.getWidth() * 0.18f * getRatioW();
		H = renderer.getHeight() * 0.18f * getRatioH();
		
		x = renderer.getWidth() * 0.028f;
		// Centres the pad on 70% of the screen height, which is why H has to be computed first.
		y = renderer.getHeight() * 0.7f - H * 0.5f;
		
		if(renderer.is_portrait) {
			W = renderer.getWidth() * 0.17f * getRatioW();
			H = renderer.getHeight() * 0.17f * getRatioH();
			
			x = renderer.getWidth() * 0.072f;
			y = renderer.getHeight() * 1.0f - H * 1.62f;
			
			// Portrait shows the pad fully opaque; landscape keeps it at 0.3.
			alpha = 1.0f;
		}
		
		if(visible) Quad.draw(gl, texture[frame], x, y, W, H, new Color(1, 1, 1, alpha), true);
	}
	
	/**
	 * Leaves a dead zone of one seventh of the pad on each side of its centre. With W=180 and
	 * x=28, cx=118 and distH≈25.7, so a touch at x=80 sets KEY_LEFT with dx≈-74.6, and any x from
	 * about 92.3 to 143.7 sets no horizontal bit.
	 */
	public int getArrowsValue(float _x, float _y) {
		int value = 0;
		JoyStick js = JoyStick.instance();
		
		float cx = this.x + W / 2.0f;
		float cy = this.y + H / 2.0f;
		float distH = W / 7.0f;
		float distV = H / 7.0f;
		
		// Clearing first means a touch inside the dead zone leaves dx and dy at zero.
		js.resetDxDy();

		if(_x < cx - distH) { value |= EmuCore.KEY_LEFT; js.dx = -distH * 2.9f; }
		if(_x > cx + distH) { value |= EmuCore.KEY_RIGHT; js.dx = +distH * 2.9f; }
		if(_y < cy - distV) { value |= EmuCore.KEY_UP; js.dy = -distV * 2.9f; }
		if(_y > cy + distV) { value |= EmuCore.KEY_DOWN; js.dy = +distV * 2.9f; }
		// On a diagonal, both offsets are scaled by about 1/√2, so the vector keeps roughly the
		// length of a straight press.
		if(js.dx != 0.0f && js.dy != 0.0f) { js.dx = (float)(0.7071 * js.dx); js.dy = (float)(0.7071 * js.dy); }
	
		return value;
	}
	
	@Override
	public boolean onTouch(MotionEvent e, int ptr_index) {
		if(!visible) return false;
		
		EmuCore emu = EmuCore.instance();
		
		int action = e.getActionMasked();
		
		if((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_POINTER_DOWN)) {
			if(!isCollision(e, ptr_index)) return true;
			// resetArrows runs before each OR so the new directions come only from the current
			// finger position.
			emu.resetArrows();
			emu.setKeys(emu.getKeys() | (JoyArrows.instance().getArrowsValue(e.getX(ptr_index), e.getY(ptr_index))));
		}
		
		if(action == MotionEvent.ACTION_MOVE) {
			if(isCollision(e, -2)) { 
				emu.resetArrows();
				emu.setKeys((emu.getKeys()) | (JoyArrows.instance().getArrowsValue(e.getX(move_index), e.getY(move_index))));
			} else { emu.resetArrows(); JoyStick.instance().resetDxDy(); }
		}
		
		if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			if(!isCollision(e, ptr_index)) return true;
			emu.resetArrows();
			JoyStick.instance().resetDxDy();
		}
		
		return true;
	}
}
