/*
 * Reads string values from three private preference files, Login, Pass and Attendance, and can
 * clear each file as a whole. Each getter opens its file by name on every call and returns an
 * empty string when the key is absent. A caller therefore cannot tell a missing key from a stored
 * empty value. Clearing one file leaves the other two untouched.
 */
package sipl.chaquejourfo.base.sharedprefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesmanager {

    //region User Login Details
    public static boolean getSharedPreferencesExitances(Context context) {
        // Tests only whether the Initialized key exists in Login, not its value, so after
        // removeSession clears the file this returns false.
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).contains("Initialized");
    }

    public static String getRecruiterCode(Context context) {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("RecruiterCode", "");
    }

    public static String getIMEINo(Context context) {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("IMEINo", "");
    }

    public static String getRecruiterName(Context context) {
        return context.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("RecruiterName", "");
    }

    public static void removeSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // clear() drops every key in Login at once, including Initialized, RecruiterCode,
        // RecruiterName and IMEINo.
        editor.clear();
        // commit() writes synchronously before returning, unlike apply(), so a read right after
        // this call sees the emptied file.
        editor.commit();
    }
    //endregion

    //region Password

    public static String getPassword(Context context) {
        return context.getSharedPreferences("Pass", Context.MODE_PRIVATE).getString("Password", "");
    }

    public static String getEncryptPassword(Context context) {
        return context.getSharedPreferences("Pass", Context.MODE_PRIVATE).getString("EncryptPass", "");
    }

    public static void removePassSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Pass", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the Pass file is cleared here; the Login keys stay, so
        // getSharedPreferencesExitances can still return true.
        editor.clear();
        editor.commit();
    }

    //endregion

    //region AttendanceDetails

    public static String getAttendaces(Context context) {
        return context.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("Attendaces", "");
    }

    public static String getAttendacesDate(Context context) {
        return context.getSharedPreferences("Attendance", Context.MODE_PRIVATE).getString("AttendacesDate", "");
    }

    public static void removeSharedPreferenceAttendance(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("Attendance", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

    //endregion

}
