package melvelor.teacher.theme;

/**
 * 带标题栏的页面（mRtTitle为整个标题栏，可用于截图）
 */
public class ToolBarActivity extends ToolBarBaseActivity {
}
