/*
 * Holds fully qualified activity class names as string constants, so other code can refer to those
 * screens by name.
 */
package melvelor.teacher.common;

/**
 * 路由类
 */

public final class RoutingActivity {

    /**
     * The private constructor stops anyone from creating an instance of this constant holder.
     */
    private RoutingActivity(){
    }


    public static final String DYNAMIC_ALBUM_STYLE_LIST_ACTIVITY = "melvelor.teacher.album.ui.DynamicAlbumStyleListActivity";

    public static final String ADD_CLASS_ALBUM_FILE_ACTIVITY = "melvelor.teacher.album.ui.AddClassAlbumFileActivity";

    public static final String GRAPHIC_CATALOGUE_ACTIVITY = "melvelor.teacher.beautifularticle.EditMindActivity";

    public static final String ADD_OBSERVATION_RECORD_ACTIVITY = "melvelor.teacher.teachermanage.ui.record.AddObservationRecordActivity";
}
