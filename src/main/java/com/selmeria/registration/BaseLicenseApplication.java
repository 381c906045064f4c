package com.selmeria.registration;

import android.app.Application;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * If need to use License system in the application, need to extends this class. 
 */
public class BaseLicenseApplication extends Application {

	/* Store the current time which is extracted using getDefaultSharedPreferences(this). */
	private final static String PREF_LAST_TIME_OPEN = "app_last_time_open";

	/* Result of Active Licenses. Get from initLicences(). */
	public List<LicenceInformation> licences;
	
	/* Result of Maximum Expire Date. Get from initLicences(). */
	public String maxExpiryDate;
	
	/* Result of Subject to Allow of Casting. Get from initLicences(). */
	public Map<String, Boolean> subjectToAllowCasting;
 
	
	/**
	 * Initialize licenses. <br>
	 * Check license application usage time is less than current first run time<br>
	 * If it is less than current first run then mean, we are assuming that user done some issue with device timing settings<br>
	 * 
	 */
	public void initLicences(int mediumId, int standardId) throws ElearningExceptions {
		// Both times are read before licences are reloaded. The stored time defaults to 0, so a
		// first run always passes the clock check below.
		long now = System.currentTimeMillis();
		long lastOpenTime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getLong(PREF_LAST_TIME_OPEN, 0);
		clearLicenseData();
		IdealLicense.initialization(getApplicationContext(), "");
		StartupTask startupTask = new StartupTask(getApplicationContext(), "");
		licences = startupTask.getActiveLicenses(mediumId, standardId);
		maxExpiryDate = startupTask.getExpireDate();
		subjectToAllowCasting =  startupTask.getSubjectWiseCasting();

		boolean squiltkion=false;
		if(licences != null && licences.size()>0) {
			for (LicenceInformation li : licences) {
				if(li.getProduct_id() == standardId) {
					squiltkion=true;
					break;
				}
			}
		
		}
		// If the clock reads at or before the last recorded open and a licence's product id equals
		// standardId, the licence database is deleted and code 6 is thrown. The open time is then
		// not updated.
		if(now <=lastOpenTime && squiltkion) {
			getApplicationContext().deleteDatabase("ideal_licence.db");
			throw new ElearningExceptions(getApplicationContext(), 6, "Problem with device time.");
		}
		/* Update the last open time. */
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putLong(PREF_LAST_TIME_OPEN, now).commit();
	}



	/**
	 * Existing collections are emptied in place, so anyone holding them sees them empty.
	 */
	public void clearLicenseData() {
		if(subjectToAllowCasting == null){
			subjectToAllowCasting = new HashMap<String, Boolean>();
		}else{
			subjectToAllowCasting.clear();
		}
		if(licences == null) {
			licences = new ArrayList<LicenceInformation>();
		} else {
			licences.clear();
		}
		maxExpiryDate = null;
	}

	public void refreshLicenceData(int mediumId, int standardId) throws ElearningExceptions {
		clearLicenseData();
		initLicences(mediumId, standardId);
	}
}
