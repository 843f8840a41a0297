/*
 * Loads an emoticon table from an XML asset into a shared in-memory list, shows bracketed emoticon
 * names as image spans in text, and builds a paged emoticon picker that edits an EditText.
 * getFaceMap parses face1.xml once through the inner SAX handler and caches the entries with their
 * decoded PNGs. insertFace, getTextAndFace and getDynamicTextAndFace read that cache to map a name
 * to its image under face/png. The picker needs the five-argument constructor; InitViewPager then
 * builds one grid page and one dot per page, and grid clicks call insert or delete on the bound
 * EditText. PageChange keeps the dots in step with the pager.
 */
package melvelor.teacher.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import melvelor.teacher.R;
import melvelor.teacher.adapter.FaceGVAdapter;
import melvelor.teacher.adapter.FaceVPAdapter;
import melvelor.teacher.model.FaceModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class FaceHelper {

    /**
     * These five fields are set only by the five-argument constructor and are read only by the
     * picker methods, so an instance made with the no-argument constructor leaves them null.
     */
    EditText etContent;
    Context mContext;
    LinearLayout mDotsLayout;
    private ViewPager mViewPager;
    ArrayList<FaceModel> mFaceModels;
    /**
     * Page views in page order, one per picker page, handed to FaceVPAdapter.
     */
    private List<View> views = new ArrayList();
    /**
     * A 7 by 3 grid has 21 cells and the last one holds the delete key, so each page shows columns
     * * rows - 1 = 20 emoticons.
     */
    private int columns = 7;
    private int rows = 3;
    // 保存于内存中的表情列表
    private static ArrayList<FaceModel> faceMap;

    /**
     * getFaceMap uses this only to get an enclosing instance for the inner EmotionHandler; the
     * picker fields stay null.
     */
    public FaceHelper() {
    }

    public FaceHelper(Context _context, LinearLayout _dotsLayout,
                      EditText _etContent, ArrayList<FaceModel> _faceModels, ViewPager _viewPager) {
        this.mContext = _context;
        this.mDotsLayout = _dotsLayout;
        this.etContent = _etContent;
        this.mFaceModels = _faceModels;
        this.mViewPager = _viewPager;
    }

    /**
     * Builds the shared list on the first call. The empty list is stored before loading, so if
     * opening, parsing or decoding throws, that empty list stays cached and later calls return it
     * without retrying.
     */
    public static ArrayList<FaceModel> getFaceMap(Context context) {
        if (faceMap == null) {// 单例模式
            faceMap = new ArrayList<FaceModel>();
            try {
                InputStream is = context.getAssets().open("face1.xml");
                ArrayList<FaceModel> fModels;
                try {
                    // EmotionHandler is an inner class, so parsing needs a FaceHelper instance;
                    // finally closes the stream whether or not parsing succeeds.
                    fModels = new FaceHelper().getFaceXML(is);
                } finally {
                    is.close();
                }
                for (FaceModel faceModel : fModels) {
                    // An entry with ImgPath x gets its bitmap from asset face/png/x.png.
                    faceModel.bitmap = decodeAsset(context, "face/png/" + faceModel.ImgPath + ".png");
                }
                // The cache is replaced only after every bitmap has been decoded, so a decode
                // failure partway through leaves the empty list in place.
                faceMap = fModels;
            } catch (Exception e) {
                Log.d("exception", e.toString());
            }
        }
        return faceMap;
    }

    /**
     * 插入表情
     */
    public static SpannableString insertFace(String faceName, Context context) {
        // Wraps the whole name in one ImageSpan covering 0 to its length; without both brackets
        // the plain text is returned unchanged.
        SpannableString sp = new SpannableString(faceName);
        if (faceName.contains("[") && faceName.contains("]")) {
            String faceImg = null;
            ArrayList<FaceModel> faceMap = getFaceMap(context);
            for (FaceModel faceModel : faceMap) {
                // If several entries share a name, the last match sets the image path.
                if (faceModel.FaceName.equals(faceName))
                    faceImg = "face/png/" + faceModel.ImgPath + ".png";
            }
            try {
                // Decodes the PNG again from assets instead of reusing the bitmap cached in the
                // model.
                Bitmap bitmap = decodeAsset(context, faceImg);
                ImageSpan imageSpan = new ImageSpan(context, bitmap);
                sp.setSpan(imageSpan, 0, faceName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sp;
    }

    /**
     * 解析字符串显示表情
     */
    public static SpannableString getTextAndFace(String content, Context context) {
        // Null or empty input gives an empty SpannableString, never null.
        if (content == null || content.length() <= 0) {
            return new SpannableString("");
        }
        SpannableString sp = new SpannableString(content);
        String faceImg = "";
        int iBegin = 0;
        if (content.contains("[")) {// 只有包含[时才去匹配表情
            ArrayList<FaceModel> faceMap = getFaceMap(context);
            for (FaceModel faceModel : faceMap) {
                // Finds every occurrence of this name: indexOf resumes just past the previous
                // match, -1 ends the loop, and iBegin is reset to 0 before the next name. For
                // a[smile]b[smile] the name [smile] gets spans over 1 to 8 and 9 to 16.
                while (iBegin != -1) {
                    iBegin = content.indexOf(faceModel.FaceName, iBegin);
                    faceImg = "face/png/" + faceModel.ImgPath + ".png";
                    if (iBegin >= 0) {
                        try {
                            // Each occurrence decodes its own bitmap from assets.
                            Bitmap bitmap = decodeAsset(context, faceImg);
                            ImageSpan imageSpan = new ImageSpan(context, bitmap);
                            sp.setSpan(imageSpan, iBegin, iBegin + faceModel.FaceName.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            iBegin += faceModel.FaceName.length();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                iBegin = 0;
            }
        }
        return sp;
    }


    /**
     * 动态解析字符串显示表情
     */
    public static SpannableString getDynamicTextAndFace(String content, Context context) {
        if (content == null || content.length() <= 0) {
            return new SpannableString("");
        }
        // Same scan as getTextAndFace; only the span alignment below differs.
        SpannableString sp = new SpannableString(content);
        String faceImg = "";
        int iBegin = 0;
        if (content.contains("[")) {// 只有包含[时才去匹配表情
            ArrayList<FaceModel> faceMap = getFaceMap(context);
            for (FaceModel faceModel : faceMap) {
                while (iBegin != -1) {
                    iBegin = content.indexOf(faceModel.FaceName, iBegin);
                    faceImg = "face/png/" + faceModel.ImgPath + ".png";
                    if (iBegin >= 0) {
                        try {
                            Bitmap bitmap = decodeAsset(context, faceImg);
                            // Alignment 1 is ImageSpan.ALIGN_BASELINE, so the image sits on the
                            // text baseline, while getTextAndFace uses the default bottom
                            // alignment.
                            ImageSpan imageSpan = new ImageSpan(context, bitmap, 1);
                            sp.setSpan(imageSpan, iBegin, iBegin + faceModel.FaceName.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            iBegin += faceModel.FaceName.length();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                iBegin = 0;
            }
        }
        return sp;
    }

    /**
     * Closes the stream even if decoding throws; a failure to open the asset reaches the caller as
     * an IOException.
     */
    private static Bitmap decodeAsset(Context context, String path) throws IOException {
        InputStream in = context.getAssets().open(path);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
    }

    /**
     * dp转换px
     */
    private static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    /**
     * 解析表情文件
     */
    public ArrayList<FaceModel> getFaceXML(InputStream is) throws Exception {
        // Streams the XML through EmotionHandler; parser and I/O errors propagate to the caller,
        // and getFaceMap catches them.
        SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
        EmotionHandler h = new EmotionHandler();
        parser.parse(is, h);
        return h.getEmotions();
    }

    @SuppressLint("NewApi")
    public static void delete(EditText et) {
        if (et.getText().length() == 0) {
            return;
        }
        // With a collapsed cursor this removes the one character before it, or a whole [name]
        // token that ends just before it; a selection is removed as a range. A cursor at 0 deletes
        // nothing.
        int iCursorEnd = Selection.getSelectionEnd(et.getText());
        int iCursorStart = Selection.getSelectionStart(et.getText());
        if (iCursorEnd > 0) {
            if (iCursorEnd == iCursorStart) {
                //如果是删除表情需要特殊处理
                int bracketStart = isDeletePng(iCursorEnd - 1, et);
                // In hi[smile] with the cursor at 9, isDeletePng(8) finds [ at 2, so delete(2, 9)
                // removes the whole token.
                if (bracketStart >= 0) {
                    et.getText().delete(bracketStart, iCursorEnd);
                } else {
                    et.getText().delete(iCursorEnd - 1, iCursorEnd);
                }
            } else {
                et.getText().delete(iCursorStart, iCursorEnd);
            }
        }
    }

    /**
     * Returns the index of the [ that opens a token whose ] sits at cursor, or -1 when cursor is
     * not on ], another ] comes first, or no [ comes before it. The loop starts at cursor - 1
     * because the substring's length equals cursor.
     */
    private static int isDeletePng(int cursor, EditText et) {
        String st = et.getText().toString();
        if (st.charAt(cursor) != ']') {
            return -1;
        }
        // 向前查找与]配对的[，中间遇到]则不是表情
        for (int i = st.substring(0, cursor).length() - 1; i >= 0; i--) {
            char c = st.charAt(i);
            if (c == ']') {
                return -1;
            }
            if (c == '[') {
                return i;
            }
        }
        return -1;
    }

    @SuppressLint("NewApi")
    public static void insert(CharSequence text, EditText et) {
        // Replaces any selection with text: the selected range is removed first, and the end is
        // read again because the removal moves it before text is inserted there.
        int iCursorStart = Selection.getSelectionStart(et.getText());
        int iCursorEnd = Selection.getSelectionEnd(et.getText());
        if (iCursorStart != iCursorEnd) {
            et.getText().replace(iCursorStart, iCursorEnd, "");
        }
        iCursorEnd = Selection.getSelectionEnd(et.getText());
        et.getText().insert(iCursorEnd, text);
    }

    /**
     * 表情解析
     */
    private class EmotionHandler extends DefaultHandler {
        /**
         * Created in startDocument, so getEmotions returns null until parsing has begun.
         */
        private ArrayList<FaceModel> emotions;
        private FaceModel emotion;
        /**
         * Name of the element now open; endElement sets it to null so text between elements is
         * dropped.
         */
        private String tag = null;

        public ArrayList<FaceModel> getEmotions() {
            return emotions;
        }

        @Override
        public void startDocument() throws SAXException {
            emotions = new ArrayList();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            // A face element starts a new model, which the text of its name and imgName children
            // fills.
            if ("face".equals(localName)) {
                emotion = new FaceModel();
            }
            tag = localName;
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // Text is kept only while an element is open, so the whitespace after a closing tag is
            // ignored.
            if (tag != null) {
                String data = new String(ch, start, length);
                if ("name".endsWith(tag)) {
                    emotion.FaceName = data;
                } else if ("imgName".equals(tag)) {
                    emotion.ImgPath = data;
                }
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            if ("face".equals(localName)) {
                // On </face> the finished model is added and cleared, so the next face starts
                // fresh.
                emotions.add(emotion);
                emotion = null;
            }
            tag = null;
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }
    }

    /**
     * Highlights the dot at the selected page index and clears the rest, which relies on
     * InitViewPager creating one dot per page in the same order.
     */
    public class PageChange implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            for (int i = 0; i < mDotsLayout.getChildCount(); i++) {
                mDotsLayout.getChildAt(i).setSelected(false);
            }
            mDotsLayout.getChildAt(position).setSelected(true);
        }

    }

    /**
     * Needs the five-argument constructor. Builds each page and a 16 by 16 pixel dot per page,
     * then selects the first dot to match the pager's opening page.
     */
    public void InitViewPager() {
        int pagerCount = getPagerCount();
        // 左右滑动导航小圆点图片
        for (int i = 0; i < pagerCount; i++) {
            views.add(viewPagerItem(i));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(16, 16);
            mDotsLayout.addView(dotsItem(i), params);
        }

        FaceVPAdapter mVpAdapter = new FaceVPAdapter(views);
        mViewPager.setAdapter(mVpAdapter);
        mDotsLayout.getChildAt(0).setSelected(true);
    }

    // 每页最后一格留给删除按钮
    private int getPagerCount() {
        // Ceiling division by 20 emoticons per page: 45 emoticons give 45 / 20 + 1 = 3 pages, and
        // 40 give exactly 2.
        int count = mFaceModels.size();
        return count % (columns * rows - 1) == 0 ? count
                / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }


    // 表情页界面
    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.face_gridview, null);// 表情布局
        GridView gridview = (GridView) layout.findViewById(R.id.chart_face_gv);

        List<FaceModel> subList = new ArrayList<FaceModel>();
        // Takes this page's slice and clamps it at the list end, so page 2 of 45 emoticons is
        // subList(40, 45), five emoticons.
        subList.addAll(mFaceModels
                .subList(position * (columns * rows - 1),
                        (columns * rows - 1) * (position + 1) > mFaceModels
                                .size() ? mFaceModels.size() : (columns * rows - 1)
                                * (position + 1)));
        /**
         * 末尾添加删除图片
         */
        FaceModel faceModel = new FaceModel();
        // An entry made here is appended last on every page as the delete key, and the click
        // handler recognises it by this FaceName.
        faceModel.ImgPath = "emotion_del_normal";
        faceModel.FaceName = "[" + "删除" + "]";
        subList.add(faceModel);
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, mContext);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);//七列
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // Items come from FaceGVAdapter. The delete entry removes text before the
                    // cursor and any other entry inserts its face as an image span; exceptions are
                    // printed and not rethrown.
                    FaceModel faceName = (FaceModel) parent
                            .getItemAtPosition(position);
                    if (faceName.FaceName.equals("[删除]")) {
                        delete(etContent);
                    } else {
                        SpannableString ss = insertFace(faceName.FaceName, mContext);
                        insert(ss, etContent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Returns the GridView itself and not the inflated parent layout.
        return gridview;
    }

    // 导航小圆点
    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iView = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's view id is its page index.
        iView.setId(position);
        return iView;
    }
}
