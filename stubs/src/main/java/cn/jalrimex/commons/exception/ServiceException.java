// Stand-in for the maker's commons library (cn.jalrimex.commons), which no registry serves:
// only what the starters call.
package cn.jalrimex.commons.exception;

/**
 * 业务异常
 */
public class ServiceException extends RuntimeException {

    public ServiceException(String message) {
        super(message);
    }

    public ServiceException(Throwable cause) {
        super(cause);
    }
}
