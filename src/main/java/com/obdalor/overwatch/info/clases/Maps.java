/*
 * Holds a map's name and description, set once in the constructor; unlike the sibling holder
 * classes, it is not Serializable.
 */
package com.obdalor.overwatch.info.clases;

public class Maps {

    private String description;
    private String nombre;

    public String getNombre() {
        return nombre;
    }

    public String getDescription() {
        return description;
    }

    public Maps(String nombre, String description) {
        this.nombre = nombre;
        this.description = description;
    }
}
