/*
 * Holds the pad's pressed keys as one bit mask. Input handlers set and clear single bits in it,
 * and the emulation reads the whole mask. All users share one instance, made on first use.
 */
package com.dravenex.emulator;

/**
 * Joypad state that the emulation reads: one bit a key, in the SNES pad's bit layout. The emulation
 * itself is not part of this project; this class holds only the keys that the joypad presses.
 */
public class EmuCore {
	public static final int KEY_R = 0x0010;
	public static final int KEY_L = 0x0020;
	public static final int KEY_A = 0x0080;
	public static final int KEY_RIGHT = 0x0100;
	public static final int KEY_LEFT = 0x0200;
	public static final int KEY_DOWN = 0x0400;
	public static final int KEY_UP = 0x0800;
	public static final int KEY_B = 0x8000;
	
	private static EmuCore _instance = null;
	
	/**
	 * The instance is made on the first call, and every later call returns that same object, so
	 * all callers share one key mask.
	 */
	public static EmuCore instance() {
		if(_instance == null) _instance = new EmuCore();
		return _instance;
	}
	
	// Written on the UI thread, read by the emulation's.
	private volatile int keys = 0;
	
	public int getKeys() {
		return keys;
	}
	
	public void setKeys(int keys) {
		this.keys = keys;
	}
	
	/** Clears the four arrow bits and keeps every other. */
	public void resetArrows() {
		// The complement keeps every other bit. For example, keys 0x0180 (A and RIGHT) become
		// 0x0080.
		keys &= ~(KEY_UP | KEY_DOWN | KEY_LEFT | KEY_RIGHT);
	}
}
