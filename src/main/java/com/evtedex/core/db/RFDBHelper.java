/*
 * Defines the SQLite schema for the "rfwealth" database as three tables, each keyed by a unique
 * text column a_a, and creates all three the first time the database is opened.
 */
package com.evtedex.core.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class RFDBHelper extends SQLiteOpenHelper
{
	public static final int DATABASE_VERSION = 1;

	public static final String DATABASE_NAME = "rfwealth";

	
	
	public static final String TABLE_USER = "u";

	public static final String TABLE_PAY = "p";
	
	public static final String TABLE_GESTURE = "g";

	
	/**
	 * The column order here fixes the cursor indexes RFDatabase reads after select *, so a_a is
	 * index 0 and a_n is index 13; adding a column in the middle shifts every later index.
	 */
	public static final String CREATE_USER_TABLE = "create table " + TABLE_USER + " "
			+ "(a_a text primary key UNIQUE, a_b text, a_c text, a_d text, "  +
			" a_e text, a_f text, a_g integer, "  +
			" a_h text, a_i text, a_j text, "  +
			" a_k text, a_l text, a_m text, "  +
			" a_n integer "  
			+ ")";

	public static final String CREATE_PAY_TABLE = "create table " + TABLE_PAY + " "
			+ "(a_a text primary key UNIQUE, a_b text, a_c text, a_d text, "  +
			" a_e text, a_f text, a_g text, "  +
			" a_h text, a_i text, a_j text, "  +
			" a_k text "  +
			")";

	/**
	 * Holds one row per user id, with a text column and an integer column after the key.
	 */
	public static final String CREATE_GESTURE_TABLE = "create table " + TABLE_GESTURE + " "
			+ "(a_a text primary key UNIQUE, a_b text, a_c integer "  +
						")";
	
	public RFDBHelper(Context context)
	{
		// Opens the default database name at version 1 with the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public RFDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
	{
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// All three tables are created inside the one onCreate call, so they always exist
		// together.
		db.execSQL(CREATE_USER_TABLE);
		db.execSQL(CREATE_PAY_TABLE);
		db.execSQL(CREATE_GESTURE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
	}
}
