package com.eldevio.medialibrary.preview.photoview;

/**
 * EventBus event posted when the preview pager changes page: the start index, the new page and
 * the position of the dynamic (album post) the photos belong to.
 */
public class LocationChangeEvent {

    public final int startIndex;
    public final int position;
    public final int dynamicPosition;

    public LocationChangeEvent(int startIndex, int position, int dynamicPosition) {
        this.startIndex = startIndex;
        this.position = position;
        this.dynamicPosition = dynamicPosition;
    }
}
