// Stand-in for the nuclei task library: sorts a task's exception into the error types the app's
// messages use: 100 a timeout, 200 no network, 300 an unauthorised request, 0 anything else.
package nuclei.task.http;

import java.io.IOException;
import java.net.SocketTimeoutException;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    public static int getErrorType(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (t instanceof SocketTimeoutException) {
                return 100;
            }
            if (t instanceof HttpException) {
                return ((HttpException) t).getHttpCode() == 401 ? 300 : 0;
            }
            if (t instanceof IOException) {
                return 200;
            }
            if (t.getCause() == t) {
                break;
            }
        }
        return 0;
    }
}
