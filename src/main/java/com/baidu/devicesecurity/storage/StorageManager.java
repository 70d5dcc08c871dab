/*
 * Keeps a bounded history of commands per uid in the command table, on top of the shared
 * DatabaseOperator. insertCmdData is the main path: it counts the uid's rows, trims the oldest
 * ones when the count has reached the given capacity, and then inserts the new command. count,
 * deleteOneMetricItem and insertCmdData open and close the operator themselves, and
 * deleteOneCMDItem does so when asked. query, getAll and delete(uid) use whatever handle the
 * operator already has, for instance after open(). Rows are ordered by the autoincrement _id, so a
 * smaller _id means an older row.
 */
package com.baidu.devicesecurity.storage;

import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.CMD_CMDID;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.CMD_OBJECT;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.CMD_OPERATION;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.CMD_PARAMS;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.CMD_SUBMISSION_TIMESTAMP;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.TABLE_CMD;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper.UID;
import static com.baidu.devicesecurity.storage.DatabaseOperator.DatabaseHelper._ID;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.baidu.devicesecurity.command.BaseCommand.CommandData;
import com.baidu.vod.util.NetDiskLog;

public class StorageManager {
	private static final String TAG = "StorageManager";
	
	/**
	 * Per-uid limit for callers to pass as the capacity argument of insertCmdData.
	 */
	public static final int COMMAND_CAPACITY = 100;

	private static StorageManager instance = null;

	private DatabaseOperator databaseOperator;
	
	private Context context;

	private StorageManager(Context context) {
		databaseOperator = DatabaseOperator.getInstance(context);
		this.context = context;
		NetDiskLog.d(TAG, " created");
	}
	/**
	 * Query the items of a uid ordered by _id
	 * @param uid
	 * @param ascOrDesc "ASC"  or "DESC"
	 */
	private Cursor  queryByUidOrdered(String uid, String ascOrDesc) {
		
		// ascOrDesc is upper-cased and appended after _id in the ORDER BY clause, so only "ASC" or
		// "DESC" give a valid query; uid is bound as a selection argument.
		Cursor cursor = databaseOperator.query(
					TABLE_CMD,
					new String[]{
					_ID,
					UID,
					CMD_OBJECT, 
					CMD_OPERATION,
					CMD_CMDID,
					CMD_PARAMS,
					CMD_SUBMISSION_TIMESTAMP}, 
					UID + " = ?",
					new String[]{String.valueOf(uid)}, 
					null, 
					null, 
					_ID+" " + ascOrDesc.toUpperCase());
		
		return cursor;
		
		
	}
	

	/**
	 * Not synchronized. The context from the first call builds the instance, and later arguments
	 * are ignored.
	 */
	public static StorageManager getInstance(Context appContext) {
		if (instance == null) {
			instance = new StorageManager(appContext);
		}
		return instance;
	}

	public  void close() {
		databaseOperator.close();
	}
	
	/**
	 * Total number in database
	 * @param uid
	 * @return
	 */
	public int count(String uid){
		// An empty or null uid counts every row; otherwise the uid is quoted into the SQL with
		// DatabaseUtils.sqlEscapeString. Any exception is logged and leaves the result at 0, and
		// the operator is closed in finally either way.
		Cursor c = null;
		int countNum = 0;
		try{
			databaseOperator.open();
			if (TextUtils.isEmpty(uid)){
				NetDiskLog.d(TAG, "Query count of all item.");
				c = databaseOperator.rawQuery("select count(*) from " + TABLE_CMD);
			}else{
				NetDiskLog.d(TAG, "Query count  of certain uid:" + uid);
				c = databaseOperator.rawQuery("select count(*) from " + TABLE_CMD+
						" where " + UID + " = " + DatabaseUtils.sqlEscapeString(uid));
			}

			if (c != null) {
				// count(*) always yields exactly one row, so the first column of the first row
				// holds the number.
				c.moveToFirst();
				countNum = c.getInt(0);
			}
		}catch (Exception ex){
			NetDiskLog.d(TAG, ex.getMessage());
		}finally{
			if (null != c && !c.isClosed()){
				c.close();
			}
			databaseOperator.close();
		}
		if(!TextUtils.isEmpty(uid)){
			NetDiskLog.d(TAG, "uid " +  uid + 
					" has " + countNum + " items in database");
		}else{
			NetDiskLog.d(TAG, "All has "+ countNum + " items in database");
		}
		
		
		return countNum;
	}

	/**
	 * delete from cmd table by uid
	 * @param uid
	 * @return
	 */
	public boolean delete (String uid) {
		// Uses the operator's current handle without opening it. The ascending query over the
		// uid's rows is moved only to its first row and then closed. The result comes from the
		// DELETE alone: true when at least one row was removed.
		boolean result = false;
		Cursor c = null;
		try {
			c = query(uid);
			if (c != null) {
				c.moveToFirst();
			}
			int affectedRow = databaseOperator.delete(TABLE_CMD, UID + "=?",
					new String[]{String.valueOf(uid)});
			if (affectedRow > 0) {
				result = true;
			}

		} catch (Exception ex) {
			NetDiskLog.d(TAG, ex.getMessage());
		} finally {
			if (null != c && !c.isClosed()){
				c.close();
			}
		}

		return result;

	}
	/**
	 *  delete one item
	 * @param cmdId
	 * @param shouldManageDB  If false, then not manage database(open and close)
	 * @return
	 */
	public boolean  deleteOneCMDItem(long cmdId, boolean shouldManageDB) {
		boolean result = false;
		// A negative id deletes nothing and returns false without touching the database.
		if (cmdId >=0 ) {
			// With false the caller must already have opened the operator, and it stays open
			// afterwards.
			if(shouldManageDB) {
				databaseOperator.open();
			}

			// cmdId is a long concatenated into the WHERE clause, so no escaping is needed.
			int affectedRow = databaseOperator.delete(TABLE_CMD, 
					_ID + "=" + cmdId, null);
			if (affectedRow > 0) {
				result = true;
			}

			if(shouldManageDB) {
				databaseOperator.close();
			}
		}

		return result;
	}
	/**
	 *  delete one item
	 * @param uid
	 * @param timestamp
	 * @return
	 */
	public boolean  deleteOneMetricItem(String uid, long timestamp) {
		databaseOperator.open();

		boolean result = false;
		// Removes every row of this uid whose submission timestamp equals the given one. A null
		// uid becomes the string "null" through String.valueOf.
		String[] clause = new String[]{String.valueOf(uid), String.valueOf(timestamp)};

		int affectedRow = databaseOperator.delete(TABLE_CMD, 
				UID + "=? AND " + CMD_SUBMISSION_TIMESTAMP + "=?", clause);
		result = affectedRow > 0 ;

		databaseOperator.close();

		return result;
	}
	/**
	 * Query all records in database
	 * @return
	 */
	public Cursor getAll() {
		// Returns all rows in no defined order. It requires an open operator, and the caller
		// closes the cursor.
		Cursor cursor = null;
		cursor = databaseOperator.query(
				TABLE_CMD,
				new String[]{
						_ID,
						UID,
						CMD_OBJECT, 
						CMD_OPERATION,
						CMD_CMDID,
						CMD_PARAMS,
						CMD_SUBMISSION_TIMESTAMP}, null, null, null, null, null);
		return cursor;
	}
	/**
	 * Insert a command of a uid, deleting its oldest items when capacity is reached
	 * @param uid
	 * @param timestamp
	 * @param cmd
	 * @param capacity
	 * @return
	 */
	public synchronized long insertCmdData(String uid, long timestamp, 
			CommandData cmd, final int capacity) {
		
		// synchronized keeps the count, trim and insert of one call from interleaving with another
		// insertCmdData on the same manager.
		long rowId = -1;
		if (TextUtils.isEmpty(uid) || null == cmd) {
			NetDiskLog.d(TAG, "Paramsters is wrong when insertCmd.... uid = " + uid);
		} else {
			Cursor c = null;
			Cursor dc = null;
			
			// count opens and closes the operator on its own, so the open below is needed again
			// before trimming and inserting.
			int num = count(uid);
			NetDiskLog.d(TAG, "uid " +  uid + " num: " + num );
			NetDiskLog.d(TAG, "destination capacity is " + capacity );
			
			databaseOperator.open();
			
			// Example with capacity 100 and ids 1..100 for this uid: the DESC LIMIT 99 query
			// returns ids 100 down to 2. Its last row holds 2, so rows with _id below 2 (here id
			// 1) are deleted, leaving 99. The insert below brings the uid back to 100.
			if (num >= capacity) {				

				NetDiskLog.d(TAG, "start to delete old items...");

				try {
					// Only used to check that the uid has at least one row before trimming.
					dc = queryByUidOrdered(uid, "DESC");
					if (dc != null) {
						if(dc.moveToLast()){
							//Keep the newest (capacity - 1) items of this uid and delete the older ones
							c = databaseOperator.rawQuery("select " 
									+ _ID + " from "
						            + TABLE_CMD
						            + " where " + UID + " = " + DatabaseUtils.sqlEscapeString(uid) + " "
						            + "order by " + _ID + " desc limit " + (capacity - 1));

							if (c != null) {								
								// maxId takes the last and therefore smallest _id of the
								// descending list, which is the oldest row to keep.
								int maxId = 0;
								if (c.moveToLast()) {
									maxId = c.getInt(0);									
									//delete
									databaseOperator.delete(TABLE_CMD, _ID + "<" + maxId
											+ " AND " + UID + " = ?", new String[]{uid});
								}
							}
						}
					}
				} catch (Exception ex) {
					NetDiskLog.d(TAG, ex.getMessage());
				}finally {
					if (null != dc && !dc.isClosed()){
						dc.close();
					}
					if (null != c && !c.isClosed()){
						c.close();
					}					
				}
			}

			// If any getter of cmd returns null, the NOT NULL constraint fails and insert returns
			// -1.
			ContentValues values = new ContentValues();
			values.put(UID, uid);
			values.put(CMD_OBJECT, cmd.getObject());		
			values.put(CMD_OPERATION, cmd.getAction());
			values.put(CMD_CMDID, cmd.getCmdId());
			values.put(CMD_PARAMS, cmd.getData());							
			values.put(CMD_SUBMISSION_TIMESTAMP, timestamp);		

			// rowId is the new row's _id, or -1 on failure; it also stays -1 when the parameter
			// check above rejected the call.
			rowId = databaseOperator.insert(TABLE_CMD, null, values);
			databaseOperator.close();				
		}

		return rowId;
	}

	/**
	 * Returns this so calls can be chained, as in open().query(uid).
	 */
	public StorageManager open() {
		databaseOperator.open();
		return this;
	}

	/**
	 * Rows of uid in ascending _id order, oldest first; the caller owns and closes the cursor.
	 */
	public  Cursor  query(String uid) {
		
		return queryByUidOrdered(uid, "ASC");
		
	}

}
