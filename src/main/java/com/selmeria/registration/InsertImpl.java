/*
 * Runs one insert through BaseAsyncDBOperation's queryCreator and reduces the DBResponse it gets
 * to a boolean for the ServiceInterface callback.
 */
package com.selmeria.registration;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Inserts one record and reports true or false to the callback.
 */
public class InsertImpl extends BaseAsyncDBOperation {
	Object row;

	public InsertImpl(Object row, Context context, String mode, ServiceInterface service,
			SQLiteDatabase database) {
		super(context, mode, service, database);
		this.row = row;
	}

	@Override
	void runQuery() {
		dbResponse = queryCreator.insertRecords(row);
	}

	@Override
	Integer setResult() {
		// Any result code other than 1 (done), including an insert stopped by an exception,
		// becomes 0 and so false.
		return dbResponse.resultCode == 1 ? 1 : 0;
	}

	@Override
	void updateView(Integer result) {
		serviceInterface.onComplete(result == 1);
	}
}
