/*
 * Maps plain objects to tables in an encrypted SQLite database: the table name is the object's
 * class simple name, and the columns are its declared fields. getClassFeilds reads each field's
 * name, simple type name and toString value into TableFeilds entries. The create, insert and
 * update methods turn those entries into SQL with ? placeholders, while deletes and queries pair
 * the class name with conditions the caller gives. Every mapping call reassigns the shared
 * tableFields list. Only IllegalArgumentException is caught, and it becomes a failed DBResponse
 * carrying an ElearningExceptions with code GENERALEXCEPTION; any other exception reaches the
 * caller.
 */
package com.selmeria.registration;

import android.content.Context;
import android.database.SQLException;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.Cursor;
import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

public class QueryCreator implements DBOperations
{

	Context context;
	SQLiteDatabase database;
	/**
	 * Field list built by the latest mapping call; each method rebuilds it before reading it.
	 */
	List<TableFeilds> tableFields;
	/**
	 * Error code passed to every ElearningExceptions built in this class.
	 */
	final int GENERALEXCEPTION=1;
	
	public QueryCreator(Context context,SQLiteDatabase database){
		this.database=database;
		this.context=context;
	}
	
	
	@Override
	public DBResponse insertRecords(Object object) {
		// Any field named id in any case is left out of the column list, so SQLite assigns the
		// key. For a class Foo with fields id, name (null) and age (int 7), this builds INSERT
		// INTO Foo (name,age) VALUES (?,?) and binds "" and "7".
		String query="INSERT INTO "+object.getClass().getSimpleName()+" (";
		long recNumber = 0;
		List<String> bindValues = new ArrayList<String>();
		try {
			tableFields=getClassFeilds(object,null);
			for(int i=0;i< tableFields.size();i++){
				if(!tableFields.get(i).name.equalsIgnoreCase("id")){
					query+=tableFields.get(i).name+",";
				}
			}
			// Cuts the trailing comma; a class with no field but id leaves no comma, so
			// lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException, which is
			// not caught here.
			query = query.substring(0,query.lastIndexOf(','));
			query += ") VALUES (";
			for (int i = 0; i < tableFields.size(); i++)
			{
				// A null or empty field other than "id" is still bound, as "" for a String type and "0" otherwise,
				// so the placeholder count matches the column list.
				if (tableFields.get(i).value != null && !tableFields.get(i).value.equalsIgnoreCase(""))
				{
					// An "id" field gets no placeholder, with or without a value, matching the column list.
					if (!tableFields.get(i).name.equalsIgnoreCase("id"))
					{
						query += "?" + ",";
						bindValues.add(tableFields.get(i).value);
					}
				}
				else if (!tableFields.get(i).name.equalsIgnoreCase("id"))
				{
					if ("String".equalsIgnoreCase(tableFields.get(i).type.toString()))
					{
						query += "?" + ",";
						bindValues.add("");
					}
					else
					{
						query += "?" + ",";
						bindValues.add("0");

					}
				}
			}
			query = query.substring(0, query.lastIndexOf(','));
			query += ")";
			SQLiteStatement sqLiteStatement = database.compileStatement(query);
			for (int i = 0; i < bindValues.size(); i++)
			{
				// Bind positions start at 1, and every value is bound as text, leaving conversion
				// to the column's affinity.
				sqLiteStatement.bindString(i + 1, bindValues.get(i));
			}
			// executeInsert gives the new row's rowid, or -1 if the insert failed, and that number
			// is returned in the response.
			recNumber = sqLiteStatement.executeInsert();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false,0, new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,null,recNumber);
	}
	
	/**
	 * Creates table based on the Class
	 */
	@Override
	public DBResponse createTable(Object object) {
		try {
			// With "if not exists", calling this for a table that already exists changes nothing,
			// even if the class gained or lost fields.
			String query = "create table if not exists "+object.getClass().getSimpleName()+"(";
			tableFields = getClassFeilds(object,null);
			for(int i=0;i<tableFields.size();i++){
				// Column types follow the field's simple type name: String to TEXT; int to
				// Integer; double and float to REAL; Drawable to BLOB; anything else (long too) to
				// Integer.
				if("String".equalsIgnoreCase(tableFields.get(i).type.toString())){
					query += "," + tableFields.get(i).name+" "+"TEXT";
				}
				else if(tableFields.get(i).type.equalsIgnoreCase("int")){
					if(tableFields.get(i).name.toString().equalsIgnoreCase("id")){
						// Only an int field named id becomes the autoincrement key; insertRecords
						// never supplies it.
						query += ","+tableFields.get(i).name+" "+"INTEGER"+" primary key AUTOINCREMENT";
					}else{
						query += "," + tableFields.get(i).name+" "+"Integer";
					}
				}
				else if(tableFields.get(i).type.equalsIgnoreCase("double")||tableFields.get(i).type.equalsIgnoreCase("float")){
						query += "," + tableFields.get(i).name+" "+"REAL";
				}
				else if(tableFields.get(i).type.equalsIgnoreCase("Drawable")){
					query += "," + tableFields.get(i).name+" "+"BLOB";
				}
				else{
					query += "," + tableFields.get(i).name+" "+"Integer";
				}
			}
			query += ")";
			// drop the leading comma before the first column
			int indexOfChar=query.indexOf(',');
			// For fields id and name this turns "Foo(,id INTEGER primary key AUTOINCREMENT,name
			// TEXT)" into "Foo(id INTEGER ...,name TEXT)"; a class with no fields has no comma,
			// and substring(0,-1) throws.
			String data=query.substring(0,indexOfChar);
			data+=query.substring(indexOfChar+1,query.length());
			query = data;
			database.execSQL(query);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false, 0, new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,0,null);
	}


	@Override
	public DBResponse updateRecord(Object object) {
		String query="UPDATE "+object.getClass().getSimpleName()+" SET ";
		String id="";
		List<Object> bindValues = new ArrayList<Object>();
		try {
			tableFields=getClassFeilds(object,null);
			for(int i=0;i< tableFields.size();i++){
				// Only fields with a non-empty value, including "id", are set; the others keep
				// what the row holds.
				if(tableFields.get(i).name.equalsIgnoreCase("id")) {
					// With no id field, or a null id, no Id equals the bound value, so no row is
					// changed.
					id=tableFields.get(i).value;
				}
				if(tableFields.get(i).value!=null&&!tableFields.get(i).value.equalsIgnoreCase(""))
				{
					// Primitive fields always give non-empty text ("0" for a zero int), so they
					// are always set. With id 5, name "A" and age 0, the SQL is UPDATE Foo SET
					// id=?,name=?,age=? WHERE Id=?, bound with 5, A, 0 and 5.
					query+=tableFields.get(i).name+"=?"+",";
					bindValues.add(tableFields.get(i).value);
				}
			}
			query=query.substring(0,query.lastIndexOf(','));
			// SQLite column names ignore case, so Id matches the id column.
			query+=" WHERE Id=?";
			bindValues.add(id);
			database.execSQL(query, bindValues.toArray());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false,0,new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,null);
	}
	
	@Override
	public DBResponse updateRecord(Object classObj,String where) {
		String where_columns_values=where;
		// Every non-id field is written, so the row's columns all take the object's values, and
		// where is pasted in as raw SQL with nothing bound for it.
		String query="UPDATE "+classObj.getClass().getSimpleName()+" SET ";
		List<Object> bindValues = new ArrayList<Object>();
		try{
			tableFields=getClassFeilds(classObj,null);
		for(int i=0;i< tableFields.size();i++)
		{
			if(!tableFields.get(i).name.equalsIgnoreCase("id"))
			{
				query+=tableFields.get(i).name+"=";
			}
			else
				continue;
			query+="?"+",";
			// A null value is bound as SQL NULL.
			bindValues.add(tableFields.get(i).value);
		}
		query=query.substring(0,query.lastIndexOf(','));
		query+=" WHERE "+where_columns_values;
		// Logs the built statement at error level.
		Log.e("Update Query :",query);
		database.execSQL(query, bindValues.toArray());
	}
	catch (IllegalArgumentException e) {
		e.printStackTrace();
		return new DBResponse(false,0,new ElearningExceptions(context,GENERALEXCEPTION,e.getMessage()),null);
	}
	return new DBResponse(true,1,null);}
	

	
	@Override
	public DBResponse deleteRecord(Object classObject,String where_column_name,String where_condition_predicate) {
		try {
			// Only the value is bound; the column name goes into the SQL text as given.
			database.execSQL("DELETE FROM "+classObject.getClass().getSimpleName()+" WHERE "+where_column_name+"=?", new Object[]{where_condition_predicate});
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false,0,new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,null);
	}

	
	public DBResponse deleteRecord(Object classObject) {
		try {
			// Empties the table but keeps its structure.
			database.execSQL("DELETE FROM "+classObject.getClass().getSimpleName());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false,0,new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,null);
	}

	@Override
	public DBResponse getRecords(Object object) {
		Cursor cursor= null;
		try {
			// The cursor comes back open, and closing it is the caller's job.
			String query = "select * from " + object.getClass().getSimpleName() + ";";
			cursor = database.rawQuery(query, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false,0,new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,cursor);
	}

	@Override
	public DBResponse getRecords(Object object, String[] columns, String where, String[] whereArgs) {
		Cursor cursor = null;
		try {
			// Null columns select every column; each ? in where takes the next entry of whereArgs.
			cursor= database.query(object.getClass().getSimpleName(), columns, where, whereArgs, null, null, null);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false, 0, new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,cursor);
	}
	public DBResponse getRecords(Object object, String[] columns, String where,String[] whereArgs,String orderBy) {
		Cursor cursor = null;
		try {
			 // orderBy is the ORDER BY clause without its keywords, or null for no ordering.
			 cursor=database.query(object.getClass().getSimpleName(), columns, where, whereArgs, null, null, orderBy);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false, 0, new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,cursor);
	}
	@Override
	public DBResponse dropTable(Object object) {
		try {
			// There is no IF EXISTS, so a missing table makes the library throw.
			database.execSQL("DROP TABLE "+object.getClass().getSimpleName());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return new DBResponse(false,0,new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
		}
		return new DBResponse(true,1,null);
	}

    @Override
    public DBResponse runCustomQueryCursor(String customQuery) {
        Cursor cursor=null;
        try{
            // Runs the caller's SQL as given, with no bound arguments, and leaves the cursor open
            // for the caller.
            cursor=database.rawQuery(customQuery,null);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return new DBResponse(false,0,new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()),null);
        }
        return new DBResponse(true,1,cursor);
    }

	
	public void getTableNames(Context context) {
		try {
			// Steps through every table name from first to past the end, then closes the cursor;
			// an android.database.SQLException is printed and not rethrown.
			Cursor c = database.rawQuery(
					"SELECT name FROM sqlite_master WHERE type='table'", null);
			if (c.moveToFirst()) {
				while (c.isAfterLast() == false) {
					c.moveToNext();
				}
			}
			c.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	public void getTableDetails(Context context, Object object) {
		Cursor cursor = null;
		try {
			String query = "select * from " + object.getClass().getSimpleName() + ";";
			cursor = database.rawQuery(query, null);
			// Column i is read alongside tableFields entry i, which assumes each column name
			// matched a declared field. Any exception is printed, and the cursor is closed in
			// finally.
			tableFields = getClassFeilds(object,cursor.getColumnNames());
			for (int i = 0; i < cursor.getColumnNames().length; i++) {
				if (tableFields.get(i).type.equalsIgnoreCase("int") || tableFields.get(i).type.equalsIgnoreCase("double") || tableFields.get(i).type.equalsIgnoreCase("float") || tableFields.get(i).type.equalsIgnoreCase("string") || tableFields.get(i).type.equalsIgnoreCase("long"))
				{
					System.out.println(tableFields.get(i).name);
				}
			}
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					do {
						for (int i = 0; i < cursor.getColumnNames().length; i++) {
							if (tableFields.get(i).type.equalsIgnoreCase("int") || tableFields.get(i).type.equalsIgnoreCase("double") || tableFields.get(i).type.equalsIgnoreCase("float") || tableFields.get(i).type.equalsIgnoreCase("long"))
							{
								int value=cursor.getInt(cursor.getColumnIndex(cursor.getColumnNames()[i]));
							} else if (!tableFields.get(i).type.equalsIgnoreCase("string") && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex(cursor.getColumnNames()[i]))))
							{
								String value=cursor.getString(cursor.getColumnIndex(cursor.getColumnNames()[i]));
							}
						}
					} while (cursor.moveToNext());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	

	
	public List<TableFeilds> getClassFeilds(Object object,String[] columnNames){
		List<TableFeilds> fields=new ArrayList<TableFeilds>();
		TableFeilds tableFeilds;
		Field[] feilds ;
		if(columnNames==null)
		{
			try {
				// getDeclaredFields gives this class's own fields, static ones included and
				// inherited ones left out, in an order the language does not fix.
				feilds = object.getClass().getDeclaredFields();
				for(int i=0;i<feilds.length;i++){
					tableFeilds = new TableFeilds();
					// Lets private fields be read. A field that holds null keeps value null.
					feilds[i].setAccessible(true);
					tableFeilds.name = feilds[i].getName();
					tableFeilds.type = feilds[i].getType().getSimpleName();
					try {
						if(feilds[i].get(object) != null){
							tableFeilds.value = feilds[i].get(object).toString();
						}
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
						// On a failed read the field is still added, with value left null.
						new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
					} catch (IllegalAccessException e) {
						e.printStackTrace();
						new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
					}
					fields.add(tableFeilds);
				}
			} catch (SecurityException e) {
				e.printStackTrace();
				new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
			}
		}
		else
		{
			for(int i=0;i<columnNames.length;i++){
				tableFeilds = new TableFeilds();
				try {
					// Each name is matched exactly, including case. A name with no matching field
					// throws NoSuchFieldException and is skipped, so the list can be shorter than
					// columnNames.
					Field field = object.getClass().getDeclaredField(columnNames[i]);
					tableFeilds.name = field.getName();
					tableFeilds.type = field.getType().getSimpleName();
					try {
						tableFeilds.value = field.get(object).toString();
					} catch (IllegalArgumentException e) {
						new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
					} catch (IllegalAccessException e) {
						new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
					}
					fields.add(tableFeilds);
				} catch (SecurityException e) {
					e.printStackTrace();
					new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
					new DBResponse(new ElearningExceptions(context, GENERALEXCEPTION,e.getMessage()));
				}
			}
		}
		return fields;
	}
	
	
	/**
	 * One entry per mapped field: type is the simple name, such as "int" or "String", and value is
	 * the field's toString text or null.
	 */
	class TableFeilds{
		String name;
		String value;
		String type;
	}
    /**
     * Both the SET text and the where text are raw SQL. For "status=1" with an empty where, the
     * SQL is UPDATE Foo SET status=1, which changes every row.
     */
    public DBResponse updateRecord(Object classObj,String where, String valuesInString)
    {
        String where_columns_values=where;
        String query="UPDATE "+classObj.getClass().getSimpleName()+" SET ";
        try
        {
            query+=valuesInString;
            if(where_columns_values!=null && !where_columns_values.equals(""))
                query+=" WHERE "+where_columns_values;
            database.execSQL(query);
        }
        catch (IllegalArgumentException e)
        {
            e.printStackTrace();
            return new DBResponse(false,0,new ElearningExceptions(context,GENERALEXCEPTION,e.getMessage()),null);
        }
        return new DBResponse(true,1,null);
    }
}
