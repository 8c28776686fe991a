/*
 * Routes methods that carry the permission, single-click and reward-ad annotations to the matching
 * aspect singleton, wrapping each join point in a JoinPointInvocation. Whether the advised body
 * runs, and how, is up to the aspect. Each advice returns null, so the advised method's own return
 * value does not reach its caller.
 */
package aop;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import com.tordatec.baselibrary.aop.doubleclick1.SingleClick1Aspect;
import com.tordatec.gg.qq.aop.rewardgg.RewardGGAspect;
import com.tordatec.gg.qq.aop.rewardgg.RewardGG_Dialog;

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

    // The exit and back popups' listeners already call SingleClick1Aspect themselves.
    @Around("execution(@com.tordatec.baselibrary.aop.doubleclick1.SingleClick1 * *(..))"
            + " && !within(com.tordatec.gg.qq.aop.appexitgg.AppexitGGAspect$1)"
            + " && !within(com.tordatec.gg.qq.aop.backorexit.AppbackAspect$2)")
    public Object singleClick1(ProceedingJoinPoint joinPoint) throws Throwable {
        // The two !within clauses leave out the listener classes named above, so their clicks
        // reach SingleClick1Aspect only through their own calls.
        SingleClick1Aspect.aspectOf().aroundJoinPoint(new JoinPointInvocation(joinPoint));
        return null;
    }

    @Around("execution(@com.tordatec.gg.qq.aop.rewardgg.RewardGG * *(..))")
    public Object rewardGG(ProceedingJoinPoint joinPoint) throws Throwable {
        RewardGGAspect.aspectOf().aroundJoinPoint(new JoinPointInvocation(joinPoint));
        return null;
    }

    /**
     * Also binds the RewardGG_Dialog annotation and hands it to the aspect's two-argument
     * overload.
     */
    @Around("execution(@com.tordatec.gg.qq.aop.rewardgg.RewardGG_Dialog * *(..)) && @annotation(rewardGG)")
    public Object rewardGGDialog(ProceedingJoinPoint joinPoint, RewardGG_Dialog rewardGG) throws Throwable {
        RewardGGAspect.aspectOf().aroundJoinPoint(new JoinPointInvocation(joinPoint), rewardGG);
        return null;
    }
}
