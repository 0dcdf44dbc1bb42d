package app.ui;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.beldavik.base.BaseApplication;

/**
 * Holds the app's one volley RequestQueue, made from the application on first use. Callers
 * cancel their requests with {@code getQueue().cancelAll(tag)}.
 */
public final class RequestManager {
    private static RequestManager instance;
    private final RequestQueue queue;

    private RequestManager() {
        this.queue = Volley.newRequestQueue(BaseApplication.getInstance());
    }

    /** Makes the queue on the first call and returns the manager. */
    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    /** Same as getInstance; callers use these names before reaching the queue. */
    public static void init() {
        getInstance();
    }

    public static void prepare() {
        getInstance();
    }

    public static void ensureInit() {
        getInstance();
    }

    public static void initUpdate() {
        getInstance();
    }

    public static RequestQueue getQueue() {
        return getInstance().queue;
    }

    public static RequestQueue getRequestQueue() {
        return getQueue();
    }

    public static RequestQueue getApiClient() {
        return getQueue();
    }

    /** Queues the request; volley starts it on its own threads. */
    public static <T> Request<T> add(Request<T> request) {
        return getQueue().add(request);
    }

    public static <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public static <T> Request<T> addToRequestQueue(Request<T> request) {
        return add(request);
    }
}
