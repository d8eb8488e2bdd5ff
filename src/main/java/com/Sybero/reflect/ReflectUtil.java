package com.Sybero.reflect;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * <b>Description</b> <br>
 * 反射工具类. <br>
 * </p>
 */
public final class ReflectUtil
{

    /**
     * toClassArray .<br>
     * 将传递进来的参数转换成对应的Class的数组形式 <br>
     * 
     * @param targers
     * @return
     */
    @SuppressWarnings("rawtypes")
    private static Class<?>[] toClassArray(Object[] targers)
    {
        // Each argument's runtime class is used, so a null element throws NullPointerException. An
        // Integer argument yields Integer.class, which never matches a method declared with an int
        // parameter.
        Class[] clazzes = new Class[targers.length];
        for (int i = 0; i < clazzes.length; i++)
        {
            clazzes[i] = targers[i].getClass();
        }
        return clazzes;
    }

    /**
     * invoke(调用该实例的方法.) .<br>
     * 按照给定的参数类型查找该实例的公共方法并调用,参数为空时调用无参方法.
     * 
     * @param o 该实例的对象
     * @param methodName 该对象的方法名称,该方法名称的大小写必须正确
     * @param paramClass 这是该方法参数类型的Class数组
     * @param params 该方法的参数,保持与其类型一一对应
     * @return 该方法的返回值
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public static Object invoke(Object o, String methodName, Class<?>[] paramClass, Object[] params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method method;
        Object result;
        // A null or empty params array always selects the no-argument method, and paramClass is
        // then ignored.
        if (params == null || params.length == 0)
        {
            // getMethod finds only public methods, including inherited ones, and the name must
            // match exactly.
            method = o.getClass().getMethod(methodName);
            // Allows calling a public method that is declared in a class which is not itself
            // public.
            method.setAccessible(true);
            result = method.invoke(o);
        }
        else
        {
            method = o.getClass().getMethod(methodName, paramClass);
            method.setAccessible(true);
            // An exception thrown by the target method arrives wrapped in
            // InvocationTargetException.
            result = method.invoke(o, params);
        }
        return result;
    }

    /**
     * invoke .<br>
     * 与{@link #invoke(Object , String , Class[],Object[])}相比,参数类型由各参数实例的运行时Class得出,
     * 因此参数不能为null,且方法的参数类型必须与参数实例的Class完全一致.
     * 
     * @param o 该实例的对象
     * @param methodName 该对象的方法名称,该方法名称的大小写必须正确
     * @param params 该方法的参数
     * @return object 该方法的返回值
     * @throws IllegalAccessException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    public static Object invoke(Object o, String methodName, Object[] params)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method method;
        Object result;
        if (params == null || params.length == 0)
        {
            method = o.getClass().getMethod(methodName);
            method.setAccessible(true);
            result = method.invoke(o);
        }
        else
        {

            // Parameter types must equal the argument classes exactly, so a method taking Object
            // or an interface is not found for a String argument.
            Class<?>[] paramClass = ReflectUtil.toClassArray(params);
            method = o.getClass().getMethod(methodName, paramClass);
            method.setAccessible(true);
            result = method.invoke(o, params);
        }
        return result;
    }

    /**
     * reflectConstructor .<br>
     * 按照给定的参数类型调用该类的公共构造函数,参数为空时调用无参构造函数
     * 
     * @param clazz 该类的Class
     * @param paramClass 构造函数的参数类型
     * @param params 构造函数参数
     * @return object 返回生成的对象
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static Object reflectConstructor(Class<?> clazz, Class<?>[] paramClass, Object[] params)
            throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException
    {

        Object object;
        // A null or zero-length params array selects the public no-argument constructor, and
        // paramClass is ignored.
        if (params == null || params.length <= 0)
        {
            object = clazz.getConstructor().newInstance();
        }
        else
        {
            object = clazz.getConstructor(paramClass).newInstance(params);
        }
        return object;

    }

    /**
     * reflectConstructor .<br>
     * 构造函数的参数类型由各参数实例的运行时Class得出,参数为空时调用无参构造函数
     * 
     * @param clazz 该类的Class
     * @param params 构造函数参数
     * @return object 返回生成的对象
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static Object reflectConstructor(Class<?> clazz, Object[] params) throws IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException
    {

        Object object;
        if (params == null || params.length <= 0)
        {
            object = clazz.getConstructor().newInstance();
        }
        else
        {
            // As with invoke, a constructor is found only when its declared types equal the
            // arguments' runtime classes.
            Class<?>[] paramClass = toClassArray(params);
            object = clazz.getConstructor(paramClass).newInstance(params);
        }
        return object;

    }

}
