/*
 * Wraps ContentResolver calls on the ycrmlist URI served by hwArchiteProviderYcrm, so callers can
 * read and write contact rows without building URIs or projections themselves. Each row holds
 * code, name, phone, sex, age, company, type, shortDateTime and tags. Each read method parses
 * commURL and queries through XUtil's resolver with a ten-column projection. It copies each column
 * into a ycrmBaseBean or a HashMap and then closes the cursor. Writes use insert, update and
 * delete on the same URI. insertRecArchiteNoRepeat chains a query with either an update or an
 * insert, keyed on phone. InitArchite runs the provider's create-table statement directly on the
 * database file.
 */
package com.hw.telphonecall.hsData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.hw.telphonecall.comm.commDefine;
import com.xuexiang.xutil.XUtil;

import java.util.HashMap;

public class architeSysYcrm {
	private static final String TAG = "数据库 星河体系集成工具";
	/**
	 * Taken from the provider's list URL, so every call here lands in the provider's ListData
	 * branch and never in the single-row _id path.
	 */
	private static String commURL = hwArchiteProviderYcrm.URL;

	// Results are appended to commDefine.ycrmBaseBeanInstList; always returns null
	public static HashMap<String, String> getYcrmBeanByCondition(
			String whereCondion, String[] whereConds) {

		// These names must match the columns in the provider's CREATE_DB_TABLE, because
		// getColumnIndex looks them up by name in the returned cursor.
		String searchCol1 = "_id";
		String searchCol2 = "code";
		String searchCol3 = "name";
		String searchCol4 = "phone";
		String searchCol5 = "sex";
		String searchCol6 = "age";
		String searchCol7 = "company";
		String searchCol8 = "type";
		String searchCol9 = "shortDateTime";
		String searchCol10 = "tags";

		String[] mProjection = new String[] { searchCol1, searchCol2,
				searchCol3, searchCol4, searchCol5, searchCol6, searchCol7,
				searchCol8, searchCol9, searchCol10 };
		System.out.println("getYcrmBeanByCondition>selection: " + whereCondion);
		Uri mContacts = Uri.parse(commURL);
		// The caller's selection and arguments pass straight through; a null selection returns
		// every row. A null sort order makes the provider sort by name.
		Cursor cursor = XUtil.getContentResolver().query(mContacts, mProjection,
				whereCondion, whereConds, null);

		if (cursor != null) {
			// Each row becomes one bean appended to the shared commDefine list. The list is not
			// cleared here, so rows from earlier calls stay in it.
			while (cursor.moveToNext()) {
				ycrmBaseBean inst = new ycrmBaseBean();
				inst.setBaseId((cursor.getString(cursor
						.getColumnIndex(searchCol1))));
				inst.setCode((cursor.getString(cursor
						.getColumnIndex(searchCol2))));
				String tmpKey = cursor.getString(cursor
						.getColumnIndex(searchCol3));
				// Both SQL NULL and the literal text "null" become an empty string. For example, a
				// row stored with name "null" comes back with name "".
				if (tmpKey == null || tmpKey.equals("null")) {
					inst.setName("");
				} else
				inst.setName((cursor.getString(cursor
						.getColumnIndex(searchCol3))));
				inst.setPhone((cursor.getString(cursor
						.getColumnIndex(searchCol4))));
				inst.setSex((cursor.getString(cursor.getColumnIndex(searchCol5))));
				inst.setAge((cursor.getString(cursor.getColumnIndex(searchCol6))));
				inst.setCompany((cursor.getString(cursor
						.getColumnIndex(searchCol7))));
				inst.setType((cursor.getString(cursor.getColumnIndex(searchCol8))));
				inst.setShortDateTime((cursor.getString(cursor
						.getColumnIndex(searchCol9))));
				inst.setTags((cursor.getString(cursor.getColumnIndex(searchCol10))));
				commDefine.ycrmBaseBeanInstList.add(inst);

			}
			cursor.close();

			// The count logged is the size of the whole shared list, which includes entries added
			// before this call.
			if (commDefine.ycrmBaseBeanInstList.size() > 0) {

				Log.d(TAG, "查询 记录:" + commDefine.ycrmBaseBeanInstList.size());
			} else {
				Log.d(TAG, "查询 结束记录 并无结果");
			}

		} else {
			Log.d(TAG, "cursor 暂无记录");
		}

		return null;
	}

	public static ycrmBaseBean getYcrmBeanByPhone(String currPhone) {

		String searchCol1 = "_id";
		String searchCol2 = "code";
		String searchCol3 = "name";
		String searchCol4 = "phone";
		String searchCol5 = "sex";
		String searchCol6 = "age";
		String searchCol7 = "company";
		String searchCol8 = "type";
		String searchCol9 = "shortDateTime";
		String searchCol10 = "tags";
		// The phone is bound through the placeholder and compared as exact text, so "123 456" does
		// not match "123456".
		String selection = " phone = ? ";
		String[] mProjection = new String[] { searchCol1, searchCol2,
				searchCol3, searchCol4, searchCol5, searchCol6, searchCol7,
				searchCol8, searchCol9, searchCol10 };
		String[] selectionArgs = new String[] { currPhone };

		System.out.println("getYcrmBeanByPhone selection: " + selection
				+ ",selectionArgs:" + selectionArgs + ",phone:" + currPhone);
		Uri mContacts = Uri.parse(commURL);
		Cursor cursor = XUtil.getContentResolver().query(mContacts, mProjection,
				selection, selectionArgs, null);
		// Stays null when the cursor is null or no row matches, and that null is what the caller
		// receives.
		ycrmBaseBean resultAns = null;
		if (cursor != null) {
			// Only the first row is read. Because the provider sorts by name by default, when two
			// rows share a phone, the one whose name sorts first is returned.
			if (cursor.moveToNext()) {
				Log.d(TAG, "查询 有记录存储到结果");
				resultAns = new ycrmBaseBean();

				resultAns.setBaseId((cursor.getString(cursor
						.getColumnIndex(searchCol1))));
				resultAns.setCode((cursor.getString(cursor
						.getColumnIndex(searchCol2))));
				String tmpKey = cursor.getString(cursor
						.getColumnIndex(searchCol3));
				if (tmpKey == null || tmpKey.equals("null")) {
					resultAns.setName("");
				} else
				resultAns.setName((cursor.getString(cursor
						.getColumnIndex(searchCol3))));
				resultAns.setPhone((cursor.getString(cursor
						.getColumnIndex(searchCol4))));
				resultAns.setSex((cursor.getString(cursor
						.getColumnIndex(searchCol5))));
				resultAns.setAge((cursor.getString(cursor
						.getColumnIndex(searchCol6))));
				resultAns.setCompany((cursor.getString(cursor
						.getColumnIndex(searchCol7))));
				resultAns.setType((cursor.getString(cursor
						.getColumnIndex(searchCol8))));
				resultAns.setShortDateTime((cursor.getString(cursor
						.getColumnIndex(searchCol9))));
				resultAns.setTags((cursor.getString(cursor
						.getColumnIndex(searchCol10))));
			}
			cursor.close();
			if (resultAns != null) {
				Log.d(TAG, "getYcrmBeanByPhone 查询到记录");
			} else {
				Log.d(TAG, "查询 结束记录 并无结果");
			}

		} else {
			Log.d(TAG, "cursor 暂无记录");
		}

		return resultAns;
	}
	
	/**
	 * Returns the first row for the phone as a map keyed by column name, without _id, or null when
	 * nothing matches. Unlike the bean methods, name is stored exactly as read.
	 */
	public static HashMap<String, String> getYcrmMapByPhone(String curPhone) {

		String searchCol1 = "_id";
		String searchCol2 = "code";
		String searchCol3 = "name";
		String searchCol4 = "phone";
		String searchCol5 = "sex";
		String searchCol6 = "age";
		String searchCol7 = "company";
		String searchCol8 = "type";
		String searchCol9 = "shortDateTime";
		String searchCol10 = "tags";
		String selection = " phone = ? ";
		String[] mProjection = new String[] { searchCol1, searchCol2,
				searchCol3, searchCol4, searchCol5, searchCol6, searchCol7,
				searchCol8, searchCol9, searchCol10};
		String[] selectionArgs = new String[] { curPhone };
		Uri mContacts = Uri.parse(commURL);
		Cursor cursor = XUtil.getContentResolver().query(mContacts, mProjection,
				selection, selectionArgs, null);
		HashMap<String, String> resultAns = null;
		if (cursor != null) {
			// only the first matching row is used
			while (cursor.moveToNext()) {
				resultAns = new HashMap<String, String>();

				resultAns.put("code", (cursor.getString(cursor
						.getColumnIndex(searchCol2))));
				resultAns.put("phone", (cursor.getString(cursor
						.getColumnIndex(searchCol4))));
				resultAns.put("name", (cursor.getString(cursor
						.getColumnIndex(searchCol3))));
				resultAns.put("sex", (cursor.getString(cursor
						.getColumnIndex(searchCol5))));
				resultAns.put("age", (cursor.getString(cursor
						.getColumnIndex(searchCol6))));
				resultAns.put("company", (cursor.getString(cursor
						.getColumnIndex(searchCol7))));
				resultAns.put("type", (cursor.getString(cursor
						.getColumnIndex(searchCol8))));
				resultAns.put("tags", (cursor.getString(cursor
						.getColumnIndex(searchCol10))));
				resultAns.put("shortDateTime", (cursor.getString(cursor
						.getColumnIndex(searchCol9))));
				break;
			}
			cursor.close();

		}
		return resultAns;
	}
	
	/**
	 * Deletes through the provider's whole-table path. A null selection removes every row in
	 * ycrmlist.
	 */
	public static void deleteArchite(String  selection,String[] selectionArgs){
				
		Uri mContacts = Uri.parse(commURL);
		XUtil.getContentResolver().delete(mContacts, selection, selectionArgs);
		
	}
	
	
	/**
	 * Opening the helper creates the table on first use. Running CREATE TABLE IF NOT EXISTS again
	 * also restores the table after deleteTable has dropped it while the database file remained,
	 * and it does nothing when the table already exists.
	 */
	public static void InitArchite(Context  inst){
				
		hwArchiteProviderYcrm.DatabaseHelper dbHelper = new hwArchiteProviderYcrm.DatabaseHelper(
				inst);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.execSQL(hwArchiteProviderYcrm.CREATE_DB_TABLE);				
		dbHelper.close();
		
	}
	
	/**
	 * Always adds a new row, even when a row with the same phone already exists. The provider
	 * throws SQLException if SQLite reports the insert failed.
	 */
	public static void insertRecArchite(String  codeStr,String  nameStr,
			String  phoneStr,String sexStr,String  ageStr,String  companyStr,
			  String  typeStr,String shortDateTimeStr,String tagsStr) {

		Uri mContacts = Uri.parse(commURL);
		ContentValues values = new ContentValues();
		values.put("code", codeStr);
		values.put("name", nameStr);
		values.put("phone", phoneStr);
		values.put("sex", sexStr);
        values.put("age", ageStr);
       values.put("company", companyStr);
      values.put("type", typeStr);
    values.put("shortDateTime", shortDateTimeStr);
    values.put("tags", tagsStr);

		XUtil.getContentResolver().insert(mContacts, values);
	}
	
	/**
	 * Sets the single column filedName to filedVlue on every row matching whereStr. A null
	 * whereStr updates the whole table.
	 */
	public static void updateRecArchiteByCondition(String  filedName,
			String  filedVlue,String  whereStr,String[] selArgs) {
		Uri mContacts = Uri.parse(commURL);
		ContentValues values = new ContentValues();
		values.put(filedName, filedVlue);
		
		XUtil.getContentResolver().update(mContacts,
		values, whereStr,  selArgs);
		 
		
	}

	
	/**
	 * Updates existing rows when the phone is already stored and otherwise inserts a new row. This
	 * keeps one phone from gaining a second row through this method.
	 */
	public static void insertRecArchiteNoRepeat(String  codeStr,String  nameStr,
			String  phoneStr,String sexStr,String  ageStr,String  companyStr,
			String  typeStr,String shortDateTimeStr,String tagsStr) {
		
		  
		String searchCol1 = "_id";
		String searchCol2 = "code";
		String searchCol3 = "name";
		String searchCol4 = "phone";
		String searchCol5 = "sex";
		String searchCol6 = "age";
		String searchCol7 = "company";
		String searchCol8 = "type";
		String searchCol9 = "shortDateTime";
		String searchCol10 = "tags";
               
		String[] mProjection = new String[] { searchCol1, searchCol2,
				searchCol3, searchCol4, searchCol5, searchCol6, searchCol7,
				searchCol8, searchCol9, searchCol10 };

		//如果 该信息存在于系统中 只做更新 & 不插入
		String updstr = " phone = ? ";
		String[] selectionArgs = new String[] { phoneStr };

		 // Phone is left out of these values so an update rewrites only the other columns. It is
		 // added only for the insert branch below.
		 ContentValues values = new ContentValues();
	     values.put("code", codeStr);
	     values.put("name", nameStr);
	     values.put("sex", sexStr);
	     values.put("age", ageStr);
	     values.put("company", companyStr);
	     values.put("type", typeStr);
	     values.put("shortDateTime", shortDateTimeStr);
	     values.put("tags", tagsStr);
   	   

		Uri mContacts = Uri.parse(commURL);
		Cursor cursor = XUtil.getContentResolver().query(mContacts, mProjection,
				updstr, selectionArgs, null);
		 

		// Any match sends the update to every row with this phone, not just one. getCount of zero
		// falls through to insert.
		if (cursor != null && cursor.getCount() > 0) {
			XUtil.getContentResolver().update(mContacts, values, updstr,
					selectionArgs);

		} else {
	
		    values.put("phone", phoneStr);
			XUtil.getContentResolver().insert(mContacts, values);
		}
		// Closed after the write in both branches; a null cursor means the insert branch has
		// already run.
		if (cursor != null) {
			cursor.close();
		}
	}


}
