package cn.uc.gamesdk.network.http;

/**
 * The outcome of HttpRequest.request: the server's code and body, or a negative error code with
 * its message.
 */
public class HttpResponse {
    private final int code;
    private final byte[] data;
    private final String message;

    private HttpResponse(int code, byte[] data, String message) {
        this.code = code;
        this.data = data;
        this.message = message;
    }

    public static HttpResponse create(int code, byte[] data) {
        return new HttpResponse(code, data, null);
    }

    public static HttpResponse error(int code, String message) {
        return new HttpResponse(code, null, message);
    }

    public int getCode() {
        return code;
    }

    public byte[] getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }
}
