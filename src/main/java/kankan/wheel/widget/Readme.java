/*
 * Empty class with no fields or methods.
 */
package kankan.wheel.widget;

public class Readme {
}
