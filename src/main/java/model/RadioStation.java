/*
 * Station name, url and image, the image being a drawable name resolved by RadioAdapter.
 */
package model;

public class RadioStation {

    public String name;
    public String url;
    public String image;
}
