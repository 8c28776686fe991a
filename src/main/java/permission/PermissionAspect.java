/*
 * Intercepts methods that carry Permission and, on API 23 and later, runs them only after the
 * requested permissions are granted. aroundJoinPoint builds a dot-free key from the declaring type
 * name and the method name, then passes it with the permission names to PermissionRequester. The
 * callback either invokes the original method with its saved arguments or, on denial, calls
 * dispatchCallback. dispatchCallback looks on the target for a CallbackMarker method named on_
 * plus the intercepted method's name and calls it.
 */
package permission;

import android.os.Build;

import com.tordatec.baselibrary.applications.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.NoAspectBoundException;

import aop.MethodInvocation;

/**
 * 系统权限切面：拦截带 Permission 注解的方法，申请权限后再执行
 */
public class PermissionAspect {

    //单例
    public static PermissionAspect instance = null;

    public static Throwable initException;

    static {
        try {
            // Any failure here is kept in initException and surfaces later as the cause of the
            // exception that aspectOf throws.
            init();
        } catch (Throwable t) {
            initException = t;
        }
    }

    public static void init() {
        instance = new PermissionAspect();
    }

    public static PermissionAspect aspectOf() {
        if (null == instance) {
            throw new NoAspectBoundException("com.tordatec.permission.aop.SysPermissionAspect", initException);
        }
        return instance;
    }

    // 环绕：权限申请通过后执行被拦截的方法，被拒绝时回调 on_ + 方法名
    public void aroundJoinPoint(final MethodInvocation mi, final Permission permissionAnnotation) throws Throwable {
        // Without a target or an annotation, the intercepted method is skipped entirely rather
        // than run.
        final Object target = mi.getTarget();
        if (null == target) {
            return;
        }
        if (null == permissionAnnotation) {
            return;
        }
        final String methodName = mi.getSignature().getName();  //执行的方法名
        //类的地址 +  方法名 == 包名 + 类名 + 方法名

        String path = mi.getSignature().getDeclaringTypeName() + methodName;

        // Example: declaring type a.b.Main and method save give a.b.Mainsave, then abMainsave,
        // which is the key passed to the requester.
        final String fullName = deletePoint(path);

        final Object[] args = mi.getArguments();
        // Below API 23 permissions are granted at install, so the intercepted method runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                //进入到申请 工具类内部去。。。
                PermissionRequester.requestPermission(BaseApplication.getContext(), fullName, permissionAnnotation.value(),new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        try {
                            // Runs with the originally captured arguments; any failure is only
                            // printed, so the caller never sees it.
                            mi.invoke(args);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onDenied() {
                        dispatchCallback(target,methodName);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mi.invoke(args);
        }
    }

    //回调
    public void dispatchCallback(Object finalTarget,String methodName){

        // getDeclaredMethods covers only the methods declared on the target's own class, so an on_
        // callback inherited from a superclass is not found.
        Class clazz = finalTarget.getClass();

        Method[] method = clazz.getDeclaredMethods();
        //1、如果没有声明的方法，那么直接 return。
        if (method.length == 0) {
            return;
        }
        for (final Method methodCallBack : method) {
            //2、回调方法名 是否存在
            if (methodCallBack.isAnnotationPresent(CallbackMarker.class)) {//有注解
                methodCallBack.setAccessible(true);
                //获取注解
                final CallbackMarker callbackMethod = methodCallBack.getAnnotation(CallbackMarker.class);
                if (callbackMethod == null) {
                    return;
                }
                //方法名是否为 on_ + 被拦截的方法名
                if (methodCallBack.getName().equals("on_" + methodName)) {
                    try {
                        // The method is invoked with no arguments, so the callback must declare no
                        // parameters.
                        methodCallBack.invoke(finalTarget);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 去掉 fullname 中所有的 "."
     *
     * @param fullName 类的地址 + 方法名
     * @return 去掉 "." 后的类的地址 + 方法名
     */
    public String deletePoint(String fullName) {
        // Each pass finds the first remaining dot and deletes it, until indexOf returns -1; a
        // string without dots comes back unchanged.
        StringBuilder buffer = new StringBuilder(fullName);

        int index;
        do {
            index = buffer.indexOf(".");
            if (index != -1) {
                buffer.deleteCharAt(index);  //删除指定位置的字符,即删除第index个字符
            }
        } while (index != -1);
        return buffer.toString();
    }
}
