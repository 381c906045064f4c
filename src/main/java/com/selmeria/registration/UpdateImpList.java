/*
 * Background update that writes each licence in a list to the rows whose subject_id matches the
 * selection at the same index, then reports success or failure to a ServiceInterface.
 */
package com.selmeria.registration;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;

public class UpdateImpList extends BaseAsyncDBOperation{ 
	
	/**
	 * Paired by index with selection, which needs at least as many entries.
	 */
	ArrayList<LicenceInformation> tableName;
	ArrayList<String> selection;
	 
	public UpdateImpList(ArrayList<LicenceInformation> tableName,
			ArrayList<String> selection, Context applicationContext,
			String displayMessage, ServiceInterface serviceInterface,
			SQLiteDatabase database) {
		super(applicationContext, displayMessage, serviceInterface, database);
		this.tableName = tableName;
		this.selection = selection;
		
	}

	@Override
	void runQuery() {
		
		// Each update overwrites dbResponse, so only the last update's result code decides the
		// reported outcome. An empty list runs no update.
		for (int i = 0; i < tableName.size(); i++) {
			Log.e("UpdateImple", "selection seubject ID :"+selection.get(i));
			Log.e("UpdateImple", "Table selection seubject ID :"+tableName.get(i).getSubject_id());
			dbResponse = queryCreator.updateRecord(tableName.get(i),"subject_id= "+selection.get(i));
			
		}
	}
	/**
	 * Maps result code 1 to 1 and any other code to 0; updateView turns these into
	 * onComplete(true) or onComplete(false).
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
