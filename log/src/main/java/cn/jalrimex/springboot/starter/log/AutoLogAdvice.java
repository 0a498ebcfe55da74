/*
 * Wraps every method annotated with AutoLog: it logs the serialized arguments before the call,
 * then the result after it, and rethrows any failure unchanged. The method annotation sets the log
 * level and the result's serialization mode. A parameter can carry its own AutoLog to override the
 * mode for that argument. Failures inside the logging itself are caught and logged as "AutoLog
 * error", so the business call still runs. A thrown exception that matches a registered service
 * class is logged at the annotation's level with its message only; any other throwable is logged
 * at error with its stack trace.
 */
package cn.jalrimex.springboot.starter.log;

import cn.jalrimex.springboot.starter.log.logger.Logger;
import cn.jalrimex.springboot.starter.log.serializer.Serializer;
import cn.jalrimex.springboot.starter.log.serializer.SerializerFactory;

import jakarta.annotation.Resource;

import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.MethodSignature;
import org.slf4j.event.Level;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Aspect
public class AutoLogAdvice {

    private Logger logger;
    private SerializerFactory serializerFactory;
    /**
     * Starts empty and only grows, because both setters append rather than replace. Injected
     * defaults and later additions therefore accumulate.
     */
    private Collection<Class<? extends RuntimeException>> serviceExceptionClasses = new ArrayList<>();

    @Resource
    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    @Resource
    public void setSerializerFactory(SerializerFactory serializerFactory) {
        this.serializerFactory = serializerFactory;
    }

    /**
     * Optional injection: if no matching collection bean exists, the setter is not called and the
     * list keeps its current contents.
     */
    @Autowired(required = false)
    public void setServiceExceptionClasses(Collection<Class<? extends RuntimeException>> serviceExceptionClasses) {
        this.serviceExceptionClasses.addAll(serviceExceptionClasses);
    }

    /**
     * Registers further classes after injection. Duplicates only repeat the same isInstance check
     * in isServiceException.
     */
    public void addServiceExceptionClass(Class<? extends RuntimeException>... serviceExceptionClasses) {
        this.serviceExceptionClasses.addAll(Arrays.asList(serviceExceptionClasses));
    }

    /**
     * 通过注解实现方法出入参日志记录
     */
    @Around("@annotation(cn.jalrimex.springboot.starter.log.AutoLog)")
    public Object around(ProceedingJoinPoint pjp) throws Throwable {
        AutoLog resultAutoLog = null;
        List<AutoLog> parametersAutoLog = null;
        Signature signature = pjp.getSignature();
        if (signature instanceof MethodSignature methodSignature) {
            AutoLog methodAutoLog = methodSignature.getMethod().getAnnotation(AutoLog.class);
            resultAutoLog = methodAutoLog;
            Parameter[] parameters = methodSignature.getMethod().getParameters();
            // Builds one AutoLog per parameter, in declaration order. A parameter's own annotation
            // wins; otherwise the method's annotation is used. For example, with the method set to
            // JSON and one parameter annotated NONE, that argument uses NONE and the others use
            // JSON.
            parametersAutoLog = Arrays.stream(parameters)
                    .map(parameter -> parameter.getAnnotation(AutoLog.class))
                    .map(autoLog -> autoLog != null ? autoLog : methodAutoLog)
                    .collect(Collectors.toList());
        }
        // The level comes only from the method annotation; parameter annotations change only the
        // serialization mode.
        Level logLevel = resultAutoLog.level();

        // 入参日志
        String interfaceId = null;
        try {
            // Serialization happens only after the level check, so a disabled level skips the cost
            // of rendering the arguments.
            if (logger.isLogEnabled(logLevel)) {
                Object[] args = pjp.getArgs();
                for (int i = 0; i < args.length; i++) {
                    AutoLog parameterAutoLog = parametersAutoLog.get(i);
                    // Replaces each slot with its serialized string, so Arrays.toString prints the
                    // serializer's output instead of each object's own toString.
                    args[i] = toString(parameterAutoLog, args[i]);
                }
                // The id is built lazily, at most once, and reused by every later log call in this
                // invocation.
                interfaceId = getInterfaceId(interfaceId, pjp);
                logger.log(logLevel, "{}.param: {}", interfaceId, Arrays.toString(args));
            }
        } catch (Exception e) {
            // Swallowing the error here keeps a logging failure from stopping the business method.
            logger.error("AutoLog error", e);
        }

        // 业务逻辑执行
        Object result;
        try {
            result = pjp.proceed();
        } catch (Throwable e) {
            // A service exception counts as an expected outcome, so it is logged at the
            // annotation's level without a stack trace.
            if (isServiceException(e)) {
                if (logger.isLogEnabled(logLevel)) {
                    interfaceId = getInterfaceId(interfaceId, pjp);
                    logger.log(logLevel, "{}.error: {}", interfaceId, e.getMessage());
                }
            } else {
                // Any other throwable is logged at error level with its stack trace, whatever
                // level the annotation sets.
                if (logger.isErrorEnabled()) {
                    interfaceId = getInterfaceId(interfaceId, pjp);
                    logger.error(interfaceId + ".error", e);
                }
            }
            // Rethrown unchanged so callers see the original exception; result logging is skipped
            // on this path.
            throw e;
        }

        // 结果日志
        try {
            // The result is serialized with the method annotation's mode; parameter overrides
            // never apply to it.
            if (logger.isLogEnabled(logLevel)) {
                // 结果日志级别与入参一致
                String resultStr = toString(resultAutoLog, result);
                interfaceId = getInterfaceId(interfaceId, pjp);
                logger.log(logLevel, "{}.result: {}", interfaceId, resultStr);
            }
        } catch (Exception e) {
            logger.error("AutoLog error", e);
        }

        return result;
    }

    /**
     * Looks up the serializer for the annotation's mode on every call and returns that
     * serializer's text for the object.
     */
    private String toString(AutoLog autoLog, Object obj) {
        Mode mode = autoLog.mode();
        Serializer serializer = serializerFactory.getSerializer(mode);
        return serializer.serialize(obj);
    }

    /**
     * Returns the id passed in if one was already computed. Otherwise it joins the target's
     * runtime simple class name and the method name, giving for example OrderService.create.
     */
    private String getInterfaceId(String interfaceId, ProceedingJoinPoint pjp) {
        if (interfaceId != null) {
            return interfaceId;
        }
        String simpleName = pjp.getTarget().getClass().getSimpleName();
        String methodName = pjp.getSignature().getName();
        return simpleName + "." + methodName;
    }

    /**
     * Returns true when e is an instance of any registered class, so subclasses match as well. An
     * empty list sends every throwable to the error-level branch.
     */
    private boolean isServiceException(Throwable e) {
        if (serviceExceptionClasses == null || serviceExceptionClasses.isEmpty()) {
            return false;
        }
        for (Class<? extends RuntimeException> serviceExceptionClass : serviceExceptionClasses) {
            if (serviceExceptionClass.isInstance(e)) {
                return true;
            }
        }
        return false;
    }

}
