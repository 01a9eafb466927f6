/*
 * Holds a text label, an optional drawable and a selected flag; only the label can be read back.
 */
package util.icon;

import android.graphics.drawable.Drawable;

public class LabeledIcon {
   private String label;
   private Drawable icon;
   private boolean selected;

   public LabeledIcon(String label, Drawable icon, boolean selected){
      this.label = label;
      this.icon = icon;
      this.selected = selected;
   }

   public String getLabel(){
      return label;
   }

   /**
    * This label-only constructor leaves icon null and selected false.
    */
   public LabeledIcon(String label){
      this.label = label;
   }
}
