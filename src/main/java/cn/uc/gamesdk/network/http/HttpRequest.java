/*
 * Sends one HTTP request through HttpURLConnection and turns the outcome into an HttpResponse,
 * either a status code with a body or a negative error code with a message. Callers set the URL,
 * method, timeout and user agent through chained setters and then call request(bytes). request
 * checks connectivity and calls execute, which opens the connection (through the system default
 * proxy when one is configured) and hands it to writeAndRead to send the body and buffer the
 * reply. The connection field is shared with cancel(), which sets the cancelled flag and
 * disconnects. An IOException raised after that is reported as error -11 instead of -5. Defaults
 * are POST with a 10 second timeout.
 */
package cn.uc.gamesdk.network.http;

import android.text.TextUtils;

import cn.uc.gamesdk.util.IoUtils;
import cn.uc.gamesdk.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public class HttpRequest {

    private static final String APP_NAME = "UC";
    /**
     * setTimeout turns this into milliseconds, so the default of 10 gives 10000 ms for both the
     * connect and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT_SECONDS = 10;
    private String url;
    private HttpMethod method;
    private int timeoutMillis;
    /**
     * Non-null only while execute is running a request, so cancel() has a live connection to
     * disconnect.
     */
    private HttpURLConnection connection;
    /**
     * Nothing here sets this back to false, so once cancel() runs, every later IOException on this
     * object maps to -11.
     */
    private boolean cancelled = false;
    /**
     * Stays null unless setUserAgent is given a non-blank value, and execute sends it as the
     * User-Agent header either way.
     */
    private String userAgent;

    /**
     * The constructor sets its defaults through the same setters callers use, so 10 passes the
     * positive-value check.
     */
    public HttpRequest() {
        setTimeout(DEFAULT_TIMEOUT_SECONDS);
        setMethod(HttpMethod.POST);
    }

    /**
     * Copies the stream in 1024-byte chunks until read returns -1, so the whole reply ends up in
     * one array.
     */
    private byte[] readAll(InputStream is) throws IOException {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] bytes = new byte[1024];
        int count;
        while ((count = is.read(bytes, 0, bytes.length)) != -1) {
            os.write(bytes, 0, count);
        }
        byte[] result = os.toByteArray();
        IoUtils.closeQuietly(os);
        return result;
    }

    /**
     * A blank URL gives error -20 without opening a connection. The connection is dropped once the
     * body is read or the exchange fails.
     */
    private HttpResponse execute(byte[] content) throws IOException {
        HttpResponse response;
        if (!TextUtils.isEmpty(url)) {
            URL u = new URL(url);
            // A null proxy means no system proxy is configured, and the connection is opened
            // directly.
            Proxy proxy = resolveProxy();
            HttpURLConnection conn;
            if (proxy != null){
                conn = (HttpURLConnection) u.openConnection(proxy);
            } else {
                conn = (HttpURLConnection) u.openConnection();
            }
            conn.setRequestMethod(method.name());
            conn.setConnectTimeout(timeoutMillis);
            conn.setReadTimeout(timeoutMillis);
            // Output is enabled only for POST, so a GET writes no body.
            conn.setDoOutput(method == HttpMethod.POST);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            conn.setRequestProperty("User-Agent", userAgent);
            // Publishing the connection before any I/O lets cancel() disconnect it while the write
            // or read is blocked.
            connection = conn;
            try {
                response = writeAndRead(content);
            } finally {
                // The finally block disconnects and clears the field even when writeAndRead
                // throws, so a later cancel() finds nothing active.
                conn.disconnect();
                connection = null;
            }
        } else {
            response = HttpResponse.error(-20, "请求地址为空");
        }
        return response;
    }

    /**
     * Both parts are needed: cancelled stops a second disconnect, and a null connection means no
     * request is running.
     */
    private boolean isActive() {
        return !cancelled && connection != null;
    }

    /**
     * For POST, the body is written and the stream closed before getResponseCode(), which waits for
     * the reply. The whole response body is buffered in memory.
     */
    private HttpResponse writeAndRead(byte[] bytes) throws IOException {
        HttpURLConnection conn = connection;
        if (conn.getDoOutput()) {
            DataOutputStream os = new DataOutputStream(conn.getOutputStream());
            os.write(bytes);
            os.flush();
            os.close();
        }
        // For status codes of 400 and above, HttpURLConnection.getInputStream throws, so such
        // replies reach request() as an IOException (error -5) rather than as an HttpResponse
        // carrying that code.
        return HttpResponse.create(conn.getResponseCode(), readAll(conn.getInputStream()));
    }

    /**
     * Zero or negative values are ignored and the previous value is kept. For example,
     * setTimeout(0) after the defaults leaves 10000 ms.
     */
    public HttpRequest setTimeout(int timeoutSeconds) {
        if (timeoutSeconds > 0) {
            timeoutMillis = timeoutSeconds * 1000;
        }
        return this;
    }

    public HttpRequest setMethod(HttpMethod method) {
        this.method = method;
        return this;
    }

    /**
     * A blank URL is ignored, so an earlier URL stays in place. If none was ever set, execute
     * returns -20.
     */
    public HttpRequest setUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            this.url = url;
        }
        return this;
    }

    /**
     * Never throws: no network gives -3, and any IOException is mapped to -11 or -5 depending on
     * whether cancel() was called.
     */
    public HttpResponse request(byte[] bytes) {
        HttpResponse response;
        if (NetworkUtils.isNetworkAvailable()) {
            try {
                response = execute(bytes);
            } catch (IOException e) {
                response = cancelled
                        ? HttpResponse.error(-11, "取消请求")
                        : HttpResponse.error(-5, "网络异常");
            }
        } else {
            response = HttpResponse.error(-3, "没有网络");
        }
        return response;
    }

    /**
     * isActive is read before the flag is set because it returns false once cancelled is true, and
     * the connection would then never be disconnected.
     */
    public void cancel() {
        boolean active = isActive();
        cancelled = true;
        if (active) {
            connection.disconnect();
        }
        connection = null;
    }

    /**
     * Reads the system default proxy. A null host or a port of -1 means none is set, and null is
     * returned.
     */
    private Proxy resolveProxy() {
        String host = android.net.Proxy.getDefaultHost();
        int port = android.net.Proxy.getDefaultPort();
        Proxy proxy = null;
        if (host != null && -1 != port){
            InetSocketAddress address = new InetSocketAddress(host, port);
            proxy = new Proxy(Proxy.Type.HTTP, address);
        }
        return proxy;
    }

    /**
     * Blank values are ignored, and the previous user agent is kept.
     */
    public HttpRequest setUserAgent(String userAgent) {
        if (!TextUtils.isEmpty(userAgent)) {
            this.userAgent = userAgent;
        }
        return this;
    }

    /**
     * name() of these constants is passed to setRequestMethod, so they must match HTTP method
     * names exactly.
     */
    public enum HttpMethod {
        GET,
        POST
    }
}
