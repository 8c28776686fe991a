/*
 * Marks a method whose call PermissionAspect holds back until the permission names in value are
 * requested and granted.
 */
package permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 申请系统权限用的注解
 * Target:
 * METHOD:是方法级别的注解
 * Retention：
 * RUNTIME:在运行时候有效
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permission {

    String[] value();
}
