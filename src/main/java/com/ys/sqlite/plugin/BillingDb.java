/*
 * Keeps purchase records in a local SQLite table, one row per voucher in practice. A single shared
 * instance is built after init(context) supplies the context. insert skips vouchers that are
 * already stored, query returns every row, update counts one more failure for each call and
 * deletes the row once the count passes 20, and delete removes rows by voucher. Each method opens
 * the database through the helper and stores the handle in the shared db field, and close()
 * releases the last cursor and database.
 */
package com.ys.sqlite.plugin;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BillingDb {

    private final String TAG = "db";
    /**
     * This is static so that init can set it before the instance exists, and the constructor reads
     * it, so init must run before the first getInstance call.
     */
    private static Context mContext;

    private static final String DATABASE_NAME = "purchase_db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_NAME = "order_table";

    /**
     * The column order here (time, order_info, voucher, extra_data, failed_times) matches
     * CREATE_TABLE, and the cursor readers below rely on it through indexes 0 to 4.
     */
    private static final String TIME_NAME = "time";
    private static final String ORDER_NAME = "order_info";
    private static final String VOUCHER_NAME = "voucher";
    private static final String EXTRADATA_NAME = "extra_data";
    private static final String FAILED_TIMES = "failed_times";

    //表结构
    private static final String CREATE_TABLE = "create table if not exists " + TABLE_NAME + "(" + TIME_NAME + " text," + ORDER_NAME + " text," + VOUCHER_NAME + " text," + EXTRADATA_NAME + " text," + FAILED_TIMES + " integer" + ")";

    /**
     * volatile together with the double-checked lock in getInstance, so a thread cannot see a
     * partly built instance.
     */
    private static volatile BillingDb billingDb = null;

    private SQLiteHelper sqLiteHelper;

    /**
     * Each call overwrites db and cursor, so they refer to the most recent database handle and
     * query result, and close() acts only on these.
     */
    private SQLiteDatabase db;
    private Cursor cursor;


    private BillingDb() {
        sqLiteHelper = new SQLiteHelper(mContext);
    }

    public static void init(Context context) {
        mContext = context;
    }

    public static BillingDb getInstance() {
        if (billingDb == null) {
            synchronized (BillingDb.class) {
                if (billingDb == null) {
                    billingDb = new BillingDb();
                }
            }
        }
        return billingDb;
    }

    /**
     * A voucher that is already stored is not inserted again: queryCheck finds the existing row
     * and the call returns without writing. The table has no unique constraint, so this check is
     * what keeps vouchers from repeating.
     */
    public void insert(String time, String orderInfo, String voucher, String extraData, int failedTimes) {
        BillingData data = queryCheck(voucher);
        if (data != null) {
            logE("已存在，不写入数据");
            return;
        }
        db = sqLiteHelper.getWritableDatabase();
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put(TIME_NAME, time);
            values.put(ORDER_NAME, orderInfo);
            values.put(VOUCHER_NAME, voucher);
            values.put(EXTRADATA_NAME, extraData);
            values.put(FAILED_TIMES, failedTimes);
            db.insert(TABLE_NAME, null, values);
            logE("写入数据 " + orderInfo);
        }
    }

    public void delete(String voucher) {
        db = sqLiteHelper.getWritableDatabase();
        if (db != null) {
            String whereClause = VOUCHER_NAME + " = ?";
            String[] whereArgs = {voucher};
            db.delete(TABLE_NAME, whereClause, whereArgs);
            logE("删除数据库数据");
        }
    }

    /**
     * Returns the first row whose voucher matches, or null when none does. insert and update use
     * it to test whether a row exists.
     */
    private BillingData queryCheck(String voucher) {
        BillingData returnData = null;
        db = sqLiteHelper.getReadableDatabase();
        if (db != null) {
            String selection = VOUCHER_NAME + " = ?";
            String[] selectionArgs = {voucher};
            cursor = db.query(TABLE_NAME, null, selection, selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToNext()) {
                // Indexes 0 to 4 follow the CREATE_TABLE column order, because the query selects
                // all columns.
                returnData = new BillingData(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4));
            }
        }
        return returnData;
    }

    public List<BillingData> query() {
        List<BillingData> dataList = new ArrayList<>();
        db = sqLiteHelper.getReadableDatabase();
        if (db != null) {
            // With a null selection every row is returned. An empty table gives an empty list,
            // never null.
            cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                BillingData returnData = new BillingData(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4));
                dataList.add(returnData);
            }
        }
        logE("数据库查询到的数据:" + dataList.size());
        return dataList;
    }

    /**
     * Reads the row, adds one to its failure count and writes it back while the new count is below
     * 21, otherwise it deletes the row. A stored count of 19 becomes 20, while a stored 20 gives
     * 21 and triggers the delete. An unknown voucher changes nothing.
     */
    public void update(String voucher) {
        BillingData data = queryCheck(voucher);
        db = sqLiteHelper.getWritableDatabase();
        if (data != null && db != null) {
            int times = data.getFailedTimes() + 1;
            if (times < 21) {
                ContentValues values = new ContentValues();
                values.put(TIME_NAME, data.getTime());
                values.put(ORDER_NAME, data.getOrderInfo());
                values.put(VOUCHER_NAME, voucher);
                // extra_data is not among these values, so the update leaves that column as it
                // was.
                values.put(FAILED_TIMES, times);
                String selection = VOUCHER_NAME + " = ?";
                String[] selectionArgs = {voucher};
                db.update(TABLE_NAME, values, selection, selectionArgs);
                logE("更新数据 失败次数:" + times);
            } else {
                logE("验证失败超过20次删除");
                delete(voucher);
            }
        }
    }

    private void closeCursor() {
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    /**
     * Closes the latest cursor and database handle. A later call opens the database again, because
     * each method calls getWritableDatabase or getReadableDatabase.
     */
    public void close() {
        closeCursor();
        if (db != null && db.isOpen()) {
            db.close();
        }
    }

    private class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            sqLiteDatabase.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }
    }

    /**
     * Writes at debug level under the tag "order db", and BillingData uses it too.
     */
    public static void logE(String msg) {
        Log.d("order db", msg);
    }
}
