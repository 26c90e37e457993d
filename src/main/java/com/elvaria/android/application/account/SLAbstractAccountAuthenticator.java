package com.elvaria.android.application.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

/**
 * Authenticator of the local account that the config sync adapter runs under. The account has no
 * credentials, so every operation answers null.
 */
public abstract class SLAbstractAccountAuthenticator extends AbstractAccountAuthenticator {

    public SLAbstractAccountAuthenticator(Context context) {
        super(context);
    }

    /**
     * Adds the sync account (once; an existing one is kept), makes it syncable for the supplied
     * authority with automatic sync, and polls every pollFrequency seconds when that is above 0.
     */
    public static Account createSyncAccount(Context context, String authority, String accountName,
                                            String accountType, long pollFrequency) {
        Account account = new Account(accountName, accountType);
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        accountManager.addAccountExplicitly(account, null, null);
        ContentResolver.setIsSyncable(account, authority, 1);
        ContentResolver.setSyncAutomatically(account, authority, true);
        if (pollFrequency > 0) {
            ContentResolver.addPeriodicSync(account, authority, new Bundle(), pollFrequency);
        }
        return account;
    }

    @Override
    public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
        return null;
    }

    @Override
    public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                             String[] requiredFeatures, Bundle options) {
        return null;
    }

    @Override
    public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
        return null;
    }

    @Override
    public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                               Bundle options) {
        return null;
    }

    @Override
    public String getAuthTokenLabel(String authTokenType) {
        return null;
    }

    @Override
    public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                    Bundle options) {
        return null;
    }

    @Override
    public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
        return null;
    }
}
