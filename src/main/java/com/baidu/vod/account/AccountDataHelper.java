/*
 * Turns a Bundle of account fields into one provider write and applies it together with a reset of
 * the current-login flag. commitBundle first queues an update that sets is_current_login to 0 on
 * the rows matched by the login URI. It then appends the insert or update built by buildOperation,
 * which sets the flag to 1 for the given uid, and sends both through applyBatch so the provider
 * runs them in one transaction. queryAccount and markNoCurrentLogin read and clear the
 * current-login row through the same login URI.
 */
package com.baidu.vod.account;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.Bundle;
import android.os.RemoteException;

import com.baidu.vod.VodApplication;

import java.util.ArrayList;

class AccountDataHelper {

    /**
     * Checks whether a row for the Bundle's account_uid exists, then builds an update of that row
     * or an insert into the base URI. It returns null only when the existence query yields no
     * cursor, in which case commitBundle sends just the flag reset.
     */
    private ContentProviderOperation buildOperation(Bundle info) {
        ContentProviderOperation op = null;
        String uid = info.getString("account_uid");
        Cursor cursor = VodApplication.getInstance().getContentResolver()
            .query(AccountContract.Infos.buildInfoUri(uid), new String[]{"_id"}, null, null, null);
        if (cursor != null) {
            // Only row presence matters, so the cursor is closed right after moveToFirst.
            final boolean existing = cursor.moveToFirst();
            cursor.close();

            // Only keys present in the Bundle are copied, so on update a column whose key is
            // absent keeps its stored value. The integer columns are read with getInt, so callers
            // must put those keys as ints.
            final ContentValues values = new ContentValues();
            if (info.containsKey("account_uid")) {
                values.put("account_uid", info.getString("account_uid"));
            }
            if (info.containsKey("account_name")) {
                values.put("account_name", info.getString("account_name"));
            }
            if (info.containsKey("account_bduss")) {
                values.put("account_bduss", info.getString("account_bduss"));
            }
            if (info.containsKey("account_email")) {
                values.put("account_email", info.getString("account_email"));
            }
            if (info.containsKey("account_ptoken")) {
                values.put("account_ptoken", info.getString("account_ptoken"));
            }
            if (info.containsKey("account_stoken")) {
                values.put("account_stoken", info.getString("account_stoken"));
            }
            if (info.containsKey("account_auth")) {
                values.put("account_auth", info.getString("account_auth"));
            }
            if (info.containsKey("account_weakpass")) {
                values.put("account_weakpass", info.getString("account_weakpass"));
            }
            if (info.containsKey("account_os_is_binded")) {
                values.put("account_os_is_binded", info.getInt("account_os_is_binded"));
            }
            if (info.containsKey("account_os_sex")) {
                values.put("account_os_sex", info.getString("account_os_sex"));
            }
            if (info.containsKey("account_os_headurl")) {
                values.put("account_os_headurl", info.getString("account_os_headurl"));
            }
            if (info.containsKey("account_os_type")) {
                values.put("account_os_type", info.getInt("account_os_type"));
            }
            if (info.containsKey("account_os_username")) {
                values.put("account_os_username", info.getString("account_os_username"));
            }
            if (info.containsKey("account_type")) {
                values.put("account_type", info.getInt("account_type"));
            }
            if (info.containsKey("is_first_login")) {
                values.put("is_first_login",
                    info.getInt("is_first_login"));
            }

            // Whatever row this builds becomes the current login; the reset queued earlier in
            // commitBundle clears the flag on the previous one.
            values.put("is_current_login", 1);

            if (existing) {
                op = ContentProviderOperation.newUpdate(AccountContract.Infos.buildInfoUri(uid))
                    .withValues(values)
                    .build();
            } else {
                // The insert sets account_uid explicitly because that column is NOT NULL and
                // unique in the info table.
                values.put("account_uid", uid);
                op = ContentProviderOperation.newInsert(AccountContract.BASE_CONTENT_URI)
                    .withValues(values).build();
            }
        }
        return op;
    }

    /**
     * Returns the row flagged as current login; the caller closes the cursor and reads its columns
     * by index in PROJECTION order.
     */
    Cursor queryAccount() {
        Cursor cursor = VodApplication.getInstance().getContentResolver().query(AccountContract.Infos.buildLoginUri(),
            AccountContract.Query.PROJECTION, null, null, null);
        return cursor;
    }

    void markNoCurrentLogin(Context context) {
        final ContentValues values = new ContentValues();
        values.put("is_current_login", 0);
        context.getContentResolver().update(AccountContract.Infos.buildLoginUri(), values, null, null);
    }

    void commitBundle(Bundle data) throws OperationApplicationException, RemoteException {
        // The reset must come before the write, otherwise it would also clear the flag of 1 that
        // the write just set; capacity 2 fits both operations.
        final ArrayList<ContentProviderOperation> operations = new ArrayList<ContentProviderOperation>(2);
        operations.add(ContentProviderOperation.newUpdate(AccountContract.Infos.buildLoginUri())
            .withValue("is_current_login", 0).build());
        ContentProviderOperation op = buildOperation(data);
        if (op != null) {
            operations.add(op);
        }

        Context application = VodApplication.getInstance();
        ContentResolver cr = application.getContentResolver();
        // Both checked exceptions from applyBatch are passed up; AccountUtils.commitAccount
        // catches and logs them.
        cr.applyBatch(AccountContract.CONTENT_AUTHORITY, operations);
    }
}
