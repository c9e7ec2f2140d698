/*
 * Robolectric tests of small helpers: session values kept in three SharedPreferences files, the
 * local table deletes, the dialog builders and the location-settings result screen. Each test
 * writes its own data into the real preference files or, through ServerTestBase.insertRow, into
 * the database. Results are checked only through the helpers' public methods.
 */
package sipl.chaquejourfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import sipl.chaquejourfo.base.sharedprefs.SharedPreferencesmanager;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerDelete;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;
import sipl.chaquejourfo.base.utils.AlertDialogManager;
import sipl.chaquejourfo.base.utils.ConnectivitySettings;
import sipl.chaquejourfo.base.utils.CustomAlertDialog;

/**
 * Runs on Robolectric without extending ServerTestBase; only its static insertRow is used.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    /**
     * The Robolectric application, shared by the preferences, the database handlers and the
     * dialogs.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Keys and values alternate, so the arguments must come in pairs; commit writes synchronously,
     * so the helpers read the values at once.
     */
    private void save(String file, String... keysAndValues) {
        android.content.SharedPreferences.Editor editor = app.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            editor.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        editor.commit();
    }

    @Test
    public void sessionValuesReadBackAndEachRemoveClearsItsOwnFile() {
        // With nothing saved, strings read as empty and the session does not exist.
        assertEquals("", SharedPreferencesmanager.getRecruiterCode(app));
        assertFalse(SharedPreferencesmanager.getSharedPreferencesExitances(app));
        // The Login file holds the session flag and recruiter values, Pass holds the passwords,
        // and Attendance holds the attendance values.
        save("Login", "Initialized", "yes", "RecruiterCode", "R7", "IMEINo", "3579", "RecruiterName", "Meera");
        save("Pass", "Password", "secret", "EncryptPass", "c2VjcmV0");
        save("Attendance", "Attendaces", "Present", "AttendacesDate", "2026-12-17");
        assertTrue(SharedPreferencesmanager.getSharedPreferencesExitances(app));
        assertEquals("R7", SharedPreferencesmanager.getRecruiterCode(app));
        assertEquals("3579", SharedPreferencesmanager.getIMEINo(app));
        assertEquals("Meera", SharedPreferencesmanager.getRecruiterName(app));
        assertEquals("secret", SharedPreferencesmanager.getPassword(app));
        assertEquals("c2VjcmV0", SharedPreferencesmanager.getEncryptPassword(app));
        assertEquals("Present", SharedPreferencesmanager.getAttendaces(app));
        assertEquals("2026-12-17", SharedPreferencesmanager.getAttendacesDate(app));

        // Each remove clears only its own file: after removeSession the password in Pass survives,
        // and after removePassSession the attendance survives.
        SharedPreferencesmanager.removeSession(app);
        assertFalse(SharedPreferencesmanager.getSharedPreferencesExitances(app));
        assertEquals("", SharedPreferencesmanager.getRecruiterName(app));
        assertEquals("secret", SharedPreferencesmanager.getPassword(app));
        SharedPreferencesmanager.removePassSession(app);
        assertEquals("", SharedPreferencesmanager.getEncryptPassword(app));
        assertEquals("Present", SharedPreferencesmanager.getAttendaces(app));
        SharedPreferencesmanager.removeSharedPreferenceAttendance(app);
        assertEquals("", SharedPreferencesmanager.getAttendacesDate(app));
    }

    /**
     * Row count as text, the form getColumn returns.
     */
    private String count(String table, String condition) {
        return new DatabaseHandlerSelect(app).getColumn(table, "Count(*)", condition);
    }

    @Test
    public void localDeletesEmptyTheirTableOrRemoveOnlyTheirRows() {
        String[] masters = {"LoginDetail", "StateMaster", "DestinationMaster", "BankMaster", "ClientMaster", "Designation",
                "BranchMaster", "DocumentTypeMaster", "QualificationMaster", "JobRecqCodeMaster", "DocumentSubTypeMaster",
                "CandidateInfo", "DocumentScanInfo", "QualificationDetailsInfo", "Attendances"};
        for (String table : masters) {
            // One row per table, so a zero count proves that the delete ran.
            ServerTestBase.insertRow(table, "rowid", 1);
        }
        DatabaseHandlerDelete delete = new DatabaseHandlerDelete(app);
        // Each delete empties one table, named by its argument or, for deleteDesignation, fixed.
        delete.deleteLogin("LoginDetail");
        delete.deleteStateMaster("StateMaster");
        delete.deleteDestinationMaster("DestinationMaster");
        delete.deleteBankMaster("BankMaster");
        delete.deleteClientMaster("ClientMaster");
        delete.deleteDesignation();
        delete.deleteBranchMaster("BranchMaster");
        delete.deleteDocumentTypeMaster("DocumentTypeMaster");
        delete.deleteQualificationMaster("QualificationMaster");
        delete.deleteJobRecqCodeMaster("JobRecqCodeMaster");
        delete.deleteDocumentSubTypeMaster("DocumentSubTypeMaster");
        delete.funcDeleteRecordsOfTableCandidateMaster("CandidateInfo");
        delete.funcDeleteRecordsOfTableDocumentScanInfo("DocumentScanInfo");
        delete.funcDeleteRecordsOfTableQualificationDetailsInfo("QualificationDetailsInfo");
        delete.funcDeletePreviousDateTable("Attendances");
        for (String table : masters) {
            // Every listed table must be empty after its delete.
            assertEquals(table, "0", count(table, ""));
        }

        // Candidates 1 and 2 each get a row in every candidate table, plus one client visit each.
        for (int candidate = 1; candidate <= 2; candidate++) {
            ServerTestBase.insertRow("CandidateInfo", "Candidate_id", candidate);
            for (String table : new String[]{"DocumentScanInfo", "QualificationDetailsInfo", "ProfilePicture"}) {
                ServerTestBase.insertRow(table, "Candidate_id", candidate);
            }
            ServerTestBase.insertRow("ClientVisit", "ClientName", "Visit" + candidate);
        }
        // Deleting by candidate 1 must leave candidate 2's rows.
        delete.funcDeleteCandidatePreviousData(1);
        delete.funcDeleteDocumentPreviousData(1);
        delete.funcDeleteQualificationPreviousData(1);
        delete.funcDeleteProfilePreviousData(1);
        delete.deleteClientVisit(1);
        for (String table : new String[]{"CandidateInfo", "DocumentScanInfo", "QualificationDetailsInfo", "ProfilePicture"}) {
            assertEquals(table, "0", count(table, "Where Candidate_id=1"));
            assertEquals(table, "1", count(table, "Where Candidate_id=2"));
        }
        // deleteClientVisit(1) removed Visit1 and kept Visit2.
        assertEquals("Visit2", new DatabaseHandlerSelect(app).getColumn("ClientVisit", "ClientName", ""));
        assertEquals("1", count("ClientVisit", ""));
    }

    /**
     * Idles the main looper first so posted dismissals and listener calls have run before the
     * dialog is read.
     */
    private static AlertDialog latest() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void dialogsCallTheirListenersAfterDismissAndKeepBack() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<String> calls = new ArrayList<>();
        // Each listener records whether the dialog is still showing, which proves it runs after
        // dismissal.
        new AlertDialogManager(activity).showDialog("Title", "Message", true,
                () -> calls.add("ok " + latest().isShowing()), () -> calls.add("cancel " + latest().isShowing()));
        AlertDialog dialog = latest();
        assertTrue(dialog.isShowing());
        // A full back press leaves the dialog open.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        latest();
        // Only the cancel listener ran, and it ran after the dialog closed.
        assertEquals("[cancel false]", calls.toString());

        new AlertDialogManager(activity).showDialog("Title", "Message", false, () -> calls.add("ok " + latest().isShowing()), null);
        // With false, the negative button is hidden.
        assertEquals(View.GONE, latest().getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        latest().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        latest();
        assertEquals("[cancel false, ok false]", calls.toString());

        // customAlertDialog returns the dialog unshown; the caller shows it, and Yes dismisses it
        // and then runs its listener.
        AlertDialog custom = CustomAlertDialog.getInstance().customAlertDialog(activity, "Status", "Saved", true, "No", null, "Yes",
                () -> calls.add("yes"));
        assertFalse(custom.isShowing());
        custom.show();
        custom.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        latest();
        assertFalse(custom.isShowing());
        assertEquals("[cancel false, ok false, yes]", calls.toString());

        // The exception dialog uses the "Error Status" title and the passed text as its message.
        CustomAlertDialog.getInstance().customExceptionDialog(activity, "boom");
        assertEquals("Error Status", shadowOf(latest()).getTitle().toString());
        assertEquals("boom", shadowOf(latest()).getMessage().toString());
        CustomAlertDialog.getInstance().customNetworkDialog(activity);
        assertEquals("Network Status", shadowOf(latest()).getTitle().toString());
        CustomAlertDialog.getInstance().customNetworkInfoDialog(activity);
        // Robolectric reports a connected default network, so the info line begins "Connected to
        // ".
        assertTrue(shadowOf(latest()).getMessage().toString().startsWith("Connected to "));
    }

    /**
     * Starts the settings screen, feeds it a REQUEST_LOCATION result, and checks that it finishes
     * with a GPS_Result extra.
     */
    private static void assertLocationAnswer(int resultCode, String answer) {
        ActivityController<ConnectivitySettings> controller = Robolectric.buildActivity(ConnectivitySettings.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ConnectivitySettings activity = controller.get();
        activity.onActivityResult(ConnectivitySettings.REQUEST_LOCATION, resultCode, null);
        assertTrue(activity.isFinishing());
        // 123 is the result code the screen sets for both answers.
        assertEquals(123, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(answer, result.getStringExtra("GPS_Result"));
    }

    @Test
    public void locationSettingsAnswerUnderResultCode123() {
        // An accepted prompt answers "Success"; a refused one answers "Fail".
        assertLocationAnswer(Activity.RESULT_OK, "Success");
        assertLocationAnswer(Activity.RESULT_CANCELED, "Fail");
    }
}
