/*
 * Synchronous check for whether the licence table holds any row with status 1.
 */
package com.selmeria.registration;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

public class SyncLicenceInfoCheckLicense extends BaseSyncDBOperation{

	public SyncLicenceInfoCheckLicense(Context context, String resultType,
			SQLiteDatabase database) {
		super(context, resultType, database);
		
	}

	/**
	 * Fetches only the id column, since only the row count is used.
	 */
	@Override
	protected void runQuery() {
		dbResponse = queryCreator.getRecords(new LicenceInformation(), new String[]{"id"}, "status = 1" ,null);
		
		
	}

	/**
	 * Closes the cursor on both branches, then returns true for one or more rows and false for
	 * none.
	 */
	@Override
	protected Object setResult() {
		
		if(dbResponse.cursor.getCount() > 0){
			dbResponse.cursor.close();
			return new Boolean(true);
		}
		else{
			dbResponse.cursor.close();
			return new Boolean(false);
		}
		
	}

}
