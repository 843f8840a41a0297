/*
 * One shared holder for the album that uploads go to, plus one listener that is told whether the
 * album list is shown. setAlbumListence swaps the album and notifies that listener.
 * refreshAlbumInfor swaps it without notifying, and initAlbumListence resets both.
 */
package melvelor.teacher.common.listen;

/**
 * 上传照片/视频时共用的相册信息：当前要传到的相册，以及相册列表显示时通知本地选图界面关闭
 */
public class AlbumKeyTypeLinstener {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AlbumKeyTypeLinstener INSTANCE = new AlbumKeyTypeLinstener();
    private AlbumListence mAlbumListence;
    private AlbumListShowListence mShowListence;

    public interface AlbumListence {
        String getAlbumName();

        String getAlbumId();

        boolean isAlbumListShowOrClose();
    }

    public interface AlbumListShowListence {
        void isAlbumListShowOrClose(boolean isShow);
    }

    private AlbumKeyTypeLinstener() {
        initAlbumListence();
    }

    public static AlbumKeyTypeLinstener getInstance() {
        return INSTANCE;
    }

    /** 设置当前相册，并把它的显示状态告诉选图界面 */
    public void setAlbumListence(AlbumListence listence) {
        mAlbumListence = listence;
        // The listener receives the new album's own flag. Nothing is sent when no listener is set.
        if (mShowListence != null) mShowListence.isAlbumListShowOrClose(listence.isAlbumListShowOrClose());
    }

    public AlbumListence getAlbumListence() {
        return mAlbumListence;
    }

    public void setAlbumListShowListence(AlbumListShowListence listence) {
        mShowListence = listence;
    }

    /** 换成选中的相册 */
    public void refreshAlbumInfor(String albumName, String albumId) {
        // Unlike setAlbumListence, this sends no notification.
        mAlbumListence = album(albumName, albumId);
    }

    /** 恢复为没有相册（名称和id为null），不再通知选图界面 */
    public void initAlbumListence() {
        mAlbumListence = album(null, null);
        // With the listener removed, a later setAlbumListence notifies nobody until
        // setAlbumListShowListence is called again.
        mShowListence = null;
    }

    private static AlbumListence album(final String name, final String id) {
        return new AlbumListence() {
            @Override
            public String getAlbumName() {
                return name;
            }

            @Override
            public String getAlbumId() {
                return id;
            }

            @Override
            public boolean isAlbumListShowOrClose() {
                // Albums built here always report the list as closed.
                return false;
            }
        };
    }
}
