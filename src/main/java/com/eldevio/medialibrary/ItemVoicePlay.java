/*
 * Toggles playback of one list item's audio through a PlayerUtils instance, and reports start and
 * stop to an onItemVoicePlayListener so the list can update its play indicator. The caller sets
 * sourceId, sourceUrl, isVoicePlay and the listener before calling voicePlay() or stop(). The
 * listener is used without a null check. The isVoicePlay flag only comes from the caller, and it
 * chooses whether voicePlay() stops or starts playback.
 */
package com.eldevio.medialibrary;

import com.eldevio.common.BaseApp;
import com.eldevio.common.utils.NetConnectUtils;
import com.eldevio.common.utils.ToastUtils;

public class ItemVoicePlay implements PlayerUtils.OnPlayerCallBack {

    /**
     * This comes from PlayerUtils.getInstance(), and the constructor registers this object as its
     * callback.
     */
    private PlayerUtils playerUtils;
    private String sourceId;
    private String sourceUrl;
    private boolean isVoicePlay;
    private onItemVoicePlayListener itemVoicePlayListener;

    public void setSourceId(String sourceId){
        this.sourceId = sourceId;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setVoicePlay(boolean voicePlay){
        this.isVoicePlay = voicePlay;
    }

    public void setItemVoicePlayListener(onItemVoicePlayListener itemVoicePlayListener) {
        this.itemVoicePlayListener = itemVoicePlayListener;
    }

    public ItemVoicePlay() {
        initPlayerUtils();
    }

    /**
     * Unlike voicePlay(), this is not wrapped in try/catch, so a missing listener throws to the
     * caller.
     */
    public void stop(){
        playerUtils.stop();
        //手动停止后，清除列表左下角播放音频的指示按钮
        itemVoicePlayListener.stopVoicePlay(sourceId);
    }

    private void initPlayerUtils() {
        playerUtils = PlayerUtils.getInstance();
        playerUtils.setPlayerCallBack(this);
    }


    /**
     * 列表item中音频播放
     */
    public void voicePlay(){
        try {
            // A true flag means this item is treated as the one playing, so the call stops
            // playback and reports a stop for sourceId.
            if (isVoicePlay) {  //只播放一条声音
                playerUtils.stop();
                itemVoicePlayListener.stopVoicePlay(sourceId);
            } else {
                // 网络是否正常连接
                if (NetConnectUtils.isConnected(BaseApp.getContext())) {
                    // All indicators are cleared before this item's indicator is set, so that only
                    // one item shows as playing.
                    itemVoicePlayListener.clearAllVoicePlay();
                    itemVoicePlayListener.startVoicePlay(sourceId);
                    // This object is registered again just before playing, so that the next
                    // completion reaches this instance even if another object set the callback
                    // after this one was built.
                    playerUtils.setPlayerCallBack(this);
                    playerUtils.playUrl(sourceUrl);
                } else {
                    // When offline, a toast is shown and neither the player nor the listener is
                    // touched.
                    ToastUtils.shortToastMessage(BaseApp.getContext(), "请检查网络是否正常连接");
                }
            }
        }catch (Exception e){
            // Any exception is printed and swallowed, including one caused by a listener that was
            // never set.
            e.printStackTrace();
        }
    }

    /**
     * 播放完成
     */
    @Override
    public void onCompletion() {
        //自动停止时，清除列表左下角播放音频的指示按钮
        itemVoicePlayListener.stopVoicePlay(sourceId);
    }

    /**
     * 解码发生错误
     */
    @Override
    public void onError() {
    }

    /**
     * Receives the sourceId of the item whose indicator should change.
     */
    public interface onItemVoicePlayListener{
        //开始音频播放
        void startVoicePlay(String sourceId);
        //停止音频播放
        void stopVoicePlay(String sourceId);
        //清除所有播放按钮背景
        void clearAllVoicePlay();
    }
}
