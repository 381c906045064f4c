package com.selmeria.registration;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Process-wide holder for the shared internal database handle.
 */
public final class UserPublicData {

	private static UserPublicData userPublicData = null;
	
	/**
	 * Stays null until setInternalDataBase is called; getLicenseData reads it through here.
	 */
	private SQLiteDatabase internalDataBase;
	
	/**
	 * Makes sure that there are only one instance of this class per application.
	 * Thread not safe.
	 */
	public static UserPublicData getInstance(){
		 // Creates the instance lazily on first use; without locking, two threads could each
		 // create one.
		 if(userPublicData == null){
			 userPublicData = new UserPublicData();
		 }
		 return userPublicData;
	}

	/**
	 * @return the internalDataBase
	 */
	public SQLiteDatabase getInternalDataBase() {
		return internalDataBase;
	}

	/**
	 * @param internalDataBase the internalDataBase to set
	 */
	public void setInternalDataBase(SQLiteDatabase internalDataBase) {
		this.internalDataBase = internalDataBase;
	}
	
}
