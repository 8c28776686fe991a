package listener;

/**
 * An ad listener carried as advice by a MethodInvocation.
 */
public interface AdEventListener {
}
