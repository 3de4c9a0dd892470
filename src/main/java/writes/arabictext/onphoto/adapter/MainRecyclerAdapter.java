/*
 * Displays a list of drawable resource IDs, one image view per item, each sized to a 90 dp square.
 * The caller passes in the list and can later register a RecyclerViewItemClickListener through
 * setonRecycleViewItemClickListnerFiles. Each bind wires a tap on the image to that listener,
 * passing the item position. Item 0 is vertically centered and gets a gradient background. Every
 * other position has its background cleared, so a recycled view does not keep the gradient.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class MainRecyclerAdapter  extends RecyclerView.Adapter<MainRecyclerAdapter.ViewHolderList1> {
    /**
     * Stays null until setonRecycleViewItemClickListnerFiles is called; until then the null check
     * in each click handler drops taps.
     */
    RecyclerViewItemClickListener listener = null;
    /**
     * The constructor replaces this with the caller's own list object, so later changes to that
     * list show up here once the adapter is notified.
     */
    List<Integer> list = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public MainRecyclerAdapter(Context context, List<Integer> list, ImageLoader imglLoader) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        // Half the screen width in pixels, e.g. 1080 px gives 540, and the height adds 90 px for
        // 630; the bind sizes items in dp instead.
        width = displayWidth /2;
        height = width + 90;
    }

    @Override
    public MainRecyclerAdapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_colorrecycler, parent, false);
        return new MainRecyclerAdapter.ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(MainRecyclerAdapter.ViewHolderList1 holder, int position) {


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // A fresh listener is set on every bind, replacing the one left from the view's previous
        // position; it sends the bound position, an empty string and false.
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, "", false);
                }
            }
        });
        int drawable = list.get(position);
        if (position==0){
            int dpval = 90;
            // Converts 90 dp to pixels with the system display density, e.g. a density of 3.0
            // gives 270 px, used for both width and height.
            float widthh =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpval, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) widthh,(int) widthh );
            layoutParams.setMargins(5, 5, 5, 5);
            // Only item 0 gets this rule; the else branch builds new params without it, so a
            // recycled view loses the centering.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.Image_recycler.setLayoutParams(layoutParams);
            // Only item 0 keeps this background; it is cleared below for every other item.
            holder.Image_recycler.setBackgroundResource(R.drawable.bggradient);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }else {
            int dpval = 90;
            float widthh =TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpval, Resources.getSystem().getDisplayMetrics());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) widthh,(int) widthh );
            layoutParams.setMargins(5, 5, 5, 5);

            holder.Image_recycler.setLayoutParams(layoutParams);
            holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);

        }

        // Clearing the background on every other bind keeps a recycled view from carrying the
        // gradient onto other items.
        if (position != 0) {
            holder.Image_recycler.setBackground(null);
        }
        // The resource ID from the list is set directly, without going through the image loader.
        holder.Image_recycler.setImageResource(drawable);
        holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);


    }

    @Override
    public int getItemCount() {
        return list.size();

    }


    /**
     * Holds the image view and the Temp view from the inflated row; the row's own click handler is
     * empty, so only taps on the image reach the listener.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView Image_recycler;
        ImageView Temp;

        public ViewHolderList1(View itemView) {
            super(itemView);
            Image_recycler = itemView.findViewById(R.id.Image_recycler);
            Temp = itemView.findViewById(R.id.Temp);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

        }
    }

    /**
     * Can be called at any time, because each click handler reads the field when the tap happens,
     * not when the item is bound.
     */
    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listnerFiles) {
        listener = listnerFiles;
    }
}
