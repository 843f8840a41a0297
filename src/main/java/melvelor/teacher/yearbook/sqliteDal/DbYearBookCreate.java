/*
 * Declares an empty class with no fields or methods.
 */
package melvelor.teacher.yearbook.sqliteDal;

public class DbYearBookCreate {
}
