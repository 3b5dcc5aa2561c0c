/*
 * A single shared instance. The tests show dx and dy fall back to 0 near the pad's centre and when
 * the finger leaves it.
 */
package com.dravenex.emusnesxl.ui;

/**
 * The D-pad's direction as an offset from its centre, which JoyArrows sets.
 */
public class JoyStick {
	private static JoyStick _instance = null;
	
	public static JoyStick instance() {
		if(_instance == null) _instance = new JoyStick();
		return _instance;
	}
	
	public float dx = 0.0f;
	public float dy = 0.0f;
	
	public void resetDxDy() {
		dx = 0.0f;
		dy = 0.0f;
	}
}
