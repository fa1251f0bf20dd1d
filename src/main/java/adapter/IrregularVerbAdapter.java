/*
 * Shows irregular verbs as a flat list in which each run of three strings is a base form, a past
 * form and a participle, and filters that list by base form. items is what getView and getCount
 * read, while allItems keeps the full list so that every search runs over everything. The filter's
 * results replace items on the UI side and trigger a redraw.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import app.util.AppHelper;

import gamo.com.englishlistening.R;

import java.util.ArrayList;

public class IrregularVerbAdapter extends BaseAdapter implements Filterable {

    private Context context;
    private LayoutInflater inflater = null;
    private ArrayList items;
    private ArrayList allItems;
    private VerbFilter filter;

    public IrregularVerbAdapter(Context context, ArrayList items) {
        super();
        this.context = context;
        inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.items = items;
        // Both fields start as the same list; only publishResults later points items at a filtered
        // copy, leaving allItems whole.
        allItems = this.items;

        // Creates the filter now, so it exists before any search text arrives.
        getFilter();
    }

    @Override
    public int getCount() {

        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Filter getFilter() {

        if (filter == null) {
            filter = new VerbFilter();
        }

        return filter;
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
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_irregular_verbs, null);

            holder = new ViewHolder();
            holder.text = (TextView) view.findViewById(R.id.tv_adapter_irregular_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String s = (String) items.get(i);
        holder.text.setText(s);
        AppHelper.applyFont(context, 2, holder.text);

        return view;
    }

    class ViewHolder {
        private TextView text;
    }

    private class VerbFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            if (constraint != null && constraint.length() > 0) {

                ArrayList filtList = new ArrayList();

                // Steps three at a time over the triples, so allItems must hold a multiple of
                // three entries or get(i + 1) or get(i + 2) fails. Example: [a0, a1, a2, b0, b1,
                // b2] with only b0 matching gives filtList [b0, b1, b2] and count 3.
                for (int i = 0; i < allItems.size(); i += 3) {
                    String baseForm = (String) allItems.get(i);
                    if (baseForm.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        String pastForm = (String) allItems.get(i + 1);
                        String participialForm = (String) allItems.get(i + 2);

                        filtList.add(baseForm);
                        filtList.add(pastForm);
                        filtList.add(participialForm);
                    }
                }

                results.count = filtList.size();
                results.values = filtList;
            } else {
                results.count = allItems.size();
                results.values = allItems;
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            // Filter calls this on the UI thread, and getView then indexes into the new list.
            items = (ArrayList) results.values;
            notifyDataSetChanged();
        }
    }
}
