/*
 * Shows the lessons held in SharedLessons.lessons as image tiles, so that list must be filled
 * before this adapter is constructed. Each tile's drawable is named from its position, with a
 * "_tap" variant for the lesson whose id matches the value saved for this level. Tapping a tile
 * saves its index for the level and reports it to the LessonSelectListener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.util.AppHelper;
import app.util.SharedLessons;

import gamo.com.englishlistening.R;

import listener.LessonSelectListener;

import model.LessonItem;

import java.util.ArrayList;

public class LessonItemAdapter extends BaseAdapter {

    private Context context;
    private LessonSelectListener listener;
    private LayoutInflater inflater = null;
    private ArrayList items;
    private int level;

    public LessonItemAdapter(Context context, LessonSelectListener lessonSelectListener, int level) {
        super();
        this.context = context;
        this.listener = lessonSelectListener;
        // Read once here, so a later reassignment of SharedLessons.lessons does not reach this
        // adapter.
        this.items = SharedLessons.lessons;
        this.level = level;
        inflater = (LayoutInflater) this.context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public LessonItem getItem(int position) {
        return (LessonItem) items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_lesson_item, null);
            holder = new ViewHolder();
            holder.image = (ImageView) view.findViewById(R.id.tv_item);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LessonItem item = (LessonItem) items.get(i);
        // Position 0 gives "lesson_1", or "lesson_1_tap" when item.id equals the saved value.
        String lessonName = "lesson_" + Integer.toString(i + 1);

        String savedLevel = AppHelper.getSavedLevel(context, level);
        if(savedLevel.equals(item.id)) {
            lessonName = "lesson_" + Integer.toString(i + 1) + "_tap";
        }
        int resId = AppHelper.getDrawableId(context, lessonName);

        holder.image.setBackgroundResource(resId);
        holder.image.setTag(savedLevel);
        // item.number must parse as an integer; "3" stores tag 2, which onClick turns into the id
        // "2".
        int number = Integer.parseInt(item.number);
        holder.image.setTag(number - 1);

        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ImageView image = (ImageView) view;
                String lessonId = image.getTag().toString();

                // The tapped index is saved for this level, then passed along with the level as a
                // string; level 2, for example, gives "2".
                AppHelper.saveLevel(context, lessonId, level);
                listener.onLessonSelected(lessonId, String.valueOf(level));
            }
        });
        return view;
    }

    class ViewHolder {

        private ImageView image;
    }
}
