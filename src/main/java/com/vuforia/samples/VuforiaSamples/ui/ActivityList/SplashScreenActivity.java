/*
 * Shows a full-screen splash layout. After 450 ms a worker thread copies the bundled pkdemo.zip
 * asset to external storage and unpacks it there, and ActivityLauncher is started right away
 * without waiting for that thread. UnZip extracts synchronously on whatever thread calls it. It
 * writes each file entry under the target folder and returns false if the archive cannot be opened
 * or read.
 */
package com.vuforia.samples.VuforiaSamples.ui.ActivityList;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.pkpopup.nurseryterm.R;
import com.vuforia.samples.VuforiaSamples.app.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class SplashScreenActivity extends Activity {
	/**
	 * Delay in milliseconds before the copy thread starts and the launcher opens.
	 */
	private static	 long SPLASH_MILLIS = 450;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		RelativeLayout mainLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.splash_screen, null, false);
		addContentView(mainLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		/* Start the launcher activity after a short delay. */
		new Handler().postDelayed(new Runnable(){
			@Override
			public void run() {
				/* Copy and extract the demo content, then start the launcher activity. */
				copyAndExtractFiles();
				// The launcher is started while extraction is still running, so the unpacked files
				// may not exist yet when it opens.
				Intent mainIntent = new Intent(SplashScreenActivity.this, ActivityLauncher.class);
				SplashScreenActivity.this.startActivity(mainIntent);
			}
		}, SPLASH_MILLIS);
	}



	
	private void copyAndExtractFiles() {
		Thread copyAndExtractThread = new Thread(new Runnable() {

			@Override
			public void run() {
				String fileName = "pkdemo.zip";
				String path = Environment.getExternalStorageDirectory() + File.separator + fileName;
				String targetPath = Environment.getExternalStorageDirectory() + File.separator;

				// Extraction runs even if the copy failed; the copy then deletes the output, and
				// UnZip fails to open the zip and returns false.
				Util.copyAssetFile(getAssets(), fileName, path);
				extractFileInBg(path, targetPath);

			}

			private void extractFileInBg(String zipFilePath, String targetFolderPath) {
				final Context context = SplashScreenActivity.this;
				// Runs the extraction directly on this worker thread with isUpdate false.
				new UnZip(context, zipFilePath, targetFolderPath, false).doInBackground();

			}
		});

		copyAndExtractThread.start();
	}





	public static class UnZip {
		private String _zipFile;
		private String _location;
		private Context mContext;
		private boolean isUpdate = false;


		public UnZip(Context con, String zipFile, String location, boolean isUpdate) {
			_zipFile = zipFile;
			_location = location;
			this.isUpdate = isUpdate;
			mContext = con;

		}



		public Boolean doInBackground(Void... params) {

			int size = 1024;
			byte[] buf = new byte[size];

			try {
				String fileName;
				File fileDirectory = new File(_location);

				if(!fileDirectory.exists()){
					fileDirectory.mkdir();
				}

				// The canonical base path ends with a separator, so a sibling folder such as
				// "/sdcard/foo2" does not match the prefix "/sdcard/foo/".
				String basePath = new File(_location + File.separator).getCanonicalPath();
				String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;

				ZipInputStream zin = new ZipInputStream(new FileInputStream(
						_zipFile));
				ZipEntry ze = null;

				while ((ze = zin.getNextEntry()) != null) {
					fileName = ze.getName();

					File file = new File(fileName);
					file = new File(_location + File.separator + fileName);
					// An entry such as "../x.txt" resolves outside the target folder, fails this
					// prefix check and is skipped.
					if (!file.getCanonicalPath().startsWith(basePrefix)) {
						Log.e("Decompress", "skipping entry outside target folder: " + fileName);
						continue;
					}
					// Directory entries are skipped; their folders are created from each file's
					// parent path further down.
					if (ze.isDirectory()) {
						continue;
					} else {
						// An existing file is deleted before it is rewritten with the entry's
						// contents.
						if (file.exists())
							file.delete();
					}

					System.out.println("file unzip : "
							+ file.getAbsoluteFile());

					new File(file.getParent()).mkdirs();
					try (FileOutputStream fout = new FileOutputStream(file)) {
						// zin.read returns data only up to the end of the current entry, so each
						// file receives exactly its own bytes.
						while ((size = zin.read(buf)) > 0)
							fout.write(buf, 0, size);
					} catch (Exception ex) {
						// A failed write for one entry is printed, and extraction continues with
						// the next entry.
						ex.printStackTrace();
					}
				}
				zin.closeEntry();
				zin.close();

				return true;

			} catch (Exception e) {
				Log.e("Decompress", "unzip", e);
				e.printStackTrace();
				return false;
			}
		}

	}

}
