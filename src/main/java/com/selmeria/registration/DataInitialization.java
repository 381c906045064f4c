package com.selmeria.registration;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Hands out the internal licence database that IdealLicense.initialization opened.
 */
public class DataInitialization {

	/**
	 * Both parameters are ignored; until IdealLicense.initialization has run, this answers
	 * whatever UserPublicData holds.
	 */
	public SQLiteDatabase getInternalData(Context context, String dbPath) {
		return UserPublicData.getInstance().getInternalDataBase();
	}
}
