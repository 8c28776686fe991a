/*
 * Declares a join point's signature, call arguments and target, plus a signature-bearing frame.
 */
package aop;

public interface Joinpoint {
    Signature getSignature();
    Object[] getArguments();
    Object getTarget();

    public interface Frame {
        Signature getSignature();

        @Override
        String toString();
    }
}
