/*
 * Local rows have isLocal 1 and Cand_id; live rows have isLocal 0, CandidateDocID and liveid.
 */
package sipl.chaquejourfo.base.models;

public class DocumentScanInfo {
    public int Doc_id, Cand_id, isLocal, CandidateDocID, liveid;
    public String Doc_Type, Doc_SubType, Doc_Caption, DocPicPath, CandidateCode;
}
