package com.obdalor.overwatch.info.clases;

/**
 * One child of the "PatchNotes" node, filled from the database snapshot.
 */
public class NotasParche {

    private String title;
    private String text;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }
}
