/*
 * Gives the grid one ImageView per saved path, in the order of the list it was given. The list is
 * read on every call rather than copied, so a change to it should be followed by
 * notifyDataSetChanged. Item ids are simply the positions. getView reuses a tile the grid passes
 * back and lets Glide fill it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Shows each saved picture of My Creation as a tile of the grid.
 */
public class CreationGridAdapter extends BaseAdapter {
    public final Context context;
    public final List<String> files;

    public CreationGridAdapter(Context context, List<String> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The cast assumes the grid only hands back views this adapter made, which are always
        // ImageViews.
        ImageView imageView = (ImageView) view;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 120 dp in pixels: at density 1 (mdpi) that is 120 px, and at density 3 it is 360 px.
            int height = (int) (120 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            // CENTER_CROP fills the whole tile and trims the edges of pictures whose shape differs
            // from it.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Glide decodes off the main thread and scales the picture down to the tile.
        Glide.with(context).load(new File(files.get(position))).into(imageView);
        return imageView;
    }
}
