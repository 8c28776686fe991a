/*
 * Something put on screen by show and taken off by dismiss.
 */
package core;

public interface Showable {
    void show();

    void dismiss();
}
