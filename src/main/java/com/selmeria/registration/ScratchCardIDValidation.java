/*
 * Checks whether a scratch card id has no row in the LicenceInformation table and reports the
 * answer through ServiceInterface. runQuery looks the id up, setResult turns an empty cursor into
 * 3 and anything else into 0, and updateView calls onComplete(true) for 3 and onComplete(false)
 * for 0.
 */
package com.selmeria.registration;

import android.content.Context;

import net.sqlcipher.database.SQLiteDatabase;

public class ScratchCardIDValidation extends BaseAsyncDBOperation
{
    private String scratchCardID = "";

    public ScratchCardIDValidation(Context context, String tag, ServiceInterface serviceInterface, SQLiteDatabase database,String scratchCardID)
    {
        super(context, tag, serviceInterface, database);
        this.scratchCardID=scratchCardID;
    }


    @Override
    void runQuery()
    {
        String where = "scratch_card_id=?";
        // The id is bound to the ? in where.
        dbResponse = queryCreator.getRecords(new LicenceInformation(),null,where,new String[]{String.valueOf(scratchCardID)});
        if(dbResponse.cursor==null){
            return;
        }
    }

    @Override
    Integer setResult() {
        // The cursor is closed here only on the empty branch.
        if(dbResponse.cursor.getCount()==0){
            dbResponse.cursor.close();
            return 3;
        }
        return 0;
    }

    @Override
    void updateView(Integer aVoid)
    {
        if(aVoid.intValue()==3)
        {
            serviceInterface.onComplete(true);
        }
        if(aVoid.intValue()==0)
            serviceInterface.onComplete(false);
    }

}
