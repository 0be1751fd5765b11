/*
 * Runs one Recorder session in a Robolectric sandbox: a recording that is kept, then one that is
 * cancelled, then playback of the kept clip. Its output is the printed path and whether the player
 * started.
 */
package org.cocos2dx.cpp;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * The start: does the game's native side's part, with ShadowRecorder in place of its library.
 * Run with: mvn -q test -Dtest=RecorderExample
 */
@RunWith(RobolectricTestRunner.class)
public class RecorderExample {

	private MediaPlayer player;

	@Test
	public void run() {
		// Sends Robolectric's log output to standard output, so anything Recorder logs shows next
		// to the printed results.
		ShadowLog.stream = System.out;
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		Recorder.startVoice();
		Recorder.stopVoice();
		Recorder.startVoice();
		Recorder.cancleVoice();
		// Nothing is recording after the cancel, so this stop hands on no second path.
		Recorder.stopVoice();
		// Index 0 holds the path from the first stopVoice, which is the only recording that was
		// finished.
		String path = ShadowRecorder.handed.get(0);
		// The device's part: the media player has to know the clip's length.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new MediaInfo(1000, 0));
		Recorder.startPlay(path);
		System.out.println("playing: " + player.isPlaying());
	}
}
