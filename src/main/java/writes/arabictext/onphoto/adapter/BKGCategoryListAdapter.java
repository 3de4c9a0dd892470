/*
 * Lists background categories as name rows whose text color and icon tint reflect selection, and
 * narrows them with a text filter. Two lists are kept. list is the caller's list, shown and
 * rewritten in place by filter. listsearch is the full set copied at construction. The caller's
 * Boolean flag lists are read at a category's index in listsearch rather than at its row position,
 * so selection survives filtering. Taps report that full-list index and the category name.
 */
package writes.arabictext.onphoto.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import writes.arabictext.onphoto.R;
import writes.arabictext.onphoto.utils.CategoryModule;

public class BKGCategoryListAdapter extends RecyclerView.Adapter<BKGCategoryListAdapter.ViewHolderList1> {

    Context context;
    RecyclerViewItemClickListener listener = null;

    List<CategoryModule> list = new ArrayList<>();
    List<Boolean> ImageListClick = new ArrayList<>();
    List<Boolean> isClicked = new ArrayList<>();
    /**
     * A snapshot of the full category set taken in the constructor; filter always rebuilds from
     * it, so categories the caller adds to its list later are not included.
     */
    List<CategoryModule> listsearch;

    List<Integer> listrandoms = new ArrayList<>();

    private int height;
    private int width;
    private RequestOptions requestOptions;


    public BKGCategoryListAdapter(Context context, List<CategoryModule> mList, List<Boolean> ImageListClick, List<Boolean> isClicked) {

        this.context = context;
        this.list = mList;
        this.ImageListClick = ImageListClick;
        this.isClicked = isClicked;
        this.listsearch = new ArrayList<>();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        width = dm.widthPixels;
        height = dm.heightPixels;
        width = width / 2;
        height = width + 90;

        requestOptions = new RequestOptions();
        requestOptions = requestOptions.placeholder(R.drawable.image_thumb);

        // Copied after list is assigned so that the snapshot holds every category the caller
        // supplied.
        this.listsearch.addAll(this.list);

    }

    @NonNull
    @Override
    public ViewHolderList1 onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View group_photos = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_bkg_categorylist, viewGroup, false);
        return new ViewHolderList1(group_photos);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolderList1 holder, final int i) {

        final Resources resources = context.getResources();
        final DisplayMetrics metrics = resources.getDisplayMetrics();

        // The click reports the category name, not the model, and its index in the full list,
        // which the flag lists follow.
        final String item = this.list.get(i).getCategoryName();
        // indexOf matches with CategoryModule.equals and returns the first match, so duplicate
        // entries map to the same flag index.
        final int index = listsearch.indexOf(this.list.get(i));

        holder.llbkgLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(index, view, item, false);
                }
            }
        });

        float ch = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, Resources.getSystem().getDisplayMetrics());
        float cw = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, Resources.getSystem().getDisplayMetrics());

        float cellside = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, Resources.getSystem().getDisplayMetrics());
        RelativeLayout.LayoutParams cellSize = new RelativeLayout.LayoutParams((int) cellside, (int) cellside);

        cellSize.setMargins(3, 3, 3, 3);


        // Names are shown in sentence case; for example "NATURE" displays as "Nature".
        holder.txtCategoryName.setText(toSentenceCase(item));

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams((int) ch, (int) cw);
        imageParams.setMargins(5, 5, 5, 5);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        // The flag lists follow the full list, so they are read at the category's index there.
        // The progress bar is hidden once the item is marked clicked and never shown again here,
        // so a recycled holder keeps whatever visibility it had.
        if (ImageListClick.get(index)) {

            holder.progressBar.setVisibility(View.INVISIBLE);

        }

        // Unselected rows use teal text and a teal icon tint; selected rows use black text and a
        // white tint.
        if (!isClicked.get(index)) {

            holder.txtCategoryName.setTextColor(Color.parseColor("#10A4A8"));
            holder.ImgSelected.setColorFilter(Color.parseColor("#10A4A8"));


        } else {

            holder.txtCategoryName.setTextColor(Color.parseColor("#000000"));
            holder.ImgSelected.setColorFilter(Color.parseColor("#ffffff"));


        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {
        ProgressBar progressBar;
        ImageView ImgSelected;
        TextView txtCategoryName;

        private final RelativeLayout llbkgLatest;


        public ViewHolderList1(@NonNull View itemView) {
            super(itemView);
            llbkgLatest = itemView.findViewById(R.id.llbkgLatest);

            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            ImgSelected = itemView.findViewById(R.id.ImgSelected);

            progressBar = itemView.findViewById(R.id.progressBar);


            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View view) {

        }
    }


    /**
     * Lower-cases the query with the default locale and rebuilds list from listsearch, keeping the
     * categories whose lower-cased name contains the query. For example, "Lo" becomes "lo" and
     * keeps "Love" and "Floral". An empty query restores every category.
     */
    public void filter(String chartext) {

        chartext = chartext.toLowerCase(Locale.getDefault());

        // Clears the caller's own list, since list holds the reference passed to the constructor;
        // listsearch is a separate copy and is not affected.
        list.clear();

        Log.e("chartext..", "..." + chartext.length());

        if (chartext.length() == 0) {
            list.addAll(listsearch);
        } else {
            for (CategoryModule detail : listsearch) {
                if (detail.getCategoryName().toLowerCase(Locale.getDefault()).contains(chartext)) {
                    list.add(detail);
                }
            }
        }
        // A full refresh, because rows can be removed from or added at any position.
        notifyDataSetChanged();

    }


    /**
     * Upper-cases the first character, lower-cases the rest, and upper-cases the first non-space
     * character after '.', '?' or '!'. Empty input returns "". Example: "hello. WORLD" gives "H",
     * then "ello", then '.' sets the flag, the space keeps it, and "W" is upper-cased; "ORLD"
     * becomes "orld", so the result is "Hello. World".
     */
    public static String toSentenceCase(String str) {
        if (str.length() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(Character.toUpperCase(str.charAt(0)));
        char[] chars = {'.', '?', '!'};
        boolean isFirstLetter = false;
        for (int i = 1; i < str.length(); i++) {
            char c = str.charAt(i);
            if (isFirstLetter) {
                // Spaces leave the flag set; any other character, including a digit, is
                // upper-cased and clears it.
                if (c != ' ') {
                    sb.append(Character.toUpperCase(c));
                    isFirstLetter = false;
                } else {
                    sb.append(c);
                }
            } else {
                sb.append(Character.toLowerCase(c));
            }

            // Runs after the character has been appended, so the punctuation mark is copied
            // unchanged and only the next character is affected.
            for (int j = 0; j < chars.length; j++) {
                if (c == chars[j]) {
                    isFirstLetter = true;
                    break;
                }
            }

        }
        return sb.toString();
    }


}
