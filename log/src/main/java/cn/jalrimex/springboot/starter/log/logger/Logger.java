/*
 * Level-independent logging facade. AutoLogAdvice calls the default methods that take a Level, and
 * these use a switch to forward to per-level methods. Each implementation supplies five enabled
 * checks and, for each level, two log methods: one with format arguments and one with a throwable.
 */
package cn.jalrimex.springboot.starter.log.logger;

import org.slf4j.event.Level;

public interface Logger {

    /**
     * Maps an SLF4J Level to the matching enabled check; for example, Level.INFO returns
     * isInfoEnabled(). A null level throws NullPointerException from the switch. The default
     * branch throws IllegalStateException for any value outside the five cases.
     */
    default boolean isLogEnabled(Level level) {
        switch (level) {
            case ERROR:
                return isErrorEnabled();
            case WARN:
                return isWarnEnabled();
            case INFO:
                return isInfoEnabled();
            case DEBUG:
                return isDebugEnabled();
            case TRACE:
                return isTraceEnabled();
            default:
                throw new IllegalStateException("level " + level + " is illegal");
        }
    }

    boolean isErrorEnabled();

    boolean isWarnEnabled();

    boolean isInfoEnabled();

    boolean isDebugEnabled();

    boolean isTraceEnabled();

    /**
     * Forwards a formatted message to the method for the given level, passing the format and
     * arguments through unchanged. For example, INFO with "{}.param: {}" calls info with the same
     * format and the same two arguments.
     */
    default void log(Level level, String format, Object... arguments) {
        switch (level) {
            case ERROR:
                error(format, arguments);
                break;
            case WARN:
                warn(format, arguments);
                break;
            case INFO:
                info(format, arguments);
                break;
            case DEBUG:
                debug(format, arguments);
                break;
            case TRACE:
                trace(format, arguments);
                break;
            default:
                throw new IllegalStateException("level " + level + " is illegal");
        }
    }

    void error(String format, Object... arguments);

    void warn(String format, Object... arguments);

    void info(String format, Object... arguments);

    void debug(String format, Object... arguments);

    void trace(String format, Object... arguments);

    /**
     * Performs the same dispatch for a message with a throwable. AutoLogAdvice calls error(msg, e)
     * directly instead of using this method.
     */
    default void log(Level level, String msg, Throwable e) {
        switch (level) {
            case ERROR:
                error(msg, e);
                break;
            case WARN:
                warn(msg, e);
                break;
            case INFO:
                info(msg, e);
                break;
            case DEBUG:
                debug(msg, e);
                break;
            case TRACE:
                trace(msg, e);
                break;
            default:
                throw new IllegalStateException("level " + level + " is illegal");
        }
    }

    void error(String msg, Throwable e);

    void warn(String msg, Throwable e);

    void info(String msg, Throwable e);

    void debug(String msg, Throwable e);

    void trace(String msg, Throwable e);

}
