/*
 * Draws a second action button beside JoyButtonA and drives the EmuCore.KEY_B bit of the shared
 * key mask from touches on it. draw lays it out again each frame from the renderer size, shrinking
 * it and making it opaque in portrait. onTouch sets KEY_B and frame 1 on a press or move inside,
 * and clears them on a move out or a lift inside. Other bits in the mask are left as they were.
 */
package com.dravenex.emusnesxl.ui;

import android.view.MotionEvent;

import com.dravenex.emulator.EmuCore;

import javax.microedition.khronos.opengles.GL10;

public class JoyButtonB extends Sprite {
	private static JoyButtonB _instance = null;
	
	public static JoyButtonB instance() {
		if(_instance == null) _instance = new JoyButtonB();
		return _instance;
	}

	@Override
	public void draw(GL10 gl, EmuViewRenderer renderer) {
		
		updateRatio(renderer);
		alpha = 0.4f;
		
		W = renderer.getWidth() * 0.1f * getRatioW();
		H = renderer.getHeight() * 0.1f * getRatioH();
		
		// Inset 0.042 of the width against A's 0.022; with width 1000 and W=100 this gives x=858
		// against A's 878.
		x = renderer.getWidth() - W - renderer.getWidth() * 0.042f;
		// Subtracting half a height centres the button on the 75% line.
		y = (renderer.getHeight() * 0.75f) - H * 0.5f;
		
		if(renderer.is_portrait) {
			W = renderer.getWidth() * 0.09f * getRatioW();
			H = renderer.getHeight() * 0.09f * getRatioH();
			
			x = renderer.getWidth() - W - renderer.getWidth() * 0.082f;
			y = (renderer.getHeight() * 1.0f) - H * 2.0f;
			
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
			emu.setKeys(emu.getKeys() | EmuCore.KEY_B);
			frame = 1;
		}
		
		if(action == MotionEvent.ACTION_MOVE) {
			// Each move either presses or releases, depending only on the latest hit test.
			if(isCollision(e, -2)) { 
				emu.setKeys((emu.getKeys()) | EmuCore.KEY_B);
				frame = 1;
			} else { emu.setKeys((emu.getKeys()) & (~EmuCore.KEY_B)); frame = 0; }
		}
		
		if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			// A lift outside the button leaves KEY_B and the frame as they are.
			if(!isCollision(e, ptr_index)) return true;
			emu.setKeys(emu.getKeys() & (~EmuCore.KEY_B));
			frame = 0;
		}
		
		return true;
	}
}
