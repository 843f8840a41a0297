/*
 * Declares an empty public class with no fields or declared methods.
 */
package melvelor.teacher.choose;

public class VideoCompressManager {
}
