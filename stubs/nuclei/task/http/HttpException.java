// Stand-in for the nuclei task library: an HTTP response that was not successful.
package nuclei.task.http;

public class HttpException extends Exception {
    private final int httpCode;

    public HttpException(String message, int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    public int getHttpCode() {
        return httpCode;
    }
}
