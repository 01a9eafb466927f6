/*
 * Lists each AttributeDynamicObj of a DynamicAttributesModel as one row, showing the attribute's
 * type and its currently selected detail, and forwards taps to the OnAttributeClickListener by
 * position. The model's list is read on every count and bind, so it must be set before the adapter
 * is attached, and changes to it need a notify call. The price and "only" label views in the cell
 * are hidden on every bind, so they never show in this list.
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

import com.squareup.picasso.Picasso;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.CommonUtils;

import util.pdp.PdpDynamicAttributes;

public class DynamicAttributesAdapter extends RecyclerView.Adapter {

  private Context contexto;
  private DynamicAttributesModel model;
  private PdpDynamicAttributes.OnAttributeClickListener listener;

  public DynamicAttributesAdapter(Context contexto, DynamicAttributesModel model, PdpDynamicAttributes.OnAttributeClickListener listener) {
    this.contexto = contexto;
    this.model = model;
    this.listener = listener;
  }

  @Override
  public int getItemCount() {
    // The model's list must be non-null here.
    return model.getList().size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    final AttributeViewHolder viewHolder = (AttributeViewHolder) holder;

    viewHolder.root.setTag(position);

    final AttributeDynamicObj attributeDynamicObj = model.getList().get(position);

    viewHolder.dynamic.setText(attributeDynamicObj.getType());

    // Each attribute must have a non-null type and selected detail, since both are dereferenced
    // unchecked. An image is used only for the "Plataforma" type (matched ignoring case); any
    // other type shows its title even when its selected detail also has an image.
    if (null != attributeDynamicObj.getSelected().getImage() && attributeDynamicObj.getType().equalsIgnoreCase("Plataforma")) {
      viewHolder.title.setVisibility(View.GONE);
      viewHolder.image.setVisibility(View.VISIBLE);

      // The placeholder shows while loading; the error drawable replaces it if the load fails.
      Picasso.get().load(attributeDynamicObj.getSelected().getImage()).placeholder(ContextCompat.getDrawable(contexto, R.drawable.ic_placeholder_image_plp)).error(R.drawable.ic_placeholder_not_available_image_plp).into(viewHolder.image);
    } else {
      viewHolder.image.setVisibility(View.GONE);
      if (null != attributeDynamicObj.getSelected().getTitle()) {
        viewHolder.title.setVisibility(View.VISIBLE);
        viewHolder.title.setText(attributeDynamicObj.getSelected().getTitle());
      } else {
        viewHolder.title.setVisibility(View.GONE);
      }
    }

    // With more than one detail, the arrow and outline show that there is a choice; with one or
    // none, the arrow is INVISIBLE rather than GONE, so it keeps its space, and the row gets the
    // disabled border.
    if (attributeDynamicObj.getListDetail().size() > 1) {
      viewHolder.arrow.setVisibility(View.VISIBLE);
      viewHolder.dynamicSub.setBackground(CommonUtils.getDrawableCompat(R.drawable.line_around_gray));
    } else {
      viewHolder.arrow.setVisibility(View.INVISIBLE);
      viewHolder.dynamicSub.setBackground(CommonUtils.getDrawableCompat(R.drawable.border_list_disable));
    }

    viewHolder.price.setVisibility(View.GONE);

    viewHolder.onlyLabel.setVisibility(View.GONE);

    viewHolder.root.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The tap is forwarded whether or not the attribute has more than one option.
        listener.onAttributeClick(position);
      }
    });
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pdp_attribute_dynamic, parent, false);
    return new AttributeViewHolder(view);
  }

  class AttributeViewHolder extends RecyclerView.ViewHolder {
    public View root;
    public TextView title;
    public TextView dynamic;
    public TextView onlyLabel;
    public TextView price;
    public ImageView image;
    public ImageView arrow;
    public View dynamicSub;

    public AttributeViewHolder(View itemView) {
      super(itemView);

      root = itemView;
      title = itemView.findViewById(R.id.cell_attribute_title);
      dynamic = root.findViewById(R.id.cell_attribute_dynamic);
      onlyLabel = root.findViewById(R.id.cell_attribute_only);
      price = root.findViewById(R.id.cell_attribute_price);
      image = root.findViewById(R.id.cell_attribute_image);
      arrow = root.findViewById(R.id.cell_attribute_arrow);
      dynamicSub = root.findViewById(R.id.cell_attribute_dynamic_sub);
    }
  }
}
