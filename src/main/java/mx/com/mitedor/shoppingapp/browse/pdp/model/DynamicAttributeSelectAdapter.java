/*
 * Draws one selectable row for each AttributeDynamicObjDetail in the given list and reports taps
 * back to the listener by adapter position. Each bind fills the row from one detail: the image
 * (loaded through PicassoManager) or else the title, an optional price, an "only digital"/"only
 * physical" label, and a marker showing whether it is selected. Selection comes from each detail's
 * isSelected; apart from the instant marker swap on tap, the adapter never changes it. The list is
 * held by reference, so the caller owns later changes to it and must notify the adapter.
 */
package mx.com.mitedor.shoppingapp.browse.pdp.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.browse.pdp.view.DynamicAttributeSelectActivity;
import mx.com.mitedor.shoppingapp.common.CommonUtils;
import mx.com.mitedor.shoppingapp.common.PicassoManager;

public class DynamicAttributeSelectAdapter extends RecyclerView.Adapter {

  private Context contexto;
  private List<AttributeDynamicObjDetail> listDetail;
  private DynamicAttributeSelectActivity.AttributeSelectListener listener;

  public DynamicAttributeSelectAdapter(Context context, List<AttributeDynamicObjDetail> listShowcase, DynamicAttributeSelectActivity.AttributeSelectListener listener) {
    this.contexto = context;
    this.listDetail = listShowcase;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_pdp_attribute_dynamic_select, viewGroup, false);
    return new SelectViewHolder(view);
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewholder, final int position) {
    final SelectViewHolder holder = (SelectViewHolder) viewholder;

    // The tag lets code holding only the row view recover which item it shows.
    holder.root.setTag(position);

    final AttributeDynamicObjDetail showcase = listDetail.get(position);

    // An image takes priority over the title: when both are set, only the image is shown.
    if (null != showcase.getImage()) {
      holder.title.setVisibility(View.GONE);
      holder.image.setVisibility(View.VISIBLE);
      PicassoManager.getInstance().getPicasso().load(showcase.getImage()).placeholder(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_not_available_image_plp)).into(holder.image);
    } else {
      holder.image.setVisibility(View.GONE);
      if (null != showcase.getTitle()) {
        holder.title.setVisibility(View.VISIBLE);
        holder.title.setText(showcase.getTitle());
      } else {
        holder.title.setVisibility(View.GONE);
      }
    }

    if (null != showcase.getPrice()) {
      holder.price.setVisibility(View.VISIBLE);
      // String.format without a locale uses the device's default format locale, so the decimal
      // separator follows it; for example, 199.5 becomes "$199.50".
      String price = "$" + String.format("%.2f", showcase.getPrice());
      holder.price.setText(price);
    } else {
      holder.price.setVisibility(View.GONE);
    }

    // The label appears only when exactly one of digital and physical is true; both true or both
    // false hides it, so the else-if below is always true when reached.
    if (showcase.isDigital() != showcase.isPhysical()) {
      holder.onlyLabel.setVisibility(View.VISIBLE);
      if (showcase.isDigital()) {
        holder.onlyLabel.setText(CommonUtils.getStringSafe(R.string.only_digital));
      } else if (showcase.isPhysical()) {
        holder.onlyLabel.setText(CommonUtils.getStringSafe(R.string.only_physical));
      }
    } else {
      holder.onlyLabel.setVisibility(View.GONE);
    }

    // Both branches set the marker and the price colour because recycled rows keep whatever the
    // previous item left.
    if (showcase.isSelected()) {
      holder.button.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
      holder.price.setTextColor(CommonUtils.getColorCompat(R.color.bad));
    } else {
      holder.button.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_elipse_gris));
      holder.price.setTextColor(CommonUtils.getColorCompat(R.color.black));
    }

    // The marker is switched at once for feedback; the listener receives the position captured
    // when this row was bound.
    holder.root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        holder.button.setImageDrawable(CommonUtils.getDrawableCompat(R.drawable.ic_circulo_elipse));
        listener.onAttributeSelected(position);
      }
    });
  }

  @Override
  public int getItemCount() {
    // The list must be non-null, since its size is read without a check.
    return listDetail.size();
  }

  /**
   * Looks up the cell's views once per inflated row so that binding only updates them.
   */
  class SelectViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView title;
    public TextView onlyLabel;
    public TextView price;
    public ImageView image;
    public ImageView button;

    public SelectViewHolder(View itemView) {
      super(itemView);

      root = itemView;
      title = itemView.findViewById(R.id.cell_attribute_title);
      onlyLabel = root.findViewById(R.id.cell_attribute_only);
      price = root.findViewById(R.id.cell_attribute_price);
      image = root.findViewById(R.id.cell_attribute_image);
      button = root.findViewById(R.id.cell_attribute_button);
    }
  }
}
