/*
 * Contract for objects that can report whether they are checked.
 */
package app.navigation;

public interface Checkable {

	boolean isChecked();
}
