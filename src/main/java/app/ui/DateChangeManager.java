package app.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners told about a date change. DateChangedReceiver creates the instance on the
 * first broadcast if nothing has set it.
 */
public class DateChangeManager {
    public static DateChangeManager instance;

    public List<Object> listeners = new ArrayList<>();
}
