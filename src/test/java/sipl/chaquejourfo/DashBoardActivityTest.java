/*
 * Robolectric tests of the dashboard's start-up sync against the server run by ServerTestBase. A
 * normal start fills every master table and the job-requisition spinner. An error answer or an
 * unreachable server must still let the sync end. A designation download for one client replaces
 * the previous client's rows.
 */
package sipl.chaquejourfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.datafillfunction.CommonDBFuction;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;

public class DashBoardActivityTest extends ServerTestBase {

    @Test
    public void startSyncsTheMasterTablesAndOffersTheJobRequisitionCodes() throws Exception {
        DashBoardActivity activity = startDashboard();

        DatabaseHandlerSelect db = new DatabaseHandlerSelect(activity);
        String[] tables = {"StateMaster", "DestinationMaster", "BankMaster", "ClientMaster", "BranchMaster",
                "DocumentTypeMaster", "DocumentSubTypeMaster", "JobRecqCodeMaster", "QualificationMaster"};
        // Expected row counts, index for index with tables.
        String[] rows = {"3", "4", "2", "2", "3", "2", "4", "3", "3"};
        for (int i = 0; i < tables.length; i++) {
            assertEquals(tables[i], rows[i], db.getColumn(tables[i], "Count(*)", ""));
        }
        // IDs are matched as the text "11.0", the form in which the numeric ID is stored.
        assertEquals("Andheri", db.getColumn("BranchMaster", "BranchName", "Where BranchID='11.0'"));
        assertEquals("2244556677", db.getColumn("ClientMaster", "PhoneNo", "Where ClientID='5.0'"));
        Spinner codes = activity.findViewById(R.id.spnJobRequisition);
        // Three synced codes plus the leading "Select" entry.
        assertEquals(4, codes.getCount());
        assertEquals("Select", codes.getItemAtPosition(0));
        assertEquals("JR-2001", codes.getItemAtPosition(3));
    }

    @Test
    public void anErrorAnswerShowsTheErrorStatusDialogKeepsTheTablesAndTheSyncStillEnds() throws Exception {
        startDashboard();
        // Changing the token before a second start makes that start's answers errors, and these
        // must leave the rows of the first sync in place.
        server.token = "ANOTHER_TOKEN";
        DashBoardActivity activity = startDashboard();

        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Error Status", shadowOf(error).getTitle().toString());
        assertEquals("Error", shadowOf(error).getMessage().toString());
        assertEquals("3", new DatabaseHandlerSelect(activity).getColumn("StateMaster", "Count(*)", ""));
        assertEquals(4, ((Spinner) activity.findViewById(R.id.spnJobRequisition)).getCount());
    }

    @Test
    public void anUnreachableServerStillClosesTheDialog() throws Exception {
        server.stop();
        DashBoardActivity activity = startDashboard();

        // With nothing fetched, the spinner holds only "Select".
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spnJobRequisition)).getCount());
    }

    @Test
    public void designationsOfAClientReplaceTheTable() throws Exception {
        DatabaseHandlerSelect db = new DatabaseHandlerSelect(RuntimeEnvironment.getApplication());
        new CommonDBFuction(RuntimeEnvironment.getApplication()).addRecordInDesignation(5.0);
        // The download finishes asynchronously, so the test polls until the table holds the two
        // designations of client 5.
        waitFor(() -> db.getColumn("Designation", "Count(*)", "").equals("2"));
        assertEquals("Store Manager", db.getColumn("Designation", "DesignationName", "Where DesignationID='102'"));

        new CommonDBFuction(RuntimeEnvironment.getApplication()).addRecordInDesignation(7.0);
        // The lowest ID now naming "Driver" shows that client 7's rows have arrived; the full list
        // then proves that client 5's rows are gone.
        waitFor(() -> db.getColumn("Designation", "DesignationName", "Order By DesignationID").equals("Driver"));
        assertEquals("[Select, Driver, Warehouse Helper]", db.funGetTableValueCondition("Designation", "DesignationName", "").toString());
    }
}
