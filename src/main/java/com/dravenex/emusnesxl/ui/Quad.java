/*
 * Draws one textured rectangle per call as a four-vertex triangle strip. Two static native buffers
 * are reused: fixed texture coordinates, and vertex positions rewritten on every call.
 */
package com.dravenex.emusnesxl.ui;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Draws a texture on a rectangle in screen pixels, origin top left (the projection that
 * EmuViewRenderer sets).
 */
public class Quad {
	private static final FloatBuffer vertices = buffer(8);
	/**
	 * Texture corners follow strip order (top left, top right, bottom left, bottom right),
	 * matching the vertex order below.
	 */
	private static final FloatBuffer texCoords = buffer(8).put(new float[] { 0, 0, 1, 0, 0, 1, 1, 1 });
	
	private static FloatBuffer buffer(int floats) {
		// The GL pointer calls read from direct buffers in native byte order, at 4 bytes per
		// float.
		return ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
	
	public static void draw(GL10 gl, int texture, float x, float y, float w, float h, Color color, boolean blend) {
		if(blend) {
			gl.glEnable(GL10.GL_BLEND);
			gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		} else gl.glDisable(GL10.GL_BLEND);
		
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
		gl.glColor4f(color.r, color.g, color.b, color.a);
		
		vertices.clear();
		// position(0) rewinds after put, because GL reads from the buffer's position. For example,
		// x=10, y=20, w=30, h=40 gives 10,20 40,20 10,60 40,60.
		vertices.put(new float[] { x, y, x + w, y, x, y + h, x + w, y + h }).position(0);
		texCoords.position(0);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
