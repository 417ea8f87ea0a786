/*
 * Gathers stateless helpers: a connectivity check, lookups of the app's strings and icon ids,
 * format checks on user input, and a toast with a chosen placement. Nothing is cached, so each
 * call reads the given Context or resource afresh.
 */
package com.talnodex.games.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;
import android.widget.Toast;

import com.selmedex.games.dbzquiz.R;

public class LIIUtils {

    public static boolean isNetworkPresent(Context mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // A null active network gives false, and so does a network that exists but is not yet
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static String getAppName(Context mContext) {
        return mContext.getString(R.string.app_name);
    }

    public static int getAppIconId() {
        return R.drawable.ic_launcher;
    }

    public static int getAppIconSmallId() {
        return R.drawable.icon_not_small;
    }

    public static String getOkText(Context mContext) {
        return mContext.getString(R.string.ok_text);
    }

    public static String getLowCoinWarnText(Context mContext) {
        return mContext.getString(R.string.lowcoin_warn_text);
    }

    /**
     * matches() requires the whole string to fit the pattern, so an empty string or one with extra
     * leading or trailing text fails.
     */
    public static boolean isPhoneNumberValid(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The gravity is applied with zero x and y offsets, so the toast sits flush against the chosen
     * edge or centre.
     */
    public static void showToastMessage(Context mContext, String message, int duration, int gravity) {
        Toast toast = Toast.makeText(mContext, message, duration);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
