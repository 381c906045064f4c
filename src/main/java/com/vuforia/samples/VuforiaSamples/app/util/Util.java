/*
 * Holds shared string keys and two asset-copy helpers. copyAssetFile streams an asset into a file
 * on the calling thread and reports success, deleting the output on any failure. installZPlayer
 * starts a background task that shows a progress dialog and copies the bundled player APK to
 * external storage. Back on the UI thread, that task either hands the copied file to the system
 * package installer through an ACTION_VIEW intent or shows an error toast.
 */
package com.vuforia.samples.VuforiaSamples.app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.pkpopup.nurseryterm.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Util {
	/**
	 * Serves as both the asset name to read and the file name written under external storage in
	 * PATH, so changing it changes both.
	 */
	public static String PLAYER_APK_NAME = "airplayer.apk";
	public static String PLAYER_PACKAGE_NAME = "air.com.ideal.airplayerforinteractiveapp";

	
	/**
	 * String keys shared by whatever code stores and reads these values; only the string value has
	 * to match, not the constant name.
	 */
	public static final class Extra {

		public static final String TUTORIAL_TITLE = "title";
		public static final String TUTORIAL_DESCRIPTION = "description";

		public static final String MORE_ACTIVATION = "more_activation";
		public static final String NAVIGATION_TEXT = "navigation_text";

		public static final String VIEW_MODE = "view_mode";
		public static final String LAYOUT_ID = "layout_resource_id";
		public static final String CHAPTER_ID = "chapter_id";

		public static final String BMSID = "BMS_ID";
		public static final String SUBJECT_ID = "SUBJECT_ID";
		public static final String TEST_ID = "TEST_ID";

		public static final String SEMESTER_ID = "SemesterId";
		public static final String TOPIC_ID = "TopicId";
		public static final String SUBJECT_NAME = "SubjectName";
		public static final String TOPIC_NAME = "TopicName";
		public static final String LOCAL_PATH = "local_path_pak";
		public static final String LOCAL_ACTUAL_PATH = "local_main_path";
		public static final String NAME = "apk_name_path";
		public static final String SERVER_PATH = "server_path";
		public static final String TOTAL_TIME = "total_time";
		public static final String OBTAINED_MARKS = "obtainedMarks";
		public static final String TOTAL_MARKS = "totalMarks";

		public static final String READ_MODE = "read_mode";
		public static final String CHAPTER_STRING = "chapterString";

		public static final String FOURCE_UPDATER_DATA_FROM_SERVER = "fourcelly_data_update";
		public static final String UPDATE_DATA_DOWNLOAD = "download_done_update_ui";

	}

	/**
	 * Returns true only when the whole asset was copied, creating missing parent folders first.
	 * For example, a 2500-byte asset is written in reads of 1024, 1024 and 452 bytes, and the loop
	 * ends when read returns -1.
	 */
	public static final boolean copyAssetFile(AssetManager manager, String inputFile, String outPath) {
		int size = 0;
		boolean state = false;
		try (InputStream inputStream = manager.open(inputFile)) {
			if (inputStream == null)
				Log.d("Util", "ASSET FILE NOT AVAILABLE");
			File f = new File(outPath);
			if (!f.exists()) {
				// The mkdirs result is only logged; a false value does not stop the copy.
				boolean result = f.getParentFile().mkdirs();
				Log.d("CREATE FILE", "" + result);
			}
			try (OutputStream outputStream = new FileOutputStream(outPath)) {
				byte[] buffer = new byte[1024];
				while ((size = inputStream.read(buffer)) > 0) {
					outputStream.write(buffer, 0, size);
				}
				outputStream.flush();
			}
			state = true;
		} catch (IOException e) {
			e.printStackTrace();
			state = false;
		} catch (Exception e) {
			e.printStackTrace();
			state = false;
		}
		// Removing the output on failure keeps a partly written file from staying at outPath.
		if (!state)
			new File(outPath).delete();
		return state;
	}

	private static final String PACKAGE_INSTALLER = "application/vnd.android.package-archive";
	/**
	 * Computed once when the class is initialised, so later changes to PLAYER_APK_NAME do not
	 * change this path.
	 */
	private static final String PATH = Environment.getExternalStorageDirectory() + File.separator + PLAYER_APK_NAME;;

	/**
	 * Returns at once; the copy and the install prompt happen asynchronously. ProgressDialog needs
	 * a context that can show windows, such as an Activity.
	 */
	public static final void installZPlayer(Context context) {
		new CopyZPlayerTask(context).execute();
	}

	private static class CopyZPlayerTask extends AsyncTask<Void, Void, Boolean> {

		private Context mContext;
		private ProgressDialog pd;

		public CopyZPlayerTask(Context con) {
			this.mContext = con;
		}

		@Override
		protected void onPreExecute() {
			// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
			// copy.
			pd = ProgressDialog.show(mContext, mContext.getString(R.string.progress_z_player_title),
					mContext.getString(R.string.progress_z_player_description));
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			AssetManager am = mContext.getAssets();
			if (!new File(PATH).exists()) {
				new File(PATH).getParentFile().mkdirs();
			}

			try (InputStream in = am.open(PLAYER_APK_NAME);
				 OutputStream out = new FileOutputStream(PATH)) {
				byte[] buff = new byte[1024];
				// Only -1 ends the loop; a zero-length read writes nothing and continues.
				while (true) {
					int length = in.read(buff);
					if (length == -1) {
						break;
					}
					out.write(buff, 0, length);
				}
				out.flush();
				// try-with-resources closes both streams before the true result reaches
				// onPostExecute.
				return true;
			} catch (Exception e) {
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Guards against a dialog that was never created or is already dismissed.
			if (pd != null && pd.isShowing()) {
				pd.dismiss();
			}
			super.onPostExecute(result);

			if (result) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// A file URI with the package-archive MIME type lets the system installer claim
				// the intent.
				intent.setDataAndType(Uri.fromFile(new File(PATH)), PACKAGE_INSTALLER);
				mContext.startActivity(intent);
			} else {
				Toast.makeText(mContext, R.string.error_z_play_installtion, Toast.LENGTH_LONG).show();
			}
		}

	}
}
