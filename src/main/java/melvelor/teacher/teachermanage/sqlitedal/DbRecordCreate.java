/*
 * Declares the DbRecordCreate class, which has no fields or methods.
 */
package melvelor.teacher.teachermanage.sqlitedal;

public class DbRecordCreate {
}
