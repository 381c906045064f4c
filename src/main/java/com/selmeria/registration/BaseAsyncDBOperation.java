/*
 * Runs a database query off the UI thread and hands its result back on it. doInBackground rejects
 * a missing or closed SQLCipher database by storing an ElearningExceptions in dbResponse and
 * returning ERROR_CODE. Otherwise it calls the subclass's runQuery, which is expected to fill
 * dbResponse, and returns CURSOR_CODE for the cursor modes or the subclass's setResult code.
 * onPostExecute then closes the cursor on error or when there is no callback, forwards the
 * exception to serviceInterface, or passes the code to updateView.
 */
package com.selmeria.registration;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import net.sqlcipher.database.SQLiteDatabase;

public abstract class BaseAsyncDBOperation extends AsyncTask<String, Integer, Integer> {

	static final int FAILURE_CODE = 0;
	static final int ARRAY_CODE = 1;
	static final int CURSOR_CODE = 2;
	static final int SUCCESS_CODE = 3;
	static final int NO_RESULT = 4;
	static final int ERROR_CODE = -1;

	protected String mode;
	protected Context context;
	protected Cursor dbCursor;
	protected QueryCreator queryCreator;
	protected DBResponse dbResponse;
	protected ServiceInterface serviceInterface;
	protected SQLiteDatabase database;

	abstract void runQuery();

	abstract Integer setResult();

	abstract void updateView(Integer moValue);

	public BaseAsyncDBOperation(Context mContext, String mode, ServiceInterface serviceInterface, SQLiteDatabase database) {
		this.context = mContext;
		this.mode = mode;
		this.serviceInterface = serviceInterface;
		this.database = database;
	}

	@Override
	protected Integer doInBackground(String... params) {
		queryCreator = new QueryCreator(context,database);

		try {
			if(database==null) {
				dbResponse = new DBResponse(new ElearningExceptions(context,4));
				return ERROR_CODE;
			}
			if(!database.isOpen()) {
				dbResponse = new DBResponse(new ElearningExceptions(context,4));
				return ERROR_CODE;
			}
		} catch(Exception e) {
			Log.e("DB", "mode dbResponse.ElearningException.description");
			dbResponse = new DBResponse(new ElearningExceptions(context,1,e.getMessage()));
			return ERROR_CODE;
		}

		runQuery();

		// A resultCode of 0 or less counts as failure; when runQuery left dbResponse null, this
		// check is skipped.
		if(dbResponse != null && dbResponse.resultCode < 1)
			return ERROR_CODE;
		// "cursor" matches in any letter case but "conditionalCursor" only exactly; both keep the
		// cursor open so that updateView can read it.
		if(mode.equalsIgnoreCase("cursor")) {
			dbCursor = dbResponse.cursor;
			return CURSOR_CODE;
		} else if(mode.equals("conditionalCursor")){
			dbCursor = dbResponse.cursor;
			return CURSOR_CODE;
		} else
			return setResult();
	}

	@Override
	protected void onPostExecute(Integer mOnValue) {
		// With no callback nothing will consume the cursor, so it is closed and nothing else
		// happens.
		if(serviceInterface == null) {
			if(dbResponse != null && dbResponse.cursor != null)
				dbResponse.cursor.close();
			return;
		} else if(mOnValue == ERROR_CODE){
			if(dbResponse != null && dbResponse.cursor != null)
				dbResponse.cursor.close();
			serviceInterface.onComplete(dbResponse.ElearningException);
		} else
			updateView(mOnValue);
	}
}
