/*
 * Declares an empty class with no fields, methods or table definitions.
 */
package melvelor.teacher.familytasks.sqliteDal;

public class DbTaskTableCreate {
}
