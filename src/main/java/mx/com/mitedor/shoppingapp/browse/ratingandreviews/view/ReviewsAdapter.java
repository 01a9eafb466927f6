/*
 * Binds product reviews to list rows and turns the row controls into vote, abuse-report and
 * user-report actions. Each row shows the title, rating, text, author and date, vote counts,
 * syndication source, verified-purchase badge and photos. Voting and marking inappropriate go
 * through the shared RatingsReviewsController: the handler sets an action code and the review ID
 * on the controller's single params object, then calls the matching method, so the ID must be
 * written right before each call. Abuse and user reports first ask for confirmation in a dialog,
 * and a confirmed user report is handed to the OnItemClickListener.
 */
package mx.com.mitedor.shoppingapp.browse.ratingandreviews.view;

import android.content.res.ColorStateList;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import mx.com.mitedor.atgadapterclient.dto.browse.pdp.MediaResource;
import mx.com.mitedor.atgadapterclient.dto.browse.pdp.ProductRatingAndReview;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PriceUtils;

import util.confirm.ConfirmDialogFragment;
import util.listing.OnItemClickListener;
import util.navigation2.AnalyticsManager;
import util.navigation2.ScreenManager;
import util.reviews.RatingsReviewsController;

public class ReviewsAdapter extends RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>
{

    /**
     * The list passed in by the caller, held by reference; addReviews and replaceReviews change it
     * in place.
     */
    private List<ProductRatingAndReview> reviews = null;

    private Boolean enabled = false;

    private PriceUtils helper = new PriceUtils();

    private RatingsReviewsController controller;
    private OnItemClickListener reviewListener;

    public ReviewsAdapter(List<ProductRatingAndReview> products, RatingsReviewsController controller, OnItemClickListener reviewListener)
    {
        super();
        this.reviews = products;
        this.controller = controller;
        this.reviewListener = reviewListener;
    }

    /**
     * Runs only from the confirm callback of the abuse dialog. It switches the row to its thanked
     * state (disabled, colored, thanks text, report icon shown), then sends the vote with this
     * review's ID written into the shared params.
     */
    private void onMarkedInappropriate(ReviewViewHolder viewHolder, ProductRatingAndReview review){
        viewHolder.markInappropriateButton.setEnabled(false);
        viewHolder.markInappropriateButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.liverpool));
        viewHolder.markInappropriateButton.setText(CommonUtils.getStringSafe(R.string.mark_as_inapropiated_thanks));
        viewHolder.reportIcon.setVisibility(View.VISIBLE);
        // action code of the inappropriate vote
        controller.setAction(6);
        controller.getParams().setReviewId(String.valueOf(review.getId()));
        controller.voteInappropriate(controller.getParams());
    }

    /**
     * The analytics event goes out on the tap itself, before the confirmation dialog; the row
     * changes only through the callback that calls onMarkedInappropriate.
     */
    private void reportReviewAbuse(final ReviewViewHolder viewHolder, final ProductRatingAndReview review, View view){
        String sku = controller.getParams().getSku();
        AnalyticsManager.getInstance().sendProductEvent("PDP", sku, AnalyticsManager.REVIEW_REPORT_ABUSE, null, null);
        ConfirmDialogFragment.showConfirmDialogWithButton(
                AppSession.getInstance().getRemoteConfig(),
                "QuantityMoreSelectorDialog",
                CommonUtils.getStringSafe(R.string.title_report_abuse),
                CommonUtils.getStringSafe(R.string.body_report_abuse),
                AppSession.getInstance().getAppContext().getString(R.string.mark_unapropiate) ,
                true,
                () -> onMarkedInappropriate(viewHolder,review));
    }

    private void onReportUserConfirmed(View view, ProductRatingAndReview review)
    {
        reviewListener.onItemClick(view,review);
    }

    /**
     * Same dialog call as reportReviewAbuse but with the user-report texts; on confirm the tapped
     * view and the review go to reviewListener, and no analytics event is sent here.
     */
    private void reportUser(ProductRatingAndReview review, View view){
        ConfirmDialogFragment.showConfirmDialogWithButton(
                AppSession.getInstance().getRemoteConfig(),
                "QuantityMoreSelectorDialog",
                CommonUtils.getStringSafe(R.string.title_report_user),
                CommonUtils.getStringSafe(R.string.body_report_user),
                AppSession.getInstance().getAppContext().getString(R.string.mark_unapropiate) ,
                true,
                () -> onReportUserConfirmed(view,review));
    }

    /**
     * Appends without notifying the adapter, so the caller must call a notify method afterwards
     * for the new rows to appear.
     */
    public void addReviews(List<ProductRatingAndReview> moreReviews){
        reviews.addAll(moreReviews);
    }

    @Override
    public int getItemCount()
    {
        return reviews.size();
    }

    public List<ProductRatingAndReview> getReviews()
    {
        return reviews;
    }

    @Override
    public void onBindViewHolder(final ReviewViewHolder viewHolder,
                                 int i)
    {
        final ProductRatingAndReview review = reviews.get(i);
        String syndicationText;

        // The source line is shown only when there is a syndication object with a non-empty source
        // name; otherwise it is hidden so a recycled row does not keep an earlier review's source.
        if(review.getSyndication()!=null && !TextUtils.isEmpty( review.getSyndication().getSourceName())){
            syndicationText = CommonUtils.getStringSafe(R.string.ratings_and_reviews_txt_syndication) + " "+ review.getSyndication().getSourceName();
            viewHolder.syndicationText.setVisibility(View.VISIBLE);
            viewHolder.syndicationText.setText(syndicationText);
        }
        else{
            viewHolder.syndicationText.setVisibility(View.GONE);
        }


        viewHolder.titleText.setText(review.getTitle());
        viewHolder.ratingBar.setRating(review.getRating());
        // A null text is passed through as is; an empty text or a single period is replaced by the
        // fixed string "Sin comentario".
        String comment = (review.getText()!=null && (review.getText().isEmpty() || review.getText().equalsIgnoreCase(".")))?"Sin comentario":review.getText();
        viewHolder.reviewText.setText(comment);
        // Assumes getUser() is non-null; the text reads as the written-by label, first name, last
        // name, a comma and the formatted creation date.
        String writeByAddTwoSpace = CommonUtils.getStringSafe(R.string.writen_by)+" "+
                review.getUser().getFirstName()+" "+
                review.getUser().getLastName()+ ", " +
                CommonUtils.formatIsoDateTime(review.getDateCreated());
        viewHolder.writtenByText.setText(writeByAddTwoSpace);


        // The review_votes resource is used as a format string with the vote count as its
        // argument.
        String textUpVotes = String.format(CommonUtils.getStringSafe(R.string.review_votes), review.getUpVotes());
        viewHolder.voteUpCount.setText(textUpVotes);

        String textDownVotes = String.format(CommonUtils.getStringSafe(R.string.review_votes), review.getDownVotes());
        viewHolder.voteDownCount.setText(textDownVotes);

        // The verified badge appears only when a purchase date is present.
        viewHolder.verifiedSellerContainer.setVisibility(CommonUtils.isBlank(review.getPurchaseDate())? View.GONE : View.VISIBLE);

        // This leaves the params holding the ID of whichever row was bound last; each click
        // handler below writes its own review ID again before calling the controller.
        controller.getParams().setReviewId(String.valueOf(review.getId()));

        // Holders are recycled, so a row voted on or marked earlier would keep its disabled
        // controls, highlight color and thanks text; these lines restore the defaults captured
        // when the holder was created.
        viewHolder.voteUpButton.setEnabled(true);
        viewHolder.voteDownButton.setEnabled(true);
        viewHolder.voteUpCount.setEnabled(true);
        viewHolder.voteDownCount.setEnabled(true);
        viewHolder.voteUpButton.setTextColor(viewHolder.defaultVoteUpColors);
        viewHolder.voteDownButton.setTextColor(viewHolder.defaultVoteDownColors);
        viewHolder.markInappropriateButton.setEnabled(true);
        viewHolder.markInappropriateButton.setTextColor(viewHolder.defaultInappropriateColors);
        viewHolder.markInappropriateButton.setText(viewHolder.defaultInappropriateText);
        viewHolder.reportIcon.setVisibility(viewHolder.defaultReportIconVisibility);

        viewHolder.voteUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sku = controller.getParams().getSku();
                AnalyticsManager.getInstance().sendProductEvent("PDP", sku, AnalyticsManager.REVIEW_VOTE_UP, null, null);
                // Both vote buttons and both counts are disabled, so this row takes a single vote
                // until it is bound again.
                viewHolder.voteUpButton.setEnabled(false);
                viewHolder.voteDownButton.setEnabled(false);
                viewHolder.voteUpCount.setEnabled(false);
                viewHolder.voteDownCount.setEnabled(false);
                // The shown count and the review object both go up by one, so a later rebind shows
                // the new count; with 3 up votes the row shows the format with 4 and the review
                // stores 4.
                String textUpVotes = String.format(v.getContext().getString(R.string.review_votes), review.getUpVotes()+1);
                review.setUpVotes(review.getUpVotes()+1);
                viewHolder.voteUpCount.setText(textUpVotes);
                // Context.getColor exists from API 23 (M); older versions fall back to the
                // Resources lookup.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.voteUpButton.setTextColor(AppSession.getInstance().getAppContext().getColor(R.color.liverpool));
                }else{
                    viewHolder.voteUpButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.liverpool));
                }
                // action code of the up vote
                controller.setAction(4);
                controller.getParams().setReviewId(String.valueOf(review.getId()));
                controller.voteUp(controller.getParams());
            }
        });
        viewHolder.voteDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String sku = controller.getParams().getSku();
                AnalyticsManager.getInstance().sendProductEvent("PDP", sku, AnalyticsManager.REVIEW_VOTE_DOWN, null, null);
                viewHolder.voteUpButton.setEnabled(false);
                viewHolder.voteDownButton.setEnabled(false);
                viewHolder.voteUpCount.setEnabled(false);
                viewHolder.voteDownCount.setEnabled(false);
                // Same as the up vote: with 2 down votes the row shows 3 and the review stores 3.
                String textDownVotes = String.format(v.getContext().getString(R.string.review_votes), review.getDownVotes()+1);
                review.setDownVotes(review.getDownVotes()+1);
                viewHolder.voteDownCount.setText(textDownVotes);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    viewHolder.voteDownButton.setTextColor(AppSession.getInstance().getAppContext().getColor(R.color.liverpool));
                }else{
                    viewHolder.voteDownButton.setTextColor(AppSession.getInstance().getAppContext().getResources().getColor(R.color.liverpool));
                }
                // action code of the down vote
                controller.setAction(5);
                controller.getParams().setReviewId(String.valueOf(review.getId()));
                controller.voteDown(controller.getParams());
            }
        });

        viewHolder.markInappropriateButton.setOnClickListener((v) -> reportReviewAbuse(viewHolder, review, v));
        viewHolder.reportButton.setOnClickListener((v)-> reportUser(review, v));

        // Cleared first because a recycled row may still hold the previous review's images.
        viewHolder.picsContainer.removeAllViews();

        // Assumes getMedia() and its photo list are non-null; an empty list hides the strip.
        if(review.getMedia().getPhoto().size()>0){
            viewHolder.picsContainer.setVisibility(View.VISIBLE);

            for(MediaResource image: review.getMedia().getPhoto()){
                // The context comes from the screen manager's current fragment rather than from
                // the row. Each image is 150 by 110 dp, with 16 dp of padding on its right to
                // space the pictures apart.
                ImageView item = new ImageView(ScreenManager.getInstance().getCurrentFragment().getContext());
                LinearLayout.LayoutParams layoutParams =new LinearLayout.LayoutParams(
                        CommonUtils.dpToPxXdpi(150), CommonUtils.dpToPxXdpi(110));

                item.setPadding(0,0,CommonUtils.dpToPxXdpi(16f),0);
                item.setLayoutParams(layoutParams);
                Picasso.get()
                        .load(image.getNormalUrl())
                        .into(item);
                viewHolder.picsContainer.addView(item);
            }
        }else{
            viewHolder.picsContainer.setVisibility(View.GONE);
        }
    }


    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_review, viewGroup, false);

        return new ReviewViewHolder(view);
    }

    /**
     * Clears the held list itself and refills it; a null argument leaves it empty. The argument
     * must be a different list from the one held, since clearing first would empty it too.
     */
    public void replaceReviews(List<ProductRatingAndReview> items)
    {
        reviews.clear();
        if(items != null)
        {
            reviews.addAll(items);
        }
        notifyDataSetChanged();
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder
    {
        MaterialRatingBar ratingBar = null;
        TextView syndicationText = null;
        TextView titleText = null;
        TextView writtenByText = null;
        TextView verifiedUserText = null;
        ImageView verifiedUserIcon = null;
        TextView reviewText = null;
        LinearLayout picsContainer;
        ImageView reportIcon;
        LinearLayout verifiedSellerContainer;
        TextView reportButton;
        TextView voteUpButton = null;
        TextView voteUpCount = null;
        TextView voteDownButton = null;
        TextView voteDownCount = null;
        TextView markInappropriateButton = null;
        /**
         * Defaults read from the inflated layout before any bind changes them; onBindViewHolder
         * restores them on every bind.
         */
        ColorStateList defaultVoteUpColors;
        ColorStateList defaultVoteDownColors;
        ColorStateList defaultInappropriateColors;
        CharSequence defaultInappropriateText;
        int defaultReportIconVisibility;

        public ReviewViewHolder(View view)
        {
            super(view);
            ratingBar = (MaterialRatingBar) view.findViewById(R.id.ratingOpinion);
            syndicationText = (TextView) view.findViewById(R.id.txtSyndication);
            titleText = (TextView) view.findViewById(R.id.txtTitleOpinion);
            writtenByText = (TextView) view.findViewById(R.id.txtWritenBy);
            verifiedUserText = (TextView) view.findViewById(R.id.txtVerifiedUser);
            verifiedUserIcon = (ImageView) view.findViewById(R.id.ivVerifiedUser);
            reviewText = (TextView) view.findViewById(R.id.txtReview);
            picsContainer = (LinearLayout)view.findViewById(R.id.content_pics);
            voteUpButton = (TextView) view.findViewById(R.id.ivVoteUp);
            voteUpCount = (TextView) view.findViewById(R.id.txtCountVotesUp);
            voteDownButton = (TextView) view.findViewById(R.id.ivVoteDown);
            voteDownCount = (TextView) view.findViewById(R.id.txtCountVoteDown);
            markInappropriateButton = (TextView) view.findViewById(R.id.txtReviewAsInappropiated);
            reportIcon = (ImageView)view.findViewById(R.id.ok_informar);
            verifiedSellerContainer = (LinearLayout) view.findViewById(R.id.lnVerifiedSeller);
            reportButton = (TextView) view.findViewById(R.id.txtReviewAsReporting);
            defaultVoteUpColors = voteUpButton.getTextColors();
            defaultVoteDownColors = voteDownButton.getTextColors();
            defaultInappropriateColors = markInappropriateButton.getTextColors();
            defaultInappropriateText = markInappropriateButton.getText();
            defaultReportIconVisibility = reportIcon.getVisibility();
        }
    }
}
