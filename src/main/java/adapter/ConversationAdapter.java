/*
 * Shows a list of strings, one TextView row per item. getCount reports the list size, or 0 when
 * the list is null. getView recycles rows through a ViewHolder kept in the row's tag, then sets
 * each row's text and font.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;

import java.util.ArrayList;

public class ConversationAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList items;

    public ConversationAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        this.items = items;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null view means there is no row to recycle, so a new one is inflated and its TextView
        // is cached in the tag; later calls reuse it without calling findViewById.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_conversation, null);
            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv_adapter_conversation_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Each item must be a String, or this cast fails.
        String s = (String) items.get(i);
        holder.text.setText(s);
        AppHelper.applyFont(context, 2, holder.text);
        return view;
    }

    class ViewHolder {
        private TextView text;
    }
}
