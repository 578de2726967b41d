/*
 * Shows the splash layout and runs an empty background task. When the task finishes, a separate
 * thread waits 800 ms, then opens StartActivity and closes the splash.
 */
package com.BribeRix.pipcamera;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

public class SplashScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		new SelectDataTask().execute();
	}

	private class SelectDataTask extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected String doInBackground(String... args) {
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// Keep the splash visible briefly, then open the start screen
			Thread splashThread = new Thread() {
				public void run() {
					// wait may only be called while holding the object's monitor, so the thread
					// synchronizes on itself. Nothing notifies it, so it waits the full 800 ms
					// unless interrupted.
					synchronized (this) {
						try {
							wait(800);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						startActivity(new Intent(getApplicationContext(), StartActivity.class));
						finish();
					}
				}
			};
			splashThread.start();
		}
	}

	@Override
	protected void onDestroy() {
		this.finish();
		super.onDestroy();
	}
}
