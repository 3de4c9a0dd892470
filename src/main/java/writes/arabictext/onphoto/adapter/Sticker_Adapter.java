/*
 * A RecyclerView adapter of sticker path strings shown through Universal Image Loader. Each image
 * sits in a 60dp square with 10-pixel padding and centre-inside scaling. A tap reports the
 * position and the path to the registered listener with the flag false.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class Sticker_Adapter extends RecyclerView.Adapter<Sticker_Adapter.ViewHolderList1> {
    Context context;
    RecyclerViewItemClickListener listener = null;
    List<String> list = new ArrayList<>();
    private int width, height;
    ImageLoader imglLoader;


    public Sticker_Adapter(Context context, List<String> list, ImageLoader imglLoader) {
        this.context = context;
        // The list is kept by reference, so the caller must notify the adapter after changing it.
        this.list = list;
        this.imglLoader = imglLoader;

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        width = screenWidth / 6;
        height = width + 90;
    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_stickers, parent, false);
        return new ViewHolderList1(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderList1 holder, int position) {

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        holder.Image_recycler.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The path is read when the tap happens, not at bind time, so it reflects the
                    // list's current contents at that position.
                    listener.onItemClick(position, v, list.get(position), false);
                }

            }
        });

        // The string goes to the loader unchanged, so it must already carry a scheme the loader
        // accepts.
        String path = list.get(position);

        // This local shadows the field. getBackground returns null when Temp has no background, so
        // the row layout must give Temp one.
        int width = holder.Temp.getBackground().getIntrinsicWidth();

        Resources r = Resources.getSystem();
        // 60dp in pixels from the system metrics, e.g. 120 pixels at density 2.0.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, r.getDisplayMetrics());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) px, (int) px);
        params.setMargins(0, 0, 0, 0);
        holder.Image_recycler.setLayoutParams(params);

        imglLoader.displayImage(path, holder.Image_recycler);
        // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
        holder.Image_recycler.setPadding(10, 10, 10, 10);
        holder.Image_recycler.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its onClick is empty, so taps reach the listener only through Image_recycler.
     */
    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView Image_recycler, Temp;

        public ViewHolderList1(View convertView) {
            super(convertView);

            Image_recycler = convertView.findViewById(R.id.ImageSticker_Iv);
            Temp = convertView.findViewById(R.id.Temp);
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

}
