/*
 * Keeps remembered login accounts in memory, split into NORMAL and PHONE maps keyed by account
 * name, and mirrors them to AccountStorage as one JSON array. Reads load storage only while both
 * maps are empty, and every change rewrites the whole array. Adding keeps at most five accounts
 * per type by evicting those with the oldest last-login times. Saved credentials are blanked when
 * incomplete or stale. Lists come back newest login first.
 */
package com.baidu.sapi2.account;

import android.accounts.AccountsException;
import android.content.Context;
import android.text.TextUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountStore {

    // 每个tab最多保存5个帐号
    private static final int MAX_ACCOUNTS_PER_TYPE = 5;

    private Context context;

    /**
     * Insertion order decides both the order of the saved JSON and which entries trimToLimit
     * examines first. Re-putting an existing name keeps its original position.
     */
    private HashMap<String, DisplayAccount> normalAccounts = new LinkedHashMap<String, DisplayAccount>();
    private HashMap<String, DisplayAccount> phoneAccounts = new LinkedHashMap<String, DisplayAccount>();

    public AccountStore(Context context) {
        this.context = context;
    }

    /**
     * Removes the toRemove entries with the smallest lastLoginTime. The first toRemove values fill
     * a candidate list. Each later value replaces the candidate with the greatest time if that
     * time is greater than its own. With times 3,1,4,2 and toRemove 1: the candidate list starts
     * as [3], 1 replaces 3, and 4 and 2 change nothing, so the entry with time 1 is removed. A
     * toRemove of 0 or less removes nothing. Removal uses getAccountName, which matches how the
     * maps are keyed.
     */
    private HashMap<String, DisplayAccount> trimToLimit(HashMap<String, DisplayAccount> items, int toRemove) {
        List<DisplayAccount> accounts = null;
        if (toRemove > 0) {
            DisplayAccount acs = null;
            for (String key : items.keySet()) {
                acs = items.get(key);
                if (accounts == null) {
                    accounts = new LinkedList<DisplayAccount>();
                }
                if (accounts.size() < toRemove) {
                    accounts.add(acs);
                } else {
                    DisplayAccount lastLoginAcs = acs;
                    for (int i = 0; i < accounts.size(); i++) {
                        if (lastLoginAcs == null || accounts.get(i).getLastLoginTime() > lastLoginAcs.getLastLoginTime()) {
                            lastLoginAcs = accounts.get(i);
                        }
                    }
                    if (acs != lastLoginAcs) {
                        accounts.remove(lastLoginAcs);
                        accounts.add(acs);
                    }
                }
            }
        }
        if (accounts != null && accounts.size() != 0) {
            for (DisplayAccount acs : accounts) {
                items.remove(acs.getAccountName());
            }
        }
        return items;
    }

    /**
     * Copies the values into a new list before sorting with LoginTimeComparator, so changing the
     * returned list leaves the map untouched.
     */
    private List<DisplayAccount> sortByLastLogin(HashMap<String, DisplayAccount> items) {
        List<DisplayAccount> dest = new LinkedList<DisplayAccount>();
        for (String key : items.keySet()) {
            dest.add(items.get(key));
        }
        Collections.sort(dest, new LoginTimeComparator());
        return dest;
    }

    private void loadFromStorage() {
        // Loads only when both maps are empty, so in-memory entries are never replaced by stored
        // ones; once either type holds an entry, storage is not read again.
        if ((normalAccounts == null || normalAccounts.size() == 0) && (phoneAccounts == null || phoneAccounts.size() == 0)) {
            normalAccounts = new LinkedHashMap<String, DisplayAccount>();
            try {
                // read returns null when the file is missing or can't be decrypted, which isEmpty
                // treats as no stored accounts.
                String jsonString = AccountStorage.getInstance(context).read();
                if (!TextUtils.isEmpty(jsonString)) {
                    JSONArray jsonArray = null;
                    jsonArray = new JSONArray(jsonString);
                    if (jsonArray != null) {
                        JSONObject jsonObj = null;
                        DisplayAccount acs = null;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A JSONException on one item ends the loop, and accounts parsed
                            // before it stay loaded.
                            jsonObj = jsonArray.getJSONObject(i);
                            acs = DisplayAccount.toDisplayAccount(context, jsonObj);
                            // Entries without an account name are skipped, and entries whose type
                            // is neither NORMAL nor PHONE are dropped.
                            if (!TextUtils.isEmpty(acs.getAccountName())) {
                                // passwords older than 7 days are dropped
                                if (TextUtils.isEmpty(acs.getDisplayPassword())
                                        || TextUtils.isEmpty(acs.getEncryptPassword())
                                        || TextUtils.isEmpty(acs.getKeyChain())
                                        || (System.currentTimeMillis() - acs.getLastLoginTime()) > 604800000L) {
                                    // All three credential fields are blanked together, so no
                                    // partial set is kept.
                                    acs.setDisplayPassword("");
                                    acs.setEncryptPassword("");
                                    acs.setKeyChain("");
                                }
                                if (acs.getAccountType() == AccountType.NORMAL) {
                                    normalAccounts.put(acs.getAccountName(), acs);
                                } else if (acs.getAccountType() == AccountType.PHONE) {
                                    phoneAccounts.put(acs.getAccountName(), acs);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes normal accounts first, then phone accounts, as one JSON array. The stored file is
     * replaced each time, and the return value is write's success flag.
     */
    protected boolean saveToStorage() {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObj = null;
        for (String key : normalAccounts.keySet()) {
            jsonObj = DisplayAccount.toJsonObject(context, normalAccounts.get(key));
            jsonArray.put(jsonObj);
        }
        for (String key : phoneAccounts.keySet()) {
            jsonObj = DisplayAccount.toJsonObject(context, phoneAccounts.get(key));
            jsonArray.put(jsonObj);
        }
        return AccountStorage.getInstance(context).write(jsonArray.toString());
    }

    /**
     * Returns false without saving when the chosen type is already empty. Whether the save
     * succeeded is not reported.
     */
    protected boolean clearByType(AccountType type) {
        boolean result;
        if (type == AccountType.NORMAL && normalAccounts.size() > 0) {
            normalAccounts.clear();
            saveToStorage();
            result = true;
        } else if (type == AccountType.PHONE && phoneAccounts.size() > 0) {
            phoneAccounts.clear();
            saveToStorage();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    protected boolean addAccount(DisplayAccount account) throws AccountsException {

        // A null account or an empty name is rejected before anything is loaded or saved.
        if (account == null || TextUtils.isEmpty(account.getAccountName())) {
            throw new AccountsException("Account format is illegal.");
        }

        // passwords older than 7 days are dropped
        if (TextUtils.isEmpty(account.getDisplayPassword()) || TextUtils.isEmpty(account.getEncryptPassword())
                || TextUtils.isEmpty(account.getKeyChain())
                || (System.currentTimeMillis() - account.getLastLoginTime()) > 604800000L) {
            account.setDisplayPassword("");
            account.setEncryptPassword("");
            account.setKeyChain("");
        }

        // ensure the account list is latest.
        loadFromStorage();

        // number of accounts to drop so that the new one fits within the limit of its type.
        HashMap<String, DisplayAccount> sameTypeAccounts =
                account.getAccountType() == AccountType.PHONE ? phoneAccounts : normalAccounts;
        // removeCount is how many entries must go so the type holds at most five after the put. A
        // new name with 5 stored gives 5-5+1 = 1, and with 4 stored gives 0. A known name with 5
        // stored gives 0 because the put replaces it. The result can be negative, which
        // trimToLimit treats as nothing to remove.
        int removeCount;
        if (!sameTypeAccounts.containsKey(account.getAccountName())) {
            removeCount = (sameTypeAccounts.size() - MAX_ACCOUNTS_PER_TYPE) + 1;
        } else {
            removeCount = sameTypeAccounts.size() - MAX_ACCOUNTS_PER_TYPE;
        }

        boolean result;
        if (account.getAccountType() == AccountType.NORMAL) {
            // Trimming runs from four entries upward unless the name already exists at exactly
            // five. With four entries removeCount is 0, so only the put takes effect. A new name
            // at five evicts the oldest login, and the put keeps the count at five.
            if (normalAccounts.size() >= (MAX_ACCOUNTS_PER_TYPE - 1) && !(normalAccounts.containsKey(account.getAccountName()) && normalAccounts.size() == MAX_ACCOUNTS_PER_TYPE)) {
                normalAccounts = trimToLimit(normalAccounts, removeCount);
                normalAccounts.put(account.getAccountName(), account);
            } else {
                normalAccounts.put(account.getAccountName(), account);
            }
            // The save result is ignored; true is returned once the map is updated.
            saveToStorage();
            result = true;
        } else if (account.getAccountType() == AccountType.PHONE) {
            // The same rule is written differently here: for a known name at five, trimToLimit is
            // called with 0 and removes nothing.
            if (phoneAccounts.size() >= (MAX_ACCOUNTS_PER_TYPE - 1) && (!phoneAccounts.containsKey(account.getAccountName()) || phoneAccounts.size() >= MAX_ACCOUNTS_PER_TYPE)) {
                phoneAccounts = trimToLimit(phoneAccounts, removeCount);
                phoneAccounts.put(account.getAccountName(), account);
            } else {
                phoneAccounts.put(account.getAccountName(), account);
            }
            saveToStorage();
            result = true;
        } else {
            // Other types are neither stored nor saved.
            result = false;
        }
        return result;
    }

    /**
     * Works on the in-memory maps only, without loading storage first, so it returns false for an
     * account that hasn't been loaded yet.
     */
    protected boolean deleteAccount(String accountName, AccountType type) {
        boolean result;
        if (type == AccountType.NORMAL && normalAccounts.containsKey(accountName)) {
            normalAccounts.remove(accountName);
            saveToStorage();
            result = true;
        } else if (type == AccountType.PHONE && phoneAccounts.containsKey(accountName)) {
            phoneAccounts.remove(accountName);
            saveToStorage();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    protected List<DisplayAccount> getAccounts(AccountType type) {
        List<DisplayAccount> accounts = null;
        if (type == AccountType.NORMAL) {
            // An empty map triggers loadFromStorage, which does nothing if the other type is
            // already loaded.
            if (normalAccounts == null || normalAccounts.size() == 0) {
                loadFromStorage();
                accounts = sortByLastLogin(normalAccounts);
            } else {
                accounts = sortByLastLogin(normalAccounts);
            }
        } else if (type == AccountType.PHONE) {
            if (phoneAccounts == null || phoneAccounts.size() == 0) {
                loadFromStorage();
                accounts = sortByLastLogin(phoneAccounts);
            } else {
                accounts = sortByLastLogin(phoneAccounts);
            }
        }
        // Returns null for a type other than NORMAL or PHONE.
        return accounts;
    }

    /**
     * Empties both maps and deletes the file. The result is AccountStorage.clear's, which is true
     * whenever it holds a context.
     */
    protected boolean clearAll() {
        normalAccounts = new LinkedHashMap<String, DisplayAccount>();
        phoneAccounts = new LinkedHashMap<String, DisplayAccount>();
        return AccountStorage.getInstance(context).clear();
    }
}
