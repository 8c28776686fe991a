/*
 * Describes a member by its description, name and declaring type name.
 */
package aop;

public interface Signature {

    String getDescription();

    String getName();

    String getDeclaringTypeName();
}
