/*
 * Public holder pairing a string value with an int index.
 */
package model;

public class Option {
    public String value;
    public int index;
}
