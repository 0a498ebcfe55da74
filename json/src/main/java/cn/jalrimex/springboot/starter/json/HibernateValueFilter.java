/*
 * Provides a fastjson2 value filter that turns proxy values into null when HibernateUtils reports
 * them uninitialized. Proxy detection checks static name sets shared by every instance, then
 * fastjson2's own TypeUtils.isProxy, so names registered through the static add methods affect all
 * serialization using this filter.
 */
package cn.jalrimex.springboot.starter.json;

import com.alibaba.fastjson2.filter.ValueFilter;
import com.alibaba.fastjson2.util.TypeUtils;

import java.util.Collection;
import java.util.TreeSet;

public class HibernateValueFilter implements ValueFilter {

    public static final HibernateValueFilter INSTANCE = new HibernateValueFilter();

    /**
     * Matches are exact, so names must be fully qualified as returned by Class.getName().
     */
    private static Collection<String> proxyClassNames = new TreeSet<>();

    private static Collection<String> proxyInterfaceNames = new TreeSet<>();

    static {
        proxyClassNames.add("org.hibernate.collection.internal.PersistentBag");
    }

    public static void addProxyClassName(String proxyClassName) {
        proxyClassNames.add(proxyClassName);
    }

    public static void addProxyInterfaceName(String proxyInterfaceName) {
        proxyInterfaceNames.add(proxyInterfaceName);
    }

    // Uninitialized lazy proxies are serialized as null instead of being loaded
    @Override
    public Object apply(Object object, String name, Object value) {
        if (value == null) {
            return null;
        }
        // HibernateUtils is consulted only after a proxy match, so ordinary values are returned
        // unchanged without that check.
        if (isProxy(value.getClass()) && !HibernateUtils.isInitialized(value)) {
            return null;
        } else {
            return value;
        }
    }

    private boolean isProxy(Class<?> clazz) {
        if (!proxyClassNames.isEmpty()) {
            String className = clazz.getName();
            if (proxyClassNames.contains(className)) {
                return true;
            }
        }

        if (!proxyInterfaceNames.isEmpty()) {
            // getInterfaces lists only interfaces the class itself declares, so an interface
            // inherited from a superclass is not matched.
            Class<?>[] interfaces = clazz.getInterfaces();
            for (Class<?> anInterface : interfaces) {
                String interfaceName = anInterface.getName();
                if (proxyInterfaceNames.contains(interfaceName)) {
                    return true;
                }
            }
        }

        if (TypeUtils.isProxy(clazz)) {
            return true;
        }

        return false;
    }
}
