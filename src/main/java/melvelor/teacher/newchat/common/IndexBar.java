/*
 * setmSourceDatas runs DataHelper.sortSourceDatas, which fills pinyin, then fills tags, then sorts
 * in place, and it rebuilds indexDatas. onDraw splits the view height into one equal slot per
 * entry. onTouchEvent maps the finger's y to a slot and scrolls to the first item with that tag.
 * setNeedRealIndex must be called before setmSourceDatas, because the index list is built only
 * there. The hint view and the layout manager are optional; a touch skips whichever is missing.
 */
package melvelor.teacher.newchat.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The letter column beside a contact list. setmSourceDatas fills each item's pinyin and index tag
 * and sorts the list in place (A–Z, "#" last, items that keep their own tag first); the column
 * shows A–Z# or, with setNeedRealIndex(true), only the tags the list has. Touching a letter shows
 * it in the hint TextView and scrolls the layout manager to the first item of that letter.
 */
public class IndexBar extends View {
    /**
     * Default column of 27 entries, used whenever setNeedRealIndex is false.
     */
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IIndexBarDataHelper helper = new DataHelper();
    /**
     * Starts as a copy of ALL, so the full column is drawn even before any data arrives.
     */
    private List<String> indexDatas = new ArrayList<>(ALL);
    /**
     * The very list the caller passed, which has been sorted in place; positionOf searches it, so
     * its positions match an adapter that shows that list.
     */
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    /**
     * Takes effect only at the next setmSourceDatas call.
     */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        // A null list keeps the previous column, while positionOf then finds nothing.
        if (sourceDatas != null) {
            helper.sortSourceDatas(sourceDatas);
            if (needRealIndex) {
                List<String> tags = new ArrayList<>();
                // Tags are collected in the sorted list's order, so the column reads in the same
                // order as the list, with pinned tags first.
                helper.getSortedIndexDatas(sourceDatas, tags);
                indexDatas = tags;
            } else indexDatas = new ArrayList<>(ALL);
        }
        requestLayout();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (indexDatas.isEmpty()) return;
        // Example: a height of 540 px, no padding and 27 entries give a gap of 20; entry i is
        // centered at 20·i + 10, and subtracting half of ascent + descent turns that center into
        // the text baseline.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexDatas.size(); i++) {
            float y = getPaddingTop() + gap * i + gap / 2 - (fm.ascent + fm.descent) / 2;
            canvas.drawText(indexDatas.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexDatas.isEmpty()) return super.onTouchEvent(event);
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexDatas.size();
        // Clamped slot index: with a gap of 20, y = 105 gives slot 5 ("F" in the full column), and
        // a y above the top or below the bottom sticks to the first or last entry.
        int i = Math.max(0, Math.min(indexDatas.size() - 1, (int) ((event.getY() - getPaddingTop()) / gap)));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String tag = indexDatas.get(i);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                // When no item carries this tag, as with a letter of the full column that the list
                // lacks, the hint still shows but the list does not move.
                int position = positionOf(tag);
                if (position >= 0 && mLayoutManager != null) mLayoutManager.scrollToPositionWithOffset(position, 0);
                return true;
            // Up, cancel and any other action hide the hint; returning true for the down event
            // keeps the following move events coming to this view.
            default:
                if (mPressedShowTextView != null) mPressedShowTextView.setVisibility(GONE);
                return true;
        }
    }

    private int positionOf(String tag) {
        if (mSourceDatas == null) return -1;
        // The first match wins, and it is the section start because the sort puts equal tags next
        // to each other.
        for (int i = 0; i < mSourceDatas.size(); i++) if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) return i;
        return -1;
    }

    /** Pinyin and tags by TinyPinyin; sorting keeps the items that need no pinyin ahead. */
    private static class DataHelper implements IIndexBarDataHelper {
        @Override
        public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                // Items that keep their own tag get no pinyin; fillInexTag and the comparator
                // single them out the same way.
                if (!bean.isNeedToPinyin()) continue;
                String target = bean.getTarget() == null ? "" : bean.getTarget();
                StringBuilder pinyin = new StringBuilder();
                // Each character is converted on its own and uppercased, and the syllables are
                // joined without a separator.
                for (int i = 0; i < target.length(); i++) pinyin.append(Pinyin.toPinyin(target.charAt(i)).toUpperCase());
                bean.setBaseIndexPinyin(pinyin.toString());
            }
            return this;
        }

        @Override
        public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
            for (BaseIndexPinyinBean bean : datas) {
                if (!bean.isNeedToPinyin()) continue;
                String pinyin = bean.getBaseIndexPinyin();
                // Empty or missing pinyin gives "#"; otherwise only an uppercase A–Z first letter
                // becomes the tag, so a digit or a symbol lands under "#".
                String first = pinyin == null || pinyin.isEmpty() ? "#" : pinyin.substring(0, 1);
                bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
            }
            return this;
        }

        @Override
        public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
            convert(datas);
            fillInexTag(datas);
            Collections.sort(datas, (l, r) -> {
                // Pinned items sort before all others because Boolean.compare(false, true) is
                // negative; two pinned items compare equal, and since Collections.sort is stable
                // they keep the caller's order.
                if (!l.isNeedToPinyin() || !r.isNeedToPinyin())
                    return Boolean.compare(l.isNeedToPinyin(), r.isNeedToPinyin());
                boolean lh = "#".equals(l.getBaseIndexTag()), rh = "#".equals(r.getBaseIndexTag());
                // Among the other items, those tagged "#" go after every lettered item.
                if (lh != rh) return lh ? 1 : -1;
                // The pinyin is non-null here because convert set it, possibly to "", for every
                // item that needs it.
                return l.getBaseIndexPinyin().compareTo(r.getBaseIndexPinyin());
            });
            return this;
        }

        @Override
        public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> datas, List<String> collect) {
            for (BaseIndexPinyinBean bean : datas) {
                String tag = bean.getBaseIndexTag();
                // Null tags are skipped and each tag is added only once.
                if (tag != null && !collect.contains(tag)) collect.add(tag);
            }
            return this;
        }
    }
}
