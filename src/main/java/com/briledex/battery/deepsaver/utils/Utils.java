/*
 * Declares an empty utility class with no fields or methods.
 */
package com.briledex.battery.deepsaver.utils;

public class Utils {
}
