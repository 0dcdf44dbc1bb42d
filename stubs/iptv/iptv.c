/*
 * Stand-in for the native library "iptv" behind cn.ze.player.Iptvserver (the app's streaming
 * proxy). native_startserver listens on HTTP 127.0.0.1:8090. A request
 *   GET /uid=<id>/key=<rand>/sid=<url-encoded sid>/ip=<host>/port=<port>/t.ts
 * is answered with the bytes of  http://<host>:<port>/<uid>/<sid>  fetched through the JVM's HTTP
 * proxy setting (http.proxyHost/http.proxyPort, read in native_init) or directly when none is set.
 * native_closeUrl drops the session being relayed; native_closeserver stops the listener.
 * Nothing else of the real proxy (UDP/KCP/P2P transport, messages to port 9997) is reproduced.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netdb.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

static char proxy_host[256];
static int proxy_port;
static int listen_fd = -1;
static volatile int running;
static int session_fds[2] = {-1, -1}; /* client, upstream of the session being relayed */
static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;

static int connect_to(const char *host, int port) {
    struct addrinfo hints, *res, *p;
    char service[16];
    int fd = -1;
    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_INET;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &res) != 0) return -1;
    for (p = res; p; p = p->ai_next) {
        fd = socket(p->ai_family, p->ai_socktype, p->ai_protocol);
        if (fd < 0) continue;
        if (connect(fd, p->ai_addr, p->ai_addrlen) == 0) break;
        close(fd);
        fd = -1;
    }
    freeaddrinfo(res);
    return fd;
}

/* Copies the value of "<name>=" from path into out, up to the next '/'. */
static int field(const char *path, const char *name, char *out, size_t size) {
    char key[32];
    const char *s, *e;
    snprintf(key, sizeof key, "/%s=", name);
    s = strstr(path, key);
    if (!s) return 0;
    s += strlen(key);
    e = strchr(s, '/');
    if (!e) e = s + strlen(s);
    if ((size_t) (e - s) >= size) return 0;
    memcpy(out, s, e - s);
    out[e - s] = 0;
    return 1;
}

static void send_status(int fd, const char *status) {
    char buf[128];
    int n = snprintf(buf, sizeof buf, "HTTP/1.0 %s\r\nContent-Length: 0\r\nConnection: close\r\n\r\n", status);
    send(fd, buf, n, MSG_NOSIGNAL);
}

static void *serve(void *arg) {
    int client = (int) (long) arg, upstream;
    char req[4096], path[2048], uid[256], sid[1024], host[256], port[16], out[4096];
    ssize_t n, got = 0;
    while (got < (ssize_t) sizeof req - 1 && (n = recv(client, req + got, sizeof req - 1 - got, 0)) > 0) {
        got += n;
        req[got] = 0;
        if (strstr(req, "\r\n\r\n")) break;
    }
    req[got] = 0;
    if (sscanf(req, "GET %2047s", path) != 1 || !field(path, "uid", uid, sizeof uid)
        || !field(path, "sid", sid, sizeof sid) || !field(path, "ip", host, sizeof host)
        || !field(path, "port", port, sizeof port)) {
        send_status(client, "400 Bad Request");
        close(client);
        return NULL;
    }
    upstream = proxy_host[0] ? connect_to(proxy_host, proxy_port) : connect_to(host, atoi(port));
    if (upstream < 0) {
        send_status(client, "502 Bad Gateway");
        close(client);
        return NULL;
    }
    pthread_mutex_lock(&lock);
    session_fds[0] = client;
    session_fds[1] = upstream;
    pthread_mutex_unlock(&lock);
    if (proxy_host[0]) {
        n = snprintf(out, sizeof out, "GET http://%s:%s/%s/%s HTTP/1.0\r\nHost: %s:%s\r\n\r\n", host, port, uid, sid, host, port);
    } else {
        n = snprintf(out, sizeof out, "GET /%s/%s HTTP/1.0\r\nHost: %s:%s\r\n\r\n", uid, sid, host, port);
    }
    send(upstream, out, n, MSG_NOSIGNAL);
    /* The upstream answer (status line, headers, body) goes to the player unchanged. */
    while ((n = recv(upstream, out, sizeof out, 0)) > 0) {
        if (send(client, out, n, MSG_NOSIGNAL) < 0) break;
    }
    pthread_mutex_lock(&lock);
    if (session_fds[0] == client) session_fds[0] = session_fds[1] = -1;
    pthread_mutex_unlock(&lock);
    close(upstream);
    close(client);
    return NULL;
}

static void *accept_loop(void *arg) {
    int fd = (int) (long) arg;
    while (running) {
        int client = accept(fd, NULL, NULL);
        pthread_t t;
        if (client < 0) break;
        pthread_create(&t, NULL, serve, (void *) (long) client);
        pthread_detach(t);
    }
    return NULL;
}

static void read_property(JNIEnv *env, const char *name, char *out, size_t size) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    out[0] = 0;
    if (value) {
        const char *s = (*env)->GetStringUTFChars(env, value, NULL);
        snprintf(out, size, "%s", s);
        (*env)->ReleaseStringUTFChars(env, value, s);
    }
}

JNIEXPORT void JNICALL Java_cn_ze_player_Iptvserver_native_1init(JNIEnv *env, jobject self) {
    char port[16];
    read_property(env, "http.proxyHost", proxy_host, sizeof proxy_host);
    read_property(env, "http.proxyPort", port, sizeof port);
    proxy_port = port[0] ? atoi(port) : 80;
}

JNIEXPORT jint JNICALL Java_cn_ze_player_Iptvserver_native_1startserver(JNIEnv *env, jobject self) {
    struct sockaddr_in addr;
    int one = 1, fd;
    pthread_t t;
    if (listen_fd >= 0) return 0;
    fd = socket(AF_INET, SOCK_STREAM, 0);
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    memset(&addr, 0, sizeof addr);
    addr.sin_family = AF_INET;
    addr.sin_port = htons(8090);
    addr.sin_addr.s_addr = htonl(INADDR_LOOPBACK);
    if (bind(fd, (struct sockaddr *) &addr, sizeof addr) < 0 || listen(fd, 16) < 0) {
        close(fd);
        return -1;
    }
    listen_fd = fd;
    running = 1;
    pthread_create(&t, NULL, accept_loop, (void *) (long) fd);
    pthread_detach(t);
    return 0;
}

JNIEXPORT jint JNICALL Java_cn_ze_player_Iptvserver_native_1closeUrl(JNIEnv *env, jobject self) {
    pthread_mutex_lock(&lock);
    if (session_fds[1] >= 0) shutdown(session_fds[1], SHUT_RDWR);
    if (session_fds[0] >= 0) shutdown(session_fds[0], SHUT_RDWR);
    session_fds[0] = session_fds[1] = -1;
    pthread_mutex_unlock(&lock);
    return 0;
}

JNIEXPORT jint JNICALL Java_cn_ze_player_Iptvserver_native_1closeserver(JNIEnv *env, jobject self) {
    Java_cn_ze_player_Iptvserver_native_1closeUrl(env, self);
    running = 0;
    if (listen_fd >= 0) {
        shutdown(listen_fd, SHUT_RDWR);
        close(listen_fd);
        listen_fd = -1;
    }
    return 0;
}
