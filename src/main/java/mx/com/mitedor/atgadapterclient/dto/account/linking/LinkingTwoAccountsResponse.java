package mx.com.mitedor.atgadapterclient.dto.account.linking;

import java.io.Serializable;
import java.util.ArrayList;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

/**
 * Linking two accounts response
 */
public class LinkingTwoAccountsResponse extends AtgAdapterDto implements Serializable
{
    /**
     * array of object data.
     */
    public ArrayList<LinkingTwoAccountsDto> datos;

    /**
     * Load default constructor
     */
    public LinkingTwoAccountsResponse()
    {
        // Starts empty, so getDatos is never null unless setDatos(null) is called.
        this.datos = new ArrayList<>();
    }

    /**
     * Get the array
     *
     * @return the object dto array list
     */
    public ArrayList<LinkingTwoAccountsDto> getDatos() {
        return this.datos;
    }

    /**
     * Set the array
     *
     * @param datos dto array list
     */
    public void setDatos(ArrayList<LinkingTwoAccountsDto> datos) {
        // Keeps the passed list itself, so later changes to it show through getDatos.
        this.datos = datos;
    }
}
