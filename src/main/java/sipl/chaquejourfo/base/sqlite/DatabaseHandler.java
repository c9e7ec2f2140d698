/*
 * Defines the schema of the local SQLite database ChaqueJourFo.db. Public string constants name
 * each table and column, and onCreate joins them into seventeen CREATE TABLE statements when the
 * helper first creates the database file. Other classes, such as the delete subclass, reuse the
 * same constants in their queries, so a column name is spelled in one place. Every table gets an
 * integer AUTOINCREMENT primary key, and the candidate child tables point back to CandidateInfo
 * only through a plain Candidate_id column with no foreign-key constraint. onUpgrade does nothing,
 * so the schema stays as onCreate built it.
 */
package sipl.chaquejourfo.base.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Subclasses inherit both the constants and the helper's lazy open: the file and its tables appear
 * on the first getWritableDatabase or getReadableDatabase call, not when the object is
 * constructed.
 */
public class DatabaseHandler extends SQLiteOpenHelper{

    //region Constants Declaration

    public static final String Table_LoginDetail="LoginDetail";

    /**
     * Most tables call their key column "id", so Key_LoginID, Key_StateID, Key_DMID and the other
     * id constants hold the same text. Which constant is used does not change the generated SQL.
     */
    public static final String Key_LoginID = "id";
    public static final String Key_RecruiterCode= "RecruiterCode";
    public static final String Key_RecruiterName= "RecruiterName";
    public static final String  Key_RecruiterID= "RecruiterId";
    public static final String Key_Password= "Password";
    public static final String Key_IMEINo= "IMEINo";

    public static final String Table_StateMaster="StateMaster";
    public static final String Key_StateID = "id";
    public static final String Key_StateCode= "StateCode";
    public static final String Key_StateName= "StateName";

    public static final String Table_DestinationMaster="DestinationMaster";
    public static final String Key_DMID = "id";
    /**
     * CityID is kept as TEXT, and each city's state is recorded only by the StateCode text, the
     * same column name StateMaster uses; no constraint joins the two tables.
     */
    public static final String Key_DMCityID= "CityID";
    public static final String Key_DMCityName= "CityName";
    public static final String Key_DMStateCode= "StateCode";

    public static final String Table_BankMaster="BankMaster";
    public static final String Key_BMID = "id";
    public static final String Key_BankID= "BankID";
    public static final String Key_BankCode= "BankCode";
    public static final String Key_BankName= "BankName";
    public static final String Key_IFSCPrefix= "IFSCPrefix";

    public static final String Table_ClientMaster="ClientMaster";
    public static final String Key_Client_ID = "id";
    /**
     * Key_Client_ID and Key_ClientID differ only by an underscore yet name different columns: the
     * autoincrement "id" and a separate TEXT ClientID.
     */
    public static final String Key_ClientID= "ClientID";
    public static final String Key_ClientCode= "ClientCode";
    public static final String Key_Client_Name= "ClientName";
    public static final String Key_AddressLine= "AddressLine";
    public static final String Key_City= "City";
    public static final String Key_Pincode= "Pincode";
    public static final String Key_PhoneNo= "PhoneNo";
    public static final String Key_InTime= "InTime";
    public static final String Key_OutTime= "OutTime";

    public static final String Table_Designation="Designation";
    public static final String Key_DID = "id";
    public static final String Key_DesignationID = "DesignationID";
    public static final String Key_DesignationName= "DesignationName";
    public static final String Key_DesignationNameVal= "DesignationNameVal";

    public static final String Table_BranchMaster="BranchMaster";
    public static final String Key_BRMID = "id";
    public static final String Key_BranchID= "BranchID";
    public static final String Key_BranchCode= "BranchCode";
    public static final String Key_BranchName= "BranchName";
    /**
     * The ClientID column here has the same name as ClientMaster's Key_ClientID column, but
     * nothing in the schema ties the two together.
     */
    public static final String Key_BRClientID= "ClientID";

    public static final String Table_DocumentTypeMaster="DocumentTypeMaster";
    public static final String Key_DTID = "id";
    public static final String Key_DocTypeID = "DocTypeID";
    public static final String Key_DocTypeName = "DocTypeName";

    public static final String Table_QualificationMaster="QualificationMaster";
    public static final String Key_QMID = "id";
    public static final String Key_QualificationID = "QualificationID";
    public static final String Key_Qualification = "Qualification";

    public static final String Table_DocumentSubTypeMaster="DocumentSubTypeMaster";
    public static final String Key_DSTMID = "id";
    public static final String Key_DocSubTypeID = "DocSubTypeID";
    /**
     * Holds the DocTypeID text that also names the column in DocumentTypeMaster; sub types are
     * related to types only by equal values, not by a constraint.
     */
    public static final String Key_DSTMDocTypeID = "DocTypeID";
    public static final String Key_DocSubTypeName = "DocSubTypeName";

    public static final String Table_CandidateInfo="CandidateInfo";
    /**
     * CandidateInfo's key is Candidate_id rather than id. DocumentScanInfo,
     * QualificationDetailsInfo and ProfilePicture reuse that column name for their link back, so
     * one int candidate id selects a candidate's rows in all four tables.
     */
    public static final String  Key_Candidate_id= "Candidate_id";
    public static final String Key_Name = "Name";
    public static final String Key_DOB= "DOB";
    public static final String Key_Gender= "Gender";
    public static final String Key_FatherName = "FatherName";
    public static final String Key_MaritalStatus = "MaritalStatus";
    public static final String Key_Email= "Email";
    public static final String Key_Phone= "Phone";
    public static final String Key_Address1= "Address1";
    public static final String Key_Address2 = "Address2";
    public static final String Key_State= "State";
    /**
     * Key_CCity and Key_City both hold "City" but belong to different tables, so the prefix only
     * keeps the Java names apart. The same holds for Key_CBankName against Key_BankName, and
     * Key_CVBranch against Key_Branch.
     */
    public static final String Key_CCity= "City";
    public static final String Key_PinCode= "PinCode";
    public static final String Key_AadhaarNo= "AadhaarNo";
    public static final String Key_CBankName= "BankName";
    public static final String Key_AccountNo= "AccountNo";
    public static final String Key_NameInBankAcc= "NameInBankAcc";
    public static final String Key_IFSCCode = "IFSCCode";
    public static final String Key_CandidateType = "CandidateType";
    public static final String Key_JobReqCode = "JobReqCode";
    public static final String Key_Client = "Client";
    public static final String Key_CVBranch = "Branch";
    public static final String Key_Designation = "Designation";
    public static final String Key_ClientEmpCode = "ClientEmpCode";
    public static final String Key_DOJ = "DOJ";
    public static final String Key_JoiningType = "JoiningType";
    public static final String Key_CandidateCode = "CandidateCode";
    public static final String Key_Candidate_LivUpdate_ID= "CandidateLivUpdateID";
    /**
     * Isupdate and Isupdateonlive are TEXT flags here and in the three candidate child tables.
     * ClientVisit's ISUpadateOnLive column is Integer instead, so values stored there get integer
     * affinity while these keep text.
     */
    public static final String Key_Isupdate= "Isupdate";
    public static final String Key_Isupdateonlive= "Isupdateonlive";

    public static final String Table_DocumentScanInfo="DocumentScanInfo";
    public static final String  Key_Doc_id= "Doc_id";
    public static final String Key_Doc_Cand_id = "Candidate_id";
    public static final String Key_Doc_Type = "Doc_Type";
    public static final String Key_Doc_SubType= "Doc_SubType";
    public static final String Key_Doc_Caption= "Caption";
    public static final String Key_Doc_Img= "Doc_Img";
    public static final String Key_DIsupdate= "Isupdate";
    public static final String Key_DIsupdateonlive= "Isupdateonlive";

    public static final String Table_QualificationDetailsInfo="QualificationDetailsInfo";
    public static final String  Key_Qual_id= "Qual_id";
    public static final String Key_Qual_Cand_id = "Candidate_id";
    public static final String Key_Qualif = "Qualif";
    public static final String Key_College= "College";
    /**
     * Percentage is the only NUMERIC column. Text such as "72.5" written here is stored as the
     * number 72.5, and "72" as the integer 72, while the neighbouring TEXT columns keep strings
     * exactly as given.
     */
    public static final String Key_Percentage= "Percentage";
    public static final String Key_passYear= "passYear";
    public static final String Key_QIsupdate= "Isupdate";
    public static final String Key_QIsupdateonlive= "Isupdateonlive";

    public static final String Table_ProfilePicture="ProfilePicture";
    public static final String  Key_Picture_id= "Profile_id";
    public static final String Key_Picture_Cand_id = "Candidate_id";
    public static final String Key_ProfilePicture = "ProfilePicture";
    public static final String Key_PPIsupdate= "Isupdate";
    public static final String Key_PPIsupdateonlive= "Isupdateonlive";

    public static final String Table_Client_Visit = "ClientVisit";
    /**
     * ClientVisit's key column is written in onCreate and deleteClientVisit through Key_Client_ID;
     * its value "id" equals Key_CMID, so either constant names that column.
     */
    public static final String Key_CMID = "id";
    public static final String Key_ClientName = "ClientName";
    public static final String Key_Branch = "Branch";
    public static final String Key_Contact_To = "Contactto";
    public static final String Key_MobileNo = "MobileNo";
    public static final String Key_Date= "Date";
    public static final String Key_Time_From= "TimeFrom";
    public static final String Key_Time_To= "TimeTo";
    /**
     * The stored column name is spelled ISUpadateOnLive, with its letters in a different order
     * from the Java name; a query written with the Java name's spelling would not find the column,
     * so use this constant.
     */
    public static final String Key_IsUpdateOnLive="ISUpadateOnLive";
    public static final String Key_Address = "Address";
    public static final String Key_Latitude = "Latitude";
    public static final String Key_Longtitude= "Longtitude";
    public static final String Key_Purpose = "Purpose";

    public static final String Table_Attendances= "Attendances";
    public static final String Key_Attendances_Id="id";
    /**
     * Attendances declares its coordinates as Text, unlike ClientVisit's Real Latitude and
     * Longtitude. A double such as 19.07 written here therefore comes back as the string "19.07".
     */
    public static final String Key_Attendances_Latitude = "Latitude";
    public static final String Key_Attendances_Longitude= "Longitude";
    public static final String Key_Attendances_PlaceName = "PlaceName";
    /**
     * Has the same column name as LoginDetail's Key_RecruiterCode, but the schema does not link
     * the two tables.
     */
    public static final String Key_Attendances_RecruiterCode ="RecruiterCode";
    public static final String Key_Attendances_Status= "Status";
    public static final String Key_Attendances_AttendanceDate = "AttendanceDate";

    /**
     * The Java constant and the SQL name are spelled differently; the table in the file is
     * JobRecqCodeMaster.
     */
    public static final String Table_JobCodeReqMaster = "JobRecqCodeMaster";
    public static final String Key_JCR_Id = "id";
    /**
     * JobReqID is declared Integer while DesignationID in the same table is Text, so the two id
     * columns take different affinities.
     */
    public static final String Key_JCR_JobReqId= "JobReqID";
    public static final String Key_JCR_JobReqCode = "JobReqCode";
    public static final String Key_JCR_BRANCHNAME = "BranchName";
    public static final String Key_JCR_DESIGNATION = "Designation";
    public static final String Key_JCR_ClientCode = "ClientCode";
    public static final String Key_JCR_DESIGNATIONID = "DesignationID";




    /**
     * SQLiteOpenHelper opens the file with this name in the app's private databases directory.
     * Changing the name starts a new, empty database rather than renaming the existing one.
     */
    public static final String DATABASE_NAME = "ChaqueJourFo.db";
    /**
     * The helper compares this number with the version stored in the file. A new file gets
     * onCreate, while a higher number calls the empty onUpgrade. Raising it alone therefore adds
     * no table or column to an existing install, because onCreate's statements run only for a new
     * file.
     */
    public static final int DATABASE_VERSION = 1;
    //endregion

    public DatabaseHandler(Context context)
    {
        // The null cursor factory makes queries return the default cursor type; no database is
        // opened here.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //region Creation Table

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls this once, when the file has no stored version, inside a
        // transaction, and records DATABASE_VERSION after it returns.
        try
        {
            // IF NOT EXISTS lets a statement run against a file that already has the table without
            // error. An existing table is kept as it is, even if its columns differ from the ones
            // listed here.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_LoginDetail+" ("+Key_LoginID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_RecruiterCode+" TEXT,"+Key_RecruiterName+" "
                    + "TEXT,"+Key_RecruiterID+" TEXT,"+Key_Password+" TEXT,"+Key_IMEINo +" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_StateMaster+" ("+Key_StateID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_StateCode+" TEXT,"+Key_StateName+" "
                    + "TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_DestinationMaster+" ("+Key_DMID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_DMCityID+" TEXT,"+Key_DMCityName+" "
                    + "TEXT,"+Key_DMStateCode+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_BankMaster+" ("+Key_BMID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_BankID+" TEXT,"+Key_BankCode+" "
                    + "TEXT,"+Key_BankName+" TEXT,"+Key_IFSCPrefix+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_ClientMaster+" ("+Key_Client_ID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_ClientID+" TEXT,"+Key_ClientCode+" "
                    + "TEXT,"+Key_Client_Name+" TEXT,"+Key_AddressLine+" TEXT,"+Key_City+" "
                    + "TEXT,"+Key_Pincode+" TEXT,"+Key_PhoneNo+" "
                    + "TEXT,"+Key_InTime+" "
                    + "TEXT,"+Key_OutTime+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_Designation+" ("+Key_DID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_DesignationID+" TEXT,"+Key_DesignationName+" "
                    + "TEXT,"+Key_DesignationNameVal+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_BranchMaster+" ("+Key_BRMID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_BranchID+" TEXT,"+Key_BranchCode+" "
                    + "TEXT,"+Key_BranchName+" TEXT,"+Key_BRClientID+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_DocumentTypeMaster+" ("+Key_DTID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_DocTypeID+" TEXT,"+Key_DocTypeName+" "
                    + "TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_QualificationMaster+" ("+Key_QMID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_QualificationID+" TEXT,"+Key_Qualification+" "
                    + "TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_DocumentSubTypeMaster+" ("+Key_DSTMID+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_DocSubTypeID+" TEXT,"+Key_DSTMDocTypeID+" "
                    + "TEXT,"+Key_DocSubTypeName+" TEXT  )");

            // Every CandidateInfo field, including DOB, DOJ, PinCode and AadhaarNo, is TEXT. Dates
            // and codes are therefore stored and compared as strings, so sorting by DOJ compares
            // characters, not calendar order.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_CandidateInfo+" ("+Key_Candidate_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_Name+" "
                    + "TEXT,"+Key_DOB+" TEXT,"+Key_Gender+" TEXT,"+Key_FatherName+" TEXT,"+Key_MaritalStatus+" "
                    + "TEXT,"+Key_Email+" TEXT,"+Key_Phone+" "
                    + "TEXT,"+Key_Address1+" "
                    + "TEXT,"+Key_Address2+" TEXT,"+Key_State+" "
                    + "TEXT,"+Key_CCity+" "
                    + "TEXT,"+Key_PinCode+" TEXT,"+Key_AadhaarNo+" "
                    + "TEXT,"+Key_CBankName+" "
                    + "TEXT,"+Key_AccountNo+" TEXT,"+Key_NameInBankAcc+" "
                    + "TEXT,"+Key_IFSCCode+" TEXT,"+Key_CandidateType+" TEXT,"+Key_JobReqCode+" "
                    + "TEXT,"+Key_Client+" TEXT,"+Key_CVBranch+" "
                    + "TEXT,"+Key_Designation+" TEXT,"+Key_ClientEmpCode+" "
                    + "TEXT,"+Key_DOJ+" TEXT,"+Key_JoiningType+" "
                    + "TEXT,"+Key_CandidateCode+" TEXT,"+Key_Candidate_LivUpdate_ID+" "
                    + "TEXT,"+Key_Isupdate+" TEXT,"+Key_Isupdateonlive+" TEXT  )");

            // Candidate_id is INTEGER here, so an id written as the string "12" is stored as 12
            // and still matches CandidateInfo's integer key.
            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_DocumentScanInfo+" ("+Key_Doc_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_Doc_Cand_id+" INTEGER,"
                    +Key_Doc_Type+" TEXT,"+Key_Doc_SubType+""+" TEXT,"+Key_Doc_Caption+" TEXT,"+Key_Doc_Img
                    +" TEXT,"+Key_DIsupdate+" TEXT,"+Key_DIsupdateonlive+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_QualificationDetailsInfo+" ("+Key_Qual_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"
                    +Key_Qual_Cand_id+" INTEGER,"+Key_Qualif+" TEXT,"+Key_College+""+" TEXT,"
                    +Key_Percentage+" NUMERIC,"+Key_passYear
                    +" TEXT,"+Key_QIsupdate+" TEXT,"+Key_QIsupdateonlive+" TEXT  )");

            db.execSQL("CREATE TABLE IF NOT EXISTS "
                    + Table_ProfilePicture+" ("+Key_Picture_id+" INTEGER PRIMARY KEY AUTOINCREMENT,"+Key_Picture_Cand_id+" INTEGER,"
                    +Key_ProfilePicture+" TEXT,"+Key_PPIsupdate+""+" TEXT,"+Key_PPIsupdateonlive+" TEXT  )");

            // This table mixes types: ISUpadateOnLive is Integer, Latitude and Longtitude are
            // Real, and the rest are Text. SQL keywords are case-insensitive, so the mixed-case
            // spelling of CREATE TABLE is accepted.
            db.execSQL("Create Table IF Not Exists "+Table_Client_Visit+" ( "+Key_Client_ID+" Integer Primary Key AutoIncrement,"
                    +Key_ClientName+" Text,"+Key_Branch+" Text,"+Key_Contact_To+" Text,"+Key_MobileNo+" Text,"
                    +Key_Date+" Text,"+Key_Time_From+" Text,"+Key_Time_To+" Text,"+Key_IsUpdateOnLive+" Integer,"+Key_Address+
                    " Text,"+Key_Latitude+" Real,"+Key_Longtitude+" Real,"+Key_Purpose+" Text  ) ");

            db.execSQL("Create Table If Not Exists "+Table_Attendances+" ( "+Key_Attendances_Id+" Integer Primary Key AutoIncrement,"+Key_Attendances_Latitude+""
                    +" Text,"+Key_Attendances_Longitude+" Text,"+Key_Attendances_PlaceName+" Text,"+Key_Attendances_RecruiterCode
                    +" Text,"+Key_Attendances_Status+""+" Text,"+Key_Attendances_AttendanceDate+" Text )");

            db.execSQL("Create Table If Not Exists "+Table_JobCodeReqMaster+"( "+Key_JCR_Id+" Integer Primary Key AutoIncrement,"+Key_JCR_JobReqId+" Integer,"
                    +Key_JCR_JobReqCode+" Text,"+Key_JCR_BRANCHNAME+" Text,"+Key_JCR_DESIGNATION+""+" Text,"+Key_JCR_ClientCode
                    +" Text,"+Key_JCR_DESIGNATIONID+""+" Text )");
        }
        catch (Exception e)
        {
            // An exception from any statement skips every later statement in the try block and is
            // only logged under the tag Error. onCreate still returns normally, so the helper
            // records version 1 and will not call onCreate again for this file, leaving the later
            // tables absent.
            Log.d("Error", e.toString());
            e.getMessage();
        }
    }
//endregion

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
