/*
 * Passes a cause or a message straight to the matching ServiceException constructor, adding no
 * fields.
 */
package cn.jalrimex.springboot.starter.http.exception;

import cn.jalrimex.commons.exception.ServiceException;

/**
 * 自定义Http异常
 */
public class HttpException extends ServiceException {

    public HttpException(Throwable e) {
        super(e);
    }

    public HttpException(String message) {
        super(message);
    }
}
