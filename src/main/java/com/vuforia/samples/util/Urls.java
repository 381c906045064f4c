/*
 * Holds fixed web service endpoints and small file helpers around a hidden .Ideal folder on
 * external storage: writing a text file there, building the path of base_url.txt inside it, and
 * reading a whole stream into a string.
 */
package com.vuforia.samples.util;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class Urls {

	public static final String REGISTRATION_INSERT_USER = "http://203.0.113.10/DemoActivity/User.svc/InsertUser";
	public static final String ACTIVE_PROMOCODE = "http://203.0.113.10/idealmoneyservice/scratchcardservice.svc/MakeScratchCardByPromoCode";

	public static final String GETDETAIL_URL = "http://203.0.113.10/idealmoneyservice/scratchcardservice.svc/IsScratchcardValidV3";
	private static final String COMMON_FOLDER = ".Ideal";
	private static final String TAG = "Urls";
	private static final String COMMON_BASE_URL_FILE = "base_url.txt";

	/**
	 * Not final and given no value here, so it is null until some code assigns it.
	 */
	public static String GET_CHAPTER_DATA;

	/**
	 * Creates .Ideal if needed and replaces any existing file of that name with data; write errors
	 * are only printed.
	 */
	public static final void generateNoteOnSD(String fileNmae, String data) {
		try {
			File root = new File(Environment.getExternalStorageDirectory() + File.separator, COMMON_FOLDER);
			if (!root.exists()) {
				root.mkdirs();
			}

			File gpxfile = new File(root, fileNmae);
			try (FileWriter writer = new FileWriter(gpxfile)) {
				writer.append(data);
				writer.flush();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static final String getBaseUrlFilePath() {
		// Names the same file that generateNoteOnSD("base_url.txt", ...) writes.
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + COMMON_FOLDER + File.separator + COMMON_BASE_URL_FILE;
	}

	/**
	 * Reads until end of stream, then decodes the whole of it with the platform default charset,
	 * so a character split across two 4096-byte blocks stays whole.
	 */
	public static String readStream(InputStream is) throws IOException {
		// The stream is never closed here, so the caller keeps ownership of it.
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] blk = new byte[4096];
		while (true) {
			int len = is.read(blk);

			if (len == -1) {
				return data.toString();
			}
			data.write(blk, 0, len);
		}
	}
}
