/*
 * Candidate record filled by DatabaseHandlerSelect.getCandidateList. CandidateID holds the server
 * id ("" until sent), Isupdateonlive reads "Updated" or "Not Updated", and the Total fields hold
 * counts as text.
 */
package sipl.chaquejourfo.base.models;

public class CandidateInfo {
    public int Candidate_id;
    public String CandidateID, CandidateCode, Name, DOB, Gender, FatherName, MaritalStatus, Email, Phone, Address1, Address2, State, City, PinCode, AadhaarNo, BankName, AccountNo, NameInBankAcc, IFSCCode;
    public String CandidateType, JobReqCode, ClientID, BranchID, DesignationID, ClientEmpCode, DOJ, JoiningType, Isupdateonlive;
    public String TotalDocuments, TotalUpdatedDocuments, TotalQualificationRecord, TotalUpdatedQualificationRecord, ProfilePicture;
}
