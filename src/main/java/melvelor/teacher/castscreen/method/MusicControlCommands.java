package melvelor.teacher.castscreen.method;

/**
 * Function:实现大屏控制音乐的枚举
 *
 */
public enum MusicControlCommands {
    /**
     * Declaration order fixes ordinals, and no numeric codes are attached here.
     */
    Previous, //上一首
    Next, //下一首
    VolumeIncrease, //音量增加
    VolumeDecrease, //音量减小
    Play, //播放
    Pause;//停止
}
