/*
 * Serves the ycrmlist table of hwarchite.db as a content provider under the com.hw.telphonecall
 * authority. onCreate opens a writable database through DatabaseHelper and keeps it in the static
 * db field. query, insert, update, delete and the static deleteTable all share that field. The
 * UriMatcher sends .../ycrmlist to whole-table operations and .../ycrmlist/<id> to single-row
 * operations, which put an _id condition before any caller selection. insert, update and delete
 * notify observers of the URI after writing; query registers its cursor for change notifications
 * only when commDefine.CURR_CONTEXT_INST is set.
 */
package com.hw.telphonecall.hsData;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hw.telphonecall.comm.commDefine;

import java.util.HashMap;

public class hwArchiteProviderYcrm extends ContentProvider {

	static final String AUTHORITY = "com.hw.telphonecall";
	static final String URL = "content://" + AUTHORITY + "/ycrmlist";
	static final Uri CONTENT_URI = Uri.parse(URL);

	static HashMap<String, String> HW_ARCHITE_MAP;

	private static final int ListData = 1;
	private static final int SingleData = 2;

	static final UriMatcher uriMatcher;
	private static final String TAG="数据库 星河体系";
	static {
		// URIs that match neither pattern get NO_MATCH and reach the default branches, which throw
		// IllegalArgumentException.
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "ycrmlist", ListData);
		// # matches only a numeric path segment, so .../ycrmlist/abc gets no match.
		uriMatcher.addURI(AUTHORITY, "ycrmlist/#", SingleData);
	}

	/**
	 * Database specific constant declarations
	 */

	private final String _ID = "_id";
	private final String CODE = "code";
	private final String NAME = "name";
	private final String PHONE = "phone";
	private final String SEX = "sex";
	
	private final String AGE = "age";
	
	private final String COMPANY = "company";
	private String TYPE = "type";
	
	private String SHORTDATETIME = "shortDateTime";
	private String TAGS = "tags";
	
	// 定义数据库的名称
	static final String DATABASE_NAME = "hwarchite.db";
	// 定义(数据库)表的名称
	static final String TABLE_NAME = "ycrmlist";
	// 定义数据库的版本
	static final int DATABASE_VERSION = 1;
    // 定义创建(数据库)表的SQL语句
	static final String CREATE_DB_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			 " code TEXT, "
			+ " name TEXT , "
			+ " phone TEXT, "
			+ " sex TEXT , "
			+ " age TEXT, "
			+ " type TEXT , "
			+ " company TEXT , "
			+ " tags TEXT, "
			+ " shortDateTime TEXT );";

	// 创建和管理提供内容的数据库
	static class DatabaseHelper extends SQLiteOpenHelper {
		// 定义构造函数，该构造函数调用父类SQLiteOpenHelper的构造函数
		public DatabaseHelper(Context context) {
			// Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on the next open.
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		// 创建数据库表
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_DB_TABLE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
			// An upgrade drops the table and recreates it empty, so every stored row is lost.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
			onCreate(db);
		}
	}

	/**
	 * Static so that deleteTable can reach it. It is assigned only in onCreate, so deleteTable
	 * depends on the provider having been created first.
	 */
	static SQLiteDatabase db; // a reference to the database

	// 打开数据库
	@Override
	public boolean onCreate() {
		Context context = getContext();
		DatabaseHelper dbHelper = new DatabaseHelper(context);
		db = dbHelper.getWritableDatabase();

		return (db == null) ? false : true;
	}

	// 查记录
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		qb.setTables(TABLE_NAME);
		// Strict mode makes the builder check the query against the projection map and reject
		// selections that try to extend the query.
		qb.setStrict(true);

		switch (uriMatcher.match(uri)) {
		case ListData:
			qb.setProjectionMap(HW_ARCHITE_MAP);
			break;

		case SingleData:
			qb.appendWhere(_ID + "=" + ContentUris.parseId(uri));
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// A null or empty sort order falls back to sorting by name, so results come back in a
		// stable order.
		if (sortOrder == null || (sortOrder.equals(""))) {
			sortOrder = NAME;
		}

		Cursor c = qb.query(db, projection, selection, selectionArgs, null,
				null, sortOrder);
		if (commDefine.CURR_CONTEXT_INST!=null) {
			c.setNotificationUri(commDefine.CURR_CONTEXT_INST.getContentResolver(), uri);
		}		
		return c;
	}	

	// 获取URI对应的MIME类型
	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {

		case ListData:
			return "vnd.android.cursor.dir/vnd.example.students";

		case SingleData:
			return "vnd.android.cursor.item/vnd.example.students";

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	// 数据库插入一条记录
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// insert returns -1 on failure, which fails the check below and leads to the SQLException.
		long rowID = db.insert(TABLE_NAME, "", values);

		// 如果插入成功才执行
		if (rowID > 0) {
			Uri _uri = ContentUris.withAppendedId(CONTENT_URI, rowID);// 获得一个uri
			getContext().getContentResolver().notifyChange(_uri, null);// 通知观察者数据变化
			return _uri;
		}

		throw new SQLException("Failed to add a record into " + uri);
	}

	// 删除记录
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case ListData:
			count = db.delete(TABLE_NAME, selection, selectionArgs);
			Log.d(TAG,"按模式1 清除记录数："+count);
			break;

		case SingleData:
			long id = ContentUris.parseId(uri);
			// Example: uri .../ycrmlist/7 with selection "phone = ?" becomes "_id = 7 AND (phone =
			// ?)". The parentheses keep an OR in the caller's selection inside the id condition.
			count = db.delete(TABLE_NAME,
					_ID
							+ " = "
							+ id
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		// Observers are notified even when no row was deleted.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}	
	
	// 删除表
	public static void deleteTable(String delTableName){
		// A null name drops ycrmlist itself. Later reads and writes then fail until InitArchite or
		// a new helper open recreates the table.
		String sqlStr="drop table if exists "+(delTableName==null?TABLE_NAME:delTableName);		
		db.execSQL(sqlStr);
	}

	@Override
	// 更新数据库的信息
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		int count = 0;

		switch (uriMatcher.match(uri)) {
		case ListData:
			count = db.update(TABLE_NAME, values, selection, selectionArgs);
			break;

		case SingleData:
			// Builds the same combined condition as the delete path: the id comes from the URI and
			// the caller's selection is ANDed in parentheses.
			count = db.update(
					TABLE_NAME,
					values,
					_ID
							+ " = "
							+ ContentUris.parseId(uri)
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// As with delete, notification happens even when count is zero.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
