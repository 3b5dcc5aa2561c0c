/*
 * Draws a button at the far right edge that drives EmuCore.KEY_R in the shared key mask, a bit
 * that JoyButtonR1 and JoyButtonR2 also set and clear. draw recomputes placement every frame,
 * keeping the landscape size in portrait and only moving it and making it opaque. onTouch sets
 * KEY_R and frame 1 on a press or move inside, and clears them on a move out or a lift inside.
 */
package com.dravenex.emusnesxl.ui;

import android.view.MotionEvent;

import com.dravenex.emulator.EmuCore;

import javax.microedition.khronos.opengles.GL10;

public class JoyButtonGrey2 extends Sprite {
	private static JoyButtonGrey2 _instance = null;
	
	public static JoyButtonGrey2 instance() {
		if(_instance == null) _instance = new JoyButtonGrey2();
		return _instance;
	}

	@Override
	public void draw(GL10 gl, EmuViewRenderer renderer) {
		updateRatio(renderer);
		alpha = 0.4f;
		
		W = renderer.getWidth() * 0.1f * getRatioW();
		H = renderer.getHeight() * 0.1f * getRatioH();
		
		// Horizontal inset is 0.002 of the width in both orientations, so only y changes in
		// portrait.
		x = renderer.getWidth() - W - renderer.getWidth() * 0.002f;
		y = (renderer.getHeight() * 0.75f) - H * 2.7f;
		
		if(renderer.is_portrait) {
			x = renderer.getWidth() - W - renderer.getWidth() * 0.002f;
			// With H=100 on a 1000-tall portrait screen, y = 1000 - 420 = 580.
			y = (renderer.getHeight() * 1.0f) - H * 4.2f;
			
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
			emu.setKeys(emu.getKeys() | EmuCore.KEY_R);
			frame = 1;
		}
		
		if(action == MotionEvent.ACTION_MOVE) {
			// Each move re-tests the hit and either sets or clears KEY_R.
			if(isCollision(e, -2)) { 
				emu.setKeys((emu.getKeys()) | EmuCore.KEY_R);
				frame = 1;
			} else { emu.setKeys((emu.getKeys()) & (~EmuCore.KEY_R)); frame = 0; }
		}
		
		if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			if(!isCollision(e, ptr_index)) return true;
			emu.setKeys(emu.getKeys() & (~EmuCore.KEY_R));
			frame = 0;
		}
		
		return true;
	}
}
