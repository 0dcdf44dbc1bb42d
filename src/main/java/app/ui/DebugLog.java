package app.ui;

/**
 * The app's logger. Logging is switched off in this build, so every call does nothing; the other
 * logger names (LogUtil, LogHelper, LogUtils) are this class.
 */
public class DebugLog {

    private static final DebugLog INSTANCE = new DebugLog();

    public static DebugLog getInstance() {
        return INSTANCE;
    }

    public static void init() {
    }

    public static void log() {
    }

    public static void logd() {
    }

    public static void d() {
    }

    public static void e() {
    }

    public static void debug() {
    }

    public static void info() {
    }

    public static void error() {
    }

    public static void trace() {
    }

    public static void print() {
    }

    public static void printTime() {
    }

    public static void printError() {
    }

    public static void flush() {
    }

    public static void logError() {
    }

    public static void logRequest() {
    }

    public static void logDetail() {
    }

    public static void logInvalidResponse() {
    }

    public static void warn(String message) {
    }
}
