/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.baoyz.swipemenulistview;

public class Readme {
}
