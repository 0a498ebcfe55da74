package cn.jalrimex.springboot.starter.json;

import org.hibernate.Hibernate;
import org.springframework.util.ClassUtils;

/**
 * Hibernate is optional: without it on the class path every value counts as initialized.
 */
public final class HibernateUtils {

    /**
     * This is checked once, when the class loads, through the class loader that loaded
     * HibernateUtils.
     */
    private static final boolean HIBERNATE_PRESENT =
            ClassUtils.isPresent("org.hibernate.Hibernate", HibernateUtils.class.getClassLoader());

    private HibernateUtils() {
    }

    public static boolean isInitialized(Object value) {
        // The short circuit keeps the Hibernate class untouched when it is absent.
        return !HIBERNATE_PRESENT || Hibernate.isInitialized(value);
    }
}
