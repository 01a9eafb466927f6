/*
 * Carries a token and a latitude and longitude pair and sends them as request parameters whose
 * keys match the Gson serialized names, so the Spanish field names never appear as keys.
 */
package mx.com.mitedor.atgadapterclient.params.credit;

import java.util.Map;

import mx.com.mitedor.atgadapterclient.params.BaseParams;

import com.google.gson.annotations.SerializedName;

public class GeolocationParams extends BaseParams {
  
  /**
   *      Data Members
   */
  
  @SerializedName("tokenIncode")
  private String token;
  
  @SerializedName("latitude")
  private String latitud;
  
  @SerializedName("longitude")
  private String longitud;
  
  /**
   *      Methods
   */
  
  public String getLatitud() {
    return latitud;
  }
  
  public String getLongitud() {
    return longitud;
  }
  
  @Override
  public Map<String, String> getParams() {
    paramsMap.clear();
    // The token field goes out as "tokenIncode"; the coordinates are strings and are not checked
    // for range or format here.
    appendParameter("tokenIncode", token);
    appendParameter("latitude", latitud);
    appendParameter("longitude", longitud);
    return paramsMap;
  }
  
  public String getToken() {
    return token;
  }
  
  public void setLatitud(String latitud) {
    this.latitud = latitud;
  }
  
  public void setLongitud(String longitud) {
    this.longitud = longitud;
  }
  
  public void setToken(String token) {
    this.token = token;
  }
  
}
