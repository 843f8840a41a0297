/*
 * Orders PhoneImageModel items by shoot date, newest first, for use with Collections.sort.
 */
package melvelor.teacher.common;

import melvelor.teacher.model.PhoneImageModel;

import java.util.Comparator;

public class SortClass implements Comparator {

    /**
     * 按拍摄日期降序排列
     * @param o1
     * @param o2
     * @return
     */
    @Override
    public int compare(Object o1 , Object o2) {
        PhoneImageModel p1=(PhoneImageModel)o1;
        PhoneImageModel p2=(PhoneImageModel)o2;
        // Comparing p2 to p1 reverses the natural order, which gives descending dates.
        return p2.getShootDate().compareTo(p1.getShootDate());
    }
}
