/*
 * Shows radio stations as rows of an image and a name, and reports the station behind a tapped
 * image to a RadioSelectListener. Rows are recycled through a ViewHolder kept in the view's tag.
 * Each station's image field is a drawable name that is resolved when the row is bound.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;

import listener.RadioSelectListener;

import model.RadioStation;

import java.util.ArrayList;

public class RadioAdapter extends BaseAdapter {

    private Context context;
    private RadioSelectListener listener;
    private LayoutInflater inflater;
    private ArrayList items;

    public RadioAdapter(Context context, RadioSelectListener radioListener, ArrayList items) {
        super();
        this.context = context;
        this.listener = radioListener;
        this.items = items;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int i) {

        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // A row is inflated only when none is offered for recycling.
            view = this.inflater.inflate(R.layout.fragment_radio_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView)view.findViewById(R.id.img_radio_item);
            holder.nameText = (TextView) view.findViewById(R.id.tv_radio_name);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // final lets the click handler capture this row's station.
        final RadioStation station = (RadioStation) this.items.get(i);
        int resId = AppHelper.getDrawableId(context, station.image);
        holder.image.setImageResource(resId);
        // The listener is set on every bind and replaces the one from the row's earlier use, so a
        // recycled row reports the station now at this position, not the old one.
        holder.image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                listener.onRadioSelected(station);
            }
        });
        holder.nameText.setText(station.name);

        return view;
    }

    class ViewHolder {

        private TextView nameText;
        private ImageView image;
    }
}
