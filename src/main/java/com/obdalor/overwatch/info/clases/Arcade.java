/*
 * Holds one arcade entry's image, name, title and description strings, set in the constructor;
 * only the name can change later, through setNombre.
 */
package com.obdalor.overwatch.info.clases;

import java.io.Serializable;
import java.util.ArrayList;

public class Arcade implements Serializable {

    private String Nombre;
    private String Titulo;
    private String Imagen;
    private String Descripcion;
    private ArrayList<String> ListaReglas;

    /**
     * Arguments come image first, then name, which differs from the field order, so positional
     * callers must pass the image before the name.
     */
    public Arcade(String imagen, String nombre, String titulo, String descripcion) {
        this.Imagen = imagen;
        this.Nombre = nombre;
        this.Titulo = titulo;
        this.Descripcion = descripcion;
    }

    public String getImagen() {
        return Imagen;
    }

    public String getNombre() {
        return Nombre;
    }

    public String getTitulo() {
        return Titulo;
    }

    public void setNombre(String nombre) {
        Nombre = nombre;
    }

    public String getDescripcion() {
        return Descripcion;
    }
}
