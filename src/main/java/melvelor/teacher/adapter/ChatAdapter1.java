/*
 * Renders a chat history in which each row holds both an incoming and an outgoing bubble. getView
 * shows one and hides the other based on the message's isManage flag. For the shown side it fills
 * the text through FaceHelper, adds an optional attached photo sized to a third of the given
 * width, and writes the timestamp. It then loads the sender's avatar with rounded corners.
 * loadList replaces the whole vector and loadModel appends one message; neither refreshes the list
 * by itself.
 */
package melvelor.teacher.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import melvelor.teacher.R;
import melvelor.teacher.common.FaceHelper;
import melvelor.teacher.imageshape.MelvelorImageLoader;
import melvelor.teacher.teacherService.CommunicationModel;
import melvelor.teacher.teacherService.VectorCommunicationModel;

public class ChatAdapter1 extends BaseAdapter {
    protected long mAnimationTime = 150;
    private Context mContext;
    private LayoutInflater inflater;
    private PopupWindow popupWindow;
    private TextView copy, delete;
    VectorCommunicationModel communicationModels;
    /**
     * Side length in pixels of attached chat photos.
     */
    int mScreenWidth;

    public ChatAdapter1(Context context, int width) {
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        communicationModels = new VectorCommunicationModel();
        // A third of the passed width, e.g. 1080 gives 360.
        mScreenWidth = width / 3;
    }

    public void loadList(VectorCommunicationModel model) {
        // Keeps the passed vector by reference, so later loadModel calls add to that same vector.
        communicationModels = model;
    }

    public void loadModel(CommunicationModel model) {
        // Appends at the end, so the new message becomes the last row once the list is redrawn.
        communicationModels.add(model);
    }

    @Override
    public int getCount() {
        return communicationModels.size();
    }

    @Override
    public Object getItem(int position) {
        return communicationModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.chat_lv_item, null);
            holder.fromContainer = (ViewGroup) convertView.findViewById(R.id.chart_from_container);
            holder.toContainer = (ViewGroup) convertView.findViewById(R.id.chart_to_container);
            holder.fromContent = (TextView) convertView.findViewById(R.id.chatfrom_content);
            holder.toContent = (TextView) convertView.findViewById(R.id.chatto_content);
            holder.fromIcon = (ImageView) convertView.findViewById(R.id.chatfrom_icon);
            holder.toIcon = (ImageView) convertView.findViewById(R.id.chatto_icon);
            holder.imgToPhoto = (ImageView) convertView.findViewById(R.id.img_chat_to);
            holder.imgFromPhoto = (ImageView) convertView.findViewById(R.id.img_chat_from);
            holder.time = (TextView) convertView.findViewById(R.id.chat_show_time);
            holder.llImgTo = (LinearLayout) convertView.findViewById(R.id.ll_img_chat_to);
            holder.llImgFrom = (LinearLayout) convertView.findViewById(R.id.ll_img_chat_from);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each branch below sets visibility on both containers and on every optional child. A
        // recycled row may have shown the opposite side or had a photo.
        final CommunicationModel info = communicationModels.get(position);
        // isManage == 0 表示是对方发送过来的消息,布局显示在左边
        if (info.isManage == 0) {
            holder.toContainer.setVisibility(View.GONE);
            holder.fromContainer.setVisibility(View.VISIBLE);
            // A null content hides the text bubble, but an empty string still shows it, empty.
            if (info.content != null) {
                SpannableString spannableString = FaceHelper.getTextAndFace(info.content, mContext);
                holder.fromContent.setVisibility(View.VISIBLE);
                holder.fromContent.setText(spannableString);
            } else {
                holder.fromContent.setVisibility(View.GONE);
            }
            // A photoPath that is null or empty hides the image view.
            if (info.photoPath != null && !info.photoPath.equals("")) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.imgFromPhoto.getLayoutParams(); //取控件当前的布局参数
                linearParams.height = mScreenWidth;// 控件的高强制设成mScreenWidth
                linearParams.width = mScreenWidth;// 控件的宽强制设成mScreenWidth
                holder.imgFromPhoto.setLayoutParams(linearParams);
                MelvelorImageLoader imageLoader = new MelvelorImageLoader(info.photoPath, holder.imgFromPhoto);
                holder.imgFromPhoto.setVisibility(View.VISIBLE);
                imageLoader.SetDisplayRoundImage(3);
            } else {
                holder.imgFromPhoto.setVisibility(View.GONE);
            }
            // Replaces every 'T' with a space, so a value shaped like yyyy-MM-ddTHH:mm:ss displays
            // as yyyy-MM-dd HH:mm:ss. addDate must not be null, or this throws a
            // NullPointerException.
            String date = info.addDate.replace("T", " ");
            holder.time.setText(date);
            // On both sides the avatar comes from senderPhoto; only the target view differs.
            MelvelorImageLoader imageLoader = new MelvelorImageLoader(info.senderPhoto, holder.fromIcon);
            imageLoader.SetDisplayRoundImage(3);
        } else {
            // Any isManage value other than 0, including negatives, takes this right-hand layout.
            holder.toContainer.setVisibility(View.VISIBLE);
            holder.fromContainer.setVisibility(View.GONE);
            if (info.content != null) {
                SpannableString spannableString = FaceHelper.getTextAndFace(info.content, mContext);
                holder.toContent.setVisibility(View.VISIBLE);
                holder.toContent.setText(spannableString);
            } else {
                holder.toContent.setVisibility(View.GONE);
            }
            if (info.photoPath != null && !info.photoPath.equals("")) {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) holder.imgToPhoto.getLayoutParams(); //取控件当前的布局参数
                linearParams.height = mScreenWidth;// 控件的高强制设成mScreenWidth
                linearParams.width = mScreenWidth;// 控件的宽强制设成mScreenWidth
                holder.imgToPhoto.setLayoutParams(linearParams);
                MelvelorImageLoader imageLoader = new MelvelorImageLoader(info.photoPath, holder.imgToPhoto);
                holder.imgToPhoto.setVisibility(View.VISIBLE);
                imageLoader.SetDisplayRoundImage(3);
            } else {
                holder.imgToPhoto.setVisibility(View.GONE);
            }
            // Same timestamp handling as the incoming branch; both sides write to the one time
            // view.
            String date = info.addDate.replace("T", " ");
            holder.time.setText(date);
            MelvelorImageLoader imageLoader = new MelvelorImageLoader(info.senderPhoto, holder.toIcon);
            imageLoader.SetDisplayRoundImage(3);
        }
        return convertView;
    }

    /**
     * Holds the lookups for both sides so a recycled row can switch direction without another
     * findViewById pass.
     */
    class ViewHolder {
        ImageView fromIcon;
        ImageView toIcon;
        ViewGroup fromContainer;
        ViewGroup toContainer;
        TextView fromContent;
        TextView toContent;
        TextView time;
        ImageView imgFromPhoto;
        ImageView imgToPhoto;
        LinearLayout llImgTo;
        LinearLayout llImgFrom;
    }
}
