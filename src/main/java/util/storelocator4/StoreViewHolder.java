/*
 * Holds one store row. On bind it fills the label with the store name and makes a tap open
 * StoreDetailActivity with that store, launched from the activity recorded in AppSession under
 * request code 123.
 */
package util.storelocator4;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;
import mx.com.mitedor.shoppingapp.storelocator.view.storedetail.StoreDetailActivity;
import util.storelocator2.StoreModel;

public class StoreViewHolder extends RecyclerView.ViewHolder
{

	public StoreViewHolder(View view)
	{
		super(view);
	}

	/**
	 * A new click listener replaces the old one on each bind, so a recycled row always opens the
	 * store it currently shows.
	 */
	public void bind(final StoreModel store)
	{
		TextView txtLabel = (TextView) itemView.findViewById(R.id.txt_store_locator_item_label);
		txtLabel.setText(store.getName());
		txtLabel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentDetail = new Intent(AppSession.getInstance().getCurrentActivity(), StoreDetailActivity.class);
				// Putting the model into the Intent requires StoreModel to be Serializable or
				// Parcelable.
				intentDetail.putExtra("store", store);
				AppSession.getInstance().getCurrentActivity().startActivityForResult(intentDetail, 123);
				AppSession.getInstance().getCurrentActivity().overridePendingTransition(R.anim.push_up_in, R.anim.hold);
			}
		});
	}
}
