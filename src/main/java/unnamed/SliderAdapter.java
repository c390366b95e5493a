/*
 * ViewPager asks instantiateItem for a page, which builds an ImageView, adds it to the container
 * and returns that view as the page's key. isViewFromObject is therefore an identity check, and
 * destroyItem removes the same view. The slide list is static and shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.Ixbevia.Cherry.AnimalPhotoEditor.R;

/**
 * The home screen's slides: the first frames, one page each.
 */
public class SliderAdapter extends PagerAdapter {
    /**
     * Three slides make getCount 3 and the positions 0 to 2; the home screen test sees pages 0, 1,
     * 2 and then 0 again as they wrap.
     */
    public static int[] slides = {R.drawable.animal_f1, R.drawable.animal_f2, R.drawable.animal_f3};
    public final Context context;

    public SliderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return slides.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(slides[position]);
        // PagerAdapter leaves adding the page to the container to the adapter; without this line
        // the page would never be shown.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
