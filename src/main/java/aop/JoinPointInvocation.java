/*
 * Adapts an AspectJ ProceedingJoinPoint to the project's MethodInvocation, so aspects can read the
 * target, the arguments and the method and can run the original body. Each call passes straight to
 * the join point. The signature is cast to an AspectJ method signature, which holds for
 * method-execution join points such as those AspectBindings matches. Added advices are only kept
 * in a list here.
 */
package aop;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;

import aop.signatures.MethodSignature;
import listener.AdEventListener;

/**
 * The project's MethodInvocation over an AspectJ join point.
 */
public class JoinPointInvocation implements MethodInvocation {
    public final ProceedingJoinPoint joinPoint;
    /**
     * Kept in insertion order; removeAdvice drops the first equal entry.
     */
    public final List<AdEventListener> advices = new ArrayList<>();

    public JoinPointInvocation(ProceedingJoinPoint joinPoint) {
        this.joinPoint = joinPoint;
    }

    @Override
    public Object getTarget() {
        return joinPoint.getTarget();
    }

    @Override
    public Object[] getArguments() {
        return joinPoint.getArgs();
    }

    @Override
    public MethodSignature getSignature() {
        final org.aspectj.lang.reflect.MethodSignature signature = (org.aspectj.lang.reflect.MethodSignature) joinPoint.getSignature();
        // A new wrapper on each call that reads through to the AspectJ signature; getDescription
        // is its long form, with modifiers and parameter types.
        return new MethodSignature() {
            @Override
            public Method getMethod() {
                return signature.getMethod();
            }

            @Override
            public String getDescription() {
                return signature.toLongString();
            }

            @Override
            public String getName() {
                return signature.getName();
            }

            @Override
            public String getDeclaringTypeName() {
                return signature.getDeclaringTypeName();
            }
        };
    }

    @Override
    public Object proceed() throws Throwable {
        return joinPoint.proceed();
    }

    @Override
    public Object invoke(Object[] args) throws Throwable {
        // Proceeds with the given arguments in place of the originals, in the order getArguments
        // gives them.
        return joinPoint.proceed(args);
    }

    @Override
    public void addAdvice(AdEventListener adEventListener) {
        advices.add(adEventListener);
    }

    @Override
    public void removeAdvice(AdEventListener adEventListener) {
        advices.remove(adEventListener);
    }
}
