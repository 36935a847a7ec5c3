/*
 * Holds a play mode's name, description and image string, all fixed at construction; the
 * constructor's third argument, url, is the value getImage returns.
 */
package com.obdalor.overwatch.info.clases;

import java.io.Serializable;

public class PlayMode implements Serializable {

    private String Nombre;
    private String Descripcion;
    private String Image;

    public PlayMode(String nombre, String descripcion, String url) {
        Nombre = nombre;
        Descripcion = descripcion;
        Image = url;
    }

    public String getNombre() {
        return Nombre;
    }

    public String getDescripcion() {
        return Descripcion;
    }

    public String getImage() {
        return Image;
    }
}
