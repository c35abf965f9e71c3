/*
 * Wraps an implementation object as a StandardMBean for a given interface and overrides its
 * metadata hooks so JMX clients see descriptions and parameter names taken from runtime
 * annotations on the interface's methods. The operation hooks rebuild the interface Method from
 * the operation's signature through getMethod. The attribute hook instead looks up the getter by
 * name. Each hook catches any failure, logs it and falls back to the default text or name, so a
 * missing annotation or an unresolvable type never stops metadata generation.
 */
package com.mibevo.ems.util.jmx;

import java.lang.annotation.Annotation;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanOperationInfo;
import javax.management.MBeanParameterInfo;
import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

import org.apache.log4j.Logger;

/**
 * An mbean that uses annotations to define descriptions and parameter names shown to jmx clients.
 */
public class AnnotationWrapperMBean extends StandardMBean {
	
    private static Logger logger = Logger.getLogger(AnnotationWrapperMBean.class);

    /**
     * Class.forName cannot resolve primitive names such as "int", so each primitive type and void
     * is mapped from its name to its Class; the map is filled once in the static block and only
     * read afterwards.
     */
    private static Map<String, Class<?>> primitiveMap = new HashMap<String, Class<?>>();

    static {
        primitiveMap.put(short.class.getName(), short.class);
        primitiveMap.put(byte.class.getName(), byte.class);
        primitiveMap.put(char.class.getName(), char.class);
        primitiveMap.put(boolean.class.getName(), boolean.class);
        primitiveMap.put(int.class.getName(), int.class);
        primitiveMap.put(long.class.getName(), long.class);
        primitiveMap.put(float.class.getName(), float.class);
        primitiveMap.put(double.class.getName(), double.class);
        primitiveMap.put(void.class.getName(), void.class);
    }

    /**
     * StandardMBean checks that impl implements intf and that intf is a compliant MBean interface,
     * and throws NotCompliantMBeanException otherwise.
     */
    public <T> AnnotationWrapperMBean(T impl, Class<T> intf) throws NotCompliantMBeanException {
        super(impl, intf);
    }

    /**
     * A description annotation
     */
    @Target({ElementType.CONSTRUCTOR, ElementType.METHOD, ElementType.PARAMETER, ElementType.TYPE})
    @Retention(value = RetentionPolicy.RUNTIME)
    public @interface Description {
        // Text returned as the operation description when placed on an interface method.
        String value();
    }

    /**
     * An attribute annotation
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    @Target(value = ElementType.METHOD)
    public @interface Attribute {
        /**
         * Placed on the interface getter; its value becomes the attribute's description.
         */
        String value();
    }

    /**
     * A parameter name annotation
     */
    @Retention(value = RetentionPolicy.RUNTIME)
    @Target(value = ElementType.PARAMETER)
    public @interface Parameter {
        /**
         * Placed on an operation parameter; its value replaces the default parameter name.
         */
        String value();
    }

    /**
     * Returns the annotation description or the default description.
     *
     * @param mBeanOperationInfo
     * @return
     */
    @Override
    protected String getDescription(MBeanOperationInfo mBeanOperationInfo) {
        try {
            Method m = getMethod(mBeanOperationInfo);
            if (m != null) {
                Description d = m.getAnnotation(Description.class);
                if (d != null) {
                    return d.value();
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return mBeanOperationInfo.getDescription();
    }

    /**
     * Returns the annotation description or the attribute name.
     *
     * @param mBeanAttributeInfo
     * @return
     */
    @Override
    protected String getDescription(MBeanAttributeInfo mBeanAttributeInfo) {
        try {
            // Only a getter named "get" plus the attribute name is tried, e.g. attribute "Count"
            // maps to getCount(); an attribute exposed only through an "is" getter throws
            // NoSuchMethodException here, which is caught below.
            Method m = super.getMBeanInterface().getMethod("get" + mBeanAttributeInfo.getName());
            if (m != null) {
                Attribute a = m.getAnnotation(Attribute.class);
                if (a != null) {
                    return a.value();
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        // The fallback is the attribute name itself, not the default description.
        return mBeanAttributeInfo.getName();
    }

    /**
     * Returns the annotation name or the default name.
     *
     * @param mBeanOperationInfo
     * @param mBeanParamInfo
     * @param paramIndex
     * @return
     */
    @Override
    protected String getParameterName(MBeanOperationInfo mBeanOperationInfo, MBeanParameterInfo mBeanParamInfo, int paramIndex) {
        try {
            Method m = getMethod(mBeanOperationInfo);
            if (m != null) {
                // getParameterAnnotations returns one array per parameter in declaration order, so
                // paramIndex picks this parameter's annotations; the first Parameter annotation
                // found wins.
                Annotation[] annotations = m.getParameterAnnotations()[paramIndex];
                for (Annotation a : annotations) {
                    if (a instanceof Parameter) {
                        return ((Parameter) a).value();
                    }
                }
            }
        } catch (Exception e) {
            logger.error(e);
        }
        return mBeanParamInfo.getName();
    }

    /**
     * Example: a signature of types "int" and "java.lang.String" yields int.class from
     * primitiveMap and String via Class.forName, and then getMethod(name, int.class, String.class)
     * on the interface.
     */
    private Method getMethod(MBeanOperationInfo mBeanOperationInfo) throws RuntimeException, NoSuchMethodException, ClassNotFoundException {
        ClassLoader mBeanClassLoader = super.getMBeanInterface().getClassLoader();
        MBeanParameterInfo[] mBeanParamInfos = mBeanOperationInfo.getSignature();
        Class<?>[] params = new Class<?>[mBeanParamInfos.length];
        for (int i = 0; i < mBeanParamInfos.length; i++) {
            String type = mBeanParamInfos[i].getType();
            Class<?> p = primitiveMap.get(type);
            if (p != null) {
                params[i] = p;
            } else {
                // Passing false skips static initialization of the loaded class; array types
                // arrive as JVM names such as "[Ljava.lang.String;", which this call accepts.
                params[i] = Class.forName(type, false, mBeanClassLoader);
            }
        }
        return super.getMBeanInterface().getMethod(mBeanOperationInfo.getName(), params);
    }
}
