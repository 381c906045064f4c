/*
 * Synchronous counterpart of BaseAsyncDBOperation. doOperation creates the QueryCreator and lets
 * the subclass's runQuery fill dbResponse. It then returns the cursor in "cursor" mode, the stored
 * ElearningExceptions when resultCode is below 1, or otherwise the subclass's setResult object.
 * The return type varies, so callers must check it.
 */
package com.selmeria.registration;

import android.content.Context;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseSyncDBOperation {

	static final int FAILURE_CODE = 0;
	static final int ARRAY_CODE = 1;
	static final int CURSOR_CODE = 2;
	static final int SUCCESS_CODE = 3;
	static final int NO_RESULT = 4;
	private static final int ERROR_CODE = -1;

	private String mode;
	private int result;
	protected Context context;
	private Cursor dbCursor;
	protected QueryCreator queryCreator;
	protected DBResponse dbResponse;
	private SQLiteDatabase database;

	protected abstract void runQuery();

	protected abstract Object setResult();

	public BaseSyncDBOperation(Context mContext, String mode, SQLiteDatabase database) {
		this.context = mContext;
		this.mode = mode;
		this.database = database;
	}

	public Object doOperation() {
		queryCreator = new QueryCreator(context, database);

		// Only an exception from isOpen() ends early, and then the Integer ERROR_CODE is returned
		// rather than an exception object.
		try {
			if(database!=null) {
				database.isOpen();
			}
		} catch(Exception e) {
			dbResponse = new DBResponse(new ElearningExceptions(context,1,e.getMessage()));
			return ERROR_CODE;
		}

		runQuery();

		if(dbResponse.resultCode < 1)
			result = ERROR_CODE;

		if(mode.equalsIgnoreCase("cursor")) {
			dbCursor = dbResponse.cursor;
			return dbCursor;
		} else {
			// In cursor mode the cursor is returned even when resultCode signalled failure.
			if(result == ERROR_CODE)
				return dbResponse.ElearningException;
			else
				return setResult();
		}
	}
}
