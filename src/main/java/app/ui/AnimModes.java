/*
 * Six mutable public static ints numbered one to six, plus init, prepare and release hooks whose
 * bodies are empty.
 */
package app.ui;

public final class AnimModes {

    public static int modeOne = 1;
    public static int modeTwo = 2;
    public static int modeThree = 3;
    public static int modeFour = 4;
    public static int modeFive = 5;
    public static int modeSix = 6;

    public static void init() {
    }

    public static void prepare() {
    }

    public static void release() {
    }
}
