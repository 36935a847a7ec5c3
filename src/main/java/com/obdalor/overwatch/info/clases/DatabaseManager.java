/*
 * Serves hero data from an SQLite database named owbbdd that ships as an app asset. The overridden
 * getReadableDatabase and getWritableDatabase check whether the database file exists. If it does
 * not, they let SQLiteOpenHelper create an empty file and then overwrite it with the asset, so
 * every query sees the bundled tables. getHeroeSeleccionado builds one full Heroe from its heroes
 * row plus its habilidades, skins and victory rows. The two list methods build light Heroe entries
 * from four columns. Language-dependent text comes from columns whose names end in an idioma
 * suffix.
 */
package com.obdalor.overwatch.info.clases;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseManager extends SQLiteOpenHelper {

    private Context context;
    /**
     * Only this file's existence is checked; the copy itself writes to the path that SQLite
     * reports.
     */
    private File dbFile;
    //contructor

    public DatabaseManager(Context context) {
        // Name owbbdd, version 1; with onCreate and onUpgrade empty, the version triggers no
        // schema work.
        super(context, "owbbdd", null, 1);
        this.context = context;
        // The parent of the files directory plus databases/owbbdd is the default folder
        // SQLiteOpenHelper uses for the name passed above, so this points at the file the helper
        // opens.
        this.dbFile = new File(context.getFilesDir().getParent() + "/databases/owbbdd");
    }


    /**
     * Unlike the getters below, this overwrites the database file with the asset whether or not it
     * already exists, resetting every table to the bundled contents. It calls super directly, so
     * the override's existence check is bypassed.
     */
    public void borrarbbdd() {
        SQLiteDatabase db = super.getWritableDatabase();
        copyDataBase(db.getPath());
    }

    /**
     * Empty because the tables come from the copied asset rather than from DDL; a newly created
     * file stays empty until copyDataBase overwrites it.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // On first access the super call creates an empty file at the helper's path, and
        // copyDataBase then replaces its bytes with the asset. Later calls find the file and skip
        // the copy, so a changed asset does not replace an existing file.
        if (!dbFile.exists()) {
            SQLiteDatabase db = super.getWritableDatabase();
            copyDataBase(db.getPath());
        }
        return super.getWritableDatabase();
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // Same first-access copy as getWritableDatabase; every query method below comes through
        // here.
        if (!dbFile.exists()) {
            SQLiteDatabase db = super.getReadableDatabase();
            copyDataBase(db.getPath());
        }
        return super.getReadableDatabase();
    }


    /**
     * Streams the asset databases/owbbdd into dbPath; append is false, so any existing file is
     * truncated first.
     */
    private void copyDataBase(String dbPath) {
        try {
            InputStream assetsDB = context.getAssets().open("databases/owbbdd");
            OutputStream dbOut = new FileOutputStream(dbPath, false);

            byte[] buffer = new byte[1024];
            int length;
            // read returns how many bytes it filled, up to 1024, and -1 at end of stream, which
            // ends the loop; only that count is written, so a short final chunk is not padded.
            while ((length = assetsDB.read(buffer)) > 0) {
                dbOut.write(buffer, 0, length);
            }

            dbOut.flush();
            dbOut.close();
            assetsDB.close();
        } catch (IOException e) {
            // Failures are only printed, and the caller still gets a database, which may be empty
            // or partly written.
            e.printStackTrace();
        }
    }


    public Heroe getHeroeSeleccionado(int id_heroe, String idioma) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM heroes WHERE id_heroe ='" + id_heroe + "'", null);
        Heroe heroe = null;
        if (c != null) {
            if (c.moveToFirst()) {
                int IdHeroe = c.getInt(c.getColumnIndex("id_heroe"));
                String Avatar = c.getString(c.getColumnIndex("avatar"));
                String edad = c.getString(c.getColumnIndex("edad"));
                // Localized fields append idioma to the column name; for example, idioma xx reads
                // trailer_xx and name_xx. Description and the numeric columns have no suffix.
                String trailer = c.getString(c.getColumnIndex("trailer_" + idioma));
                String description = c.getString(c.getColumnIndex("drescription"));
                int dificultad = c.getInt(c.getColumnIndex("difficult"));
                String nombre = c.getString(c.getColumnIndex("name_" + idioma));
                String role = c.getString(c.getColumnIndex("rol_" + idioma));
                String realname = c.getString(c.getColumnIndex("namereal_" + idioma));
                String ocupacion = c.getString(c.getColumnIndex("ocupacion_" + idioma));
                String basedeoperaciones = c.getString(c.getColumnIndex("basedeoperaciones_" + idioma));
                String afiliacion = c.getString(c.getColumnIndex("afiliacion_" + idioma));
                String historia = c.getString(c.getColumnIndex("historia_" + idioma));
                int Damage = c.getInt(c.getColumnIndex("damage"));
                int Movility = c.getInt(c.getColumnIndex("movility"));
                int Survival = c.getInt(c.getColumnIndex("survival"));
                int Cooperation = c.getInt(c.getColumnIndex("cooperation"));
                String VoiceActor = c.getString(c.getColumnIndex("VoiceActor"));
                String Health = c.getString(c.getColumnIndex("Health"));
                String Armor = c.getString(c.getColumnIndex("Armor"));
                String Shield = c.getString(c.getColumnIndex("Shield"));
                String hpTotal = c.getString(c.getColumnIndex("hpTotal"));

                // The three child queries run while the heroes cursor is still open. Each returns
                // null rather than an empty list when the hero has no rows in that table, and that
                // null goes into the Heroe.
                ArrayList<Spell> listSpell = getSpellsFromHero(IdHeroe, idioma);
                ArrayList<Skin> listSkin = getSkinsFromHero(IdHeroe);
                ArrayList<Skin> listVictory = getVictoryFromHero(IdHeroe);
                heroe = new Heroe(IdHeroe, nombre, description, role, trailer, dificultad, realname, ocupacion, basedeoperaciones, afiliacion, historia, listSpell, Avatar, edad, listSkin, listVictory, Damage, Movility, Survival, Cooperation, VoiceActor, Health, Armor, Shield, hpTotal);
            }
            c.close();
        }
        // Null when no row has this id_heroe.
        return heroe;
    }

    /**
     * columnaNombre and columnaRol are column names joined into the SQL, not values, so they must
     * name columns of heroes. Rows are sorted ascending by the columnaNombre column.
     */
    public ArrayList<Heroe> getListaHeroes(String columnaNombre, String columnaRol) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        ArrayList<Heroe> listaHeroes = new ArrayList<>();
        Cursor c = sqLiteDatabase.rawQuery("SELECT id_heroe, avatar, " + columnaNombre + ", " + columnaRol + " FROM heroes order by " + columnaNombre + " ASC;", null);
        if (c != null) {
            // moveToFirst is false on an empty result, which leaves the returned list empty rather
            // than null.
            if (c.moveToFirst()) {
                do {
                    int IdHeroe = c.getInt(c.getColumnIndex("id_heroe"));
                    String scrAvatar = c.getString(c.getColumnIndex("avatar"));
                    String nombre = c.getString(c.getColumnIndex(columnaNombre));
                    String rol = c.getString(c.getColumnIndex(columnaRol));
                    // Light Heroe with only id, name, avatar and role; its other fields keep their
                    // defaults.
                    listaHeroes.add(new Heroe(IdHeroe, nombre, scrAvatar, rol));
                } while (c.moveToNext());
            }
            c.close();
        }
        return listaHeroes;
    }

    /**
     * Same columns as getListaHeroes, but limited to rows whose columnaRol column equals
     * nombretipo, which is bound as a parameter. There is no ORDER BY, and the list is empty when
     * nothing matches.
     */
    public ArrayList<Heroe> anadirTipoHeroe(String columnaNombre, String columnaRol, String nombretipo) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        ArrayList<Heroe> listaHeroes = new ArrayList<>();
        // String.valueOf returns a non-null nombretipo as is, and turns null into the text null,
        // which is then compared as a string.
        Cursor c = sqLiteDatabase.rawQuery("SELECT id_heroe, avatar, " + columnaNombre + ", " + columnaRol + " FROM heroes where " + columnaRol + "=?;", new String[]{String.valueOf(nombretipo)});
        if (c != null) {
            if (c.moveToFirst()) {
                do {
                    String scrAvatar = c.getString(c.getColumnIndex("avatar"));
                    String nombre = c.getString(c.getColumnIndex(columnaNombre));
                    String rol = c.getString(c.getColumnIndex(columnaRol));
                    int IdHeroe = c.getInt(c.getColumnIndex("id_heroe"));
                    listaHeroes.add(new Heroe(IdHeroe, nombre, scrAvatar, rol));
                } while (c.moveToNext());
            }
            c.close();
        }
        return listaHeroes;
    }


    private ArrayList<Spell> getSpellsFromHero(int idHeroe, String idioma) {
        ArrayList<Spell> spells = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Reads every ability row for the hero; only descripcion and nombre carry the idioma
        // suffix.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM habilidades WHERE id_heroe ='" + idHeroe + "'", null);
        // On an empty result moveToFirst is false, so control falls through to the null return
        // below.
        if (c != null && c.moveToFirst()) {
            do {
                int IdSpell = c.getInt(c.getColumnIndex("id_habilidad"));
                String video = c.getString(c.getColumnIndex("video"));
                String avatar = c.getString(c.getColumnIndex("avatar"));
                String ulti = c.getString(c.getColumnIndex("ulti"));
                String descripcion = c.getString(c.getColumnIndex("descripcion_" + idioma));
                String name = c.getString(c.getColumnIndex("nombre_" + idioma));
                String Damage = c.getString(c.getColumnIndex("Damage"));
                String CD = c.getString(c.getColumnIndex("CD"));
                String Frase = c.getString(c.getColumnIndex("Frase"));
                String Tecla = c.getString(c.getColumnIndex("Tecla"));
                spells.add(new Spell(IdSpell, avatar, name, descripcion, video, ulti, Damage, CD, Frase, Tecla));
            } while (c.moveToNext());
            c.close();
            return spells;
        }
        // Reached only with no rows: the empty cursor is closed and null is returned, not an empty
        // list.
        if (c != null) {
            c.close();
        }
        return null;
    }


    private ArrayList<Skin> getSkinsFromHero(int idHeroe) {
        ArrayList<Skin> skins = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM skins WHERE id_heroe=" + idHeroe + ";", null);
        if (c != null && c.moveToFirst()) {
            do {
                int IdSkin = c.getInt(c.getColumnIndex("id_skin"));
                // The skins table's name column becomes the Skin's image and skin_name becomes its
                // nombre; price stays a string.
                String image = c.getString(c.getColumnIndex("name"));
                String precio = c.getString(c.getColumnIndex("price"));
                String skinName = c.getString(c.getColumnIndex("skin_name"));
                skins.add(new Skin(IdSkin, image, precio, skinName));
            } while (c.moveToNext());
            c.close();
            return skins;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }


    /**
     * Same shape as getSkinsFromHero but reads the victory table, reusing Skin with id_victory and
     * victory_name in place of id_skin and skin_name; also returns null when there are no rows.
     */
    private ArrayList<Skin> getVictoryFromHero(int idHeroe) {
        ArrayList<Skin> skins = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM victory WHERE id_heroe=" + idHeroe + ";", null);
        if (c != null && c.moveToFirst()) {
            do {
                int IdSkin = c.getInt(c.getColumnIndex("id_victory"));
                String image = c.getString(c.getColumnIndex("name"));
                String precio = c.getString(c.getColumnIndex("price"));
                String skinName = c.getString(c.getColumnIndex("victory_name"));
                skins.add(new Skin(IdSkin, image, precio, skinName));
            } while (c.moveToNext());
            c.close();
            return skins;
        }
        if (c != null) {
            c.close();
        }
        return null;
    }

}
