/*
 * Feeds a list view with the events in a GetEventsResponseDto, one cell per event showing its
 * number, up to two names and its date. setResponse must be called before the view asks for
 * getCount, because getCount reads the event list straight from the response.
 */
package util.gifttable2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mx.com.mitedor.atgadapterclient.dto.gifttable.GetEventsResponseDto;
import mx.com.mitedor.atgadapterclient.dto.gifttable.GrEvent;
import mx.com.mitedor.shoppingapp.R;
import mx.com.mitedor.shoppingapp.common.AppSession;

public class GiftTableEventsAdapter extends BaseAdapter {
    private GetEventsResponseDto response;

    public void setResponse(GetEventsResponseDto response){
        this.response = response;
    }

    @Override
    public int getCount() {
        return this.response.getGrEvents().size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed; getItemId simply returns the position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View cellView = view;
        // Reuses the recycled cell when one is passed; otherwise inflates a new one with the
        // application context from AppSession instead of the parent's context.
        if (view == null) {
            Context context = AppSession.getInstance().getAppContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            cellView = inflater.inflate(R.layout.cell_gt_event, viewGroup, false);
        }
        GrEvent grEvent = this.response.getGrEvents().get(i);
        TextView eventNoText = cellView.findViewById(R.id.gt_event);
        TextView f1Text = cellView.findViewById(R.id.gt_f1);
        TextView f2Text = cellView.findViewById(R.id.gt_f2);
        TextView dateText = cellView.findViewById(R.id.gt_date);
        String eventNo = grEvent.getEventNo();
        eventNoText.setText(eventNo);
        // The first line prefers the male name, falls back to the female name, then to an empty
        // string; the second line shows the female name or empty. With only a female name, it
        // appears on both lines. Empty strings are set explicitly so that a reused cell drops its
        // old text.
        if(grEvent.getMaleName() != null){
            f1Text.setText(grEvent.getMaleName());
        }
        else if(grEvent.getFemaleName() != null){
            f1Text.setText(grEvent.getFemaleName());
        }
        else{
            f1Text.setText("");
        }
        if(grEvent.getFemaleName() != null){
            f2Text.setText(grEvent.getFemaleName());
        }
        else{
            f2Text.setText("");
        }
        String date = grEvent.getDate();
        dateText.setText(date);
        return cellView;
    }
}
