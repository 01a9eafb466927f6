/*
 * Holds one FormSection; getSection and getStepType both return the same stored value.
 */
package util.order3;

public class SectionItem {

    private FormSection section;

    public SectionItem(FormSection section){
        this.section = section;
    }

    public FormSection getSection(){
        return section;
    }

    public FormSection getStepType() {
        return section;
    }
}
