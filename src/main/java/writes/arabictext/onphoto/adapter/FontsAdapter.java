/*
 * Shows each string of the list as an image tile loaded by Glide, and reports taps on the image
 * through an optional listener. The adapter keeps the caller's list reference, so the item count
 * and each bind follow whatever the caller's list holds at that moment. Each bind registers a
 * fresh click handler and starts a new Glide load into the tile's image view.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import writes.arabictext.onphoto.R;

public class FontsAdapter extends RecyclerView.Adapter<FontsAdapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    Context context;
    List<String> list = new ArrayList<>();

    List<Boolean> ImageListClick = new ArrayList<>();

    private int width;
    private int height;

    private RequestOptions requestOptions;


    public FontsAdapter(Context ctx, List<String> userdetails) {
        this.context = ctx;
        // Keeps the caller's reference, not a copy.
        this.list = userdetails;

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        width = widthPixels / 2;
        height = width + 90;

        // The placeholder drawable is shown in a tile while Glide loads its image.
        requestOptions = new RequestOptions().placeholder(R.drawable.image_thumb);

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_fonts, parent, false);
        return new ViewHolderList1(v);

    }

    @Override
    public void onBindViewHolder(ViewHolderList1 holder, final int position) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        final String item = list.get(position);
        // The click handler captures position and string at bind time; if items move without a
        // rebind, a tap reports the old position and string.
        holder.imgFonts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, view, item, false);
                }
            }
        });

        // The string is parsed as a Uri before loading. Glide cancels any earlier load aimed at
        // the same view, so a recycled tile does not end up showing the previous row's image.
        Glide.with(context)
                .load(Uri.parse(item))
                .apply(requestOptions)
                .into(holder.imgFonts);

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        // Replaces any earlier listener; with null, taps are dropped by the null check in the
        // handler.
        this.listener = listener;
    }


    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imgFonts;
        private TextView txtFonts;

        public ViewHolderList1(View itemView) {
            super(itemView);

            txtFonts = itemView.findViewById(R.id.txtFonts);
            imgFonts = itemView.findViewById(R.id.imgFonts);
            itemView.setOnClickListener(this);

        }

        /**
         * Taps on the row view itself do nothing; only imgFonts reports clicks.
         */
        @Override
        public void onClick(View v) {
        }
    }



}
