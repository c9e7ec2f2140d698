package sipl.chaquejourfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;

public class DashBoardActivityTest extends ServerTestBase {

    @Test
    public void startSyncsTheMasterTablesAndClosesItsDialog() throws Exception {
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        DatabaseHandlerSelect db = new DatabaseHandlerSelect(activity);
        assertEquals("4", db.getColumn("DestinationMaster", "Count(*)", ""));
        assertEquals("3", db.getColumn("QualificationMaster", "Count(*)", ""));
        Spinner codes = activity.findViewById(R.id.spnJobRequisition);
        assertEquals(4, codes.getCount());
        assertEquals("JR-1002", codes.getItemAtPosition(2));
    }
}
