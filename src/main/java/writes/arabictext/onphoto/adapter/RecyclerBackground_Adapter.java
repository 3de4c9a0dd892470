/*
 * Shows background images from a list of strings, each loaded through the Universal Image Loader
 * into an image view half the screen wide. The row height comes from the intrinsic height of the
 * Temp view's background drawable, so the layout's placeholder sets the height of every row. A tap
 * on an image sends its position and string to the listener set through
 * setonRecycleViewItemClickListnerFiles.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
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

public class RecyclerBackground_Adapter  extends RecyclerView.Adapter<RecyclerBackground_Adapter.ViewHolderList1> {
    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    Context context;
    ImageLoader imglLoader;
    private int width;
    private int height;

    public RecyclerBackground_Adapter(Context context, List<String> list, ImageLoader imglLoader) {
        this.context = context;
        this.list = list;
        this.imglLoader = imglLoader;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int displayWidth = displayMetrics.widthPixels;
        int displayHeight = displayMetrics.heightPixels;

        // Used as the item width in pixels, e.g. 1080 px gives 540; the bind takes the height from
        // Temp, not from the height field.
        width = displayWidth / 2 ;
        height = width + 90;
    }

    @Override
    public RecyclerBackground_Adapter.ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_bgrecycler, parent, false);
        return new RecyclerBackground_Adapter.ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(RecyclerBackground_Adapter.ViewHolderList1 holder, int position) {


        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, v, list.get(position), false);
                }
            }
        });
        String drawable = list.get(position);
        int ww = holder.Temp.getBackground().getIntrinsicWidth();

        // Height follows the placeholder drawable of the hidden Temp view
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width,holder.Temp.getBackground().getIntrinsicHeight() );
        layoutParams.setMargins(5, 5, 5, 5);
        holder.Image_recycler.setLayoutParams(layoutParams);
        // The scale type is set after the load starts, but it still applies when the loaded bitmap
        // is drawn.
        imglLoader.displayImage(drawable,holder.Image_recycler);
        holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_CROP);


    }

    @Override
    public int getItemCount() {
        return list.size();

    }


    /**
     * The row's click handler is empty; taps reach the listener only through the image view's
     * handler, which is set on each bind.
     */
    public class ViewHolderList1  extends RecyclerView.ViewHolder implements View.OnClickListener {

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

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listnerFiles) {
        listener = listnerFiles;
    }
}
