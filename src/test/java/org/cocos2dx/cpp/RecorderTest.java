/*
 * Checks Recorder's static state and its native hand-off, using ShadowRecorder to collect every
 * path that is handed on. Recorder's fields are static, so they last from one test to the next.
 * Because of that, clear must reset them before each test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {

	private ShadowMediaPlayer player;
	private int released;

	@Before
	public void clear() {
		Recorder.isRecording = false;
		// Clears any player left over from an earlier test, so startPlay starts from nothing.
		ReflectionHelpers.setStaticField(Recorder.class, "mPlayer", null);
		ShadowRecorder.handed.clear();
	}

	@Test
	public void recordAndHandOn() {
		Recorder.startVoice();
		assertTrue(Recorder.isRecording);
		Recorder.stopVoice();
		assertFalse(Recorder.isRecording);
		// The tests expect the first recording to be named 1.amr in this folder, and exactly one
		// path to be handed on.
		assertEquals(Collections.singletonList("/sdcard/MyVoiceForder/Record/1.amr"),
				ShadowRecorder.handed);
	}

	@Test
	public void cancel() {
		Recorder.startVoice();
		Recorder.cancleVoice();
		assertFalse(Recorder.isRecording);
		assertTrue(ShadowRecorder.handed.isEmpty());
	}

	@Test
	public void playWithoutRecording() {
		DataSource clip = DataSource.toDataSource("/clip.amr");
		ShadowMediaPlayer.addMediaInfo(clip, new MediaInfo(1000, 0));
		// Keeps the shadow of the player that startPlay creates, so the test can check its state
		// and data source.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = shadow);
		Recorder.startPlay("/clip.amr");
		assertEquals(State.STARTED, player.getState());
		assertEquals(clip, player.getDataSource());
	}

	@Test
	public void failedStopStillReleases() {
		// Each failOnStop puts in a new recorder whose stop throws. stopVoice and cancleVoice must
		// still release it, which makes released 2, and neither may hand on a path.
		failOnStop();
		Recorder.stopVoice();
		failOnStop();
		Recorder.cancleVoice();
		assertEquals(2, released);
		assertTrue(ShadowRecorder.handed.isEmpty());
	}

	private void failOnStop() {
		Recorder.isRecording = true;
		// An anonymous subclass of MediaRecorder is set into Recorder's mRecorder by reflection.
		// This lets the test make stop fail and count calls to release.
		ReflectionHelpers.setStaticField(Recorder.class, "mRecorder", new MediaRecorder() {
			@Override
			public void stop() {
				throw new RuntimeException();
			}

			@Override
			public void release() {
				released++;
			}
		});
	}

	@Test
	public void stopAndCancelWithNoRecordingDoNothing() {
		// clear left isRecording false, so both calls should change nothing.
		Recorder.stopVoice();
		Recorder.cancleVoice();
		assertFalse(Recorder.isRecording);
		assertTrue(ShadowRecorder.handed.isEmpty());
	}
}
