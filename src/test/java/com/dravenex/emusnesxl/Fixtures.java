/*
 * Test helpers. event builds multi-pointer MotionEvents from coordinate pairs. RecordingGL is a
 * dynamic-proxy GL10 that logs each method name, hands out texture names and captures drawn
 * rectangles for assertions.
 */
package com.dravenex.emusnesxl;

import android.view.MotionEvent;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** Touch events, and a GL10 that records what is drawn. */
public class Fixtures {
	/** A touch event with one pointer an (x, y) pair, pointer ids 0, 1, ... */
	public static MotionEvent event(int action, float... xy) {
		// A trailing odd coordinate is dropped. For example, (10, 20, 30, 40) makes two pointers,
		// at (10,20) and (30,40).
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for(int i = 0; i < n; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// Down and event times are 0, meta and button state are none, x and y precision are 1, and
		// device, edge flags, source and flags are 0.
		return MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}
	
	/** Records each call's name; glGenTextures hands out 1, 2, 3...; each quad is kept as x, y, w, h, alpha. */
	public static class RecordingGL {
		public final List<String> calls = new ArrayList<>();
		public final List<float[]> quads = new ArrayList<>();
		private int textures = 0;
		private float alpha;
		
		public final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					calls.add(method.getName());
					if(method.getName().equals("glGenTextures")) {
						// Fills args[1] from offset args[2] with the next args[0] names, following
						// glGenTextures(n, textures, offset).
						for(int i = 0; i < (int) args[0]; i++) ((int[]) args[1])[(int) args[2] + i] = ++textures;
					}
					// Keeps the latest alpha, so each quad records the tint in force when it was
					// drawn.
					if(method.getName().equals("glColor4f")) alpha = (float) args[3];
					if(method.getName().equals("glVertexPointer")) {
						FloatBuffer v = (FloatBuffer) args[3];
						// Floats 0,1 are the top-left corner and 6,7 the bottom-right, so their
						// difference gives width and height. For example, 10,20 and 40,60 give w
						// 30 and h 40.
						quads.add(new float[] { v.get(0), v.get(1), v.get(6) - v.get(0), v.get(7) - v.get(1), alpha });
					}
					return null;
				});
	}
}
