/*
 * Groups static helpers used across the app: copying a bundled asset to a file, creating folders,
 * extracting a zip archive on a background thread, reading the app version code, collecting device
 * identifiers into a JSON object, and a confirmation dialog that switches live video output back
 * to the default route. Every helper catches its own exceptions, so callers learn of a failure
 * only through a false, 0 or null result, or not at all for the void ones.
 */
package com.vuforia.samples.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.media.MediaRouter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import com.selmeria.registration.HardwareUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

public class IdealUtils {

	public static final String TAG = "IdealUtils";

	/**
	 * Evaluated once when the class loads, so it reflects the external storage root at that
	 * moment.
	 */
	public static final String DATA_FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + AppConstant.FOLDER_NAME;
	public static final String FILE_NAME = "Ideal.zip";

	public static final int PRODUCT_ID = 11;
	public static final int READ = 1;
	public static final int LEARN = 2;
	public static final int PRACTICE = 3;
	public static final int ASSESS = 4;
	public static final int REPORT = 5;

	/**
	 * Returns at once; extraction runs in UnZip's background step, and nothing here reports when
	 * it ends or whether it worked.
	 */
	public static final void unzip(String zipFile, String location) {
		new UnZip(zipFile, location).execute();
	}

	/**
	 * Streams the asset in 1024-byte blocks and returns true only when the whole copy finished;
	 * any exception leaves result false, and the partly written destination is then deleted.
	 */
	public static final boolean copyAssetFile(AssetManager assetManager, String sourcePath, String destinationPath) {

		boolean result = false;
		try (InputStream in = assetManager.open(sourcePath)) {
			if (in == null) {
				Applog.Error(TAG, "ASSET FILE NOT AVAILABLE");
			}
			File outFile = new File(destinationPath);
			// Parent folders are made only when the target is absent; an existing file is
			// truncated and overwritten by the stream below.
			if (!outFile.exists())
				Applog.Log("CREATE FILE", "" + outFile.getParentFile().mkdirs());
			try (OutputStream out = new FileOutputStream(destinationPath)) {
				byte[] buffer = new byte[1024];
				int read;
				while ((read = in.read(buffer)) > 0) {
					out.write(buffer, 0, read);
				}
				out.flush();
			}
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (!result) {
			new File(destinationPath).delete();
		}
		return result;
	}

	public static final void dirChecker(String path) {
		File f = new File(path);

		if (!f.exists()) {
			f.mkdirs();
		}
	}

	/**
	 * Reads versionCode from the package manager and returns 0 when that lookup throws.
	 */
	public static final int getAppVersionCode(Context pContext) {
		int versioncode = 0;
		try {
			versioncode = pContext.getPackageManager().getPackageInfo(pContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			e.printStackTrace();
			versioncode = 0;
		}
		return versioncode;
	}

	/**
	 * Returns null if any put or lookup throws, so callers get either all fields or none; the ""
	 * prefixes store IMEINO and Device_OS as strings, and a null IMEI becomes the text "null".
	 */
	public static final JSONObject getDeviceObject(Context pContext) {
		JSONObject dataObject = null;
		try {
			dataObject = new JSONObject();
			dataObject.put("IMEINO", "" + HardwareUtils.getImeiNo(pContext));
			dataObject.put("Device_SDCSerial", HardwareUtils.getSDCARDiD());
			dataObject.put("Device_Serial", Build.SERIAL);
			dataObject.put("Device_BTMAC", HardwareUtils.getBluetoothMacAddress());
			dataObject.put("Device_WIFIMAC", HardwareUtils.getWifimacAddress(pContext));
			dataObject.put("Device_BuildModel", Build.MODEL);
			dataObject.put("Device_Name", Build.MANUFACTURER);
			dataObject.put("Device_OS", "" + android.os.Build.VERSION.SDK_INT);
			dataObject.put("AppVersion", "2.2");
		} catch (Exception e) {
			dataObject = null;
			e.printStackTrace();
		}
		return dataObject;
	}

	private static class UnZip extends AsyncTask<Void, Integer, Integer> {

		private String zipFile;
		private String location;

		public UnZip(String zipFile, String location) {
			this.zipFile = zipFile;
			this.location = location;

			// Creates the target folder on the thread that constructs the task, before the
			// background step runs.
			_dirChecker("");
		}

		@Override
		protected Integer doInBackground(Void... params) {
			byte[] buffer = new byte[1024];
			try (ZipInputStream zin = new ZipInputStream(new FileInputStream(this.zipFile))) {
				File zipfolder = new File(this.location);
				if (!zipfolder.exists()) {
					zipfolder.mkdir();
				}

				// The trailing separator stops a sibling folder from passing the prefix test: with
				// base /data/out, the path /data/out2/a starts with "/data/out" but not with
				// "/data/out/".
				String basePath = zipfolder.getCanonicalPath() + File.separator;

				ZipEntry ze = null;
				while ((ze = zin.getNextEntry()) != null) {
					String filename = ze.getName();

					File newfile = new File(this.location + File.separator + filename);
					// Canonical paths resolve ".." segments, so an entry named ../x lands outside
					// basePath and is skipped instead of written.
					if (!newfile.getCanonicalPath().startsWith(basePath)) {
						Log.w("Decompress", "Skipping entry outside target folder: " + filename);
						continue;
					}
					if (ze.isDirectory()) {
						newfile.mkdirs();
						continue;
					}
					if (!newfile.exists()) {
						newfile.delete();
					}
					System.out.println("file unzip : " + newfile.getAbsoluteFile());
					// Parent directories must exist before the entry can be written
					new File(newfile.getParent()).mkdirs();

					try (FileOutputStream fout = new FileOutputStream(newfile)) {
						int read = 0;
						// ZipInputStream.read returns -1 at the end of the current entry, so this
						// loop copies exactly one entry's bytes.
						while ((read = zin.read(buffer)) > 0) {
							fout.write(buffer, 0, read);
						}
					}
				}
				zin.closeEntry();
				System.out.println("Done");
				return 1;
			} catch (Exception e) {
				Log.e("Decompress", "unzip", e);
				// Any failure, even one partway through the archive, ends extraction with 0; files
				// already written stay in place.
				return 0;
			}
		}

		@Override
		protected void onProgressUpdate(Integer... progress) {
			Log.i("UnZip", "Completed. Total size: " + progress);
		}

		private void _dirChecker(String dir) {
			File f = new File(this.location + dir);
			if (!f.isDirectory()) {
				f.mkdirs();
			}
		}
	}

	/**
	 * Yes dismisses the dialog and then calls disconnectCasting; No only dismisses it.
	 */
	public static void showDisConnectedDialog(final Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		builder.setTitle("Warnning");
		
		builder.setMessage("You are using student license.if you wants to continue then it will b disconnected.\n" +
				"Do you wants you proceed?");

		builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				IdealUtils.disconnectCasting(context);
			}
		});

		builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		builder.show();
	}

	public static void disconnectCasting(Context con) {
		try {
			// MediaRouter exists from API 16, while getDefaultRoute needs API 18, so older devices
			// pass through with no change.
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				MediaRouter mMediaRouter = (MediaRouter) con.getSystemService(Context.MEDIA_ROUTER_SERVICE);
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					// Switch live video back to the default (local) route
					mMediaRouter.selectRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, mMediaRouter.getDefaultRoute());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
