/*
 * Holds the many text and number fields of a ticket request and turns them into flat JSON-style
 * object text, and also packs them into an Android Parcel so an instance can move between
 * components. Callers fill the object through setters, then call one of three text builders:
 * toString emits the widest key set, toStringCancel only the id, the three Solucion fields and the
 * two state fields, and toStringEditService the id, the Solucion fields, address, contact and
 * state fields. Each builder skips string fields that are null or empty, so a key appears only
 * once it holds text. writeToParcel and the Parcel constructor must touch the fields in the same
 * order, since a Parcel is read strictly in sequence.
 */
package com.mitedor.apigeeshoppings.params.createTicket;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.mitedor.apigeeshoppings.params.BaseParams;

/**
 * A mutable request holder with no validation in its setters. The Parcelable contract lets an
 * instance be put into Intent extras or a Bundle and rebuilt through CREATOR on the other side.
 */
public class CreateTicketParams extends BaseParams implements Parcelable {

    /**
     * Fields initialised to "" are skipped by every text builder until a setter gives them
     * non-empty text. This differs from the fields further down that start as null, though the
     * builders treat both the same way.
     */
    private String strIdExt = "";
    private String strTelCasa = "";
    private String strTelOfi = "";
    private String strCelular = "";
    private String strOrdenVenta = "";
    private String strTicketCompra = "";
    /**
     * Preset value, so a freshly built object already sends strProducto in toString unless a
     * caller clears it with null or "".
     */
    private String strProducto = "Centros de Servicio";
    private String strSKU = "";
    private String strDescripcionSKU = "";
    private String strNumProveedor = "";
    private String strProveedor = "";
    private String strPlataforma = "";
    private String strModelo = "";
    private String strEdoGarantia = "";
    private String strFecCompra = "";
    private String strFecEntrega = "";
    private String strNumAlmCompra = "";
    /**
     * Preset value that toString and toStringEditService both emit, so even an untouched address
     * block still sends "strPais":"MEXICO".
     */
    private String strPais = "MEXICO";
    private String strCP = "";
    private String strEstado = "";
    private String strCiudad = "";
    private String strDelMpio = "";
    private String strColonia = "";
    private String strNumExt = "";
    private String strNumInt = "";
    private String strCalle = "";
    private String strEntreCalle = "";
    private String strYCalle = "";
    private String strNombre= "";
    private String strApPaterno = "";
    private String strApMaterno = "";
    private String strEmailContacto = "";
    private String strTelContacto = "";
    /**
     * Preset like strProducto; toString emits it on a new object with no setter called.
     */
    private String strArea = "Centros de Servicio";
    private String strCategoria = "";
    private String strSubcategoria = "";
    private String strTipoCategoria = "";
    /**
     * These four presets mean a new instance already carries a contact channel, a call type and a
     * state pair. strEdoSS and strSubEdo appear in all three builders, so toStringCancel on an
     * untouched object returns {"strEdoSS":"Abierto","strSubEdo":"Agendado"}.
     */
    private String strMedioContacto = "APP";
    private String strTipoLlamada = "Solicitud";
    private String strEdoSS = "Abierto";
    private String strSubEdo = "Agendado";
    private String strResumen = "";
    private String strDetalleCaso = "";
    private String strNumEvento = "";
    /**
     * No initialiser, so this and the other uninitialised String fields are null until set. Their
     * getters return null on a fresh object, and the builders leave their keys out.
     */
    private String strFecCompromiso;
    /**
     * Despite the str prefix these two are ints that default to 0. Only toString emits them, with
     * no quotes and no emptiness check, so they appear as "strTickets":0 even when never set.
     */
    private int strTickets;
    private int strPiezasSKU;
    private String strFecInicio;
    private String strDescripcion;
    private String strEdificio;
    private String strPrecioVenta;
    /**
     * detalle2 and addressName start as "" and the next two start as null. None of these four is
     * written by any text builder; they travel only through writeToParcel and the Parcel
     * constructor.
     */
    private String detalle2 = "";
    private String addressName="";
    private String date;
    private String hour;
    /**
     * These four are emitted first by every builder, in this same order, so each text body opens
     * with strIdSS when it is set.
     */
    private String strIdSS;
    private String strSolucion;
    private String strSubMotivoSolucion;
    private String strMotivoSolucion;


    /**
     * Keeps all field initialisers, unlike the Parcel constructor, which overwrites every field
     * from the stream.
     */
    public CreateTicketParams(){}

    /**
     * Getters return the stored value as is. For fields declared without an initialiser that means
     * null until the matching setter runs or a Parcel restores them.
     */
    public String getAddressName() {
        return addressName;
    }

    public String getDate() {
        return date;
    }

    public String getDetalle2() {
        return detalle2;
    }

    public String getHour() {
        return hour;
    }

    public String getStrApMaterno() {
        return strApMaterno;
    }

    public String getStrApPaterno() {
        return strApPaterno;
    }

    public String getStrArea() {
        return strArea;
    }

    public String getStrCP() {
        return strCP;
    }

    public String getStrCalle() {
        return strCalle;
    }

    public String getStrCategoria() {
        return strCategoria;
    }

    public String getStrCelular() {
        return strCelular;
    }

    public String getStrCiudad() {
        return strCiudad;
    }

    public String getStrColonia() {
        return strColonia;
    }

    public String getStrDelMpio() {
        return strDelMpio;
    }

    public String getStrDescripcion() {
        return strDescripcion;
    }

    public String getStrDescripcionSKU() {
        return strDescripcionSKU;
    }

    public String getStrDetalleCaso() {
        return strDetalleCaso;
    }

    public String getStrEdificio() {
        return strEdificio;
    }

    public String getStrEdoGarantia() {
        return strEdoGarantia;
    }

    public String getStrEdoSS() {
        return strEdoSS;
    }

    public String getStrEmailContacto() {
        return strEmailContacto;
    }

    public String getStrEntreCalle() {
        return strEntreCalle;
    }

    public String getStrEstado() {
        return strEstado;
    }

    public String getStrFecCompra() {
        return strFecCompra;
    }

    public String getStrFecCompromiso() {
        return strFecCompromiso;
    }

    public String getStrFecEntrega() {
        return strFecEntrega;
    }

    public String getStrFecInicio() {
        return strFecInicio;
    }

    public String getStrIdExt() {
        return strIdExt;
    }

    public String getStrIdSS() {
        return strIdSS;
    }

    public String getStrMedioContacto() {
        return strMedioContacto;
    }

    public String getStrModelo() {
        return strModelo;
    }

    public String getStrMotivoSolucion() {
        return strMotivoSolucion;
    }

    public String getStrNombre() {
        return strNombre;
    }

    public String getStrNumAlmCompra() {
        return strNumAlmCompra;
    }

    public String getStrNumEvento() {
        return strNumEvento;
    }

    public String getStrNumExt() {
        return strNumExt;
    }

    public String getStrNumInt() {
        return strNumInt;
    }

    public String getStrNumProveedor() {
        return strNumProveedor;
    }

    public String getStrOrdenVenta() {
        return strOrdenVenta;
    }

    public String getStrPais() {
        return strPais;
    }

    /**
     * Returns the raw int. It is 0 on a new object, and toString sends that 0 rather than omitting
     * the key.
     */
    public int getStrPiezasSKU() {
        return strPiezasSKU;
    }

    public String getStrPlataforma() {
        return strPlataforma;
    }

    public String getStrPrecioVenta() {
        return strPrecioVenta;
    }

    public String getStrProducto() {
        return strProducto;
    }

    public String getStrProveedor() {
        return strProveedor;
    }

    public String getStrResumen() {
        return strResumen;
    }

    public String getStrSKU() {
        return strSKU;
    }

    public String getStrSolucion() {
        return strSolucion;
    }

    public String getStrSubEdo() {
        return strSubEdo;
    }

    public String getStrSubMotivoSolucion() {
        return strSubMotivoSolucion;
    }

    public String getStrSubcategoria() {
        return strSubcategoria;
    }

    public String getStrTelCasa() {
        return strTelCasa;
    }

    public String getStrTelContacto() {
        return strTelContacto;
    }

    public String getStrTelOfi() {
        return strTelOfi;
    }

    public String getStrTicketCompra() {
        return strTicketCompra;
    }

    /**
     * Same int handling as getStrPiezasSKU: defaults to 0 and is always present in toString
     * output.
     */
    public int getStrTickets() {
        return strTickets;
    }

    public String getStrTipoCategoria() {
        return strTipoCategoria;
    }

    public String getStrTipoLlamada() {
        return strTipoLlamada;
    }

    public String getStrYCalle() {
        return strYCalle;
    }

    /**
     * Setters store the argument without checks. Passing null or "" to any string setter removes
     * that key from the builders' output, and clearing a preset such as strPais removes its
     * default as well.
     */
    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDetalle2(String detalle2) {
        this.detalle2 = detalle2;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setStrApMaterno(String strApMaterno) {
        this.strApMaterno = strApMaterno;
    }

    public void setStrApPaterno(String strApPaterno) {
        this.strApPaterno = strApPaterno;
    }

    public void setStrArea(String strArea) {
        this.strArea = strArea;
    }

    public void setStrCP(String strCP) {
        this.strCP = strCP;
    }

    public void setStrCalle(String strCalle) {
        this.strCalle = strCalle;
    }

    public void setStrCategoria(String strCategoria) {
        this.strCategoria = strCategoria;
    }

    public void setStrCelular(String strCelular) {
        this.strCelular = strCelular;
    }

    public void setStrCiudad(String strCiudad) {
        this.strCiudad = strCiudad;
    }

    public void setStrColonia(String strColonia) {
        this.strColonia = strColonia;
    }

    public void setStrDelMpio(String strDelMpio) {
        this.strDelMpio = strDelMpio;
    }

    public void setStrDescripcion(String strDescripcion) {
        this.strDescripcion = strDescripcion;
    }

    public void setStrDescripcionSKU(String strDescripcionSKU) {
        this.strDescripcionSKU = strDescripcionSKU;
    }

    public void setStrDetalleCaso(String strDetalleCaso) {
        this.strDetalleCaso = strDetalleCaso;
    }

    public void setStrEdificio(String strEdificio) {
        this.strEdificio = strEdificio;
    }

    public void setStrEdoGarantia(String strEdoGarantia) {
        this.strEdoGarantia = strEdoGarantia;
    }

    /**
     * The value set here reaches all three builders, so it controls the state key in the full,
     * cancel and edit-service bodies alike.
     */
    public void setStrEdoSS(String strEdoSS) {
        this.strEdoSS = strEdoSS;
    }

    public void setStrEmailContacto(String strEmailContacto) {
        this.strEmailContacto = strEmailContacto;
    }

    public void setStrEntreCalle(String strEntreCalle) {
        this.strEntreCalle = strEntreCalle;
    }

    public void setStrEstado(String strEstado) {
        this.strEstado = strEstado;
    }

    public void setStrFecCompra(String strFecCompra) {
        this.strFecCompra = strFecCompra;
    }

    public void setStrFecCompromiso(String strFecCompromiso) {
        this.strFecCompromiso = strFecCompromiso;
    }

    public void setStrFecEntrega(String strFecEntrega) {
        this.strFecEntrega = strFecEntrega;
    }

    public void setStrFecInicio(String strFecInicio) {
        this.strFecInicio = strFecInicio;
    }

    public void setStrIdExt(String strIdExt) {
        this.strIdExt = strIdExt;
    }

    public void setStrIdSS(String strIdSS) {
        this.strIdSS = strIdSS;
    }

    public void setStrMedioContacto(String strMedioContacto) {
        this.strMedioContacto = strMedioContacto;
    }

    public void setStrModelo(String strModelo) {
        this.strModelo = strModelo;
    }

    public void setStrMotivoSolucion(String strMotivoSolucion) {
        this.strMotivoSolucion = strMotivoSolucion;
    }

    public void setStrNombre(String strNombre) {
        this.strNombre = strNombre;
    }

    public void setStrNumAlmCompra(String strNumAlmCompra) {
        this.strNumAlmCompra = strNumAlmCompra;
    }

    public void setStrNumEvento(String strNumEvento) {
        this.strNumEvento = strNumEvento;
    }

    public void setStrNumExt(String strNumExt) {
        this.strNumExt = strNumExt;
    }

    public void setStrNumInt(String strNumInt) {
        this.strNumInt = strNumInt;
    }

    public void setStrNumProveedor(String strNumProveedor) {
        this.strNumProveedor = strNumProveedor;
    }

    public void setStrOrdenVenta(String strOrdenVenta) {
        this.strOrdenVenta = strOrdenVenta;
    }

    public void setStrPais(String strPais) {
        this.strPais = strPais;
    }

    /**
     * Any int is accepted, including 0 or negatives, and is written digit for digit by toString's
     * StringBuilder append.
     */
    public void setStrPiezasSKU(int strPiezasSKU) {
        this.strPiezasSKU = strPiezasSKU;
    }

    public void setStrPlataforma(String strPlataforma) {
        this.strPlataforma = strPlataforma;
    }

    public void setStrPrecioVenta(String strPrecioVenta) {
        this.strPrecioVenta = strPrecioVenta;
    }

    public void setStrProducto(String strProducto) {
        this.strProducto = strProducto;
    }

    public void setStrProveedor(String strProveedor) {
        this.strProveedor = strProveedor;
    }

    public void setStrResumen(String strResumen) {
        this.strResumen = strResumen;
    }

    public void setStrSKU(String strSKU) {
        this.strSKU = strSKU;
    }

    public void setStrSolucion(String strSolucion) {
        this.strSolucion = strSolucion;
    }

    public void setStrSubEdo(String strSubEdo) {
        this.strSubEdo = strSubEdo;
    }

    public void setStrSubMotivoSolucion(String strSubMotivoSolucion) {
        this.strSubMotivoSolucion = strSubMotivoSolucion;
    }

    public void setStrSubcategoria(String strSubcategoria) {
        this.strSubcategoria = strSubcategoria;
    }

    public void setStrTelCasa(String strTelCasa) {
        this.strTelCasa = strTelCasa;
    }

    public void setStrTelContacto(String strTelContacto) {
        this.strTelContacto = strTelContacto;
    }

    public void setStrTelOfi(String strTelOfi) {
        this.strTelOfi = strTelOfi;
    }

    public void setStrTicketCompra(String strTicketCompra) {
        this.strTicketCompra = strTicketCompra;
    }

    public void setStrTickets(int strTickets) {
        this.strTickets = strTickets;
    }

    public void setStrTipoCategoria(String strTipoCategoria) {
        this.strTipoCategoria = strTipoCategoria;
    }

    public void setStrTipoLlamada(String strTipoLlamada) {
        this.strTipoLlamada = strTipoLlamada;
    }

    public void setStrYCalle(String strYCalle) {
        this.strYCalle = strYCalle;
    }

    /**
     * Overrides Object.toString, so string concatenation, logging or any code that calls toString
     * on the object receives this text. It walks the fields in a fixed order; for each non-null,
     * non-empty string it appends "key":"value", followed by a comma. The two ints go in
     * unconditionally, and the final comma is cut off before the closing brace.
     */
    @NonNull
    @Override
    public String toString() {

        // Starting the buffer with "{" means its length is never zero, so the charAt(length - 1)
        // check at the end cannot go out of range.
        StringBuilder json = new StringBuilder("{");

        // The null test runs before isEmpty so that a null field is skipped instead of throwing.
        // Every guarded append in the three builders follows this same two-part test.
        if(strIdSS!=null && !strIdSS.isEmpty())
            json.append("\"strIdSS\":\"").append(strIdSS).append("\",");

        if(strSolucion!=null && !strSolucion.isEmpty())
            json.append("\"strSolucion\":\"").append(strSolucion).append("\",");

        if(strSubMotivoSolucion!=null && !strSubMotivoSolucion.isEmpty())
            json.append("\"strSubMotivoSolucion\":\"").append(strSubMotivoSolucion).append("\",");

        if(strMotivoSolucion!=null && !strMotivoSolucion.isEmpty())
            json.append("\"strMotivoSolucion\":\"").append(strMotivoSolucion).append("\",");

        if(strIdExt!=null && !strIdExt.isEmpty())
            json.append("\"strIdExt\":\"").append(strIdExt).append("\",");

        if(strTelCasa!=null && !strTelCasa.isEmpty())
            json.append("\"strTelCasa\":\"").append(strTelCasa).append("\",");

        if(strTelOfi!=null && !strTelOfi.isEmpty())
            json.append("\"strTelOfi\":\"").append(strTelOfi).append("\",");

        if(strCelular!=null && !strCelular.isEmpty())
            json.append("\"strCelular\":\"").append(strCelular).append("\",");

        if(strOrdenVenta!=null && !strOrdenVenta.isEmpty())
            json.append("\"strOrdenVenta\":\"").append(strOrdenVenta).append("\",");

        if(strTicketCompra!=null && !strTicketCompra.isEmpty())
            json.append("\"strTicketCompra\":\"").append(strTicketCompra).append("\",");

        // With the default value this block always fires on a new object and adds
        // "strProducto":"Centros de Servicio",.
        if(strProducto!=null && !strProducto.isEmpty())
            json.append("\"strProducto\":\"").append(strProducto).append("\",");

        if(strSKU!=null && !strSKU.isEmpty())
            json.append("\"strSKU\":\"").append(strSKU).append("\",");

        if(strDescripcionSKU!=null && !strDescripcionSKU.isEmpty())
            json.append("\"strDescripcionSKU\":\"").append(strDescripcionSKU).append("\",");

        if(strNumProveedor!=null && !strNumProveedor.isEmpty())
            json.append("\"strNumProveedor\":\"").append(strNumProveedor).append("\",");

        if(strProveedor!=null && !strProveedor.isEmpty())
            json.append("\"strProveedor\":\"").append(strProveedor).append("\",");

        if(strPlataforma!=null && !strPlataforma.isEmpty())
            json.append("\"strPlataforma\":\"").append(strPlataforma).append("\",");

        if(strModelo!=null && !strModelo.isEmpty())
            json.append("\"strModelo\":\"").append(strModelo).append("\",");

        if(strEdoGarantia!=null && !strEdoGarantia.isEmpty())
            json.append("\"strEdoGarantia\":\"").append(strEdoGarantia).append("\",");

        if(strFecCompra!=null && !strFecCompra.isEmpty())
            json.append("\"strFecCompra\":\"").append(strFecCompra).append("\",");

        if(strFecEntrega!=null && !strFecEntrega.isEmpty())
            json.append("\"strFecEntrega\":\"").append(strFecEntrega).append("\",");

        if(strNumAlmCompra!=null && !strNumAlmCompra.isEmpty())
            json.append("\"strNumAlmCompra\":\"").append(strNumAlmCompra).append("\",");

        // Fires on a new object because of the "MEXICO" preset, so the address part of the body is
        // never fully empty unless strPais is cleared.
        if(strPais!=null && !strPais.isEmpty())
            json.append("\"strPais\":\"").append(strPais).append("\",");

        if(strCP!=null && !strCP.isEmpty())
            json.append("\"strCP\":\"").append(strCP).append("\",");

        if(strEstado!=null && !strEstado.isEmpty())
            json.append("\"strEstado\":\"").append(strEstado).append("\",");

        if(strCiudad!=null && !strCiudad.isEmpty())
            json.append("\"strCiudad\":\"").append(strCiudad).append("\",");

        if(strDelMpio!=null && !strDelMpio.isEmpty())
            json.append("\"strDelMpio\":\"").append(strDelMpio).append("\",");

        if(strColonia!=null && !strColonia.isEmpty())
            json.append("\"strColonia\":\"").append(strColonia).append("\",");

        if(strNumExt!=null && !strNumExt.isEmpty())
            json.append("\"strNumExt\":\"").append(strNumExt).append("\",");

        if(strNumInt!=null && !strNumInt.isEmpty())
            json.append("\"strNumInt\":\"").append(strNumInt).append("\",");

        if(strCalle!=null && !strCalle.isEmpty())
            json.append("\"strCalle\":\"").append(strCalle).append("\",");

        if(strEntreCalle!=null && !strEntreCalle.isEmpty())
            json.append("\"strEntreCalle\":\"").append(strEntreCalle).append("\",");

        if(strYCalle!=null && !strYCalle.isEmpty())
            json.append("\"strYCalle\":\"").append(strYCalle).append("\",");

        if(strNombre!=null && !strNombre.isEmpty())
            json.append("\"strNombre\":\"").append(strNombre).append("\",");

        if(strApPaterno!=null && !strApPaterno.isEmpty())
            json.append("\"strApPaterno\":\"").append(strApPaterno).append("\",");

        if(strApMaterno!=null && !strApMaterno.isEmpty())
            json.append("\"strApMaterno\":\"").append(strApMaterno).append("\",");

        if(strEmailContacto!=null && !strEmailContacto.isEmpty())
            json.append("\"strEmailContacto\":\"").append(strEmailContacto).append("\",");

        if(strTelContacto!=null && !strTelContacto.isEmpty())
            json.append("\"strTelContacto\":\"").append(strTelContacto).append("\",");

        // The strArea, strMedioContacto, strTipoLlamada, strEdoSS and strSubEdo blocks fire on an
        // untouched object because of their presets, giving five keys before any setter is called.
        if(strArea!=null && !strArea.isEmpty())
            json.append("\"strArea\":\"").append(strArea).append("\",");

        if(strCategoria!=null && !strCategoria.isEmpty())
            json.append("\"strCategoria\":\"").append(strCategoria).append("\",");

        if(strSubcategoria!=null && !strSubcategoria.isEmpty())
            json.append("\"strSubcategoria\":\"").append(strSubcategoria).append("\",");

        if(strTipoCategoria!=null && !strTipoCategoria.isEmpty())
            json.append("\"strTipoCategoria\":\"").append(strTipoCategoria).append("\",");

        if(strMedioContacto!=null && !strMedioContacto.isEmpty())
            json.append("\"strMedioContacto\":\"").append(strMedioContacto).append("\",");

        if(strTipoLlamada!=null && !strTipoLlamada.isEmpty())
            json.append("\"strTipoLlamada\":\"").append(strTipoLlamada).append("\",");

        if(strEdoSS!=null && !strEdoSS.isEmpty())
            json.append("\"strEdoSS\":\"").append(strEdoSS).append("\",");

        if(strSubEdo!=null && !strSubEdo.isEmpty())
            json.append("\"strSubEdo\":\"").append(strSubEdo).append("\",");

        if(strResumen!=null && !strResumen.isEmpty())
            json.append("\"strResumen\":\"").append(strResumen).append("\",");

        if(strDetalleCaso!=null && !strDetalleCaso.isEmpty())
            json.append("\"strDetalleCaso\":\"").append(strDetalleCaso).append("\",");

        if(strNumEvento!=null && !strNumEvento.isEmpty())
            json.append("\"strNumEvento\":\"").append(strNumEvento).append("\",");

        // strFecCompromiso starts as null, so this key only appears after setStrFecCompromiso
        // receives non-empty text.
        if(strFecCompromiso!=null && !strFecCompromiso.isEmpty())
            json.append("\"strFecCompromiso\":\"").append(strFecCompromiso).append("\",");

        // Unquoted number values with no guard, placed between the date field above and
        // strFecInicio below. These two keys therefore always appear in toString, even on a blank
        // object.
        json.append("\"strTickets\":").append(strTickets).append(",");

        json.append("\"strPiezasSKU\":").append(strPiezasSKU).append(",");

        // These last four start as null and are emitted after the ints, so their keys follow
        // strPiezasSKU in the output order.
        if(strFecInicio!=null && !strFecInicio.isEmpty())
            json.append("\"strFecInicio\":\"").append(strFecInicio).append("\",");

        if(strDescripcion!=null && !strDescripcion.isEmpty())
            json.append("\"strDescripcion\":\"").append(strDescripcion).append("\",");

        if(strEdificio!=null && !strEdificio.isEmpty())
            json.append("\"strEdificio\":\"").append(strEdificio).append("\",");

        if(strPrecioVenta!=null && !strPrecioVenta.isEmpty())
            json.append("\"strPrecioVenta\":\"").append(strPrecioVenta).append("\",");

        // Every append ends with a comma, so one trailing comma is removed here. For an untouched
        // object the text ends "...,\"strTickets\":0,\"strPiezasSKU\":0," and becomes
        // "...\"strTickets\":0,\"strPiezasSKU\":0}".
        if(json.charAt(json.length() - 1) == ','){
            return json.substring(0, json.length()-1)+ "}";
        }else{
            return json.toString()+ "}";
        }
    }

    /**
     * Builds a small body with at most six keys: strIdSS, strSolucion, strSubMotivoSolucion,
     * strMotivoSolucion, strEdoSS and strSubEdo. It uses the same skip-if-null-or-empty rule and
     * trailing-comma trim as toString, and adds no int fields.
     */
    @NonNull
    public String toStringCancel() {

        StringBuilder json = new StringBuilder("{");

        if(strIdSS!=null && !strIdSS.isEmpty())
            json.append("\"strIdSS\":\"").append(strIdSS).append("\",");

        if(strSolucion!=null && !strSolucion.isEmpty())
            json.append("\"strSolucion\":\"").append(strSolucion).append("\",");

        if(strSubMotivoSolucion!=null && !strSubMotivoSolucion.isEmpty())
            json.append("\"strSubMotivoSolucion\":\"").append(strSubMotivoSolucion).append("\",");

        if(strMotivoSolucion!=null && !strMotivoSolucion.isEmpty())
            json.append("\"strMotivoSolucion\":\"").append(strMotivoSolucion).append("\",");

        // The two state keys come last here. With their presets intact they appear even when the
        // four fields above are unset.
        if(strEdoSS!=null && !strEdoSS.isEmpty())
            json.append("\"strEdoSS\":\"").append(strEdoSS).append("\",");

        if(strSubEdo!=null && !strSubEdo.isEmpty())
            json.append("\"strSubEdo\":\"").append(strSubEdo).append("\",");

        // If every field was null or empty, the buffer still holds only "{". The last character is
        // then not a comma, and the else branch returns "{}".
        if(json.charAt(json.length() - 1) == ','){
            return json.substring(0, json.length()-1)+ "}";
        }else{
            return json.toString()+ "}";
        }
    }


    /**
     * Emits the id and the three Solucion fields, then the address block, then strEdificio, the
     * contact name and contact details, the state pair and strFecCompromiso. Product, SKU,
     * category and the two ints are left out. Key order follows the append order below, which
     * differs from toString.
     */
    public String toStringEditService() {

        StringBuilder json = new StringBuilder("{");

        if(strIdSS!=null && !strIdSS.isEmpty())
            json.append("\"strIdSS\":\"").append(strIdSS).append("\",");

        if(strSolucion!=null && !strSolucion.isEmpty())
            json.append("\"strSolucion\":\"").append(strSolucion).append("\",");

        if(strSubMotivoSolucion!=null && !strSubMotivoSolucion.isEmpty())
            json.append("\"strSubMotivoSolucion\":\"").append(strSubMotivoSolucion).append("\",");

        if(strMotivoSolucion!=null && !strMotivoSolucion.isEmpty())
            json.append("\"strMotivoSolucion\":\"").append(strMotivoSolucion).append("\",");

        // The address keys run in the same order as in toString, from strPais through strYCalle.
        // The "MEXICO" preset makes strPais appear on an untouched object.
        if(strPais!=null && !strPais.isEmpty())
            json.append("\"strPais\":\"").append(strPais).append("\",");

        if(strCP!=null && !strCP.isEmpty())
            json.append("\"strCP\":\"").append(strCP).append("\",");

        if(strEstado!=null && !strEstado.isEmpty())
            json.append("\"strEstado\":\"").append(strEstado).append("\",");

        if(strCiudad!=null && !strCiudad.isEmpty())
            json.append("\"strCiudad\":\"").append(strCiudad).append("\",");

        if(strDelMpio!=null && !strDelMpio.isEmpty())
            json.append("\"strDelMpio\":\"").append(strDelMpio).append("\",");

        if(strColonia!=null && !strColonia.isEmpty())
            json.append("\"strColonia\":\"").append(strColonia).append("\",");

        if(strNumExt!=null && !strNumExt.isEmpty())
            json.append("\"strNumExt\":\"").append(strNumExt).append("\",");

        if(strNumInt!=null && !strNumInt.isEmpty())
            json.append("\"strNumInt\":\"").append(strNumInt).append("\",");

        if(strCalle!=null && !strCalle.isEmpty())
            json.append("\"strCalle\":\"").append(strCalle).append("\",");

        if(strEntreCalle!=null && !strEntreCalle.isEmpty())
            json.append("\"strEntreCalle\":\"").append(strEntreCalle).append("\",");

        if(strYCalle!=null && !strYCalle.isEmpty())
            json.append("\"strYCalle\":\"").append(strYCalle).append("\",");

        // Here strEdificio comes straight after the street fields, whereas toString emits it near
        // the end after the ints. A consumer that depends on key position sees a different layout
        // in the two bodies.
        if(strEdificio!=null && !strEdificio.isEmpty())
            json.append("\"strEdificio\":\"").append(strEdificio).append("\",");

        // Name and contact keys follow the building key; each is skipped independently, so a set
        // email with an empty phone yields only the email key.
        if(strNombre!=null && !strNombre.isEmpty())
            json.append("\"strNombre\":\"").append(strNombre).append("\",");

        if(strApPaterno!=null && !strApPaterno.isEmpty())
            json.append("\"strApPaterno\":\"").append(strApPaterno).append("\",");

        if(strApMaterno!=null && !strApMaterno.isEmpty())
            json.append("\"strApMaterno\":\"").append(strApMaterno).append("\",");

        if(strEmailContacto!=null && !strEmailContacto.isEmpty())
            json.append("\"strEmailContacto\":\"").append(strEmailContacto).append("\",");

        if(strTelContacto!=null && !strTelContacto.isEmpty())
            json.append("\"strTelContacto\":\"").append(strTelContacto).append("\",");

        if(strEdoSS!=null && !strEdoSS.isEmpty())
            json.append("\"strEdoSS\":\"").append(strEdoSS).append("\",");

        if(strSubEdo!=null && !strSubEdo.isEmpty())
            json.append("\"strSubEdo\":\"").append(strSubEdo).append("\",");

        // The last optional key. When it is absent, the trim below removes the comma left by
        // strSubEdo or by whichever block fired last.
        if(strFecCompromiso!=null && !strFecCompromiso.isEmpty())
            json.append("\"strFecCompromiso\":\"").append(strFecCompromiso).append("\",");

        // Same trim rule as the other builders. An object whose strPais, strEdoSS and strSubEdo
        // were all cleared, with nothing else set, yields "{}".
        if(json.charAt(json.length() - 1) == ','){
            return json.substring(0, json.length()-1)+ "}";
        }else{
            return json.toString()+ "}";
        }
    }

    /**
     * Returns 0 because the stored data is only Strings and ints, with no file descriptors or
     * other special objects to flag.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 59 fields, 57 strings and 2 ints, in a fixed order, including addressName, date,
     * hour and detalle2, which no text builder emits. flags is not consulted. The Parcel
     * constructor must read in exactly this sequence; inserting, removing or reordering a line
     * here without the matching change there shifts every later value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.strIdExt);
        dest.writeString(this.strTelCasa);
        dest.writeString(this.strTelOfi);
        dest.writeString(this.strCelular);
        dest.writeString(this.strOrdenVenta);
        dest.writeString(this.strTicketCompra);
        dest.writeString(this.strProducto);
        dest.writeString(this.strSKU);
        dest.writeString(this.strDescripcionSKU);
        dest.writeString(this.strNumProveedor);
        dest.writeString(this.strProveedor);
        dest.writeString(this.strPlataforma);
        dest.writeString(this.strModelo);
        dest.writeString(this.strEdoGarantia);
        dest.writeString(this.strFecCompra);
        dest.writeString(this.strFecEntrega);
        dest.writeString(this.strNumAlmCompra);
        dest.writeString(this.strPais);
        dest.writeString(this.strCP);
        dest.writeString(this.strEstado);
        dest.writeString(this.strCiudad);
        dest.writeString(this.strDelMpio);
        dest.writeString(this.strColonia);
        dest.writeString(this.strNumExt);
        dest.writeString(this.strNumInt);
        dest.writeString(this.strCalle);
        dest.writeString(this.strEntreCalle);
        dest.writeString(this.strYCalle);
        dest.writeString(this.strNombre);
        dest.writeString(this.strApPaterno);
        dest.writeString(this.strApMaterno);
        dest.writeString(this.strEmailContacto);
        dest.writeString(this.strTelContacto);
        dest.writeString(this.strArea);
        dest.writeString(this.strCategoria);
        dest.writeString(this.strSubcategoria);
        dest.writeString(this.strTipoCategoria);
        dest.writeString(this.strMedioContacto);
        dest.writeString(this.strTipoLlamada);
        dest.writeString(this.strEdoSS);
        dest.writeString(this.strSubEdo);
        dest.writeString(this.strResumen);
        dest.writeString(this.strDetalleCaso);
        dest.writeString(this.strNumEvento);
        dest.writeString(this.strFecCompromiso);
        // The two ints sit between strFecCompromiso and strFecInicio, and the constructor reads
        // them with readInt at the same two positions. Swapping one to writeString would misalign
        // the rest of the stream.
        dest.writeInt(this.strTickets);
        dest.writeInt(this.strPiezasSKU);
        dest.writeString(this.strFecInicio);
        dest.writeString(this.strDescripcion);
        dest.writeString(this.strEdificio);
        dest.writeString(this.strPrecioVenta);
        // These four are written after the main ticket fields and before the final four id and
        // Solucion fields. The read side follows the same order: addressName, date, hour, then
        // detalle2.
        dest.writeString(this.addressName);
        dest.writeString(this.date);
        dest.writeString(this.hour);
        dest.writeString(this.detalle2);
        dest.writeString(this.strIdSS);
        dest.writeString(this.strSolucion);
        dest.writeString(this.strSubMotivoSolucion);
        dest.writeString(this.strMotivoSolucion);
    }

    /**
     * Field initialisers run before this body, but every assignment below replaces them with the
     * stream's value. A field that was null when written comes back null, and a cleared preset
     * such as strPais stays empty instead of returning to "MEXICO".
     */
    protected CreateTicketParams(Parcel in) {
        this.strIdExt = in.readString();
        this.strTelCasa = in.readString();
        this.strTelOfi = in.readString();
        this.strCelular = in.readString();
        this.strOrdenVenta = in.readString();
        this.strTicketCompra = in.readString();
        this.strProducto = in.readString();
        this.strSKU = in.readString();
        this.strDescripcionSKU = in.readString();
        this.strNumProveedor = in.readString();
        this.strProveedor = in.readString();
        this.strPlataforma = in.readString();
        this.strModelo = in.readString();
        this.strEdoGarantia = in.readString();
        this.strFecCompra = in.readString();
        this.strFecEntrega = in.readString();
        this.strNumAlmCompra = in.readString();
        this.strPais = in.readString();
        this.strCP = in.readString();
        this.strEstado = in.readString();
        this.strCiudad = in.readString();
        this.strDelMpio = in.readString();
        this.strColonia = in.readString();
        this.strNumExt = in.readString();
        this.strNumInt = in.readString();
        this.strCalle = in.readString();
        this.strEntreCalle = in.readString();
        this.strYCalle = in.readString();
        this.strNombre = in.readString();
        this.strApPaterno = in.readString();
        this.strApMaterno = in.readString();
        this.strEmailContacto = in.readString();
        this.strTelContacto = in.readString();
        this.strArea = in.readString();
        this.strCategoria = in.readString();
        this.strSubcategoria = in.readString();
        this.strTipoCategoria = in.readString();
        this.strMedioContacto = in.readString();
        this.strTipoLlamada = in.readString();
        this.strEdoSS = in.readString();
        this.strSubEdo = in.readString();
        this.strResumen = in.readString();
        this.strDetalleCaso = in.readString();
        this.strNumEvento = in.readString();
        this.strFecCompromiso = in.readString();
        // Read as ints to match the writeInt calls. A Parcel written before these two slots
        // existed would make every following read land one position off.
        this.strTickets = in.readInt();
        this.strPiezasSKU = in.readInt();
        this.strFecInicio = in.readString();
        this.strDescripcion = in.readString();
        this.strEdificio = in.readString();
        this.strPrecioVenta = in.readString();
        // Restores the four parcel-only fields, so their values survive the trip between
        // components even though no text builder emits them.
        this.addressName = in.readString();
        this.date = in.readString();
        this.hour = in.readString();
        this.detalle2 = in.readString();
        this.strIdSS = in.readString();
        this.strSolucion = in.readString();
        this.strSubMotivoSolucion = in.readString();
        this.strMotivoSolucion = in.readString();
    }

    /**
     * Android rebuilds a Parcelable through this public static CREATOR field. createFromParcel
     * hands the Parcel to the protected constructor, which restores all 59 fields in
     * writeToParcel's order.
     */
    public static final Parcelable.Creator<CreateTicketParams> CREATOR = new Parcelable.Creator<CreateTicketParams>() {
        @Override
        public CreateTicketParams createFromParcel(Parcel source) {
            return new CreateTicketParams(source);
        }

        @Override
        public CreateTicketParams[] newArray(int size) {
            return new CreateTicketParams[size];
        }
    };
}
