/*
 * Holds one hero ability: an int id, plus the avatar, localized name and description, video, ulti,
 * Damage, CD, Frase and Tecla, all as strings from the habilidades table. Only the name can change
 * after construction, through setName.
 */
package com.obdalor.overwatch.info.clases;

import java.io.Serializable;

public class Spell implements Serializable {
    private int id_spell;
    private String avatar;
    private String name;
    private String descripcion;
    private String video;
    private String ulti;
    private String Damage;
    private String CD;
    private String Frase;
    private String Tecla;

    public Spell(int id_spell, String avatar, String name, String descripcion, String video, String ulti, String Damage, String CD, String Frase, String Tecla) {
        this.id_spell = id_spell;
        this.avatar = avatar;
        this.name = name;
        this.descripcion = descripcion;
        this.video = video;
        this.ulti = ulti;
        this.Damage = Damage;
        this.CD = CD;
        this.Frase = Frase;
        this.Tecla = Tecla;
    }

    /**
     * The first four getters and setName are synchronized on the instance, so a name set through
     * setName is visible to getName; the getters from getUlti onward are not synchronized.
     */
    public synchronized String getAvatar() {
        return avatar;
    }

    public synchronized String getName() {
        return name;
    }

    public synchronized void setName(String name) {
        this.name = name;
    }

    public synchronized String getDescripcion() {
        return descripcion;
    }

    public synchronized String getVideo() {
        return video;
    }

    public String getUlti() {
        return ulti;
    }

    public String getDamage() {
        return Damage;
    }

    public String getCD() {
        return CD;
    }

    public String getFrase() {
        return Frase;
    }

    public String getTecla() {
        return Tecla;
    }
}
