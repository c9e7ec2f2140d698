/*
 * Qualification master row: a numeric id and a name.
 */
package sipl.chaquejourfo.base.models;

public class QualificationMasterInfo {
    public double QualificationID;
    public String Qualification;
}
