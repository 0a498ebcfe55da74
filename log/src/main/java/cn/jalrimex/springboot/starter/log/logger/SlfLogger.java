/*
 * Forwards every Logger call unchanged to one slf4j logger named after SlfLogger itself. All
 * messages therefore share that name and its level settings, whoever logs them.
 */
package cn.jalrimex.springboot.starter.log.logger;

import org.slf4j.LoggerFactory;

/**
 * 基于slf4j的日志实现
 */
public class SlfLogger implements Logger {

    /**
     * Named after this class rather than the caller, so one level setting governs all output.
     */
    private final org.slf4j.Logger logger = LoggerFactory.getLogger(SlfLogger.class);

    @Override
    public boolean isErrorEnabled() {
        return logger.isErrorEnabled();
    }

    @Override
    public boolean isWarnEnabled() {
        return logger.isWarnEnabled();
    }

    @Override
    public boolean isInfoEnabled() {
        return logger.isInfoEnabled();
    }

    @Override
    public boolean isDebugEnabled() {
        return logger.isDebugEnabled();
    }

    @Override
    public boolean isTraceEnabled() {
        return logger.isTraceEnabled();
    }

    @Override
    public void error(String format, Object... arguments) {
        // Arguments fill slf4j's {} placeholders, and a trailing Throwable is logged with its
        // stack trace.
        logger.error(format, arguments);
    }

    @Override
    public void warn(String format, Object... arguments) {
        logger.warn(format, arguments);
    }

    @Override
    public void info(String format, Object... arguments) {
        logger.info(format, arguments);
    }

    @Override
    public void debug(String format, Object... arguments) {
        logger.debug(format, arguments);
    }

    @Override
    public void trace(String format, Object... arguments) {
        logger.trace(format, arguments);
    }

    @Override
    public void error(String msg, Throwable e) {
        // The Throwable overloads always log the stack trace with the message.
        logger.error(msg, e);
    }

    @Override
    public void warn(String msg, Throwable e) {
        logger.warn(msg, e);
    }

    @Override
    public void info(String msg, Throwable e) {
        logger.info(msg, e);
    }

    @Override
    public void debug(String msg, Throwable e) {
        logger.debug(msg, e);
    }

    @Override
    public void trace(String msg, Throwable e) {
        logger.trace(msg, e);
    }

}
