/*
 * Hands out two SharedPreferences files from one Context, a private plain file and an encrypted
 * one, and writes the premium flag into both under the same key so that a reader can require the
 * two to agree.
 */
package app.billing;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKeys;

import logging.AppLogger;

public final class PrefsStore {
    public final Context context;

    public PrefsStore(final Context context) {
        this.context = context;
    }

    public final SharedPreferences getPlainPrefs() {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        return this.context.getSharedPreferences("application_prefs", 0);
    }

    // Falls back to the plain preferences when the encrypted ones can't be opened
    public final SharedPreferences getSecurePrefs() {
        SharedPreferences securePrefs = null;
        try {
            // Keys are encrypted with deterministic AES256-SIV so lookups by name still work, and
            // values with AES256-GCM, under a master key fetched or created in the Android
            // keystore.
            securePrefs = EncryptedSharedPreferences.create("application_secure_prefs", MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC), this.context, EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV, EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
        }
        catch (Exception ex) {
            try {
                AppLogger.logFailure(ex);
                securePrefs = null;
            }
            catch (Exception ex2) {
                AppLogger.logFailure(ex2);
            }
        }
        if (securePrefs != null) {
            return securePrefs;
        }
        return this.getPlainPrefs();
    }

    public final void setPremiumFlag(final boolean b) {
        try {
            final SharedPreferences.Editor edit = this.getSecurePrefs().edit();
            final SharedPreferences.Editor edit2 = this.getPlainPrefs().edit();
            // The encrypted file stores an int and the plain file a string under the same key; the
            // encrypted edit is applied first.
            edit.putInt("zff_qqoo_qwz", b ? 5 : 0);
            edit.apply();
            String s;
            if (b) {
                s = "00_11";
            }
            else {
                s = "";
            }
            edit2.putString("zff_qqoo_qwz", s);
            edit2.apply();
        }
        catch (Exception ex) {}
    }
}
