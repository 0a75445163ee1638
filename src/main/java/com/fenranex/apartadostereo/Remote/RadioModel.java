/*
 * Holds one station's settings from the panel and carries them between screens. Gson fills the
 * private fields by name, and the getters and setters expose them. The parcel constructor and
 * writeToParcel copy the same fields in the same order. The nested Multiradio streams live in a
 * list that the getter and setter keep non-null, so callers can iterate without a check.
 */
package com.fenranex.apartadostereo.Remote;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One station as the panel sends it (radio/&lt;id&gt;). Field names equal the JSON keys, so Gson
 * maps them directly. Parcelable so it can travel in intents and fragment arguments.
 */
public class RadioModel implements Parcelable {
  /**
   * This is the only primitive field, so it reads 0 when the JSON lacks it, while missing text
   * fields stay null.
   */
  private int radio_id;
  private String radio_nombre;
  private String radio_descripcion;
  private String radio_url;
  private String radio_url_rss;
  private String radio_web;
  private String radio_video;
  private String radio_menu_nicio;
  private String radio_menu_noticias;
  private String radio_menu_programas;
  private String radio_menu_mensajes;
  private String radio_fondo;
  private String radio_fondo_color;
  private String radio_facebook_id;
  private String radio_facebook_url;
  private String radio_instagram;
  private String radio_whatsapp;
  private String radio_youtube;
  /**
   * Starts empty, but a JSON null can replace it after construction; the getter then restores an
   * empty list.
   */
  private ArrayList<Multiradio> multiradio = new ArrayList<>();

  public RadioModel() {
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them. Adding, removing or reordering
   * a field must change both methods, or every later value lands in the wrong field.
   */
  protected RadioModel(Parcel in) {
    radio_id = in.readInt();
    radio_nombre = in.readString();
    radio_descripcion = in.readString();
    radio_url = in.readString();
    radio_url_rss = in.readString();
    radio_web = in.readString();
    radio_video = in.readString();
    radio_menu_nicio = in.readString();
    radio_menu_noticias = in.readString();
    radio_menu_programas = in.readString();
    radio_menu_mensajes = in.readString();
    radio_fondo = in.readString();
    radio_fondo_color = in.readString();
    radio_facebook_id = in.readString();
    radio_facebook_url = in.readString();
    radio_instagram = in.readString();
    radio_whatsapp = in.readString();
    radio_youtube = in.readString();
    // writeToParcel writes this list through getMultiradio, which never returns null, so it reads
    // back as a list, empty when the station had no extra streams.
    multiradio = in.createTypedArrayList(Multiradio.CREATOR);
  }

  /**
   * Rebuilds instances when an intent extra or an arguments bundle is unparcelled. Parcelable
   * requires this field to be named CREATOR.
   */
  public static final Creator<RadioModel> CREATOR = new Creator<RadioModel>() {
    @Override
    public RadioModel createFromParcel(Parcel in) {
      return new RadioModel(in);
    }

    @Override
    public RadioModel[] newArray(int size) {
      return new RadioModel[size];
    }
  };

  /**
   * 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The order of these writes defines the parcel layout that the Parcel constructor reads back.
    dest.writeInt(radio_id);
    dest.writeString(radio_nombre);
    dest.writeString(radio_descripcion);
    dest.writeString(radio_url);
    dest.writeString(radio_url_rss);
    dest.writeString(radio_web);
    dest.writeString(radio_video);
    dest.writeString(radio_menu_nicio);
    dest.writeString(radio_menu_noticias);
    dest.writeString(radio_menu_programas);
    dest.writeString(radio_menu_mensajes);
    dest.writeString(radio_fondo);
    dest.writeString(radio_fondo_color);
    dest.writeString(radio_facebook_id);
    dest.writeString(radio_facebook_url);
    dest.writeString(radio_instagram);
    dest.writeString(radio_whatsapp);
    dest.writeString(radio_youtube);
    // Reading through the getter means a null field is written as an empty list, never as null.
    dest.writeTypedList(getMultiradio());
  }

  public int getRadio_id() {
    return radio_id;
  }

  public void setRadio_id(int radio_id) {
    this.radio_id = radio_id;
  }

  public String getRadio_nombre() {
    return radio_nombre;
  }

  public void setRadio_nombre(String radio_nombre) {
    this.radio_nombre = radio_nombre;
  }

  public String getRadio_descripcion() {
    return radio_descripcion;
  }

  public void setRadio_descripcion(String radio_descripcion) {
    this.radio_descripcion = radio_descripcion;
  }

  public String getRadio_url() {
    return radio_url;
  }

  public void setRadio_url(String radio_url) {
    this.radio_url = radio_url;
  }

  public String getRadio_url_rss() {
    return radio_url_rss;
  }

  public void setRadio_url_rss(String radio_url_rss) {
    this.radio_url_rss = radio_url_rss;
  }

  public String getRadio_web() {
    return radio_web;
  }

  public void setRadio_web(String radio_web) {
    this.radio_web = radio_web;
  }

  public String getRadio_video() {
    return radio_video;
  }

  public void setRadio_video(String radio_video) {
    this.radio_video = radio_video;
  }

  public String getRadio_menu_nicio() {
    return radio_menu_nicio;
  }

  public void setRadio_menu_nicio(String radio_menu_nicio) {
    this.radio_menu_nicio = radio_menu_nicio;
  }

  public String getRadio_menu_noticias() {
    return radio_menu_noticias;
  }

  public void setRadio_menu_noticias(String radio_menu_noticias) {
    this.radio_menu_noticias = radio_menu_noticias;
  }

  public String getRadio_menu_programas() {
    return radio_menu_programas;
  }

  public void setRadio_menu_programas(String radio_menu_programas) {
    this.radio_menu_programas = radio_menu_programas;
  }

  public String getRadio_menu_mensajes() {
    return radio_menu_mensajes;
  }

  public void setRadio_menu_mensajes(String radio_menu_mensajes) {
    this.radio_menu_mensajes = radio_menu_mensajes;
  }

  public String getRadio_fondo() {
    return radio_fondo;
  }

  public void setRadio_fondo(String radio_fondo) {
    this.radio_fondo = radio_fondo;
  }

  public String getRadio_fondo_color() {
    return radio_fondo_color;
  }

  public void setRadio_fondo_color(String radio_fondo_color) {
    this.radio_fondo_color = radio_fondo_color;
  }

  public String getRadio_facebook_id() {
    return radio_facebook_id;
  }

  public void setRadio_facebook_id(String radio_facebook_id) {
    this.radio_facebook_id = radio_facebook_id;
  }

  public String getRadio_facebook_url() {
    return radio_facebook_url;
  }

  public void setRadio_facebook_url(String radio_facebook_url) {
    this.radio_facebook_url = radio_facebook_url;
  }

  public String getRadio_instagram() {
    return radio_instagram;
  }

  public void setRadio_instagram(String radio_instagram) {
    this.radio_instagram = radio_instagram;
  }

  public String getRadio_whatsapp() {
    return radio_whatsapp;
  }

  public void setRadio_whatsapp(String radio_whatsapp) {
    this.radio_whatsapp = radio_whatsapp;
  }

  public String getRadio_youtube() {
    return radio_youtube;
  }

  public void setRadio_youtube(String radio_youtube) {
    this.radio_youtube = radio_youtube;
  }

  /**
   * Never null: a panel answer with "multiradio": null (or no key) reads as an empty list.
   */
  public ArrayList<Multiradio> getMultiradio() {
    // The same list object is returned on later calls, so items added to it stay in the model.
    if (multiradio == null) {
      multiradio = new ArrayList<>();
    }
    return multiradio;
  }

  public void setMultiradio(ArrayList<Multiradio> multiradio) {
    // Null becomes a fresh empty list, keeping the getter's guarantee. Any other list is kept by
    // reference, so later edits by the caller show here.
    this.multiradio = multiradio != null ? multiradio : new ArrayList<>();
  }

  /**
   * One extra stream of the station, shown as a page of the multiradio pager.
   */
  public static class Multiradio implements Parcelable {
    /**
     * All four fields are plain strings straight from the panel JSON, and each is null when its
     * key is absent.
     */
    private String multiradio_url;
    private String multiradio_nombre;
    private String multiradio_descripcion;
    private String multiradio_imagen;

    public Multiradio() {
    }

    /**
     * Same order as writeToParcel below: url, nombre, descripcion, imagen.
     */
    protected Multiradio(Parcel in) {
      multiradio_url = in.readString();
      multiradio_nombre = in.readString();
      multiradio_descripcion = in.readString();
      multiradio_imagen = in.readString();
    }

    /**
     * Used by RadioModel's createTypedArrayList to rebuild each element of the multiradio list.
     */
    public static final Creator<Multiradio> CREATOR = new Creator<Multiradio>() {
      @Override
      public Multiradio createFromParcel(Parcel in) {
        return new Multiradio(in);
      }

      @Override
      public Multiradio[] newArray(int size) {
        return new Multiradio[size];
      }
    };

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Must mirror the read order of the Parcel constructor above.
      dest.writeString(multiradio_url);
      dest.writeString(multiradio_nombre);
      dest.writeString(multiradio_descripcion);
      dest.writeString(multiradio_imagen);
    }

    public String getMultiradio_url() {
      return multiradio_url;
    }

    public void setMultiradio_url(String multiradio_url) {
      this.multiradio_url = multiradio_url;
    }

    public String getMultiradio_nombre() {
      return multiradio_nombre;
    }

    public void setMultiradio_nombre(String multiradio_nombre) {
      this.multiradio_nombre = multiradio_nombre;
    }

    public String getMultiradio_descripcion() {
      return multiradio_descripcion;
    }

    public void setMultiradio_descripcion(String multiradio_descripcion) {
      this.multiradio_descripcion = multiradio_descripcion;
    }

    public String getMultiradio_imagen() {
      return multiradio_imagen;
    }

    public void setMultiradio_imagen(String multiradio_imagen) {
      this.multiradio_imagen = multiradio_imagen;
    }
  }
}
