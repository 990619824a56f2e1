/*
 * Stores users, payment accounts and gesture settings in the three helper tables, encrypting most
 * text fields with AesCipher on write and decrypting them on read. Most methods open the database
 * through the shared helper, run one statement or query, then close it, so no connection is kept
 * between calls. saveUser and saveGesture look up the id first and then choose insert or update,
 * while saveUsers and savePayAccounts empty a table and insert the given list. Ids, type codes and
 * flags are stored unencrypted, so where clauses can match them directly.
 */
package com.evtedex.core.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.evtedex.core.bean.PayAccount;
import com.evtedex.core.bean.UserInfo;
import com.evtedex.core.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;

public class RFDatabase
{
	private final RFDBHelper dbHelper;
	/**
	 * Both encrypt and decrypt use this key, so rows already stored no longer decrypt to their
	 * values if it changes.
	 */
	private static final String KEY = "YOUR_16_BYTE_KEY";
	
	public RFDatabase(Context context)
	{
		dbHelper = new RFDBHelper(context);
	}

	public void close()
	{
		dbHelper.close();
	}
	
	private String encrypt(String str) throws Exception{
		return AesCipher.encrypt(KEY, str);
	}
	
	private String decrypt(String str) throws Exception{
		return AesCipher.decrypt(KEY, str);
	}
	
	/**
	 * Bound values follow the column list a_a to a_n in order, and booleans become "1" or "0".
	 * SQLite's integer affinity stores "1" in a_g and a_n as the number 1.
	 */
	public void insertUser(UserInfo user){
		StringBuilder builder = new StringBuilder();
		builder.append(
				"insert into ").append(
						RFDBHelper.TABLE_USER).append(
						"(a_a, a_b, a_c, a_d, a_e, a_f, a_g, a_h, a_i, a_j, a_k, a_l, a_m, a_n)")
						.append(" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// A duplicate user id breaks the primary key and is only logged as an SQLException, so
			// nothing is written. A failing encrypt throws before execSQL runs, which also leaves
			// the table unchanged.
			db.execSQL(builder.toString(), 
					new String[]{
						user.getUserId(), encrypt(user.getUserAccount()), user.getAccountType(), encrypt(user.getUserMobile()),
						encrypt(user.getUserEmail()), encrypt(user.getNickName()), user.isNovice()?"1":"0", encrypt(user.getGrade()),
						encrypt(user.getUserName()), encrypt(user.getUserSex()), encrypt(user.getUserBirthDay()), user.getCertiType(),
						encrypt(user.getCertiCode()), user.isLoginStatus()?"1":"0"
					});
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public void deleteUser(String userId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// This has no try block, so a database error reaches the caller. An id with no row deletes
		// nothing.
		db.execSQL("delete from " + RFDBHelper.TABLE_USER + " where a_a=?", 
				new String[]{userId});
		db.close();
	}
	
	public void updateUser(UserInfo user){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// The user id is bound last, for the where clause. If no row matches, nothing changes
			// and no error is raised.
			db.execSQL("update " + RFDBHelper.TABLE_USER + " set a_b=?, a_c=?, a_d=?, a_e=?, " +
					"a_f=?, a_g=?, a_h=?, a_i=?, a_j=?, a_k=?, a_l=?, a_m=?, a_n=? where a_a=?", 
					new String[]{
						encrypt(user.getUserAccount()), user.getAccountType(), encrypt(user.getUserMobile()),
						encrypt(user.getUserEmail()), encrypt(user.getNickName()), user.isNovice()?"1":"0", encrypt(user.getGrade()),
						encrypt(user.getUserName()), encrypt(user.getUserSex()), encrypt(user.getUserBirthDay()), user.getCertiType(),
						encrypt(user.getCertiCode()), user.isLoginStatus()?"1":"0", user.getUserId()
					});
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public List<UserInfo> queryAllUsers(){
		// The single space keeps the query valid as "select * from u ".
		return queryUsers(" ");
	}
	
	public List<UserInfo> queryUsers(String where){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<UserInfo> users = new ArrayList<UserInfo>();
		
		// The where text is appended right after the table name, so it must start with a space.
		// For example, " where a_a='7'" gives "select * from u where a_a='7'".
		Cursor cursor = db.rawQuery("select * from " + RFDBHelper.TABLE_USER + where, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			UserInfo user = new UserInfo();
			// These indexes follow the column order in CREATE_USER_TABLE.
			user.setUserId(cursor.getString(0));
			user.setAccountType(cursor.getString(2));
			// Only the exact string "1" counts as true; null or "0" gives false.
			user.setNovice("1".equals(cursor.getString(6)));
			user.setCertiType(cursor.getString(11));
			user.setLoginStatus("1".equals(cursor.getString(13)));
			// The first decrypt that throws skips all the later ones for this row. For example, if
			// column 4 fails, the email and every field after it stay unset, yet the user is still
			// added with its plain fields.
			try {
				user.setUserAccount(decrypt(cursor.getString(1)));
				user.setUserMobile(decrypt(cursor.getString(3)));
				user.setUserEmail(decrypt(cursor.getString(4)));
				user.setNickName(decrypt(cursor.getString(5)));
				user.setGrade(decrypt(cursor.getString(7)));
				user.setUserName(decrypt(cursor.getString(8)));
				user.setUserSex(decrypt(cursor.getString(9)));
				user.setUserBirthDay(decrypt(cursor.getString(10)));
				user.setCertiCode(decrypt(cursor.getString(12)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			users.add(user);
			cursor.moveToNext();
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		db.close();
		return users;
	}
	
	public void saveUsers(List<UserInfo> users){
		if(users != null){
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			// An empty list just clears the table. Each insertUser opens and closes its own
			// connection.
			db.execSQL("delete from " + RFDBHelper.TABLE_USER);
			for(UserInfo user:users){
				insertUser(user);
			}
			db.close();
		}
	}
	
	public void saveUser(UserInfo user){
		// escape quotes so the id cannot break out of the SQL literal
		String userId = String.valueOf(user.getUserId()).replace("'", "''");
		List<UserInfo> users = queryUsers(" where a_a='" + userId + "'");
		// queryUsers returns an empty list rather than null, so isEmpty is what chooses between
		// insert and update.
		if(users==null || users.isEmpty()){
			insertUser(user);
		}else{
			updateUser(user);
		}
	}
	
	/**
	 * The id and account type are stored as plain text, and the nine fields after them are
	 * encrypted. A failure is handled the same way as in insertUser.
	 */
	public void insertPayAccount(PayAccount pay){
		StringBuilder builder = new StringBuilder();
		builder.append(
				"insert into ").append(
						RFDBHelper.TABLE_PAY).append(
						"(a_a, a_b, a_c, a_d, a_e, a_f, a_g, a_h, a_i, a_j, a_k)")
						.append(" values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.execSQL(builder.toString(), 
					new String[]{
							pay.getAccountId(), pay.getAccountType(), encrypt(pay.getAccountName()), encrypt(pay.getAccountNo()),
							encrypt(pay.getEveryLimit()), encrypt(pay.getDailyLimit()), encrypt(pay.getBankCode()), encrypt(pay.getBankMobilePhone()),
							encrypt(pay.getCardholderCertiCode()), encrypt(pay.getCardholderName()), encrypt(pay.getStatus())
					});
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public void updatePayAccount(PayAccount payAccount){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			// The account id is bound last, for the where clause, and the nine encrypted fields
			// keep the order used in insertPayAccount.
			db.execSQL("update " + RFDBHelper.TABLE_PAY + " set a_b=?, a_c=?, a_d=?, a_e=?, " +
					"a_f=?, a_g=?, a_h=?, a_i=?, a_j=?, a_k=? where a_a=?", 
					new String[]{
							payAccount.getAccountType(), encrypt(payAccount.getAccountName()), encrypt(payAccount.getAccountNo()),
							encrypt(payAccount.getEveryLimit()), encrypt(payAccount.getDailyLimit()), encrypt(payAccount.getBankCode()),
							encrypt(payAccount.getBankMobilePhone()), encrypt(payAccount.getCardholderCertiCode()), encrypt(payAccount.getCardholderName()),
							encrypt(payAccount.getStatus()), payAccount.getAccountId()
					});
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public void deleteAllPayAccounts(){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from " + RFDBHelper.TABLE_PAY);
		db.close();
	}
	
	public List<PayAccount> queryPayAccounts(){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		List<PayAccount> payAccounts = new ArrayList<PayAccount>();
		Cursor cursor = db.rawQuery("select * from " + RFDBHelper.TABLE_PAY, null);
		cursor.moveToFirst();
		while(!cursor.isAfterLast()){
			PayAccount payAccount= new PayAccount();
			// Indexes 0 to 10 follow the column order in CREATE_PAY_TABLE.
			payAccount.setAccountId(cursor.getString(0));
			payAccount.setAccountType(cursor.getString(1));
			// A failing decrypt leaves that field and every later one unset, but the account is
			// still returned.
			try {
				payAccount.setAccountName(decrypt(cursor.getString(2)));
				payAccount.setAccountNo(decrypt(cursor.getString(3)));
				payAccount.setEveryLimit(decrypt(cursor.getString(4)));
				payAccount.setDailyLimit(decrypt(cursor.getString(5)));
				payAccount.setBankCode(decrypt(cursor.getString(6)));
				payAccount.setBankMobilePhone(decrypt(cursor.getString(7)));
				payAccount.setCardholderCertiCode(decrypt(cursor.getString(8)));
				payAccount.setCardholderName(decrypt(cursor.getString(9)));
				payAccount.setStatus(decrypt(cursor.getString(10)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			payAccounts.add(payAccount);
			cursor.moveToNext();
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		db.close();
		return payAccounts;
	}
	
	public void savePayAccounts(List<PayAccount> payAccounts){
		// A null list leaves the table untouched, while an empty list clears it. Each insert runs
		// on its own, so a failed one is logged and the loop carries on with the next account.
		if(payAccounts != null){
		    // delete all pay accounts
			deleteAllPayAccounts();
			// insert new pay accounts
			for(int i=0; i<payAccounts.size(); i++){
				insertPayAccount(payAccounts.get(i));
			}

		}
	}
	
	/**
	 * Writes one row per user id: the encrypted gesture password and the switch flag as "1" or
	 * "0". A duplicate id is logged and not inserted.
	 */
	public void insertGesture(UserInfo user){
		StringBuilder builder = new StringBuilder();
		builder.append(
				"insert into ").append(
						RFDBHelper.TABLE_GESTURE).append(
						"(a_a, a_b, a_c)")
						.append(" values(?, ?, ?)");
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.execSQL(builder.toString(), 
					new String[]{
						user.getUserId(), encrypt(user.getGesturePassword()), user.isSwitchGesturePassword()?"1":"0"
					});
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public void deleteGesture(String userId){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("delete from " + RFDBHelper.TABLE_GESTURE + " where a_a=?", 
				new String[]{userId});
		db.close();
	}
	
	public void updateGesture(UserInfo user){
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		try{
			db.execSQL("update " + RFDBHelper.TABLE_GESTURE + " set a_b=?, a_c=? where a_a=?", 
					new String[]{
						encrypt(user.getGesturePassword()), user.isSwitchGesturePassword()?"1":"0", user.getUserId()
					});
		}catch(SQLException e){
			e.printStackTrace();
		}catch(Exception e){
			e.printStackTrace();
		}
		db.close();
	}
	
	public UserInfo queryGesture(String userId){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		UserInfo user = null;
		// The id is passed as a bound argument, so no quoting is needed here.
		Cursor cursor = db.rawQuery("select * from " + RFDBHelper.TABLE_GESTURE + " where a_a=?", new String[]{userId});
		// Returns null when no row matches. Only the first row is read, and the unique key allows
		// at most one.
		if(cursor.getCount() > 0){
			cursor.moveToFirst();
			user = new UserInfo();
			user.setUserId(cursor.getString(0));
			try {
				user.setGesturePassword(decrypt(cursor.getString(1)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any value other than "1", including null, turns the switch off.
			user.setSwitchGesturePassword("1".equals(cursor.getString(2)));
		}
		if(!cursor.isClosed()){
			cursor.close();
		}
		db.close();
		return user;
	}
	
	public void saveGesture(UserInfo user){
		// The null from queryGesture means insert a new row; otherwise the existing row for this
		// id is updated.
		UserInfo gesture = queryGesture(user.getUserId());
		if(gesture == null){
			insertGesture(user);
		}else{
			updateGesture(user);
		}
	}
}
