/*
 * Row holder that looks up the tvt_services TextView once at construction. setHtml renders an HTML
 * string into it as styled text, using the compact-mode parser on API 24 and above and the
 * single-argument parser on older versions.
 */
package util.htmllist;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;

public class HtmlViewHolder extends RecyclerView.ViewHolder {

    /**
     * Exposes the whole row view to callers.
     */
    public View rootView;
    private TextView textServices;

    public HtmlViewHolder(@NonNull View itemView) {
        super(itemView);
        rootView = itemView;
        textServices = itemView.findViewById(R.id.tvt_services);
    }

    public void setHtml(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textServices.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT));
        } else {
            textServices.setText(Html.fromHtml(text));
        }
    }

}
