/*
 * Replaces Recorder's native onFinishRecordJNI under Robolectric. Each path it receives is printed
 * and added to handed in the order of the calls.
 */
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native (cocos2d-x C++) library, which is not in this project: it
 * implements Recorder's native onFinishRecordJNI by printing the path it is handed and keeping it.
 */
@Implements(Recorder.class)
public class ShadowRecorder {

	/**
	 * Nothing here ever empties this static list. Tests must clear it themselves, as RecorderTest
	 * does in clear.
	 */
	static final List<String> handed = new ArrayList<>();

	@Implementation
	protected static void onFinishRecordJNI(String path) {
		System.out.println("onFinishRecordJNI: " + path);
		handed.add(path);
	}
}
