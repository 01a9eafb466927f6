/*
 * Same shape as TargeterDto, except that its targeter field holds a TargeterHome with a page's
 * title, background, logo and content list. toString does not call the superclass, so fields
 * inherited from AtgAdapterDto stay out of its output.
 */
package mx.com.mitedor.atgadapterclient.dto.targeters;

import mx.com.mitedor.atgadapterclient.dto.AtgAdapterDto;

public class TargeterGiftRegistryDto extends AtgAdapterDto {



    private String targeterName;
    private TargeterHome targeter;

    public TargeterHome getTargeter() {
        return targeter;
    }

    public String getTargeterName() {
        return targeterName;
    }

    public void setTargeter(TargeterHome targeter) {
        this.targeter = targeter;
    }

    public void setTargeterName(String targeterName) {
        this.targeterName = targeterName;
    }

    @Override
    public String toString() {
        return "TargeterGiftRegistryDto{" +
                "targeterName='" + targeterName + '\'' +
                ", targeter=" + targeter +
                '}';
    }

}
