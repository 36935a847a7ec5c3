package com.obdalor.overwatch.info.clases;

/**
 * One section of the home grid: its label and the name of its drawable.
 */
public class objets_fragment_main {

    private String Name;
    private String Image;

    public objets_fragment_main(String name, String image) {
        Name = name;
        Image = image;
    }

    public String getName() {
        return Name;
    }

    public String getImage() {
        return Image;
    }
}
