package com.obdalor.overwatch.info.clases;

/**
 * One child of the "News" node. The fields are filled from the database snapshot, so their names
 * match its keys.
 */
public class Noticia {

    private int id;
    private String title;
    private String text;
    private String image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImage() {
        return image;
    }
}
