/*
 * Pairs each form-field constant with a fixed string identifier that getId returns; each
 * identifier is set once in the constructor and never changes.
 */
package util.cardform;

public enum FormField {
    InputNickname("txtNickname"),
    InputNombres("txtNombre"),
    InputCardNumber("txtNumeroTarjeta"),
    SwitchSetNames("swtNombreCuenta"),
    SwitchSetAsDefault("swtTarjetaPredert"),
    InputPostalCode("txtCP"),
    InputState("txtEstado"),
    InputMunicipio("txtDelegacion"),
    InputColonia("txtColonia"),
    InputOtraColonia("txtOtraColonia"),
    InputCountry("txtPais"),
    InputStreet("txtCalle"),
    InputExtNum("txtNumExterior");

    private final String id;

    FormField(String id){
        this.id=id;
    }

    public String getId() {
        return id;
    }
}
