/*
 * Loads every sprite's frame textures when the GL surface is created. On each size change it sets
 * a pixel projection and the orientation flag. Each frame it clears to black and has every sprite
 * draw itself in array order. sprites and images are parallel arrays: row i of images lists one
 * drawable per frame of sprites[i].
 */
package com.dravenex.emusnesxl.ui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.dravenex.emusnesxl.R;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Draws the joypad's sprites each frame, in screen pixels with the origin top left.
 */
public class EmuViewRenderer implements GLSurfaceView.Renderer {
	/**
	 * True when the surface is taller than it is wide. It is set in onSurfaceChanged and stays
	 * false until the first size arrives.
	 */
	public boolean is_portrait = false;
	private int width = 0;
	private int height = 0;
	private final Resources resources;
	
	// Every sprite in drawing order, with one image a frame (released, pressed).
	public final Sprite[] sprites = { JoyArrows.instance(), JoyButtonA.instance(), JoyButtonB.instance(),
			JoyButtonGrey1.instance(), JoyButtonGrey2.instance(), JoyButtonL1.instance(), JoyButtonL2.instance(),
			JoyButtonR1.instance(), JoyButtonR2.instance(), JoyButtonRed.instance() };
	/**
	 * Must keep the same length and order as sprites. A row with one image, such as the arrows,
	 * gives that sprite a one-entry texture array.
	 */
	private static final int[][] images = { { R.drawable.arrows },
			{ R.drawable.button_a, R.drawable.button_a_pressed }, { R.drawable.button_b, R.drawable.button_b_pressed },
			{ R.drawable.button_grey1, R.drawable.button_grey1_pressed },
			{ R.drawable.button_grey2, R.drawable.button_grey2_pressed },
			{ R.drawable.button_l1, R.drawable.button_l1_pressed }, { R.drawable.button_l2, R.drawable.button_l2_pressed },
			{ R.drawable.button_r1, R.drawable.button_r1_pressed }, { R.drawable.button_r2, R.drawable.button_r2_pressed },
			{ R.drawable.button_red, R.drawable.button_red_pressed } };
	
	public EmuViewRenderer(Resources resources) {
		this.resources = resources;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs on every new surface, because a new context holds none of the old textures. Each
		// sprite's texture array is replaced to match its image count.
		for(int i = 0; i < sprites.length; i++) {
			sprites[i].texture = new int[images[i].length];
			gl.glGenTextures(images[i].length, sprites[i].texture, 0);
			for(int f = 0; f < images[i].length; f++) {
				gl.glBindTexture(GL10.GL_TEXTURE_2D, sprites[i].texture[f]);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
				gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
				Bitmap bitmap = BitmapFactory.decodeResource(resources, images[i][f]);
				GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
				// The pixels now live in the GL texture, so the bitmap's memory can be freed at
				// once.
				bitmap.recycle();
			}
		}
	}
	
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
		is_portrait = height > width;
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Top is 0 and bottom is height, so y grows downward like touch coordinates. At 1280x720,
		// (0,0) is the top left and (1280,720) the bottom right.
		gl.glOrthof(0, width, height, 0, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}
	
	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// Later sprites draw over earlier ones.
		for(Sprite sprite : sprites) sprite.draw(gl, this);
	}
}
