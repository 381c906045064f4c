package com.vuforia.samples.util;

import android.util.Log;

/**
 * Polls every four minutes and notifies the listener whenever the time since the last touch has
 * reached period.
 */
public class Waiter extends Thread {
	// --------------------------------------------------------------------------------
	private static final String TAG = Waiter.class.getName();

	private volatile long lastUsed;

	private volatile long period;

	// 4 minutes in milliseconds
	private static final int CHECK_TIME_INTERVAL = 4 * 60 * 1000;

	private volatile boolean stop;

	public Waiter(long pPeriod, AppIdleCommnicatorListener pListener) {
		period = pPeriod;
		stop = false;
		mListener = pListener;
	}


	public void run() {
		touch();
		do {
			long idle = System.currentTimeMillis() - lastUsed;
			Applog.Log(TAG, "Application is idle for " + idle + " ms");
			Log.e("Idel", "Thread is Running");
			try {
				Thread.sleep(CHECK_TIME_INTERVAL);
			} catch (InterruptedException ex) {
				Log.e("Idel", "Thread is interrupted!");
			}
			// measured again after the sleep, so a touch during it counts
			idle = System.currentTimeMillis() - lastUsed;
			Log.e("IDEL TIME CHECK", "idle >= period::" + (idle >= period));
			// This keeps firing on every check for as long as no touch occurs.
			if (idle >= period) {
				mListener.onIdleApplication();
			}
		} while (!stop);
		Applog.Log(TAG, "Finishing Waiter thread");
	}

	/**
	 * reset the last-used time. Note the synchronized method.
	 */
	public synchronized void touch() {
		lastUsed = System.currentTimeMillis();
	}

	/**
	 * break the loop and force the waiter to wake up immediately
	 */
	public synchronized void forceInterrupt() {
		stop = true;
		interrupt();
	}

	/**
	 * break the loop after the current check
	 */
	public synchronized void stopThread() {
		stop = true;
	}

	/**
	 * set the timeout period watched by the waiter.
	 */
	public synchronized void setPeriod(long pPeriod) {
		this.period = pPeriod;
	}

	// --------------------------------------------------------------------------------

	private AppIdleCommnicatorListener mListener = null;

}
