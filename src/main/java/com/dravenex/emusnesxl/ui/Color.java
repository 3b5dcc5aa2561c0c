/*
 * An immutable RGBA tint, which Quad.draw passes unchanged to glColor4f.
 */
package com.dravenex.emusnesxl.ui;

/**
 * A tint for Quad.draw; its alpha fades the quad.
 */
public class Color {
	public final float r, g, b, a;
	
	public Color(float r, float g, float b, float a) {
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}
}
