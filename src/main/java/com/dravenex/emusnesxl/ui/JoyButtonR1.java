/*
 * Draws a shoulder button at the right edge that drives EmuCore.KEY_R in the shared key mask, the
 * same bit as JoyButtonR2 and JoyButtonGrey2. draw rebuilds size, position and opacity each frame
 * from the renderer, at 0.6 alpha in landscape and opaque and smaller in portrait. onTouch sets
 * KEY_R and frame 1 on a press or move inside, and clears them on a move out or a lift inside.
 */
package com.dravenex.emusnesxl.ui;

import android.view.MotionEvent;

import com.dravenex.emulator.EmuCore;

import javax.microedition.khronos.opengles.GL10;

public class JoyButtonR1 extends Sprite {
	private static JoyButtonR1 _instance = null;
	
	public static JoyButtonR1 instance() {
		if(_instance == null) _instance = new JoyButtonR1();
		return _instance;
	}

	@Override
	public void draw(GL10 gl, EmuViewRenderer renderer) {
		
		updateRatio(renderer);
		alpha = 0.6f;
		
		W = renderer.getWidth() * 0.1f * getRatioW();
		H = renderer.getHeight() * 0.1f * getRatioH();
		
		// Mirrors JoyButtonL1 at 0.002 of the width from the right edge.
		x = renderer.getWidth() - W - renderer.getWidth() * 0.002f;
		// Uses the same 2.56 and 4.7 height factors as JoyButtonL1, so the two line up vertically.
		y = (renderer.getHeight() * 0.75f) - H * 2.56f;
		
		if(renderer.is_portrait) {
			W = renderer.getWidth() * 0.09f * getRatioW();
			H = renderer.getHeight() * 0.09f * getRatioH();
			
			x = renderer.getWidth() - W - renderer.getWidth() * 0.002f;
			y = (renderer.getHeight() * 1.0f) - H * 4.7f;
			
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
			if(isCollision(e, -2)) { 
				emu.setKeys((emu.getKeys()) | EmuCore.KEY_R);
				frame = 1;
			} else { emu.setKeys((emu.getKeys()) & (~EmuCore.KEY_R)); frame = 0; }
		}
		
		if((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_POINTER_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			// A lift outside the button leaves KEY_R set here.
			if(!isCollision(e, ptr_index)) return true;
			emu.setKeys(emu.getKeys() & (~EmuCore.KEY_R));
			frame = 0;
		}
		
		return true;
	}
}
