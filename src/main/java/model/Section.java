/*
 * Public holder pairing a title with an untyped list of entries.
 */
package model;

import java.util.ArrayList;

public class Section {
    public String title;
    public ArrayList entries;
}
