package mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.annotation.JsonProperty;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;
import mx.com.mitedor.atgadapterclient.dto.account.address.DeliveryAddressesDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CreditLoginDto;
import mx.com.mitedor.atgadapterclient.dto.credit.CurpValidationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.GeoLocationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.IneValidationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.flexi.DataLabelHtmlDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalData;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.AdditionalDataDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApply;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CardApplyDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.CatalogApplicationDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.DataLabelDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.LexisNexisDto;
import mx.com.mitedor.atgadapterclient.dto.credit.requestcreditcard.SepomexDto;
import mx.com.mitedor.shoppingapp.MainActivity;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.cardapplystatus.view.CardApplyStatusFragment;
import mx.com.mitedor.shoppingapp.credit.view.requestcreditcard_v2.startrequestcard.view.RequestCardPresenterView;

import org.json.JSONException;
import org.json.JSONObject;

import util.base2.BasePresenter2;
import util.navigation2.AtgRepository;
import util.navigation2.CardListener;
import util.navigation2.ScreenManager;
import util.navigation2.SessionManager;
import util.network.ApiClient;

/**
 * Clase que representa al presentado para la aplicacion de la tarjeta
 */
public class RequestCardPresenterV2 extends BasePresenter2<RequestCardPresenterView> {
    /**
     * Set to true by the CURP and INE requests and to false by the geolocation request. The value
     * in place when the INE validation succeeds is passed to the view, so a geolocation call made
     * in between changes what the view receives.
     */
    private boolean isIne=false;
    /**
     * Holds only the most recently requested label key. Both the success and error label handlers
     * route by this key, so while one label request is pending, starting another sends the first
     * response to the second label's handler.
     */
    private String dataLabel = "";


    public RequestCardPresenterV2(RequestCardPresenterView view) {
        super(view);
    }

    /**
     * Agregar datos adicionales
     * @param isNewData flag que determina si son actualizacion o creacion.
     * @param additionalData set de datos a consumir.
     */
     public void saveAdditionalData(boolean isNewData, AdditionalData additionalData){
         // true posts new additional data and false updates existing data. Both responses reach
         // the same success handler.
         if (isNewData) {
             getWebServiceManager().saveAdditionalDataCardApplyV2(additionalData, this);
         } else{
             getWebServiceManager().updateAdditionalData(additionalData, this);
         }

     }

     /**
      * Obtener la validación del CURP
      * @param curpValue valor del CURP
      * @param stateCode valor del id del estado de origen
      */
    public void getCurp(String curpValue, String stateCode){
        isIne=true;
        getWebServiceManager().getCurp(curpValue, stateCode, this);
    }

    /**
     * Obtener la geolocalizacion de Incode
     *  @param latitude valor del la latitud a enviar
     *  @param longitude valor del la longitud a enviar
     *  @param accuracy valor de la precision del posicionamiento a enviar
     */

    public void getGeolocation(String latitude, String longitude, String accuracy){
        isIne = false;
        getWebServiceManager().getGeolocation(latitude,longitude,accuracy, this);
    }

    /**
     * Obtener la validación de la INE de Incode
     * @param token valor del token a enviar
     */
    public void getIneValidation(String token){
        isIne=true;
        getWebServiceManager().getIneValidation(token, this);
    }

    /**
     * Borrado del token de  incode
     * @param token valor de token a borrar
     */

    public void deleteIncodeToken(String token){
        getWebServiceManager().deleteIncodeToken(token, this);
    }

    /**
     * Cerrar las vista actual y dar paso a la siguiente, mostrando los status de la aplicacion a credito
     * @param  data  que se muestra en el status de aplicacion.
     */
    public void endFragment(CardApply data, FragmentManager fragmentManager){
        Fragment fragment =new CardApplyStatusFragment();
        FragmentTransaction fragmentTransaction= fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // A null back-stack name lets Back pop this replacement and return to the current screen.
        fragmentTransaction.addToBackStack(null);
        // The CardApply is stored under the key "cardApply", and the arguments are set before
        // commit. Fragment arguments cannot be set once the fragment's state has been saved.
        Bundle bundle=new Bundle();
        bundle.putParcelable("cardApply",data);
        fragment.setArguments(bundle);
        fragmentTransaction.commit();
    }

    /**
     * Regresar al inicio si la actividad actual es MainActivity
     */

    public void gotoHome(){
        // Does nothing when the current activity is not MainActivity.
        if (AppSession.getInstance().getCurrentActivity() instanceof  MainActivity) {
            ((MainActivity)AppSession.getInstance().getCurrentActivity()).navigateToHome();
        }
    }

    /**
     * Obtener la aplicacion de tarjeta
     */

    public void getCardApplyStatus(){
        getWebServiceManager().getCardApplyStatus(this);
    }
    /**
     * Seleccionar el estado de nacimiento segun su clave de referencia
     */

    public String getBornState(String key){
        String resultName = "";
        String code = "";
        String name = "";

        try {
            JSONObject inputData = new JSONObject("{\n" +
                    "    \"states\": [\n" +
                    "        { \"name\": \"AGUASCALIENTES\", \"code\": \"AS\" },\n" +
                    "        { \"name\": \"BAJA CALIFORNIA\", \"code\": \"BC\" },\n" +
                    "        { \"name\": \"BAJA CALIFORNIA SUR\", \"code\": \"BS\" },\n" +
                    "        { \"name\": \"CAMPECHE\", \"code\": \"CC\" },\n" +
                    "        { \"name\": \"COAHUILA\", \"code\": \"CL\" },\n" +
                    "        { \"name\": \"COLIMA\", \"code\": \"CM\" },\n" +
                    "        { \"name\": \"CHIAPAS\", \"code\": \"CS\" },\n" +
                    "        { \"name\": \"CHIHUAHUA\", \"code\": \"CH\" },\n" +
                    "        { \"name\": \"DISTRITO FEDERAL\", \"code\": \"DF\" },\n" +
                    "        { \"name\": \"DURANGO\", \"code\": \"DG\" },\n" +
                    "        { \"name\": \"GUANAJUATO\", \"code\": \"GT\" },\n" +
                    "        { \"name\": \"GUERRERO\", \"code\": \"GR\" },\n" +
                    "        { \"name\": \"HIDALGO\", \"code\": \"HG\" },\n" +
                    "        { \"name\": \"JALISCO\", \"code\": \"JC\" },\n" +
                    "        { \"name\": \"MÉXICO\", \"code\": \"MC\" },\n" +
                    "        { \"name\": \"MICHOACÁN\", \"code\": \"MN\" },\n" +
                    "        { \"name\": \"MORELOS\", \"code\": \"MS\" },\n" +
                    "        { \"name\": \"NAYARIT\", \"code\": \"NT\" },\n" +
                    "        { \"name\": \"NUEVO LEÓN\", \"code\": \"NL\" },\n" +
                    "        { \"name\": \"OAXACA\", \"code\": \"OC\" },\n" +
                    "        { \"name\": \"PUEBLA\", \"code\": \"PL\" },\n" +
                    "        { \"name\": \"QUERÉTARO\", \"code\": \"QT\" },\n" +
                    "        { \"name\": \"QUINTANA ROO\", \"code\": \"QR\" },\n" +
                    "        { \"name\": \"SAN LUIS POTOSÍ\", \"code\": \"SP\" },\n" +
                    "        { \"name\": \"SINALOA\", \"code\": \"SL\" },\n" +
                    "        { \"name\": \"SONORA\", \"code\": \"SR\" },\n" +
                    "        { \"name\": \"TABASCO\", \"code\": \"TC\" },\n" +
                    "        { \"name\": \"TAMAULIPAS\", \"code\": \"TS\" },\n" +
                    "        { \"name\": \"TLAXCALA\", \"code\": \"TL\" },\n" +
                    "        { \"name\": \"VERACRUZ\", \"code\": \"VZ\" },\n" +
                    "        { \"name\": \"YUCATÁN\", \"code\": \"YN\" },\n" +
                    "        { \"name\": \"ZACATECAS\", \"code\": \"ZS\" }\n" +
                    "    ]\n" +
                    "}");

            // The match ignores case, so "jc" and "JC" both return "JALISCO". An unknown or null
            // key returns "", and a parse failure is swallowed and also returns "". The table is
            // parsed again on every call.
            for (int index = 0; index < inputData.getJSONArray("states").length(); index++) {
                code = ((JSONObject) inputData.getJSONArray("states").get(index)).getString("code");
                name = ((JSONObject) inputData.getJSONArray("states").get(index)).getString("name");
                if(code.equalsIgnoreCase(key)){
                    resultName = name;
                    break;
                }
            }
        }catch (JSONException ex){}
        return resultName;
    }
    /**
     * Obtener la lista de estados
     */
    public void getStatesList() {
        getWebServiceManager().getStatesList(this);
    }

    public void getMunicipalityList(String stateCode) {
        getWebServiceManager().getMunicipalityList(stateCode, this);
    }

    public void getSuburbList(String stateCode,String municipalityCode) {
        getWebServiceManager().getSuburbList(stateCode, municipalityCode, this);
    }

    /**
     * Obtener el catalogo de la aplicacion de tarjeta
     * */
    public void getCatalog(){
        getWebServiceManager().getCatalog(this);
    }

    /**
     * Obtener el HTML de preguntas frecuentes del credito
     */
    public void getCreditHtmlFaqs(){
        // The network is called only when no cached HTML is found under this key. The same key is
        // used for the cache and for the request.
        if (!CardListener.loadFromHtmlCache("HTML-SOLICITUD-V2-INCODE-REJECT", this)) {
            getWebServiceManager().getHtmlCredit("HTML-SOLICITUD-V2-INCODE-REJECT", this);
        }
    }

    /**
     * Obtener los datos del codigo postal
     */

    public void getPostalCode(String value){
        getWebServiceManager().getPostalCode(value, this);
    }

    /**
     * Obtener el Status Lexis Nexis
     */

    public void getLexisNexisStatus(String cardApplyNumber){
        getWebServiceManager().getLexisNexisStatus(cardApplyNumber, this);
    }

    /**
     * Obtener los datos adicionales.
     */

    public void getAdditionalData(){
        getWebServiceManager().getAdditionalData( this);
    }

    /**
     * Obtener la direccion por defecto
     */
    public void getDefaultAddress(){
        getWebServiceManager().getDefaultAddress(this);
    }

    /**
     * Manejar el HTML
     * @param result resultado a manejar
     */
    private void handleGetHTMLCredit(DataLabelHtmlDto result){
        if(result!= null)
            view.getHTML(result.getData());
    }


    /**
     * Actualizar los datos adicionales
     * @param updateAdditionalData dato a actualizar
     */
    public void updateAdditionalDataReferences(AdditionalData updateAdditionalData){
        // Shows the progress dialog before the request, unlike saveAdditionalData, which shows
        // none.
        view.showProgressDialog(null);
        getWebServiceManager().updateAdditionalData(updateAdditionalData, this);
    }


    /**
     * Manejar la respuesta de la aplicacion de la Tarjeta
     */

    private void handleSuccessGetCardApply(CardApplyDto response){
        if(response != null){
            view.getSuccessCardApply(response.getData());
        }
    }


    /**
     * Verificar el numero del telefono
     */
    public void verifyPhoneNumber(){
        // Stores the key before the request so the shared label response can be routed to the
        // phone-enable handler.
        dataLabel = "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE";
        AtgRepository.getInstance().getDataLabel(dataLabel,this);
    }

    /**
     * Verificar el el interruptor del telefono
     */
    public void verifyPhoneSwitch(){
        // Stores the key before the request so the shared label response can be routed to the
        // phone-switch handler.
        dataLabel = "CARD_APPLY_ENABLE_SAME_PHONE_RULE";
        AtgRepository.getInstance().getDataLabel(dataLabel,this);
    }

    @Override
    public void onSuccessResponse(ApiClient.Endpoint endpoint, AtgAdapterDto response) {
        // The base handler runs first, before any endpoint-specific handling.
        super.onSuccessResponse(endpoint, response);
        switch (endpoint){
            // Each cast depends on the endpoint matching its DTO type. A mismatched response
            // throws ClassCastException.
            case GetCardApplyV2:
                handleSuccessGetCardApply((CardApplyDto) response);
                break;
            case PostGeolocationIncode:
                handleSuccessGeolocation((GeoLocationDto) response);
                break;
            case PostCurpValidation:
                handleSuccessCurpValidation((CurpValidationDto) response);
                break;
            case PostIneValidation:
                handleSuccesIneValidation((IneValidationDto) response);
                break;
            // The V1 and V2 card-application fetches are handled the same way.
            case GetCardApply:
                handleSuccessGetCardApply((CardApplyDto) response);
                break;
            // Saving and updating additional data share one handler, so the view cannot tell which
            // of the two requests completed.
            case SaveAdditionalDataCardApplyV2:
                handleSuccessUpdateAdditionalData((AdditionalDataDto) response);
                break;
            case SaveCardApplyV2:
                handleSuccessSaveCard(endpoint, (CardApplyDto) response);
                break;
            case GetDeliveryAddressesGR:
                handleSuccessPersonalDataAddress((DeliveryAddressesDto) response);
                break;
            case GetSepomexPostalCode:
                handleSuccessPostalCode((SepomexDto) response);
                break;
            case GetSepomexStates:
                handleSuccessStates((SepomexDto) response);
                break;
            case GetSepomexMunicipalities:
                handleSuccessMunicipalities((SepomexDto) response);
                break;
            case GetSepomexSuburbs:
                handleSuccessSuburbs((SepomexDto) response);
                break;
            case UpdateCardApplyV2:
                handleSuccessUpdate((CardApplyDto) response);
                break;
            case GetDataLabel:
                handleSuccessLabel((DataLabelDto) response);
                break;
            case LexisNexisStatusV2:
                handleSuccessLabelLexis((LexisNexisDto) response);
                break;
            case GetCreditCatalog:
                handleSuccessGetCatalog((CatalogApplicationDto) response);
                break;
            case GetAdditionalDataCardApplyV2:
                handleSuccessGetData((AdditionalDataDto) response);
                break;
            case  UpdateAdditionalDataCardApplyV2:
                handleSuccessUpdateAdditionalData((AdditionalDataDto) response);
                break;
            case  GetHtmlCredit:
                handleGetHTMLCredit((DataLabelHtmlDto) response);
                break;
            // This is the last case, so the missing break has no effect. Adding a case below it
            // would require one.
            case CreditLogin:
                handleCreditLogin((CreditLoginDto) response);
        }
    }

    private void handleCreditLogin(CreditLoginDto response) {
        // Only code 200 loads the cards. Any other code is ignored with no message.
        if(response.getCode() == 200){
            view.getCards();
        }
    }

    @Override
    public void onErrorResponse(ApiClient.Endpoint endpoint, AtgAdapterDto errorResponse){
        // Branches are checked in order and the first match wins, so each endpoint gets only the
        // first branch that names it.
        if(endpoint == ApiClient.Endpoint.GetSepomexPostalCode){
            view.showErrorPostalCode();
        }else if(endpoint == ApiClient.Endpoint.GetDataLabel){
            handleErrorLabel();
        }else if(endpoint == ApiClient.Endpoint.GetCardApplyV2 || (endpoint == ApiClient.Endpoint.GetCardApply)){
            view.showError(endpoint, errorResponse);
        }else if(endpoint == ApiClient.Endpoint.GetSepomexPostalCode) {
            view.showWarningAlertNotification("El código postal no existe, intenta buscar seleccionando el Estado, Municipio y colonia.");
        }else if(endpoint == ApiClient.Endpoint.PostCurpValidation){
                view.showError(endpoint, errorResponse);
        }else if(endpoint == ApiClient.Endpoint.PostGeolocationIncode){
            view.showError(endpoint, errorResponse);
        }else if(endpoint ==ApiClient.Endpoint.GetAdditionalDataCardApplyV2){
           // Only status code 1029 reaches the view as an error. Any other failure of this request
           // just re-enables the button.
           if(errorResponse.getStatus().getStatusCode() == 1029){
               view.showError(endpoint, errorResponse);
           }else{
               view.enableButton(true);
           }

        }else if(endpoint == ApiClient.Endpoint.SaveCardApplyV2 ||endpoint == ApiClient.Endpoint.UpdateCardApplyV2){
            view.showError(endpoint,errorResponse);
        }else if(endpoint == ApiClient.Endpoint.LexisNexisStatusV2){
            // A failed status check is forwarded as a null result, so the loading indicator is
            // still hidden and the view must accept null.
            handleSuccessLabelLexis(null);
        }else if(endpoint == ApiClient.Endpoint.UpdateAdditionalDataCardApplyV2){
            // Only this exact detailed description shows the reference-number alert. Any other
            // failure of this endpoint shows the error description. Both re-enable the button.
            if("Invalid data PhoneNumber must not be the same as Reference Number".equals(errorResponse.getStatus().getDetailedErrorDescription()) ) {
                view.enableButton(true);
                view.showErrorAlertNotification(CommonUtils.getStringSafe(R.string.error_Invalid_number_Reference));
             } else {
                view.enableButton(true);
                view.showErrorAlertNotification(errorResponse.getStatus().getErrorDescription());
             }
        }else {
            view.enableButton(true);

            view.showErrorAlertNotification(errorResponse.getStatus().getErrorDescription());
        }
    }

    /**
     * Manejo del errores de la etiquieta
     */

    private void handleErrorLabel(){
        // When a label request fails, the phone switch is enabled and the phone-enable value falls
        // back to 1. These are the same defaults used when the label comes back empty.
        switch (dataLabel){
            case "CARD_APPLY_ENABLE_SAME_PHONE_RULE":
                view.switchPhone(true);
                break;
            case "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE":
                view.enablePhone(1);
                break;
        }
    }
    /**
     * Manejar el catalogo de la aplicacion a la tarjeta
     */

    private void handleSuccessGetCatalog (CatalogApplicationDto result){
        if(result!= null)
        view.getCatalogSuccessful(result.getCatalogsType());
    }


    /**
     * Obtener los datos adicionales de la aplicacion de la tarjeta de credito
     */
    private void handleSuccessGetData(AdditionalDataDto result){
        if(result!= null){
            view.getSuccessfulAdditionalData(result.getData());
        }
    }

    /**
     * Obtener la validacion del CURP
     */

    private void handleSuccessCurpValidation(CurpValidationDto result){
        // Only code 200 reaches the view. Other codes give no feedback.
        if(result.getCode() == 200){
            view.getValidationCurp(result.getDescription());
        }
    }

    /**
     * Obtener la validacion de Incode segun el INE
     */

    private void handleSuccesIneValidation(IneValidationDto result){
        // Passes the isIne flag as it stands when the response arrives, not as it was when the
        // request was made.
        if(result.getCode() == 200){
            view.getIneValidationSuccess(isIne);
        }
    }

    private void handleSuccessGeolocation(GeoLocationDto result){
        if(result.getCode() == 200){
            view.getGeolocation();
        }
    }


    /**
     * A non-static inner class. Its getters map the JSON keys geolocation, curp and ine, and all
     * fields default to false.
     */
    public class IncodeModules{
        boolean geolocation;
        boolean curp;
        boolean ine;
        @JsonProperty("geolocation")
        public boolean getGeolocation() {
            return geolocation;
        }
        @JsonProperty("curp")
        public boolean getCurp() {
            return curp;
        }
        @JsonProperty("ine")
        public boolean getIne() {
            return ine;
        }

        public void setGeolocation(boolean geolocation) {
            this.geolocation = geolocation;
        }

        public void setCurp(boolean curp) {
            this.curp = curp;
        }

        public void setIne(boolean ine) {
            this.ine = ine;
        }
    }

    /**
     * Actualizar la aplicacion de la tarjeta de la tarjeta a credito, usar solo despues de guardarla
     * @param cardApply objeto de referencia a actualizar
     */

    public void updateData (CardApply cardApply){
        // Shows a blocking message dialog. The update success handler hides it, while errors go to
        // the view through showError.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        getWebServiceManager().updateCardApply(cardApply, this);
    }


    /**
     * Guardar la aplicacion de un producto
     *
     */

    public void saveNewData (CardApply cardApply){
        // Shows the same message dialog as updateData. The save success handler does not hide it,
        // so the view's savedSuccessful must deal with it.
        ScreenManager.getInstance().showMessageDialog(CommonUtils.getStringSafe(R.string.dialog_msg_load), R.id.fragment_container);
        getWebServiceManager().saveCardApply(cardApply, this);
    }

    /**
     * Metodo para el manejo del status de la aplicacion a la tarjeta
     */

    private void handleSuccessSaveCard(ApiClient.Endpoint endpoint,CardApplyDto result){
        // Passes the endpoint along so the view can tell which request it is answering.
        view.savedSuccessful(endpoint, result);
    }

    /**
     * Consumir el LexisNexis
     *  @param result  respuesta a procesar
     */

    private void handleSuccessLabelLexis(LexisNexisDto result){
        ScreenManager.getInstance().hideLoading();
        view.getLexisNexisResult(result);
    }


    /**
     * Actualizar  los datos adicionales
     *  @param result  respuesta a procesar
     */

    private void handleSuccessUpdateAdditionalData(AdditionalDataDto result){
        if(result!= null){
            view.updateSuccessUpdateAdditionalData(result.getData());
        }
    }
    /**
     * Hacer login
     */
    public void login(){
        SessionManager.getInstance().loginWithStoredCredentials(this);
    }

    /**
     * Procesar la respuesta de la actualizacion de la aplicacion
     *  @param result  respuesta a procesar
     */
    private void handleSuccessUpdate (CardApplyDto result){
        // The loading indicator is hidden even when the result is null. In that case the view is
        // not told of the update.
        ScreenManager.getInstance().hideLoading();
        if(result!= null)
        view.updateSuccessful(result);
    }

    /**
     * Procesar la direccion por defecto
     */

    private void handleSuccessPersonalDataAddress (DeliveryAddressesDto result){
        ScreenManager.getInstance().hideLoading();
        // result is passed on without a null check, so the view must accept null.
        view.setAddressDefault(result);
    }
    /**
     * Procesar el mapa las municipios
     */

    private void handleSuccessMunicipalities (SepomexDto result){
        ScreenManager.getInstance().hideLoading();
        // The loading indicator is hidden first, so it closes even when the result or its data is
        // null.
        if (result != null && result.getData() != null) {
            view.setMunicipalities(result.getData().getMunicipalities());
        }
    }
    /**
     * Procesar datos al setear el codigo postal
     */

    private void handleSuccessPostalCode(SepomexDto result){
        ScreenManager.getInstance().hideLoading();
        if (result != null && result.getData() != null) {
            view.setPostalCode(result.getData().getCities());
        }
    }


    /**
     * Procesar el mapa del estado
     */

    private void handleSuccessStates (SepomexDto result){
        // Unlike the other location handlers, this hides the view's progress dialog instead of the
        // ScreenManager loading indicator.
        view.hideProgressDialog();
        if (result != null && result.getData() != null) {
            view.setStates(result.getData().getStates());
        }
    }
    /**
     * Procesar el mapa de la suburbios
     */

    private void handleSuccessSuburbs (SepomexDto result){
        ScreenManager.getInstance().hideLoading();
        if (result != null && result.getData() != null) {
            view.setSuburbs(result.getData().getSuburbs());
        }

    }

    /**
     * Manejo de los datos de la etiqueta
     */
    private void handleSuccessPhoneEnable(DataLabelDto showButton) {
        view.hideProgressDialog();
        // An empty or missing label value becomes 1. Any other value must be an integer, because
        // Integer.parseInt throws NumberFormatException otherwise. For example, "0" passes 0 to
        // the view.
        int enable = Integer.parseInt((showButton != null && showButton.getData() != null && !TextUtils.isEmpty(showButton.getData().getLabelValue())) ? showButton.getData().getLabelValue() : "1");
        view.enablePhone(enable);
    }

    /**
     * Manejo de los datos de la etiqueta
     * @param result resultado de la etiqueta
     */
    private void handleSuccessPhoneSwitch(DataLabelDto result){
        view.hideProgressDialog();
        String resposeValidate =(result != null && result.getData() != null && !TextUtils.isEmpty(result.getData().getLabelValue())) ? result.getData().getLabelValue() : "true";
        // An empty or missing label counts as "true", and only "false" in any case disables the
        // switch. For example, "FALSE" gives false, while "yes" or "0" gives true.
        boolean enable = resposeValidate.equalsIgnoreCase("true") ? true : (!resposeValidate.equalsIgnoreCase("false"));
        view.switchPhone(enable);
    }
    /**
     * Manejo de los datos de la etiqueta
     * @param result resultado de la etiqueta
     */

    private void handleSuccessLabel(DataLabelDto result){
        view.hideProgressDialog();
        // An unrecognised dataLabel only hides the progress dialog.
        switch (dataLabel){
            case "CARD_APPLY_ENABLE_SAME_PHONE_RULE":
                handleSuccessPhoneSwitch(result);
                break;
            case "CARD_APPLY_LBL_PERSONAL_PHONE_ENABLE":
                handleSuccessPhoneEnable (result);
                break;
        }
    }


}
