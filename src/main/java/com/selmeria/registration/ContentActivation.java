/*
 * Decodes a scratch-card cipher text into plain text, checks through ScratchCardIDValidation
 * whether its licensed number is already recorded, and stores a new LicenceInformation row,
 * reporting each stage to the ActivationService. conversionToPlainText undoes a digit-selected
 * permutation, reverses a lookup-table substitution, builds a ScretchCardDecorder and starts the
 * check. The outcome arrives later in one of the inner ServiceInterface classes.
 * insertActivatedLicenceInfo takes already decoded text and uses the insert callback, which calls
 * setLicenceInfo to queue an InsertImpl. The outer object and its callbacks share
 * mScratchCardPlainText and mDecorder.
 */
package com.selmeria.registration;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.Toast;

import java.math.BigInteger;
import java.util.Calendar;

import net.sqlcipher.database.SQLiteDatabase;

public class ContentActivation {

	private Jumbling mJumbling;
	private LookUpTable mLookUpTable;
	private char[] mCypherTextCharArray;
	private String cipherText;
	private ScretchCardDecorder mDecorder;
	private String mScratchCardPlainText;
	private SQLiteDatabase mInternalDatabase;
	private ActivationService activationService;
	private Context mContext;
	/**
	 * Index in the cipher text of the digit that selects the jumbling permutation.
	 */
	private static final int JUMMBLED_POSITION = 12;
	/**
	 * Index, in the un-jumbled text, of the digit that selects the lookup table.
	 */
	private static final int LOOKUP_POSITION = 19;
	/**
	 * Positions of the un-jumbled text whose characters are mapped back through the lookup table
	 * to digits; all other positions are kept as they are.
	 */
	private static int[] replacepositions = new int[] { 1, 3, 5, 7, 9, 11, 13, 16, 17 };
	private Cursor c1;
	/**
	 * When set, this replaces the decoder's validity as the expiry date stored by setLicenceInfo.
	 */
	public String rDays = null;
	/**
	 * Null until conversionToPlainText decodes a valid text or insertActivatedLicenceInfo supplies
	 * one.
	 */
	public ScretchCardDecorder getDecorder() {
		return mDecorder;
	}

	public ContentActivation(Context mContext, String mScratchCardCypherText,
			SQLiteDatabase internalDatabase, ActivationService activationService)
			throws CustomExceptions {

		// Construction fails while IdealLicense.DATABASE_PATH is still null.
		if (IdealLicense.DATABASE_PATH == null)
			throw new CustomExceptions(
					"Ideal License Not Initialized Properlly");

		this.mContext = mContext;
		this.cipherText = mScratchCardCypherText;
		this.mInternalDatabase = internalDatabase;
		this.activationService = activationService;
	}

	public String conversionToPlainText() {
		// The cipher text needs at least 20 characters, because index 12 is read and the loop
		// below copies indices 0 to 19.
		mCypherTextCharArray = cipherText.toCharArray();
		mJumbling = new Jumbling();
		// Undo the jumbling, then map the looked-up characters back to digits
		if (Character.isDigit(mCypherTextCharArray[JUMMBLED_POSITION])) {
			// Each cipher character at index i moves to index perm[i] of the chosen permutation;
			// for example, if perm[0] were 5, the first character would land at index 5.
			int jummlingNoCypher = Integer.parseInt(Character
					.valueOf(mCypherTextCharArray[JUMMBLED_POSITION])
					.toString());
			char[] lookUpTableCharArray = new char[20];
			for (int i = 0; i < 20; i++) {
				lookUpTableCharArray[mJumbling.getJumbalingArray(jummlingNoCypher)[i]] = mCypherTextCharArray[i];
			}

			mLookUpTable = new LookUpTable();
			// If the un-jumbled character at index 19 is not a digit, nothing is decoded, no
			// callback fires, and the method returns whatever plain text was held before.
			if (Character.isDigit(lookUpTableCharArray[LOOKUP_POSITION])) {
				int lookUpNoCypher = Integer.parseInt(Character
						.valueOf(lookUpTableCharArray[LOOKUP_POSITION])
						.toString());
				char[] lookUpTable = mLookUpTable.getLookup(lookUpNoCypher);

				for (int i = 0; i < replacepositions.length; i++) {
					char scratchCardIdNoCypher = lookUpTableCharArray[replacepositions[i]];

					// Reverse lookup: a character found at table index j becomes the character 48
					// + j, so index 3 gives '3'; a character absent from the table stays
					// unchanged.
					for (int j = 0; j < lookUpTable.length; j++) {
						if (lookUpTable[j] == scratchCardIdNoCypher) {
							lookUpTableCharArray[replacepositions[i]] = (char) (48 + j);
							break;
						}
					}
				}
				mScratchCardPlainText = new String(lookUpTableCharArray);
				mDecorder = new ScretchCardDecorder(mScratchCardPlainText);
				// The check runs asynchronously, so this method returns before any callback;
				// without an ActivationService no check starts.
				if (activationService != null)
					new ScratchCardIDValidation(mContext,
							"boolean",
							new ScratchCardIDValidationServiceImpl(),
							mInternalDatabase, mDecorder.getLicenedNumber())
							.execute();
			}
		} else {
			// A non-digit at the jumbling position is reported as NotValid.
			if (activationService != null)
				activationService.activationComplete("NotValid");
		}

		return mScratchCardPlainText;
	}

	/**
	 * Null until decoding or insertActivatedLicenceInfo sets it.
	 */
	public String getPlaintext() {
		return mScratchCardPlainText;
	}

	public String getHashSeparatedCode() {
		return textSubstitution(mScratchCardPlainText);
	}

	/**
	 * Joins licensed number, device id and SD card id with '#'; for example, licence 123, device
	 * abc and card 456 give 123#abc#456. mDecorder must already be set.
	 */
	private String textSubstitution(String plainText) {
		String deviceID = Util.getDeviceUniqueId(mContext);
		BigInteger sdCardId = Util.fetchSDCardID(mContext);
		return new StringBuilder(String.valueOf(mDecorder.getLicenedNumber()))
				.append("#").append(deviceID).append("#").append(sdCardId)
				.toString();
	}

	/**
	 * True when Double.valueOf parses the whole string, so "123" and "1.5e3" pass while "12A"
	 * fails; a null string throws NullPointerException instead of returning false.
	 */
	public static boolean isNumeric(String str) {
		try {
			double d = Double.valueOf(str);
		} catch (NumberFormatException nfe) {
			return false;
		}
		return true;
	}

	/**
	 * Skips the cipher steps and runs the existence check with the insert callback, so the licence
	 * is stored only when its number is not yet recorded.
	 */
	public void insertActivatedLicenceInfo(String plainText) {
		mScratchCardPlainText = plainText;
		mDecorder = new ScretchCardDecorder(mScratchCardPlainText);
		new ScratchCardIDValidation(mContext, "boolean",
				new ScratchCardIDValidationForInsertServiceImpl(),
				mInternalDatabase, mDecorder.getLicenedNumber()).execute();
	}

	/**
	 * Handles the check started by conversionToPlainText. True means the number is not yet
	 * recorded, and the plain text must then be numeric to be reported Valid; false reports Exists
	 * and shows a toast. Non-Boolean results are ignored.
	 */
	class ScratchCardIDValidationServiceImpl implements ServiceInterface {

		@Override
		public void onComplete(Object mObject) {
			if (mObject instanceof Boolean) {
				Boolean isValid = (Boolean) mObject;

				if (isValid) {
					if (isNumeric(mScratchCardPlainText))
						activationService.activationComplete("Valid");
					else
						activationService.activationComplete("NotValid");
				} else {
					if (mObject instanceof ElearningExceptions) {
						Log.e("Exception", ((ElearningExceptions) mObject).description + "");
					} else if (!isValid) {
						activationService.activationComplete("Exists");
						Log.e("Exception", "scratch card id exists");

						Toast.makeText(mContext,
								"ScratchCard Already Activated",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/**
	 * On true it reports DontExist, starts storing the licence through setLicenceInfo, and then
	 * reports Valid or NotValid from isNumeric. On false it reports Exists.
	 */
	class ScratchCardIDValidationForInsertServiceImpl implements
			ServiceInterface {

		@Override
		public void onComplete(Object mObject) {
			if (mObject instanceof Boolean) {
				Boolean isValid = (Boolean) mObject;

				if (isValid) {
					mDecorder = new ScretchCardDecorder(mScratchCardPlainText);
					activationService.activationComplete("DontExist");
					setLicenceInfo();
					if (isNumeric(mScratchCardPlainText))
						activationService.activationComplete("Valid");
					else
						activationService.activationComplete("NotValid");

				} else {
					if (mObject instanceof ElearningExceptions) {
						Log.e("Exception", ((ElearningExceptions) mObject).description + "");
					} else if (!isValid) {
						activationService.activationComplete("Exists");
					}
				}
			}
		}
	}

	/**
	 * Reads the first licence row for the given subject id into a LicenceInformation, column by
	 * column, and closes the cursor before returning.
	 */
	private LicenceInformation getActivatedRecords(int subId) {
		QueryCreator qc = new QueryCreator(mContext, mInternalDatabase);
		DBResponse response = qc.getRecords(new LicenceInformation(), null,
				"subject_id" + "=" + subId, null);
		Cursor result = response.cursor;

		if (result == null)
			response.ElearningException = new ElearningExceptions(mContext,
					3);

		if (result.getCount() <= 0) {
			response.ElearningException = new ElearningExceptions(mContext,
					2);
		}

		LicenceInformation licenseInfo = null;
		if (result.moveToFirst()) {
			licenseInfo = new LicenceInformation();
			licenseInfo.setDuration(result.getInt(result
					.getColumnIndex("duration")));

			licenseInfo.setMedium_id(result.getInt(result
					.getColumnIndex("medium_id")));
			licenseInfo.setStandard_id(result.getInt(result
					.getColumnIndex("standard_id")));
			licenseInfo.setRegistered_day(result.getInt(result
					.getColumnIndex("registered_day")));
			licenseInfo.setProduct_id(result.getInt(result
					.getColumnIndex("product_id")));
			licenseInfo.setStatus(result.getInt(result
					.getColumnIndex("status")));
			licenseInfo.setSubject_id(result.getString(result
					.getColumnIndex("subject_id")));
			licenseInfo.setScratch_card_id(result.getString(result
					.getColumnIndex("scratch_card_id")));
			licenseInfo.setSdcard_id(result.getString(result
					.getColumnIndex("sdcard_id")));
			licenseInfo
					.setRegistered_datetime(result.getString(result
							.getColumnIndex("registered_datetime")));
			licenseInfo.setExpiry_date(result.getString(result
					.getColumnIndex("expiry_date")));
			licenseInfo.setDevice_id(result.getString(result
					.getColumnIndex("device_id")));
			int standardID = result.getInt(result.getColumnIndex("standard_id"));
			int duration = result.getInt(result.getColumnIndex("duration"));

		} else {
			int standardID = result.getInt(result.getColumnIndex("standard_id"));
			int duration = result.getInt(result.getColumnIndex("duration"));
			licenseInfo = null;
		}
		result.close();
		response.cursor.close();
		return licenseInfo;
	}

	/**
	 * Builds the new row from the decoder: duration from validity, product, standard and subject
	 * ids, the scratch-card number, device and SD card ids, and the registration time as epoch
	 * milliseconds in text. It then inserts the row through InsertImpl, whose callback reports
	 * ALL.
	 */
	private void setLicenceInfo() {
		LicenceInformation newRegistrationInfo = new LicenceInformation();
		newRegistrationInfo.setDuration(mDecorder.getValidityInt());
		newRegistrationInfo.setProduct_id(mDecorder.getProductIDInt());
		newRegistrationInfo.setDevice_id(Util.getDeviceUniqueId(mContext));
		newRegistrationInfo.setDuration(mDecorder.getValidityInt());
		// Expiry comes from rDays when a caller set it, otherwise from the decoder's validity
		// string.
		newRegistrationInfo.setExpiry_date(rDays==null?mDecorder.getValidity():rDays);
		newRegistrationInfo.setMedium_id(1);// Hard coded for default
		newRegistrationInfo.setStandard_id(mDecorder.getSTStandardId());
		newRegistrationInfo.setRegistered_datetime(Calendar.getInstance()
				.getTimeInMillis() + "");
		newRegistrationInfo.setRegistered_day(1);
		newRegistrationInfo.setScratch_card_id(mDecorder.getLicenedNumber());
		newRegistrationInfo.setSdcard_id(HardwareUtils.getSDCARDiD());
		newRegistrationInfo.setStatus(1);// Hard Coded --Activated by default
		newRegistrationInfo.setSubject_id(mDecorder.getSubjectStandardID());

		new InsertImpl(newRegistrationInfo, mContext, "boolean",
				new LicenceInformationInsertionImplList(), mInternalDatabase)
				.execute();
	}

	/**
	 * After a successful insert, this reports ALL only when cursor c1 is on its last row.
	 */
	class LicenceInformationInsertionImpl implements ServiceInterface {
		@Override
		public synchronized void onComplete(Object mObjects) {
			if (mObjects instanceof Boolean) {
				boolean isInserted = (Boolean) mObjects;
				if (isInserted) {
					if (c1.isLast())
						activationService.activationComplete("ALL");
				} else if (mObjects instanceof ElearningExceptions) {
					Log.e("Error", ((ElearningExceptions) mObjects).description
							+ "");
				}
			}
		}
	}

	/**
	 * Reports ALL after each successful single insert; a false result produces no report.
	 */
	class LicenceInformationInsertionImplList implements ServiceInterface {
		@Override
		public synchronized void onComplete(Object mObjects) {
			if (mObjects instanceof Boolean) {
				boolean isInserted = (Boolean) mObjects;
				if (isInserted) {
					activationService.activationComplete("ALL");
				} else if (mObjects instanceof ElearningExceptions) {
					Log.e("Error", ((ElearningExceptions) mObjects).description
							+ "");
				}
			}
		}
	}

	/**
	 * Reports ALL after each successful update; a false result produces no report.
	 */
	class LicenceInformationUpdateImplList implements ServiceInterface {
		@Override
		public synchronized void onComplete(Object mObjects) {
			if (mObjects instanceof Boolean) {
				boolean isUpdated = (Boolean) mObjects;
				if (isUpdated) {
					activationService.activationComplete("ALL");
				} else if (mObjects instanceof ElearningExceptions) {
					Log.e("Error", ((ElearningExceptions) mObjects).description
							+ "");
				}
			}
		}
	}

	/**
	 * Converts to base 62 with the digits 0-9, A-Z and a-z, most significant first; for example,
	 * 125 = 2*62 + 1 gives "21", and 0 gives "0".
	 */
	private String fromDecimalToOtherBase(long no) {
		char[] arr = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz"
				.toCharArray();
		String result = "";
		if (no == 0)
			return "0";

		while (no != 0) {
			int mod = (int) (no % 62);
			result = arr[mod] + result;
			no = (no / 62);
		}
		return result;
	}

	/**
	 * Update counterpart of LicenceInformationInsertionImpl: ALL is reported only when c1 is on
	 * its last row.
	 */
	class LicenceInformationUpdateImpl implements ServiceInterface {
		@Override
		public synchronized void onComplete(Object mObjects) {
			if (mObjects instanceof Boolean) {
				boolean isUpdated = (Boolean) mObjects;
				if (isUpdated) {
					if (c1.isLast())
						activationService.activationComplete("ALL");
				} else if (mObjects instanceof ElearningExceptions) {
					Log.e("Error", ((ElearningExceptions) mObjects).description
							+ "");
				}
			}
		}
	}
	
	/**
	 * Forwards a string-array result after setting element 6 to "10", so the array needs at least
	 * seven entries; an ElearningExceptions instead shows a toast asking for a valid scratch card.
	 */
	class ValidationResultService implements ServiceInterface {

		@Override
		public void onComplete(Object mObject) {
			if (mObject instanceof String[]) {
				String[] resultArray = (String[]) mObject;
				mDecorder.getValidity();
				resultArray[6] = "10";
				activationService.activationComplete(resultArray);
			} else if (mObject instanceof ElearningExceptions) {
				Toast.makeText(mContext, "Enter valid scratchcard", Toast.LENGTH_LONG).show();
				Log.e("", ((ElearningExceptions) mObject).description + "");
			}
		}
	}
}
