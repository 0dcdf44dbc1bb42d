/*
 * Holds a parsed authentication result as two nested beans, one for the server and one for the
 * account, each a set of plain getter and setter pairs with no validation or conversion. Values
 * are stored exactly as set, so ports, dates, counts and flags stay Strings and any parsing falls
 * to the caller. The accessor names keep each field's underscore spelling, so bean-style tools
 * that derive property names from accessors see server_info, user_info and so on, and renaming a
 * field or accessor changes that name.
 */
package com.beldavik.all.home.auth;

public class AuthBean {

    /**
     * Null until setServer_info is called; the getter returns whatever was last set, including
     * null.
     */
    private ServerInfoBean server_info;
    private UserInfoBean   user_info;

    public ServerInfoBean getServer_info() {
        return server_info;
    }

    public UserInfoBean getUser_info() {
        return user_info;
    }

    public void setServer_info(ServerInfoBean server_info) {
        this.server_info = server_info;
    }

    public void setUser_info(UserInfoBean user_info) {
        this.user_info = user_info;
    }

    /**
     * Server connection details; the three ports and the protocol are kept as Strings, so a caller
     * building an address must convert or concatenate them itself.
     */
    public static class ServerInfoBean {

        private String  https_port;
        private String  port;
        private String  rtmp_port;
        private String  server_protocol;
        private String  time_now;
        /**
         * Boxed Integer rather than int, so an unset value reads back as null, and unboxing it
         * without a check throws NullPointerException.
         */
        private Integer timestamp_now;
        private String  timezone;
        private String  url;

        public String getHttps_port() {
            return https_port;
        }

        public String getPort() {
            return port;
        }

        public String getRtmp_port() {
            return rtmp_port;
        }

        public String getServer_protocol() {
            return server_protocol;
        }

        public String getTime_now() {
            return time_now;
        }

        public Integer getTimestamp_now() {
            return timestamp_now;
        }

        public String getTimezone() {
            return timezone;
        }

        public String getUrl() {
            return url;
        }

        public void setHttps_port(String https_port) {
            this.https_port = https_port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        public void setRtmp_port(String rtmp_port) {
            this.rtmp_port = rtmp_port;
        }

        public void setServer_protocol(String server_protocol) {
            this.server_protocol = server_protocol;
        }

        public void setTime_now(String time_now) {
            this.time_now = time_now;
        }

        public void setTimestamp_now(Integer timestamp_now) {
            this.timestamp_now = timestamp_now;
        }

        public void setTimezone(String timezone) {
            this.timezone = timezone;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Account details; counts such as active_cons and max_connections and the trial flag are
     * Strings, so numeric or boolean comparisons need parsing first.
     */
    public static class UserInfoBean {

        private String  active_cons;
        /**
         * Boxed like timestamp_now: null when never set, so callers must null-check before
         * unboxing.
         */
        private Integer auth;
        private String  created_at;
        private String  exp_date;
        private String  is_trial;
        private String  max_connections;
        private String  message;
        /**
         * Returned unchanged by getPassword; this class neither masks nor clears it.
         */
        private String  password;
        private String  status;
        private String  username;

        public String getActive_cons() {
            return active_cons;
        }

        public Integer getAuth() {
            return auth;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getExp_date() {
            return exp_date;
        }

        public String getIs_trial() {
            return is_trial;
        }

        public String getMax_connections() {
            return max_connections;
        }

        public String getMessage() {
            return message;
        }

        public String getPassword() {
            return password;
        }

        public String getStatus() {
            return status;
        }

        public String getUsername() {
            return username;
        }

        public void setActive_cons(String active_cons) {
            this.active_cons = active_cons;
        }

        public void setAuth(Integer auth) {
            this.auth = auth;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setExp_date(String exp_date) {
            this.exp_date = exp_date;
        }

        public void setIs_trial(String is_trial) {
            this.is_trial = is_trial;
        }

        public void setMax_connections(String max_connections) {
            this.max_connections = max_connections;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
