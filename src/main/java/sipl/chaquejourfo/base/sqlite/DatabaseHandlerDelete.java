/*
 * Empties or trims the tables defined by DatabaseHandler. Most methods take a table name and
 * delete every row of it, so the caller chooses the table, usually with a DatabaseHandler
 * constant. The int-taking candidate methods remove one candidate's rows from CandidateInfo and
 * each child table separately, because the schema does not cascade. Exceptions from a delete are
 * caught inside each method and at most logged, so callers get no signal that a delete failed.
 * Some methods close the database after deleting, while others leave it open.
 */
package sipl.chaquejourfo.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DatabaseHandlerDelete extends DatabaseHandler
{
    public DatabaseHandlerDelete(Context context) {
        super(context);
    }

    /**
     * The argument is used as the table name exactly as given. A null where clause removes every
     * row, and AUTOINCREMENT keeps counting afterwards: once ids 1 to 5 are deleted, the next
     * insert gets 6.
     */
    public void deleteLogin(String tableLogin)
    {
        // Opening the database sits outside the try, so a failure to open reaches the caller while
        // a failed delete does not. On a fresh install this call first runs
        // DatabaseHandler.onCreate, creating all tables.
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            //removes all the rows from the table Login Table
            database.delete(tableLogin,null,null);
        }
        catch (Exception e) {
            e.getMessage();
        }
    }

    public void deleteStateMaster(String tableState)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(tableState,null,null);
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    public void deleteDestinationMaster(String tableDestination)
    {
        SQLiteDatabase database  =   this.getWritableDatabase();
        try{
            database.delete(tableDestination,null,null);
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    public void deleteBankMaster(String bankMaster)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(bankMaster,null,null);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    public void deleteClientMaster(String clientMaster)
    {
        SQLiteDatabase database  = this.getWritableDatabase();
        try
        {
            database.delete(clientMaster,null,null);
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    public void deleteDesignation()
    {
        SQLiteDatabase database  = this.getWritableDatabase();
        try
        {
            // This is the only whole-table delete that ignores any argument and always empties the
            // table named by Table_Designation.
            database.delete(Table_Designation,null,null);
        }
        catch (Exception e){
            e.getMessage();
        }
    }

    public void deleteBranchMaster(String branchMaster)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(branchMaster,null,null);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    public void deleteDocumentTypeMaster(String documentTypeMaster)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(documentTypeMaster,null,null);
        }
        catch (Exception e) {
            e.getMessage();
        }
    }
    public void deleteQualificationMaster(String qualificationMaster)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(qualificationMaster,null,null);
        }
        catch (Exception e) {
            e.getMessage();
        }
    }

    public void deleteJobRecqCodeMaster(String jobReqCodeMaster)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(jobReqCodeMaster,null,null);
        }
        catch (Exception e) {
            e.getMessage();
        }
    }

    public void deleteDocumentSubTypeMaster(String documentSubTypeMaster)
    {
        SQLiteDatabase database  =   this.getWritableDatabase();
        try
        {
            database.delete(documentSubTypeMaster,null,null);
        }
        catch (Exception e)
        {
            e.getMessage();
        }
    }

    public void funcDeleteRecordsOfTableCandidateMaster(String candidateInfo)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // Clears every candidate row without touching DocumentScanInfo,
            // QualificationDetailsInfo or ProfilePicture. Their Candidate_id values then refer to
            // no candidate unless those tables are emptied as well.
            database.delete(candidateInfo,null,null);
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void  funcDeleteRecordsOfTableDocumentScanInfo(String documentScanInfo)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try{
            database.delete(documentScanInfo,null,null);
        }
        catch(Exception e){
            Log.e("Error",e.getMessage());
        }
    }

    public void funcDeleteRecordsOfTableQualificationDetailsInfo(String qualificationDetailsInfo)
    {
        SQLiteDatabase database =   this.getWritableDatabase();
        try
        {
            database.delete(qualificationDetailsInfo,null,null);
        }
        catch(Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void funcDeleteCandidatePreviousData(int CandId)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // The int is bound as a string argument, yet it still matches the INTEGER primary key
            // because SQLite applies the column's affinity in the comparison. For example, a
            // CandId of 7 deletes only the row whose Candidate_id is 7.
            database.delete(Table_CandidateInfo, Key_Candidate_id+"=?",new String[]{String.valueOf(CandId)});
            // The close runs only after a successful delete; the next getWritableDatabase call on
            // this helper reopens the file.
            database.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void funcDeleteDocumentPreviousData(int CandId)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // Removes every scanned document row of that candidate, matched through the
            // Candidate_id column that repeats CandidateInfo's key.
            database.delete(Table_DocumentScanInfo, Key_Doc_Cand_id+"=?",new String[]{String.valueOf(CandId)});
            database.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void funcDeleteQualificationPreviousData(int CandId)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            database.delete(Table_QualificationDetailsInfo, Key_Qual_Cand_id+"=?",new String[]{String.valueOf(CandId)});
            database.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void funcDeleteProfilePreviousData(int Candid)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // Matches Candidate_id, not the table's own Profile_id key, so all pictures stored for
            // the candidate are removed.
            database.delete(Table_ProfilePicture, Key_Picture_Cand_id+"=?",new String[]{String.valueOf(Candid)});
            database.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void deleteClientVisit(int clientVisitId)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // Here the id is concatenated into the where clause instead of bound. Because it is an
            // int, the clause can only be of the form id=12, and an id with no matching row
            // deletes nothing.
            database.delete(Table_Client_Visit, Key_Client_ID+"="+clientVisitId,null);
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }

    public void funcDeletePreviousDateTable(String Attendance)
    {
        SQLiteDatabase database = this.getWritableDatabase();
        try
        {
            // Whatever table name is passed in has all of its rows removed, and then the database
            // is closed.
            database.delete(Attendance,null,null);
            database.close();
        }
        catch (Exception e)
        {
            Log.e("Error",e.getMessage());
        }
    }
}
