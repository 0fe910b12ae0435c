/*
 * Only one mode exists: hiding the status bar.
 */
package app.statusbar.core;

/**
 * Which system bar LoadingHelper hides.
 */
public enum BarHideMode {
    FLAG_HIDE_STATUS_BAR
}
