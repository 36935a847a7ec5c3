/*
 * Holds one item's id, image, price and name as given to the constructor. DatabaseManager fills it
 * from both the skins and the victory tables. Serializable, so it travels inside a serialized
 * Heroe.
 */
package com.obdalor.overwatch.info.clases;

import java.io.Serializable;

public class Skin implements Serializable {

    private int id_skin;
    private String image;
    private String precio;
    private String nombre;

    public Skin(int id_skin, String image, String precio, String nombre) {
        this.id_skin = id_skin;
        this.image = image;
        this.precio = precio;
        this.nombre = nombre;
    }

    public String getImage() {
        return image;
    }

    public String getPrecio() {
        return precio;
    }

    public String getNombre() {
        return nombre;
    }
}
