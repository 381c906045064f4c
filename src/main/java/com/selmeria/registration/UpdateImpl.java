/*
 * Background update of the rows whose subject_id equals the given selection, using the values in
 * tableName, with the outcome reported to a ServiceInterface.
 */
package com.selmeria.registration;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

public class UpdateImpl extends BaseAsyncDBOperation {
	Object tableName;
	 String selection;
	
	
	public UpdateImpl(Object tableName, String selection, Context context,
			String message, ServiceInterface service, SQLiteDatabase database) {
		super(context,message,service,database);
		this.tableName=tableName;
		this.selection=selection;
		
		
	}

	@Override
	void runQuery() {
		// The selection is appended as written after "subject_id= ", so it must already be a valid
		// SQL value.
		dbResponse = queryCreator.updateRecord(tableName,"subject_id= "+selection);
		 
		
	}
	/**
	 * Result code 1 becomes onComplete(true); any other code becomes onComplete(false).
	 */
	@Override
	Integer setResult() {
		if(dbResponse.resultCode == 1){
			return 1;
		}else{
			return 0;
		}
	}
	@Override
	void updateView(Integer result) {
		if(result == 1){
			serviceInterface.onComplete(true);
		}else{
			serviceInterface.onComplete(false);
		}
		
	}
	

}
