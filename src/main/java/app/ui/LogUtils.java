package app.ui;

/**
 * The logger under another name: see DebugLog.
 */
public class LogUtils extends DebugLog {
}
