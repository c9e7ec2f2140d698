/*
 * Local rows carry Qual_id and IsLocal 1; live rows carry CandidateQulID and IsLocal 0.
 */
package sipl.chaquejourfo.base.models;

public class QualificationDetailsInfo {
    public int Qual_id, Cand_idd, IsLocal, CandidateQulID;
    public String Qualif, College, Percentage, PassYear;
}
