/*
 * Adds a targeter name and a MainMenu to the fields of AtgAdapterDto. Despite its name, the
 * targeter field holds a MainMenu, not a Targeter. toString prints only these two fields, not the
 * inherited ones.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class TargeterDto extends AtgAdapterDto {


    private String targeterName;
    private MainMenu targeter;

    public MainMenu getTargeter() {
        return targeter;
    }

    public String getTargeterName() {
        return targeterName;
    }

    public void setTargeter(MainMenu targeter) {
        this.targeter = targeter;
    }

    public void setTargeterName(String targeterName) {
        this.targeterName = targeterName;
    }

    @Override
    public String toString() {
        return "TargeterDto{" +
                "targeterName='" + targeterName + '\'' +
                ", targeter=" + targeter +
                '}';
    }


}
