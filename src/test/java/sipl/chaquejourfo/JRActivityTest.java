package sipl.chaquejourfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.activities.JRActivity;

public class JRActivityTest extends ServerTestBase {

    @Test
    public void choosingACodeOnTheDashboardShowsItsRequisitionAndBackReturns() throws Exception {
        DashBoardActivity dashboard = startDashboard();
        Spinner codes = dashboard.findViewById(R.id.spnJobRequisition);
        codes.setSelection(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(JRActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("JR-1001", intent.getStringExtra("JobRequisitionCode"));
        assertEquals("", intent.getStringExtra("RecruiterCode"));

        JRActivity activity = launch(JRActivity.class, intent);
        assertEquals("Job Requisition Code: JR-1001", text(activity, R.id.txt_JobRequisitionCode));
        assertEquals("Client: Acme Retail", text(activity, R.id.txt_Client));
        assertEquals("Branch: Andheri", text(activity, R.id.txt_Branch));
        assertEquals("Designation: Sales Associate", text(activity, R.id.txt_Designation));
        assertEquals("Vacancies: 10", text(activity, R.id.txt_Vacancies));
        assertEquals("Vacancies Closed: 4", text(activity, R.id.txt_VacanciesClosed));
        assertEquals("Balance Vacancies: 5", text(activity, R.id.txt_BalanceVacancies));
        assertEquals("Vacancies Closed By OV: 1", text(activity, R.id.txt_VacanciesClosedByOV));

        activity.onBackPressed();
        assertEquals(DashBoardActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anUnknownCodeOrAnUnreachableServerLeavesTheScreenEmpty() throws Exception {
        Intent intent = new Intent().putExtra("JobRequisitionCode", "JR-9999").putExtra("RecruiterCode", "R1");
        JRActivity activity = launch(JRActivity.class, intent.setClassName("sipl.chaquejourfo", JRActivity.class.getName()));

        assertEquals("", text(activity, R.id.txt_JobRequisitionCode));
        assertEquals("", text(activity, R.id.txt_Vacancies));

        server.stop();
        activity = launch(JRActivity.class, intent.putExtra("JobRequisitionCode", "JR-1001"));
        assertEquals("", text(activity, R.id.txt_JobRequisitionCode));
        assertEquals("Network Status", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }
}
