package app.ui;

/**
 * The logger under another name: see DebugLog.
 */
public class LogUtil extends DebugLog {
}
