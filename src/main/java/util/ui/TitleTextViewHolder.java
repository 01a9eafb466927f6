/*
 * Holds a row whose TextView, found by the title id from the com.facebook.R resource class, shows
 * the text given to setTitle.
 */
package util.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.R;

public class TitleTextViewHolder extends RecyclerView.ViewHolder {
    TextView title;

    public TitleTextViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
    }

    public void setTitle(String text){
        title.setText(text);
    }
}
