/*
 * Pairs each picker constant with a fixed identifier, returned by getId, that equals the
 * constant's own name.
 */
package util.cardform;

public enum PickerField {
    PickerCountries("PickerCountries"),
    TextFloatLabelRow("TextFloatLabelRow");

    private final String id;

    PickerField(String id){
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
