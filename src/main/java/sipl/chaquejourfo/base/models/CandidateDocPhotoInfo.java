/*
 * Employee document photo record: ids, type, subtype and picture path.
 */
package sipl.chaquejourfo.base.models;

public class CandidateDocPhotoInfo {
    public String EmpDocID, DocumentType, DocumentSubType, DocPicPath;
    public int EmployeeId;
}
