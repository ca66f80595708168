/*
 * Holds fixed game text, namely a privacy policy address, a disclaimer and a description, in
 * public static fields that any code can read or reassign.
 */
package com.dortavex.nfc;

/**
 * Declared final so it cannot be subclassed; it has only static fields and no instance state.
 */
public final class GameInfo {

	public static String privacyPolicyUrl =   "http://brightpixelgames.example/privacypolicy.html";
	public static String disclaimer = "This game is developed purely for fun by Bright Pixel Games.";
	public static String gameDescription = "The greatest panda fruit cutter game for J2me devices."
			+"Cut all the snake by slicing them into pieces."
			+"Your aim is to cut the bugs when they bounced up from bottom of the screen."
			+"Cut them before they fall down."
			+"You will get three chances to do this."
			+"But BE CAREFUl!!!!!!!"
			+"donot cut the bombs otherwise you will loose one chance.";
	
}
