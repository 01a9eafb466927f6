package util.holder3;

public class TextHolder {

    /**
     * Empty until setText runs; setText stores its argument as given, null included.
     */
    private String text = "";

    //region Public methods

    public void setText(String text) {
        this.text = text;
    }

    //endregion

}
