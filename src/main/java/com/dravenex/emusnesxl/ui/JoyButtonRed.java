/*
 * Draws the largest action button, at 0.12 of the screen, and drives EmuCore.KEY_A in the shared
 * key mask, the same bit as JoyButtonA. draw recomputes its position and opacity each frame,
 * keeping the 0.12 size in portrait. onTouch sets KEY_A and frame 1 on a press or move inside, and
 * clears them on a move out or a lift inside.
 */
package com.dravenex.emusnesxl.ui;

import android.view.MotionEvent;

import com.dravenex.emulator.EmuCore;

import javax.microedition.khronos.opengles.GL10;

public class JoyButtonRed extends Sprite {
	private static JoyButtonRed _instance = null;
	
	public static JoyButtonRed instance() {
		if(_instance == null) _instance = new JoyButtonRed();
		return _instance;
	}

	@Override
	public void draw(GL10 gl, EmuViewRenderer renderer) {
		
		updateRatio(renderer);
		alpha = 0.4f;
		
		W = renderer.getWidth() * 0.12f * getRatioW();
		H = renderer.getHeight() * 0.12f * getRatioH();
		
		// With width 1000 and W=120, x = 1000 - 120 - 40 = 840.
		x = renderer.getWidth() - W - renderer.getWidth() * 0.04f;
		// Centred on the 75% line by subtracting half its height.
		y = (renderer.getHeight() * 0.75f) - H * 0.5f;
		
		if(renderer.is_portrait) {
			x = renderer.getWidth() - W - renderer.getWidth() * 0.082f;
			// Portrait moves it to 1.84 heights up from the bottom, y=779 for H=120 on a 1000-tall
			// screen.
			y = (renderer.getHeight() * 1.0f) - H * 1.84f;
			
			alpha = 1.0f;
		}
		
		if(visible) Quad.draw(gl, texture[frame], x, y, W, H, new Color(1, 1, 1, alpha), true);
	}
	
	@Override
	public boolean onTouch(MotionEvent e, int ptr_index) {
		if(!visible) return false;
			
		EmuCore emu = EmuCore.instance();
		
		int action = e.getActionMasked();
		
		if((action == MotionEvent.ACTION_DOWN) || (action == MotionEvent.ACTION_POINTER_DOWN)) {
			if(!isCollision(e, ptr_index)) return true;
			emu.setKeys(emu.getKeys() | EmuCore.KEY_A);
			frame = 1;
		}
		
		if(action == MotionEvent.ACTION_MOVE) {
			if(isCollision(e, -2)) { 
				emu.setKeys((emu.getKeys()) | EmuCore.KEY_A);
				frame = 1;
			} else { emu.setKeys((emu.getKeys()) & (~EmuCore.KEY_A)); frame = 0; }
		}
		
		if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			// A lift outside the bounds leaves KEY_A as it is.
			if(!isCollision(e, ptr_index)) return true;
			emu.setKeys(emu.getKeys() & (~EmuCore.KEY_A));
			frame = 0;
		}
		
		return true;
	}

}
