/*
 * Binds a list of ThumbGaleryModel entries into gallery thumbnail cells and reports taps to a
 * GalleryThumbsListener. Each bind picks a look from the entry's URL: a ".mp4" URL gets a play
 * icon and a background frame extraction, a youtube.com URL reuses the first entry's image, any
 * other URL is loaded with Picasso, and a null URL shows the not-available drawable. The border
 * shows the entry's selected state. The boundHolder and model fields hold the most recent bind,
 * and loadThumbnail copies them when it is created, so it must be created right after they are
 * set.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

public class GalleryThumbsAdapter extends RecyclerView.Adapter {

    private Context context;
    private ArrayList<ThumbGaleryModel> content;
    private LinearLayout.LayoutParams lp;
    private GalleryThumbsListener listener;
    ThumbHolder boundHolder;
    ThumbGaleryModel model;

    /**
     * Works out a cell width of 21% of the screen width, with min_margin on all four sides; a 1080
     * px wide screen gives (int) (1080 * 0.21f) = 226 px.
     */
    public GalleryThumbsAdapter(ArrayList<ThumbGaleryModel> content, Context ctx, GalleryThumbsListener listener){
        super();
        this.content = content;
        this.context = ctx;
        this.listener = listener;

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int minMargin = (int) AppSession.getInstance().getAppContext().getResources().getDimension(R.dimen.min_margin);

        lp = new LinearLayout.LayoutParams((int) (width * 0.21f), LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(minMargin,minMargin,minMargin,minMargin);

    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position and never for another entry.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return content.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boundHolder = (ThumbHolder)holder;
        boundHolder.itemView.setTag(position);
        // The lambda captures the position at bind time, so a tap reports the index this cell was
        // last bound with.
        boundHolder.itemView.setOnClickListener(view -> {
            listener.GalleryThumbsClick(position);
        });

        model = content.get(position);

        if (model.getUrlImage() != null) {
            // The check is a substring match that comes before the youtube.com check, so a URL
            // that contains both is treated as a video.
            if (model.getUrlImage().contains(".mp4")) {
                boundHolder.playIcon.setVisibility(View.VISIBLE);
                boundHolder.playIcon.setImageResource(R.drawable.ic_play_shadow);
                // Runs after boundHolder and model are set for this position, because the task
                // copies both fields when it is constructed.
                new loadThumbnail().execute();
            }else if (model.getUrlImage().contains("youtube.com")){
                displayYouTubeThumbnail();
            }else {
                Picasso.get().load(model.getUrlImage())
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_image_plp))
                        .error(R.drawable.ic_placeholder_not_available_image_plp).into(boundHolder.image);
                boundHolder.playIcon.setVisibility(View.GONE);

            }

        }else{
            boundHolder.image.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_placeholder_not_available_image_plp));
        }

        if (model.getSelected())
            boundHolder.itemView.setBackground(AppSession.getInstance().getAppContext().getResources().getDrawable(R.drawable.pink_border));
        else
            boundHolder.itemView.setBackground(AppSession.getInstance().getAppContext().getResources().getDrawable(R.drawable.gray_border));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_thumb_gallery, parent, false);
        return new ThumbHolder(view );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shows the image at alpha 180 of 255 with the gray play icon on top. The entry's own URL is
     * the video page, not an image, so the first item's image stands in for it.
     */
    private void displayYouTubeThumbnail(){
        // Reached only from onBindViewHolder, so the list holds at least the bound entry and
        // get(0) is in range. If the first entry or its URL is null, the cell is left untouched.
        if(content != null && content.get(0) != null && content.get(0).getUrlImage() != null ) {
            Picasso.get().load(content.get(0).getUrlImage())
                    .placeholder(R.drawable.ic_placeholder_image_plp)
                    .error(R.drawable.ic_placeholder_not_available_image_plp).into(boundHolder.image);
            boundHolder.image.setImageAlpha(180);

            boundHolder.playIcon.setImageResource(R.drawable.ic_play_shadow_gray);
            boundHolder.playIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The itemView field hides the one in RecyclerView.ViewHolder but refers to the same inflated
     * view.
     */
    private class ThumbHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView playIcon;
        public View itemView;

        public ThumbHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            image = itemView.findViewById(R.id.image_thumb_gallery);
            playIcon = this.itemView.findViewById(R.id.play_foreground);
        }
    }

    /**
     * Extracts a frame for the model bound when the task is created. Anything thrown, including
     * errors, is only printed, and the image keeps what it had.
     */
    public  class loadThumbnail extends AsyncTask<Void, Void, Void> {
        /**
         * These initializers run when the task is created, so a later bind that overwrites
         * boundHolder or model does not redirect this task's result.
         */
        private final ThumbHolder taskHolder = boundHolder;
        private final String taskUrl = model.getUrlImage();
        private Bitmap frame;

        @Override
        protected Void doInBackground(Void... voids) {
            try{
                // Runs off the main thread. Frame extraction from a remote video can be slow, and
                // any failure leaves frame null.
                frame = CommonUtils.extractVideoFrame(taskUrl);
            }catch (Throwable e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A null frame means the extraction returned nothing or threw, and the cell then keeps
            // whatever image it already shows.
            if (frame != null) {
                taskHolder.image.setImageBitmap(frame);
            }
        }
    }
}
