package sipl.chaquejourfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sipl.chaquejourfo.base.activities.CandidateRegistrationActivity;
import sipl.chaquejourfo.base.activities.DashBoardActivity;
import sipl.chaquejourfo.base.datafillfunction.CommonDBFuction;
import sipl.chaquejourfo.base.models.CandidateInfo;
import sipl.chaquejourfo.base.sqlite.DatabaseHandler;
import sipl.chaquejourfo.base.sqlite.DatabaseHandlerSelect;

public class SavedCandidatesTest extends ServerTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final DatabaseHandlerSelect db = new DatabaseHandlerSelect(app);

    private static int candidate(String name, String updated) {
        return insertRow("CandidateInfo", "Name", name, "FatherName", "Mohan", "Phone", "9876543210", "JobReqCode", "",
                "Client", "5.0", "Branch", "11.0", "Designation", "101", "Isupdateonlive", updated);
    }

    private String document(int candidateId, String updated) throws Exception {
        File image = new File(app.getFilesDir(), "doc" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        insertRow("DocumentScanInfo", "Candidate_id", candidateId, "Doc_Type", "Identity Proof", "Doc_SubType", "PAN Card",
                "Caption", "pan", "Doc_Img", image.getPath(), "Isupdateonlive", updated);
        return image.getPath();
    }

    private static void qualification(int candidateId, String updated) {
        insertRow("QualificationDetailsInfo", "Candidate_id", candidateId, "Qualif", "HSC", "College", "City College",
                "Percentage", "72.5", "passYear", "2015", "Isupdateonlive", updated);
    }

    private static void picture(int candidateId, String updated) {
        insertRow("ProfilePicture", "Candidate_id", candidateId, "ProfilePicture", "aGVsbG8=", "Isupdateonlive", updated);
    }

    /** The card the dashboard's RecyclerView binds for the candidate at that position. */
    private static View card(DashBoardActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerCandidates);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private CandidateInfo upload(int candidateId) throws InterruptedException {
        DashBoardActivity activity = startDashboard();
        int position = 0;
        while (db.getCandidateSavedList().get(position).Candidate_id != candidateId) {
            position++;
        }
        card(activity, position).findViewById(R.id.ImgBtnUpdateLive).performClick();
        waitFor(() -> db.getCandidateRecord(String.valueOf(candidateId)).Isupdateonlive.equals("Updated"));
        return db.getCandidateRecord(String.valueOf(candidateId));
    }

    @Test
    public void theDashboardShowsEachCandidateWithItsTotalsAndNames() throws Exception {
        new CommonDBFuction(app).addRecordInDesignation(5.0);
        int asha = candidate("Asha", "0");
        document(asha, "0");
        document(asha, "1");
        qualification(asha, "0");
        picture(asha, "0");
        DashBoardActivity activity = startDashboard();
        waitFor(() -> db.getColumn("Designation", "Count(*)", "").equals("2"));

        View view = card(activity, 0);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals("Asha", text(view, R.id.txtCandidateNameReg));
        assertEquals("Andheri", text(view, R.id.txtBranch));
        assertEquals("Acme Retail", text(view, R.id.txtClientId));
        assertEquals("Sales Associate", text(view, R.id.txtDesignationID));
        assertEquals("1/2", text(view, R.id.txtDocumentStatus));
        assertEquals("0/1", text(view, R.id.txtQualification));
        assertEquals("Not Uploaded", text(view, R.id.txtProfilePic));
        assertEquals("Not Uploaded", text(view, R.id.txtLiveStatusReg));
        assertEquals(View.GONE, view.findViewById(R.id.linearJRDetail).getVisibility());
    }

    @Test
    public void fullyUploadedCardsHideAndOnlyNotUploadedOnesOfferEdit() throws Exception {
        candidate("NothingElse", "1");
        int all = candidate("AllUploaded", "1");
        document(all, "1");
        picture(all, "1");
        int pending = candidate("PendingDocument", "1");
        document(pending, "0");
        candidate("NotUploaded", "0");
        DashBoardActivity activity = startDashboard();

        assertEquals(View.GONE, card(activity, 0).getVisibility());
        assertEquals(View.GONE, card(activity, 1).getVisibility());
        assertEquals(View.GONE, card(activity, 2).findViewById(R.id.btnEdit).getVisibility());
        assertEquals("Uploaded", text(card(activity, 2), R.id.txtLiveStatusReg));
        assertEquals(View.VISIBLE, card(activity, 3).findViewById(R.id.btnEdit).getVisibility());

        card(activity, 3).findViewById(R.id.btnEdit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(CandidateRegistrationActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(pending + 1, edit.getIntExtra("Candidate_id", 0));
    }

    @Test
    public void uploadSendsTheCandidateThenEachQualificationAndDocumentOnceAndThePicture() throws Exception {
        int asha = candidate("Asha", "0");
        qualification(asha, "0");
        qualification(asha, "0");
        document(asha, "0");
        document(asha, "0");
        picture(asha, "0");

        CandidateInfo uploaded = upload(asha);
        assertEquals("1001", uploaded.CandidateID);
        assertEquals("TP1001", uploaded.CandidateCode);
        waitFor(() -> db.getCandidateRecord(String.valueOf(asha)).ProfilePicture.equals("Uploaded"));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        CandidateInfo after = db.getCandidateRecord(String.valueOf(asha));
        assertEquals("2", after.TotalUpdatedQualificationRecord);
        assertEquals("2", after.TotalUpdatedDocuments);
        assertEquals(2, server.documentsOf(1001).size());
        assertEquals(1, ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && "Result".equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))).count());

        DashBoardActivity shownAgain = startDashboard();
        assertEquals(View.GONE, card(shownAgain, 0).getVisibility());
    }

    @Test
    public void withoutQualificationsTheDocumentsGoUpAndWithNothingPendingTheCandidateAlone() throws Exception {
        int docsOnly = candidate("DocsOnly", "0");
        document(docsOnly, "0");
        upload(docsOnly);
        waitFor(() -> db.getCandidateRecord(String.valueOf(docsOnly)).TotalUpdatedDocuments.equals("1"));
        assertEquals("Record Saved Successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        int alone = candidate("Alone", "0");
        upload(alone);
        assertEquals("Candidate Saved Successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("TP1003", db.getCandidateRecord(String.valueOf(alone)).CandidateCode);
    }

    @Test
    public void aRefusedCandidateOrDocumentShowsItAndStaysPending() throws Exception {
        int nameless = candidate("", "0");
        DashBoardActivity activity = startDashboard();
        card(activity, 0).findViewById(R.id.ImgBtnUpdateLive).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals("Candidate Name is required.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Not Updated", db.getCandidateRecord(String.valueOf(nameless)).Isupdateonlive);

        int asha = candidate("Asha", "0");
        String image = document(asha, "0");
        new DatabaseHandler(app).getWritableDatabase().execSQL("Update DocumentScanInfo Set Doc_Type='' Where Doc_Img=?", new Object[]{image});
        upload(asha);
        waitFor(() -> "Not Success".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertEquals("0", db.getCandidateRecord(String.valueOf(asha)).TotalUpdatedDocuments);
    }

    @Test
    public void withoutAConnectionUploadOnlySaysSo() throws Exception {
        candidate("Asha", "0");
        DashBoardActivity activity = startDashboard();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        card(activity, 0).findViewById(R.id.ImgBtnUpdateLive).performClick();

        assertEquals("No Internet Connection,Please Check Your Connection And Try Again.", ShadowToast.getTextOfLatestToast());
        assertEquals("Not Updated", db.getCandidateSavedList().get(0).Isupdateonlive);
    }

    private ListView documents, qualifications;

    /** An uploaded candidate with a new local document and qualification, opened by Edit. */
    private CandidateRegistrationActivity editUploadedCandidate() throws Exception {
        int asha = candidate("Asha", "0");
        qualification(asha, "0");
        document(asha, "0");
        document(asha, "0");
        upload(asha);
        waitFor(() -> db.getCandidateRecord(String.valueOf(asha)).TotalUpdatedDocuments.equals("2"));
        qualification(asha, "0");
        document(asha, "0");

        Intent edit = new Intent(app, CandidateRegistrationActivity.class).putExtra("Candidate_id", asha);
        CandidateRegistrationActivity activity = Robolectric.buildActivity(CandidateRegistrationActivity.class, edit).setup().get();
        documents = activity.findViewById(R.id.listDocuments);
        qualifications = activity.findViewById(R.id.listQualifications);
        waitFor(() -> documents.getCount() == 3 && qualifications.getCount() == 2);
        return activity;
    }

    private static void click(ListView list, int position, int button) {
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void editListsThePendingLocalRowsAndTheLiveRows() throws Exception {
        editUploadedCandidate();

        assertTrue(text(documents.getAdapter().getView(0, null, documents), R.id.txtImagePath).endsWith(".jpg"));
        assertEquals("DocumentType :Identity Proof", text(documents.getAdapter().getView(1, null, documents), R.id.txtDocumentType));
        assertEquals("Qualification: HSC", text(qualifications.getAdapter().getView(1, null, qualifications), R.id.txtQualification));
        assertEquals("Percentage: 72.5", text(qualifications.getAdapter().getView(1, null, qualifications), R.id.txtPercentage));
    }

    @Test
    public void documentsAreViewedAndDeletedLocallyOrOnLive() throws Exception {
        editUploadedCandidate();
        click(documents, 0, R.id.imgViewImage);
        View full = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        assertNotNull(((ImageView) full.findViewById(R.id.fullimage)).getDrawable());

        click(documents, 1, R.id.imgViewImage);
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.webView) != null);
        WebView webView = ShadowDialog.getLatestDialog().findViewById(R.id.webView);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("data:image/png;base64,"));
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.webView) != null).count());

        click(documents, 0, R.id.imgViewDelete);
        confirm();
        assertEquals(2, documents.getCount());
        assertEquals(2, server.documentsOf(1001).size());

        click(documents, 0, R.id.imgViewDelete);
        confirm();
        waitFor(() -> server.documentsOf(1001).size() == 1 && "Result".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals("Deleted Successfully.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(1, documents.getCount());
    }

    @Test
    public void qualificationsAreDeletedLocallyOrOnLiveWithTheErrorDialog() throws Exception {
        editUploadedCandidate();
        click(qualifications, 0, R.id.imgViewDelete);
        confirm();
        assertEquals(1, qualifications.getCount());

        server.token = "ANOTHER_TOKEN";
        click(qualifications, 0, R.id.imgViewDelete);
        confirm();
        waitFor(() -> "Error Status".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        assertEquals(1, qualifications.getCount());

        server.token = "YOUR_API_TOKEN";
        click(qualifications, 0, R.id.imgViewDelete);
        confirm();
        waitFor(() -> qualifications.getCount() == 0);
    }
}
