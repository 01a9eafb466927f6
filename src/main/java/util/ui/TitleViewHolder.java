/*
 * Holds a row whose TextView, found by the title id from the com.facebook.R resource class, shows
 * the text given to setTitle.
 */
package util.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

public class TitleViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    public TitleViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    public void setTitle(String textTitle){
        title.setText(textTitle);
    }
}
