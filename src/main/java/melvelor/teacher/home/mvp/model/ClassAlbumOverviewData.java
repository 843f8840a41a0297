/*
 * Per-class album statistics: blog, dynamic album, like, photo and video counts plus a hot value.
 * Its natural ordering puts higher HotValue first, so sorting a list of these with
 * Collections.sort yields the hottest class at index 0. The other counts play no part in ordering.
 */
package melvelor.teacher.home.mvp.model;

public class ClassAlbumOverviewData implements Comparable<ClassAlbumOverviewData> {
    private String ClassName;
    private int BlogCount;
    private int DynamicAlbumCount;
    private int GoodCount;
    private int PhotoCount;
    private int VideoCount;
    private int HotValue;

    public int getGoodCount() {
        return GoodCount;
    }

    public void setGoodCount(int goodCount) {
        GoodCount = goodCount;
    }

    public String getClassName() {
        return ClassName;
    }

    public void setClassName(String className) {
        ClassName = className;
    }

    public int getPhotoCount() {
        return PhotoCount;
    }

    public void setPhotoCount(int photoCount) {
        PhotoCount = photoCount;
    }

    public int getVideoCount() {
        return VideoCount;
    }

    public void setVideoCount(int videoCount) {
        VideoCount = videoCount;
    }

    public int getBlogCount() {
        return BlogCount;
    }

    public void setBlogCount(int blogCount) {
        BlogCount = blogCount;
    }

    public int getDynamicAlbumCount() {
        return DynamicAlbumCount;
    }

    public void setDynamicAlbumCount(int dynamicAlbumCount) {
        DynamicAlbumCount = dynamicAlbumCount;
    }

    public int getHotValue() {
        return HotValue;
    }

    public void setHotValue(int hotValue) {
        HotValue = hotValue;
    }

    // 按热度值从高到低排序
    @Override
    public int compareTo(ClassAlbumOverviewData o) {
        // A null argument throws NullPointerException here, since o is dereferenced at once.
        int oVal = o.getHotValue();
        int tVal = this.getHotValue();

        // Explicit comparison avoids the int overflow that subtracting could cause. Example:
        // this=5 and o=9 returns 1, so this sorts after o. Equal values return 0, so their
        // relative order depends on the sort algorithm's stability.
        if (oVal > tVal) {
            return 1;
        } else if (oVal == tVal) {
            return 0;
        } else {
            return -1;
        }
    }
}
