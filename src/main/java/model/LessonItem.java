/*
 * Lesson data as public strings plus untyped question and sentence lists.
 */
package model;

import java.util.ArrayList;

public class LessonItem {
    public String number;
    public String id;
    public String sound;
    public ArrayList questions;
    public ArrayList sentences;
}
