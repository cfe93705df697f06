package app.ui.widget;

/**
 * ReleaseDialog构造方法的占位参数类型
 */

public class ReleaseDialogArg {
}
