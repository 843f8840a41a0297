package melvelor.teacher.yearbook.zoom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builder that opens YbPageZoomActivity on one picture of a yearbook page: the source, its place in the book, its
 * saved crop (offset and size in page units) and the page frame it fills (the crop aspect ratio).
 */
public class YbZoom {
    private static final String EXTRA_PREFIX = "melvelor.teacher";
    private final Bundle extras = new Bundle();

    private YbZoom(String inputUri) {
        extras.putString(EXTRA_PREFIX + ".InputUri", inputUri);
    }

    public static YbZoom of(String inputUri) {
        return new YbZoom(inputUri);
    }

    public YbZoom withSourceId(String id) {
        extras.putString(EXTRA_PREFIX + ".id", id);
        return this;
    }

    public YbZoom withSourceIndex(int index) {
        extras.putInt(EXTRA_PREFIX + ".Index", index);
        return this;
    }

    public YbZoom withSourceSuperIndex(int superIndex) {
        extras.putInt(EXTRA_PREFIX + ".superIndex", superIndex);
        return this;
    }

    public YbZoom withSourceVideoUrl(String videoUrl) {
        extras.putString(EXTRA_PREFIX + ".VIDEO_URL", videoUrl);
        return this;
    }

    public YbZoom withOffSetX(int offsetX) {
        extras.putInt(EXTRA_PREFIX + ".OffsetX", offsetX);
        return this;
    }

    public YbZoom withOffSetY(int offsetY) {
        extras.putInt(EXTRA_PREFIX + ".OffsetY", offsetY);
        return this;
    }

    public YbZoom withOutWidth(int width) {
        extras.putInt(EXTRA_PREFIX + ".ImageWidth", width);
        return this;
    }

    public YbZoom withOutHeight(int height) {
        extras.putInt(EXTRA_PREFIX + ".ImageHeight", height);
        return this;
    }

    public YbZoom withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_PREFIX + ".AspectRatioX", x);
        extras.putFloat(EXTRA_PREFIX + ".AspectRatioY", y);
        return this;
    }

    public YbZoom withOptions(Options options) {
        extras.putAll(options.bundle);
        return this;
    }

    /** The result comes back as a FileLayoutModel on the EventBus, not as an activity result. */
    public void start(Activity activity) {
        activity.startActivity(new Intent(activity, YbPageZoomActivity.class).putExtras(extras));
    }

    public static class Options {
        final Bundle bundle = new Bundle();

        public void setMaxScaleMultiplier(float multiplier) {
            bundle.putFloat(EXTRA_PREFIX + ".MaxScaleMultiplier", multiplier);
        }

        public void setRotate(int rotate) {
            bundle.putInt(EXTRA_PREFIX + ".Rotate", rotate);
        }
    }
}
