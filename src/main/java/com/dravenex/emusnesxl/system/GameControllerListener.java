/*
 * Callback interface through which implementers receive controller button presses and releases,
 * identified by an integer index.
 */
package com.dravenex.emusnesxl.system;

public interface GameControllerListener {
	
	public void onButtonDown(int buttonIndex);
	public void onButtonUp(int buttonIndex);

}
