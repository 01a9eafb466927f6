/*
 * Shows the photos attached to a review being written, each with an editable description and a
 * delete control. The adapter keeps the list it was given, since setPhotos stores the reference,
 * so addPhoto, description edits and deletions all change that same list, which the caller can
 * read back through getPhotos. Deletions are reported to a PhotoRemovalListener with the removed
 * index, and each change refreshes the whole list.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.MediaResource;
import mx.com.mitedor.shoppingapp.R;

public class PhotoReviewAdapter extends RecyclerView.Adapter<PhotoReviewAdapter.PhotoViewHolder> {


    public interface PhotoRemovalListener{
        void onPhotoRemoved(int pos);
    }

    private List<MediaResource> photos = null;


    PhotoRemovalListener listener;

    public PhotoReviewAdapter(List<MediaResource> photos, PhotoRemovalListener listener)
    {
        super();
        setPhotos(photos);
        this.listener = listener;

    }

    public void addPhoto(MediaResource photo){
        // Appends to the end of the held list and rebinds every row.
        getPhotos().add(photo);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return getPhotos().size();
    }

    public List<MediaResource> getPhotos()
    {
        return photos;
    }
    private class DescriptionWatcher implements TextWatcher {
        private int position;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
                photos.get(position).setDescription(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    @Override
    public void onBindViewHolder(final PhotoViewHolder viewHolder,  final int position)
    {
        final MediaResource image = getPhotos().get(position);

        try{
            // The normal URL is treated as a local file path and the image is scaled to 73 by 73
            // pixels; a load error is only printed, so the row still binds.
            Picasso.get()
                    .load(new File(image.getNormalUrl()))
                    .resize(73,73)
                    .into(viewHolder.photoView);
        }
        catch (Exception x){
            x.printStackTrace();
        }


        // A recycled holder still carries the watcher from its previous binding; detaching it
        // first keeps the setText below from writing this row's text into the earlier row's photo.
        // On the first bind the field is null.
        if (viewHolder.descriptionWatcher != null) {
            viewHolder.descriptionEdit.removeTextChangedListener(viewHolder.descriptionWatcher);
        }
        viewHolder.descriptionEdit.setText(photos.get(position).getDescription());
        // The watcher captures this binding's position, so each keystroke copies the whole current
        // text into that photo's description.
        viewHolder.descriptionWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                photos.get(position).setDescription(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        viewHolder.descriptionEdit.addTextChangedListener(viewHolder.descriptionWatcher);

        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal shifts later items down and leaves the positions captured by other rows'
                // watchers and click handlers stale, so the full notifyDataSetChanged rebinds
                // every row with its new position.
                getPhotos().remove(position);
                listener.onPhotoRemoved(position);
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_photo_review, viewGroup, false);

        return new PhotoViewHolder(view,new DescriptionWatcher());
    }


    public void setPhotos(List<MediaResource> photos)
    {
        this.photos = photos;
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        ImageView photoView;
        EditText descriptionEdit;
        ImageView deleteButton;
        /**
         * The watcher currently attached to descriptionEdit, kept so the next bind can detach it
         * before attaching a new one.
         */
        TextWatcher descriptionWatcher;



        public PhotoViewHolder(View view, DescriptionWatcher watcher)
        {
            super(view);
            photoView = (ImageView) view.findViewById(R.id.ivPhoto);
            deleteButton = (ImageView) view.findViewById(R.id.ivDeletePhoto);
            descriptionEdit = (EditText) view.findViewById(R.id.edtPhotoDescription);

        }
    }
}
