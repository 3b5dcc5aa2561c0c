/*
 * Hosts a GLSurfaceView drawn by EmuViewRenderer and turns input into EmuCore key bits. Every
 * touch goes to every sprite in the renderer. Hardware keys that keyBit maps set or clear only
 * their own bit. onPause and onResume are passed on to the view, so its GL thread stops and
 * restarts with the activity.
 */
package com.dravenex.emusnesxl;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.dravenex.emulator.EmuCore;
import com.dravenex.emusnesxl.system.GameControllerListener;
import com.dravenex.emusnesxl.ui.EmuViewRenderer;
import com.dravenex.emusnesxl.ui.Sprite;

/**
 * Shows the joypad in a GL view, hands it every touch, and a game controller's keys to EmuCore.
 */
public class EmuActivity extends Activity implements GameControllerListener {
	GLSurfaceView view;
	EmuViewRenderer renderer;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		view = new GLSurfaceView(this);
		renderer = new EmuViewRenderer(getResources());
		view.setRenderer(renderer);
		setContentView(view);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		view.onResume();
	}
	
	@Override
	protected void onPause() {
		view.onPause();
		super.onPause();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// Every sprite sees every event, so fingers on two controls work at once.
		for(Sprite sprite : renderer.sprites) sprite.onTouch(e, e.getActionIndex());
		// Returning true marks every touch as consumed.
		return true;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// keyBit returns 0 for keys with no pad bit, such as volume, and those keys go to the
		// default handling.
		if(keyBit(keyCode) == 0) return super.onKeyDown(keyCode, event);
		onButtonDown(keyCode);
		return true;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if(keyBit(keyCode) == 0) return super.onKeyUp(keyCode, event);
		onButtonUp(keyCode);
		return true;
	}
	
	@Override
	public void onButtonDown(int buttonIndex) {
		EmuCore emu = EmuCore.instance();
		// OR sets only this key's bit. For example, held keys 0x0020 (L) plus BUTTON_A give
		// 0x00A0.
		emu.setKeys(emu.getKeys() | keyBit(buttonIndex));
	}
	
	@Override
	public void onButtonUp(int buttonIndex) {
		EmuCore emu = EmuCore.instance();
		// AND with the complement clears only this bit, so other held keys stay pressed.
		emu.setKeys(emu.getKeys() & ~keyBit(buttonIndex));
	}
	
	/**
	 * Gives the EmuCore bit for a key code, or 0 for keys the pad lacks. The key handlers treat 0
	 * as "not handled".
	 */
	private static int keyBit(int keyCode) {
		switch(keyCode) {
			case KeyEvent.KEYCODE_BUTTON_A: return EmuCore.KEY_A;
			case KeyEvent.KEYCODE_BUTTON_B: return EmuCore.KEY_B;
			case KeyEvent.KEYCODE_BUTTON_L1: return EmuCore.KEY_L;
			case KeyEvent.KEYCODE_BUTTON_R1: return EmuCore.KEY_R;
			case KeyEvent.KEYCODE_DPAD_UP: return EmuCore.KEY_UP;
			case KeyEvent.KEYCODE_DPAD_DOWN: return EmuCore.KEY_DOWN;
			case KeyEvent.KEYCODE_DPAD_LEFT: return EmuCore.KEY_LEFT;
			case KeyEvent.KEYCODE_DPAD_RIGHT: return EmuCore.KEY_RIGHT;
			default: return 0;
		}
	}
}
