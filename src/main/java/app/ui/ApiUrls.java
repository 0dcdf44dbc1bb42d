/*
 * Builds the base URL for server calls: the host from CategoryPresenter.serverAddress with the
 * named scheme when it is set, otherwise one fixed default.
 */
package app.ui;

public final class ApiUrls {
    public static String getHttpBaseUrl() {
        String str = "https://media.example";
        return CategoryPresenter.serverAddress != null ? "http://" + CategoryPresenter.serverAddress : str;
    }

    public static String getHttpsBaseUrl() {
        String str = "https://media.example";
        return CategoryPresenter.serverAddress != null ? "https://" + CategoryPresenter.serverAddress : str;
    }
}
