package app.ui.widget;

/**
 * ConfirmDialog构造方法的占位参数类型
 */

public class ConfirmDialogArg {
}
