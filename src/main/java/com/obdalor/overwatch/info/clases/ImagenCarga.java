/*
 * Holds a name and a URL string; the constructor takes the name first, then the URL, and neither
 * can change afterwards.
 */
package com.obdalor.overwatch.info.clases;

import java.io.Serializable;

public class ImagenCarga implements Serializable {
    private String URL;
    private String Nombre;

    public ImagenCarga(String nombre, String URL){
        Nombre=nombre;
        this.URL=URL;
    }

    public String getURL() {
        return URL;
    }

    public String getNombre() {
        return Nombre;
    }
}
