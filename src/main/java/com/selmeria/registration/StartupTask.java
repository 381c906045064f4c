/*
 * Decides whether the app may start and which licences on this device are active.
 * startupValidation checks, in order, the stored device id, then that the licence table holds a
 * row with status 1, then the clock against the last saved time, and it returns the first failing
 * code. getActiveLicenses reads licence rows through getLicenseData and keeps those that pass
 * isValidLicense. While doing so it fills the subject-to-casting map and the latest expiry date,
 * which stay in fields for the getters to return afterwards.
 */
package com.selmeria.registration;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

public final class StartupTask {
	/**
	 * Maps each subject id to whether a valid licence for it has the course product id.
	 * getActiveLicenses creates it lazily, so it is null until a valid licence is seen.
	 */
	public Map<String, Boolean> subjectToAllowCasting;
	private Context context;
	private String dbPath = null;
	/**
	 * Latest expiry, as epoch milliseconds in text, among the licences accepted by isValidLicense.
	 * It is null until one is accepted.
	 */
	private String expiryDate = null;
	public static final int STATUS_OKAY = 0;

	/**
	 * Failure codes returned by startupValidation. WRONGSDCARD also covers a device id mismatch,
	 * and NODBAVAILABLE is not returned by that method.
	 */
	public static final int TIMEPROBLEM = 1;
	public static final int WRONGSDCARD = 2;
	public static final int NOACTIVATION = 3;
	public static final int NODBAVAILABLE = 4;

	public StartupTask(Context context, String dbPath) {
		this.context = context;
		this.dbPath = dbPath;
	}

	public String getExpireDate() {
		return expiryDate;
	}

	public Map<String, Boolean> getSubjectWiseCasting() {
		return subjectToAllowCasting;
	}

	/**
	 * Any exception inside a step maps to that step's failure code. The current time is saved
	 * under the Time key only when every check passes, so the next run can compare against it.
	 */
	public int startupValidation() {
		try {
			Log.i("StartupTask",
					"SD Card ID  - "
							+ Util.encode(Util.fetchSDCardID(context)));
			Log.i("StartupTask", "SD Card ID from Preferences - "
					+ Util.loadPreferencesFromLocal("SDCardId", "0", context));
			// Compares the live device id with the saved one, ignoring case; an empty saved value
			// fails unless the live id is empty too.
			if (!Util.getDeviceUniqueId(context).equalsIgnoreCase(
					Util.loadPreferences("DeviceId", "", context))) {
				Log.i("StartupTask",
						"Device Id - " + Util.getDeviceUniqueId(context));
				Log.i("StartupTask",
						"Device Id - "
								+ Util.loadPreferences("DeviceId", "", context));
				Log.i("StartupTask", "wrong device id....");
				return WRONGSDCARD;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return WRONGSDCARD;
		}

		// Check is there any active license ?

		boolean hasLicence;
		try {
			// Opens the database at dbPath; the operation yields a Boolean that is true when at
			// least one row has status 1.
			SQLiteDatabase db = new DataInitialization().getInternalData(
					context, this.dbPath);
			SyncLicenceInfoCheckLicense sicl = new SyncLicenceInfoCheckLicense(
					context, "boolean", db);
			hasLicence = (Boolean) sicl.doOperation();
		} catch (Exception e) {
			Log.i("StartupTask", "NOACTIVATION ERROR::" + e.getMessage());
			e.printStackTrace();
			return NOACTIVATION;
		}

		if (!hasLicence) {
			return NOACTIVATION;
		}

		// CHECK TIME FROM PREFERENCE
		try {
			// A stored IsTimeShort value of true fails the clock check outright, before the saved
			// time is read.
			if (!Util.loadPreferences("IsTimeShort", "false", context).equals(
					"true")) {
				// CHECK TIME FROM LOCAL PREFERENCE
				String ss = Util.loadPreferencesFromLocal("Time", "0", context);
				// "0" is the default when no time has been saved yet, and in that case the
				// comparison is skipped.
				if (!ss.equalsIgnoreCase("0")) {
					// A negative result from comparing now with the saved time returns TIMEPROBLEM
					// and leaves the saved time unchanged.
					if (Util.getTimeDifferent(new Date(),
							Util.getDateObject(ss)) < 0) {
						return TIMEPROBLEM;
					}
				}
				Util.addPreferences("Time", Util.getDateString(), context);
			} else {
				return TIMEPROBLEM;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return TIMEPROBLEM;
		}

		return STATUS_OKAY;
	}

	/**
	 * Returns null when getLicenseData finds nothing. If rows exist but none pass, it returns an
	 * empty list, because the list is created on the first loop pass.
	 */
	public List<LicenceInformation> getActiveLicenses(int courseID,
			int courseProductID) { // gives the list of active licenses
		List<LicenceInformation> licenceInfoList = null;
		List<LicenceInformation> listLicence = getLicenseData(courseID,
				courseProductID);
		if (listLicence == null || listLicence.size() == 0)
			return null;
		for (LicenceInformation licenceInformation : listLicence) {
			if (licenceInfoList == null)
				licenceInfoList = new ArrayList<LicenceInformation>();
			if (isValidLicense(licenceInformation)) {
				if (subjectToAllowCasting == null)
					subjectToAllowCasting = new HashMap<String, Boolean>();

				// Licences for the course product grant casting for their subjects; licences
				// matched only through courseID do not.
				boolean isCourse = licenceInformation.getProduct_id() == courseProductID ? true
						: false;
				// subject_id holds a comma-separated list. Entries that are blank, or that contain
				// anything but digits (spaces included), are skipped.
				String subjects[] = licenceInformation.getSubject_id().split(
						",");
				for (String subject : subjects) {
					if (subject.trim().length() > 0
							&& TextUtils.isDigitsOnly(subject)) {
						Boolean castingStatus = subjectToAllowCasting
								.get(subject);
						// A subject set to true stays true, because later licences only overwrite
						// a missing or false entry. For example, subject 7 getting false then true
						// ends true, and true then false also ends true.
						if (castingStatus == null || !castingStatus) {
							subjectToAllowCasting.put(subject, isCourse);
						}

					}
				}
				licenceInfoList.add(licenceInformation);
			}
		}
		return licenceInfoList;

	}

	/**
	 * A licence is valid when startupValidation passes, its registration time is not in the future
	 * and it has not expired. Every call reruns startupValidation, which rewrites the saved time
	 * each time it succeeds. For a valid licence, expiryDate moves to its expiry if that is later.
	 */
	private boolean isValidLicense(LicenceInformation licence) {
		boolean isValid = false;
		if (this.startupValidation() == StartupTask.STATUS_OKAY
				&& getRegistrationValidity(licence.getRegistered_datetime()) == 1)
			if (isExpiredToday(licence.getExpiry_date()) == 0) {
				isValid = true;
				if (this.expiryDate == null) {
					this.expiryDate = licence.getExpiry_date();
				} else {
					if (compareDate(this.expiryDate, licence.getExpiry_date()) == 1) {
						this.expiryDate = licence.getExpiry_date();
					}
				}
			}
		return isValid;
	}

	/**
	 * Converts each row's stored expiry to an absolute time. It keeps rows whose product id
	 * matches either argument and whose trimmed device id equals this device's id, and it returns
	 * null rather than an empty list when none match.
	 */
	public List<LicenceInformation> getLicenseData(int courseID,
			int courseProductID) { // returns the licenses of the given products on this device
		List<LicenceInformation> licenceList;
		licenceList = new ArrayList<LicenceInformation>();
		// Reads from the database held in UserPublicData, not from dbPath, so that database must
		// be set before this runs.
		QueryCreator queryCreator = new QueryCreator(context,
				UserPublicData.getInstance().getInternalDataBase());
		DBResponse response = queryCreator
				.getRecords(new LicenceInformation());
		Cursor cr = response.cursor;
		if (cr == null) {
			response.ElearningException = new ElearningExceptions(context, 3);
		}

		if (cr.getCount() <= 0) {
			response.ElearningException = new ElearningExceptions(context, 2);
		}
		String deviceId = Util.getDeviceUniqueId(context);
		if (cr.moveToFirst()) {
			do {
				LicenceInformation licenseInfomation = new LicenceInformation();
				licenseInfomation.setDuration(cr.getInt(cr
						.getColumnIndex("duration")));
				licenseInfomation.setMedium_id(cr.getInt(cr
						.getColumnIndex("medium_id")));
				licenseInfomation.setStandard_id(cr.getInt(cr
						.getColumnIndex("standard_id")));
				licenseInfomation.setRegistered_day(cr.getInt(cr
						.getColumnIndex("registered_day")));
				licenseInfomation.setProduct_id(cr.getInt(cr
						.getColumnIndex("product_id")));
				licenseInfomation.setStatus(cr.getInt(cr
						.getColumnIndex("status")));
				licenseInfomation.setSubject_id(cr.getString(cr
						.getColumnIndex("subject_id")));
				licenseInfomation
						.setScratch_card_id(cr.getString(cr
								.getColumnIndex("scratch_card_id")));
				licenseInfomation
						.setSdcard_id(cr.getString(cr
								.getColumnIndex("sdcard_id")));
				licenseInfomation
						.setRegistered_datetime(cr.getString(cr
								.getColumnIndex("registered_datetime")));
				// registered_datetime holds epoch milliseconds as text; a non-numeric value throws
				// NumberFormatException out of this method.
				Long millis = Long.parseLong(licenseInfomation
						.getRegistered_datetime());

				Calendar instant = Calendar.getInstance();
				instant.setTimeInMillis(millis);
				String expiryDate = cr.getString(cr
						.getColumnIndex("expiry_date"));
				try {
					if (expiryDate.contains(".")) {
						expiryDate = expiryDate.split(".")[1];
					}
				} catch (Exception anError) {
					anError.printStackTrace();
				}

				// The expiry column is a day count that is rounded and added to the registration
				// time. For example, "365" stores the registration time plus 365 days as
				// millisecond text.
				Float dDays = Float.valueOf(expiryDate);
				Integer days = Math.round(dDays);
				instant.add(Calendar.DAY_OF_MONTH, days);
				licenseInfomation.setExpiry_date(instant.getTimeInMillis() + "");
				licenseInfomation.setDevice_id((cr.getString(cr
						.getColumnIndex("device_id"))).trim());

				// Rows for other devices are dropped even when the product id matches.
				if (licenseInfomation.getProduct_id() == courseID
						|| licenseInfomation.getProduct_id() == courseProductID) {
					if (licenseInfomation.getDevice_id().equals(deviceId))
						licenceList.add(licenseInfomation);
				}
			} while (cr.moveToNext());
		}
		if (licenceList.size() == 0)
			licenceList = null;
		return licenceList;
	}

	/**
	 * Returns 1 when the given epoch-millisecond time is now or earlier, and 0 when it lies in the
	 * future.
	 */
	public int getRegistrationValidity(String date) {
		Date actual = new Date();
		long givenTime = Long.parseLong(date);
		Date given = new Date(givenTime);
		if (given.before(actual) || given.equals(actual)) {
			return 1;
		}
		return 0;
	}

	// 1-yes expired, 0-No not yet.
	public int isExpiredToday(String endDate) {
		Date actual = new Date();
		Date expire = new Date(Long.parseLong(endDate));
		if (expire.after(actual)) {
			return 0;
		}
		return 1;
	}

	/**
	 * Returns 1 only when the second time is strictly later than the first. Equal and earlier
	 * times both give -1, so a tie leaves the expiry stored by isValidLicense unchanged.
	 */
	public int compareDate(String stringDate1, String stringDate2) {
		Date date1 = new Date(Long.parseLong(stringDate1));
		Date date2 = new Date(Long.parseLong(stringDate2));
		if (!date2.equals(date1)) {
			if (date2.after(date1)) {
				return 1; // licenceinfo.getExpiry_date() is later than
				// expiry
			} else {
				return -1;
			}
		}
		return -1;
	}

}
