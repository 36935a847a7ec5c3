package com.obdalor.overwatch.info.clases;

/**
 * One child of the "Videos" node, filled from the database snapshot.
 */
public class Video {

    private String titulo;
    private String imagen;
    private String url;

    public String getTitulo() {
        return titulo;
    }

    public String getImagen() {
        return imagen;
    }

    public String getUrl() {
        return url;
    }
}
