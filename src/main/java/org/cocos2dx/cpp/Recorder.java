/*
 * Records microphone audio to an AMR file and plays audio files back, holding all state in static
 * fields. startVoice must run before stopVoice or cancleVoice, which act only while isRecording is
 * set; only stopVoice passes the file path to native code.
 */
package org.cocos2dx.cpp;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaRecorder.AudioEncoder;
import android.media.MediaRecorder.AudioSource;
import android.media.MediaRecorder.OutputFormat;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class Recorder {

	private static final String LOG_TAG = "AudioRecordTest";
	private final static String PATH = "/sdcard/MyVoiceForder/Record/";
	private static String voiceFilePath;
	private static String mFileName = null;
	private static MediaPlayer mPlayer = null;
	private static MediaRecorder mRecorder = null;
	static boolean isRecording = false;
	static private int count = 1;

	public static void startPlay(String path) {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		Log.i("info", "path==" + path);
		try {
			Log.i("info", "path==0");
			// reset returns a reused player to the idle state, so setDataSource is allowed again.
			mPlayer.reset();
			Log.i("info", "path==1");
			mPlayer.setDataSource(path);
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setVolume(0.5f, 0.5f);
			Log.i("info", "path==2");
			mPlayer.prepare();
		} catch (Exception e) {
			e.printStackTrace();
			// A failed load returns before start, so nothing plays.
			return;
		}
		Log.i("info", "path==3");
		mPlayer.start();
		mPlayer.setVolume(0.5f, 0.5f);
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
			}
		});

	}

	public static void startVoice() {
		if (mPlayer == null) {
			mPlayer = new MediaPlayer();
		}
		Log.i("info", "path==" + Environment.getExternalStorageDirectory()
				+ "/MyVoiceForder/Record/");
		// With count 1 this gives /sdcard/MyVoiceForder/Record/1.amr.
		mFileName = PATH + count + ".amr";
		String state = Environment.getExternalStorageState();
		// An unmounted card is only logged, and recording is still attempted.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}

		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(AudioSource.MIC);
			mRecorder.setOutputFormat(OutputFormat.AMR_NB);
			mRecorder.setOutputFile(mFileName);
			mRecorder.setAudioEncoder(AudioEncoder.DEFAULT);
			mRecorder.prepare();
			mRecorder.start();
			// Set only after start succeeds, so the stop methods ignore a failed start.
			isRecording = true;
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			mRecorder.release();
		}
	}

	public static void stopVoice() {
		try {
			if (isRecording) {
				isRecording = false;
				try {
					// If stop throws, finally still releases the recorder and the outer catch
					// swallows the error, which skips the native callback.
					mRecorder.stop();
				} finally {
					mRecorder.release();
					mRecorder = null;
				}
				// Hand the finished recording's path to the native side
				onFinishRecordJNI(mFileName);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Ends recording like stopVoice but never reports the file to native code.
	 */
	public static void cancleVoice() {
		try {
			if (isRecording) {
				isRecording = false;
				try {
					mRecorder.stop();
				} finally {
					mRecorder.release();
					mRecorder = null;
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Implemented in native code; receives the path of each finished recording.
	 */
	public static native void onFinishRecordJNI(String path);
}
