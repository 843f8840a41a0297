/*
 * Sorts recipient rows for the letter-indexed list, placing "#" rows after every lettered row.
 */
package melvelor.teacher.indexSort;

import melvelor.teacher.model.RecipientModel;

import java.util.Comparator;

/** Orders recipients by their sort letter, "#" last. */
public class PinyinComparator implements Comparator<RecipientModel> {
    @Override
    public int compare(RecipientModel o1, RecipientModel o2) {
        boolean h1 = "#".equals(o1.getSortLetters()), h2 = "#".equals(o2.getSortLetters());
        // Example: "#" against "A" gives h1 true, so 1, and "#" goes after "A".
        if (h1 != h2) return h1 ? 1 : -1;
        // Plain String order, case-sensitive; both sort letters must be non-null here.
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
