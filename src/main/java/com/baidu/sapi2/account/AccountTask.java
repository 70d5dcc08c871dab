/*
 * Runs one AccountStore operation on its own thread and hands the outcome to a
 * LocalAccountsListener. Each constructor sets only the fields its actions need and leaves the
 * rest null, so the constructor chosen must match the action. Call start() so the work runs off
 * the caller's thread.
 */
package com.baidu.sapi2.account;

import android.accounts.AccountsException;

public class AccountTask extends Thread{
	private AccountStore store;
	private LocalAccountsListener listener;
	private AccountAction action;
	private DisplayAccount account;// add
	private AccountType accountType;// getAccounts
	private String accountName;

	/**
	 * Task for actions that need no further argument, such as saving or clearing.
	 */
	public AccountTask(AccountStore store, LocalAccountsListener listener, AccountAction action) {
		this.store = store;
		this.action = action;
		this.listener = listener;
	}

	/**
	 * Task for actions on one account type, such as listing or clearing by type.
	 */
	public AccountTask(AccountStore store, LocalAccountsListener listener, AccountAction action,
                       AccountType accountType) {
		this.store = store;
		this.listener = listener;
		this.action = action;
		this.accountType = accountType;
	}

	/**
	 * add account
	 */
	public AccountTask(AccountStore store, LocalAccountsListener listener, AccountAction action,
                       DisplayAccount account) {
		this.store = store;
		this.listener = listener;
		this.action = action;
		this.account = account;
	}

	/**
	 * delete account
	 */
	public AccountTask(AccountStore store, LocalAccountsListener listener, AccountAction action,
                       String accountName, AccountType accountType) {
		this.store = store;
		this.listener = listener;
		this.action = action;
		this.accountType = accountType;
		this.accountName = accountName;
	}

	@Override
	public void run() {
		// Adding reports to the listener only when addAccount throws, passing false; a successful
		// add calls no listener method.
		if (action == AccountAction.ADD_ACCOUNT) {// add account
			try {
				store.addAccount(account);
			} catch (AccountsException e) {
				listener.getResult(false);
			}
		} else if (action == AccountAction.GET_ACCOUNT_BY_TYPE) {
			// The list is null when accountType is neither NORMAL nor PHONE.
			listener.getResult(store.getAccounts(accountType));
		} else if (action == AccountAction.SAVE_ACCOUNT) {
			listener.getResult(store.saveToStorage());
		} else if (action == AccountAction.DELETE_SINGLE_ITEM) {
			listener.getResult(store.deleteAccount(accountName, accountType));
		} else if (action == AccountAction.DELETE_BY_TYPE) {
			listener.getResult(store.clearByType(accountType));
		} else if (action == AccountAction.CLEAR_ACCOUNT) {
			listener.getResult(store.clearAll());
		}
		// This thread was created without a Runnable, so Thread.run does nothing here.
		super.run();
	}
}
