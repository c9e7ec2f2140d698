/*
 * Holds the web API addresses as string constants, each built by appending a path segment to one
 * private base address, so changing that base moves every endpoint together. Callers read the
 * public fields directly; the class has no state and no methods. Several names resolve to the same
 * path, and Token is the only public constant not built from the base.
 */
package sipl.chaquejourfo.base.urls;

public class Urls {

    /**
     * Every endpoint below is a compile-time constant built from this value, so Java inlines the
     * joined strings into the classes that use them; changing the base means rebuilding those
     * callers too.
     */
    private static final String Base = "https://erp.example/api/ChaqueJourRMSWebAPI";
    /**
     * Unlike every other public field here, this value is not built from Base, so moving the host
     * leaves it unchanged.
     */
    public final static String Token = "YOUR_API_TOKEN";
    public static final String Login = Base + "/Login";
    public static final String ShowDataRecruiterDashBoard = Base + "/GetRecruiterDashBoard";
    public static final String MasterGetDesignation = Base + "/GetDesignation";
    public static final String Master = Base + "/Master";
    public static final String EmployeeReJoining = Base + "/EmployeeReJoining";
    public static final String GetEmployeeDetailsForRejoin = Base + "/GetEmployeeDetailsForRejoin";

    public static final String ShowJobRequisition = Base + "/GetJobRequisition";
    public static final String UpdateCandidateMaster = Base + "/UpdateCandidate";
    /**
     * Resolves to the same address as profilePicture below, so both names reach one endpoint.
     */
    public static final String UpdateProfilepic = Base + "/UpdateProfilePic";
    /**
     * Resolves to the same address as candidateDocument; UpdateEmployeeDocument is a different
     * path despite the similar name.
     */
    public static final String UpdateDocument = Base + "/CandidateDocument";
    public static final String UpdateEmployeeDocument = Base + "/UpdateDocument";
    public static final String UpdateQualification = Base + "/UpdateCandidateQualification";
    public static final String GetEmployeeReferenceDetail = Base + "/GetEmployeeReferenceDetail";
    public static final String candidateFullDes = Base + "/GetCandidateFullDescription";
    public static final String candidateshortDes = Base + "/GetCandidateDescription";
    /**
     * Same address as getImageDoc, so either name reaches one endpoint.
     */
    public static final String getDocumentCandidate = Base + "/GetCandidateDocument";
    public static final String qualificationMasterDetails = Base + "/QualificationMaster";
    public static final String getQualification = Base + "/GetQualification";
    public static final String getEmployeeRef = Base + "/SaveEmployeeReference";
    public static final String candidateDocument = Base + "/CandidateDocument";
    public static final String deleteDocument = Base + "/DeleteDocument";
    public static final String getImageDoc = Base + "/GetCandidateDocument";
    public static final String getProfile = Base + "/GetCandidateProfilePicofCandidate";
    public static final String changePassword  = Base + "/ChangePassword";
    public static final String profilePicture  = Base + "/UpdateProfilePic";
    public static final String GetPendingBankDetailEmployeeList = Base + "/GetPendingBankDetailEmployeeList";
    public static final String personalDetails = Base + "/Candidate";
    public static final String deleteQualificationDocument = Base + "/DeleteQualificationDocument";
    public static final String clientVisit = Base + "/ClientVisit";
    public static final String locationtracker = Base + "/LocationTracker";
    public static final String clientVisitReport = Base + "/GetClientVisitReport";
    public static final String GetEmpDocDetails = Base + "/GetEmpDocDetails";
    public static final String AndroidVersion = Base + "/AndroidVersion";
    public static final String RMSattendance = Base + "/RMSAttendance";
}
