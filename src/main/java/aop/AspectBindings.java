package aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import permission.Permission;
import permission.PermissionAspect;

/**
 * Binds the woven-form aspects' advice to their pointcuts.
 */
@Aspect
public class AspectBindings {

    @Around("execution(@permission.Permission * *(..)) && @annotation(permission)")
    public Object permission(ProceedingJoinPoint joinPoint, Permission permission) throws Throwable {
        PermissionAspect.aspectOf().aroundJoinPoint(new JoinPointInvocation(joinPoint), permission);
        return null;
    }
}
