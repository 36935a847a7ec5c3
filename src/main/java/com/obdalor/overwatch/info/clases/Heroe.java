/*
 * Carries one hero's data in two shapes. The four-argument constructor gives the light list entry
 * built by DatabaseManager's list methods. The long constructor gives the full record from
 * getHeroeSeleccionado, with localized text, stats, and lists of spells, skins and victory items.
 * Fields are read through getters, and only id has a setter. Heroe, Spell and Skin are all
 * Serializable, so a full hero with its lists can be serialized whole.
 */
package com.obdalor.overwatch.info.clases;

import java.io.Serializable;
import java.util.ArrayList;

public class Heroe implements Serializable {

    private String description;
    private String nombre;
    private String avatar;
    private int id;
    private String funcion;
    private String trailer;
    private String ocupacion;
    private String basedeoperaciones;
    private String afiliacion;
    private String historia;
    private String nombrereal;
    private int dificultad;
    private String edad;
    /**
     * These start as empty lists, so a hero built with the short constructor returns empty lists
     * rather than null from its getters.
     */
    private ArrayList<Spell> listaspells = new ArrayList<>();
    private ArrayList<Skin> listaVictory = new ArrayList<>();
    private ArrayList<Skin> listaskins = new ArrayList<>();
    /**
     * Integer stats, unlike Health, Armor, Shield and HpTotal below, which are kept as the strings
     * the cursor returns.
     */
    private int Damage;
    private int Movility;
    private int Survival;
    private int Cooperation;
    private String VoiceActor;
    private String Health;
    private String Armor;
    private String Shield;
    private String HpTotal;


    /**
     * Light constructor for list rows: every field other than id, nombre, avatar and funcion keeps
     * its default (null for strings, 0 for ints), and the three lists stay empty.
     */
    public Heroe(int id, String nombre, String avatar, String funcion) {
        this.id = id;
        this.nombre = nombre;
        this.avatar = avatar;
        this.funcion = funcion;
    }

    /**
     * Argument order differs from field order: avatar comes after listaspells, and listaskins
     * comes before listaVictory, so positional calls must follow this list exactly. The passed
     * lists replace the empty defaults and may be null when DatabaseManager found no rows.
     */
    public Heroe(int id, String nombre, String description, String funcion, String trailer,
                 int dificultad, String nombrereal, String ocupacion, String basedeoperaciones,
                 String afiliacion, String historia, ArrayList<Spell> listaspells, String avatar,
                 String edad, ArrayList<Skin> listaskins, ArrayList<Skin> listaVictory,
                 int Damage, int Movility, int Survival, int Cooperation, String VoiceActor,
                 String Health, String Armor, String Shield, String HpTotal) {
        this.id = id;
        this.nombre = nombre;
        this.description = description;
        this.funcion = funcion;
        this.dificultad = dificultad;
        this.trailer = trailer;
        this.nombrereal = nombrereal;
        this.listaskins = listaskins;
        this.listaVictory = listaVictory;
        this.ocupacion = ocupacion;
        this.basedeoperaciones = basedeoperaciones;
        this.afiliacion = afiliacion;
        this.historia = historia;
        this.avatar = avatar;
        this.listaspells = listaspells;
        this.edad = edad;
        this.Damage = Damage;
        this.Movility = Movility;
        this.Survival = Survival;
        this.Cooperation = Cooperation;
        this.VoiceActor = VoiceActor;
        this.Health = Health;
        this.Armor = Armor;
        this.Shield = Shield;
        this.HpTotal = HpTotal;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombre() {
        return nombre;
    }

    public String getFuncion() {
        return funcion;
    }

    public int getDificultad() {
        return dificultad;
    }

    public String getTrailer() {
        return trailer;
    }

    public String getNombrereal() {
        return nombrereal;
    }

    public String getOcupacion() {
        return ocupacion;
    }

    public String getBasedeoperaciones() {
        return basedeoperaciones;
    }

    public String getAfiliacion() {
        return afiliacion;
    }

    public String getHistoria() {
        return historia;
    }

    public String getEdad() {
        return edad;
    }

    public String getAvatar() {
        return avatar;
    }

    public ArrayList<Spell> getListaspells() {
        return listaspells;
    }

    public ArrayList<Skin> getListaskins() {
        return listaskins;
    }

    public String getDescription() {
        return description;
    }

    public int getDamage() {
        return Damage;
    }

    public int getMovility() {
        return Movility;
    }

    public int getSurvival() {
        return Survival;
    }

    public int getCooperation() {
        return Cooperation;
    }

    public ArrayList<Skin> getListaVictory() {
        return listaVictory;
    }

    public String getHealth() {
        return Health;
    }

    public String getArmor() {
        return Armor;
    }

    public String getShield() {
        return Shield;
    }

    public String getHpTotal() {
        return HpTotal;
    }
}
