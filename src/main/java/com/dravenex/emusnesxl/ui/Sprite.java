/*
 * Subclasses draw and react to touches using the position, size, alpha, visibility and frame held
 * here. updateRatio scales layout to the surface, and isCollision hit-tests pointers against the
 * rectangle. EmuViewRenderer fills texture with the GL names.
 */
package com.dravenex.emusnesxl.ui;

import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the joypad's sprites: a rectangle in screen pixels with one texture a frame (0 released,
 * 1 pressed), placed by draw and pressed through onTouch.
 */
public abstract class Sprite {
	public float x = 0.0f, y = 0.0f, W = 0.0f, H = 0.0f;
	public float alpha = 1.0f;
	public boolean visible = true;
	public int frame = 0;
	/**
	 * EmuViewRenderer.onSurfaceCreated replaces this with one GL texture name per image.
	 */
	public int[] texture = new int[2];
	// The pointer that the last isCollision(e, -2) found inside.
	public int move_index = 0;
	
	private float ratioW = 1.0f, ratioH = 1.0f;
	
	public abstract void draw(GL10 gl, EmuViewRenderer renderer);
	
	public abstract boolean onTouch(MotionEvent e, int ptr_index);
	
	/** The shorter side sets the size, so a sprite keeps its proportions in both orientations. */
	public void updateRatio(EmuViewRenderer renderer) {
		float side = Math.min(renderer.getWidth(), renderer.getHeight());
		// At 1280x720, side is 720, so ratioW is 0.5625 and ratioH is 1. Before the first
		// onSurfaceChanged both sizes are 0, so both ratios become NaN.
		ratioW = side / renderer.getWidth();
		ratioH = side / renderer.getHeight();
	}
	
	public float getRatioW() {
		return ratioW;
	}
	
	public float getRatioH() {
		return ratioH;
	}
	
	/**
	 * Whether pointer ptr_index lies inside the sprite. With -2 every pointer is tried, and the one
	 * that hits is kept in move_index.
	 */
	public boolean isCollision(MotionEvent e, int ptr_index) {
		if(ptr_index != -2) return contains(e.getX(ptr_index), e.getY(ptr_index));
		for(int i = 0; i < e.getPointerCount(); i++) {
			if(contains(e.getX(i), e.getY(i))) {
				move_index = i;
				return true;
			}
		}
		return false;
	}
	
	private boolean contains(float px, float py) {
		// The bounds are half-open. A point on the left or top edge hits, but one at x + W or y +
		// H does not.
		return px >= x && px < x + W && py >= y && py < y + H;
	}
}
