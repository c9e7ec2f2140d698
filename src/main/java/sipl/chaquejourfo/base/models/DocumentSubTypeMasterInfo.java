/*
 * Document subtype row tied to its parent type through DocTypeID.
 */
package sipl.chaquejourfo.base.models;

public class DocumentSubTypeMasterInfo {
    public double DocSubTypeID, DocTypeID;
    public String DocSubTypeName;
}
