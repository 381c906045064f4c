package com.selmeria.registration;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens the internal licence database and records which device it belongs to.
 */
public class IdealLicense {

	public static final String DATABASE_NAME = "ideal_licence.db";

	/** Path of the open licence database; null until initialization has run. */
	public static String DATABASE_PATH = null;

	/**
	 * Opens or creates the licence database with its LicenceInformation table, hands it to
	 * UserPublicData, and stores this device's ids when none are stored yet.
	 */
	public static void initialization(Context context, String dbPath) {
		// The directory may not exist before the first database is made, and openOrCreateDatabase
		// does not create it.
		File file = context.getDatabasePath(DATABASE_NAME);
		file.getParentFile().mkdirs();
		// The device id is the key, so the file opens only on a device that gives the same id.
		SQLiteDatabase database = SQLiteDatabase.openOrCreateDatabase(file.getPath(),
				Util.getDeviceUniqueId(context));
		// The table is made before the database is handed out, so later queries find it.
		new QueryCreator(context, database).createTable(new LicenceInformation());
		UserPublicData.getInstance().setInternalDataBase(database);
		// Set only after open and create succeeded; a throw above leaves it null.
		DATABASE_PATH = file.getPath();
		// Only the first run stores ids; later runs keep them even if the hardware ids change.
		if (Util.loadPreferences(MessageReg.DeviceId, "", context).length() == 0) {
			// The default store's commit writes before returning, so the next start sees a
			// non-empty DeviceId.
			Util.addPreferences(MessageReg.DeviceId, Util.getDeviceUniqueId(context), context);
			Util.addPreferences(MessageReg.SDCardId, Util.encode(Util.fetchSDCardID(context)), context);
		}
	}
}
