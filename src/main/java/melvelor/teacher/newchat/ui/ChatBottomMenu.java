/*
 * Chat input bar with a text field, a send button and emoji, voice, image and camera buttons,
 * which reports every user action to one ChatBottomListener. Group-member mentions are appended to
 * the text as an ImageSpan covering "@nick ", and each member's name is collected in
 * hxUserNameList for the send callback. A TextWatcher enables the send button only when the
 * trimmed text is non-empty and asks the listener to pick a member when the text ends in "@". It
 * also compares each new text with the previous one in editContext, so that mentions deleted whole
 * are reported through delAateObj.
 */
package melvelor.teacher.newchat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import melvelor.teacher.R;
import melvelor.teacher.newchat.domain.EaseEmojiconGroupEntity;
import melvelor.teacher.newchat.domain.EaseUser;
import melvelor.teacher.newchat.lister.AiteGroupMemeterListOnItemCickListener;
import melvelor.teacher.newchat.lister.MessageItemOrUserHeaderClickListener;
import melvelor.teacher.newchat.model.EaseDefaultEmojiconDatas;
import melvelor.teacher.newchat.utils.StringTransformationBitmapUtils;
import melvelor.teacher.newchat.utils.VoiceRecorderView;

import java.util.ArrayList;
import java.util.Arrays;

public class ChatBottomMenu extends LinearLayout implements MessageItemOrUserHeaderClickListener {
    private static final String AITE = "@";
    Button btnSend;
    ImageButton rlImage;
    ImageButton rlEmoji;
    ImageButton rlCamera;
    ImageButton rlVoice;
    LinearLayout emojiconMenu;
    VoiceRecorderView recorderView;

    protected LayoutInflater layoutInflater;
    private Context mContext;
    /**
     * Set by aitYou and sent with the next message, then reset after each send.
     */
    private boolean isAiteYou = false;
    private String messageUserName = null;
    public EditText etContent;
    ChatBottomListener chatBottomListener;
    ArrayList<EaseEmojiconGroupEntity> emojiconGroupList;
    /**
     * Text as it stood after the last change; afterTextChanged compares its length with the new
     * text to detect deletions.
     */
    private String editContext = "";
    /**
     * Names of mentioned members, added by aitYou in insertion order; it is never cleared here and
     * may hold duplicates.
     */
    public ArrayList<String> hxUserNameList = new ArrayList<>();
    public ChatBottomMenu(Context context) {
        super(context);
    }

    public ChatBottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The only constructor that inflates the layout and finds the child views.
        init(context,null);
    }

    public ChatBottomMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs){
        mContext=context;
        layoutInflater=LayoutInflater.from(context);
        // The layout is inflated into this LinearLayout itself, so the lookups below search the
        // new children.
        layoutInflater.inflate(R.layout.new_chat_info_bottom_menu_layout,this);

        btnSend= (Button) findViewById(R.id.chat_info_bottom_menu_layout_send_btn);
        etContent= (EditText) findViewById(R.id.chat_info_bottom_menu_layout_content_et);
        rlVoice= (ImageButton) findViewById(R.id.chat_info_bottom_menu_layout_vocie_rl);
        rlImage= (ImageButton) findViewById(R.id.chat_info_bottom_menu_layout_img_rl);
        rlCamera= (ImageButton) findViewById(R.id.chat_info_bottom_menu_layout_camera_rl);
        rlEmoji= (ImageButton) findViewById(R.id.chat_info_bottom_menu_layout_emoji_rl);
        emojiconMenu= (LinearLayout) findViewById(R.id.chat_info_bottom_menu_layout_emoji);
        recorderView = (VoiceRecorderView) findViewById(R.id.chat_info_bottom_menu_layout_voice);
        etContent.setOnClickListener(clickListener);
        btnSend.setOnClickListener(clickListener);
        rlVoice.setOnClickListener(clickListener);
        rlImage.setOnClickListener(clickListener);
        rlCamera.setOnClickListener(clickListener);
        rlEmoji.setOnClickListener(clickListener);
        // Sending starts disabled; the TextWatcher turns it on once the trimmed text is non-empty.
        btnSend.setClickable(false);
        etContent.addTextChangedListener(contentChange);

        if(emojiconGroupList == null){
            emojiconGroupList = new ArrayList<EaseEmojiconGroupEntity>();
            // One emoji group, using the ee_1 icon and the default emoji data.
            emojiconGroupList.add(new EaseEmojiconGroupEntity(R.drawable.ee_1, Arrays.asList(EaseDefaultEmojiconDatas.getData())));
        }
    }

    public void updateEmojiAndVoiceImage(){
        // Each button shows its selected icon while its panel is visible, so this should be called
        // after either panel is shown or hidden.
        if(emojiconMenu.getVisibility()==VISIBLE){
            rlEmoji.setBackgroundResource(R.drawable.chat_buttom_menu_selected_emoji_icon);
        } else {
            rlEmoji.setBackgroundResource(R.drawable.selector_chat_bottom_menu_emoji);
        }

        if (recorderView.getVisibility() == VISIBLE) {
            rlVoice.setBackgroundResource(R.drawable.chat_buttom_menu_selected_voice_icon);
        } else {
            rlVoice.setBackgroundResource(R.drawable.selector_chat_bottom_menu_voice);
        }
    }

    public void clearEditText(){
        if (etContent != null) {
            etContent.setText("");
        }
    }

    /**
     * 聊天输入框的监听接口
     */
    public  interface ChatBottomListener{
        //触发展现表情
        void onClickEmoji();
        abstract void onTranslateAnimation();
        //触发语音
        void onClickVoice();
        //触发图片
         void onClickImage();
        //触发相机
         void onClickCamera();
        //消息发送
        void onSendMessage(String content, ArrayList<String> hxUserNames, boolean isAite);

        void onAateObj(EditText editText);

        void delAateObj(String hxName);
    }

    public void setChatInputMenuListener(ChatBottomListener listener){
        chatBottomListener=listener;
    }

   /**
    * Mentions the member chosen from a member list, with the same duplicate check as
    * onUserHeaderLongClick.
    */
   private AiteGroupMemeterListOnItemCickListener aiteCickListener = new AiteGroupMemeterListOnItemCickListener() {
        @Override
        public void aiteMemeterList(EaseUser easeUser) {
            String msg = etContent.getText().toString().trim();
            messageUserName = easeUser.getUsername();
            if (msg == null || msg.isEmpty()) {
                aitYou(easeUser.getNick(), easeUser.getHxName(), true);
            } else {
                // Skips the member only when its whole mention "@nick " is already in the input.
                if (!etContent.getText().toString().contains(AITE + easeUser.getNick() + " ")) {
                    aitYou(easeUser.getNick(), easeUser.getHxName(), true);
                }
            }

        }
    };

    TextWatcher contentChange = new TextWatcher() {
        private final ArrayList<String> delNames = new ArrayList<>();

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The mentions this change deletes whole, read while still in the text: " @Tom " gives
            // " Tom ", the name delAateObj removes (trimmed).
            delNames.clear();
            Spanned spanned = (Spanned) charSequence;
            // getSpans also returns spans that only overlap the changed range; the check below
            // keeps those lying wholly inside it. In "hi @Tom there" the mention spans 3 to 8, so
            // deleting one character at 7 (i=7, i1=1) reports nothing.
            for (ImageSpan span : spanned.getSpans(i, i + i1, ImageSpan.class)) {
                if (spanned.getSpanStart(span) >= i && spanned.getSpanEnd(span) <= i + i1) {
                    delNames.add(charSequence.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().replace(AITE, ""));
                }
            }
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Whitespace alone counts as empty, e.g. "   " keeps the send button disabled.
            String msg = editable.toString().trim();
            if (msg.isEmpty()) {
                btnSend.setClickable(false);
                btnSend.setBackgroundResource(R.drawable.shape_cha_send_disabled);
            } else {
                btnSend.setClickable(true);
                btnSend.setBackgroundResource(R.drawable.selector_chat_bottom_send_btn);
                String content = editable.toString();
                // Checked after every change, not only typing: deleting "x" from "hi @x" leaves a
                // trailing "@" and also asks the listener for a member.
                if (content != null && !content.isEmpty() && content.substring(content.length() - 1).equals(AITE)) {
                    if (chatBottomListener!=null)
                    chatBottomListener.onAateObj(etContent);
                }
            }

            // A deletion (the text got shorter than before) passes each mention it took whole to
            // delAateObj, e.g. deleting "@Tom " from "hi @Tom there" passes "Tom ".
            if (!TextUtils.isEmpty(editContext)) {
               String content = editable.toString();
                // A replacement that keeps or grows the length reports no deletions, even if it
                // overwrote a mention.
                if (editContext.length() > content.length()) {
                    //如果是删除的情况
                    if (chatBottomListener!=null) {
                        for (String delName : delNames) {
                            chatBottomListener.delAateObj(delName);
                        }
                    }
                }
            }

            // Must be updated on every change, or the next length comparison would use stale text.
            editContext = editable.toString();
        }
    };
    /***
     * 各个事件监听
     *
     */
   View.OnClickListener clickListener = new View.OnClickListener() {
       @Override
       public void onClick(View v) {
           if (chatBottomListener!=null) {
               switch (v.getId()) {
                   case R.id.chat_info_bottom_menu_layout_emoji_rl://点击表情事件
                       chatBottomListener.onClickEmoji();
                       break;
                   case R.id.chat_info_bottom_menu_layout_content_et://点击输入框
                        chatBottomListener.onTranslateAnimation();
                       break;
                   case R.id.chat_info_bottom_menu_layout_send_btn://点击发送按钮
                       // Sends the untrimmed text, together with the collected member names and
                       // the mention flag.
                       if (!etContent.getText().toString().trim().isEmpty()) {
                           chatBottomListener.onSendMessage(etContent.getText().toString(), hxUserNameList, isAiteYou);
                           isAiteYou = false;
                       }
                       break;
                   case R.id.chat_info_bottom_menu_layout_vocie_rl://点击语音事件
                       chatBottomListener.onClickVoice();
                       break;
                   case R.id.chat_info_bottom_menu_layout_img_rl://点击相册事件
                       chatBottomListener.onClickImage();
                       break;
                   case R.id.chat_info_bottom_menu_layout_camera_rl:
                       chatBottomListener.onClickCamera();
                       break;
               }
           }
       }
   };

    private void aitYou(String hxNick, String hxName, boolean isNeedInput) {
        // The name is added before the bitmap check, so it stays listed even when no mention text
        // is appended.
        hxUserNameList.add(hxName);
        isAiteYou = isNeedInput;
        // e.g. nick "Tom" gives "@Tom ", the form that the duplicate checks search for.
        String desc = "@" + hxNick + " ";
        Bitmap bitmap = StringTransformationBitmapUtils.createBitmap(getContext(), desc);
        if (bitmap != null) {
            ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
            SpannableString spannableString = new SpannableString(desc);
            // One span covers the whole mention, so beforeTextChanged can find it as a unit;
            // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of it.
            spannableString.setSpan(imageSpan, 0, desc.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etContent.append(spannableString);
        }
    }

    @Override
    public void onUserHeaderLongClick(String hxNick, String hxUserName, boolean isNeedInput) {
        String msg = etContent.getText().toString().trim();
        if (msg == null || msg.isEmpty()) {
            aitYou(hxNick, hxUserName, isNeedInput);
        } else {
            // Skips a nick whose "@nick " is already in the input, so the same member is not
            // mentioned twice by text.
            if (!etContent.getText().toString().contains(AITE + hxNick + " ")) {
                aitYou(hxNick, hxUserName, isNeedInput);
            }
        }
    }

    @Override
    public void onMessageAlertClickCopy(String msg) {

    }

    public void changeEditAate(String hxNick) {
        if (TextUtils.isEmpty(hxNick)) {
            return;
        }
        String desc = " @" + hxNick + " ";
        Bitmap bitmap = StringTransformationBitmapUtils.createBitmap(getContext(), desc);
        if (bitmap != null) {
            ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
            SpannableString spannableString = new SpannableString(desc);
            spannableString.setSpan(imageSpan, 0, desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            etContent.append(spannableString);
        }
    }
}
