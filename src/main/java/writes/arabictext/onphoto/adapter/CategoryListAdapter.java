/*
 * Shows a filterable list of category names as rows, with per-category click and selection flags
 * kept outside the adapter. The constructor copies the passed list into listsearch, and filter()
 * rebuilds the passed list in place from that copy, so the caller's own list object shrinks and
 * grows with each query. onBindViewHolder maps each visible row back to its index in the copy and
 * reads both flag lists there, so those lists must be at least as long as the unfiltered list.
 * Clicks go through the listener set by setonRecycleViewItemClickListnerFiles and report that
 * index with the category name.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import writes.arabictext.onphoto.R;
import writes.arabictext.onphoto.utils.CategoryModule;

/**
 * Binds category names to rows; text and tick colour follow the isClicked list, which runs
 * parallel to the full (unfiltered) list.
 */
public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.ViewHolderList1> {

    RecyclerViewItemClickListener listener = null;
    Context context;
    List<CategoryModule> list = new ArrayList<>();

    /**
     * Per-category flag, indexed like listsearch; a true value hides the row's progress bar.
     */
    List<Boolean> ImageListClick = new ArrayList<>();
    /**
     * Per-category selection flag, indexed like listsearch; it picks the row's text and tick
     * colours.
     */
    List<Boolean> isClicked = new ArrayList<Boolean>();

    private int width;
    private int height;

    List<Integer> listrandoms = new ArrayList<>();
    /**
     * Copy of the items present at construction; filter() picks from it and the flag lists follow
     * its order.
     */
    List<CategoryModule> listsearch;

    private RequestOptions requestOptions;


    public CategoryListAdapter(Context ctx, List<CategoryModule> userdetails, List<Boolean> imageListClick, List<Boolean> isClicked) {
        this.context = ctx;
        // Keeps the caller's reference rather than a copy, so filter() clears and refills the
        // caller's list as well.
        this.list = userdetails;

        ImageListClick = imageListClick;
        this.isClicked = isClicked;

        listsearch = new ArrayList<>();

        DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();

        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;

        width = widthPixels / 2;
        height = width + 90;

        requestOptions = new RequestOptions().placeholder(R.drawable.image_thumb);

        // Must run after list is assigned. Items the caller adds to its list later are not in this
        // copy, so indexOf returns -1 for them and the flag-list reads in onBindViewHolder throw
        // IndexOutOfBoundsException.
        listsearch.addAll(list);

    }

    @Override
    public ViewHolderList1 onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_categorylist, parent, false);
        return new ViewHolderList1(v);
    }

    @Override
    public void onBindViewHolder(ViewHolderList1 holder, final int position) {

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

        // The click listener captures the category's index in the full list at bind time; if rows
        // move without a rebind, the callback reports the old index.
        final String item = list.get(position).getCategoryName();
        // indexOf returns the first match, so two equal entries share one index and therefore one
        // pair of flags.
        final int index = listsearch.indexOf(list.get(position));
        holder.llLatest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(index, view, item, false);
                }
            }
        });

        float sizePixels = 0;
        float sizePixelsimg;
        float sizePixelsimgSelected;

        Resources r = Resources.getSystem();

        sizePixelsimg = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, r.getDisplayMetrics());
        sizePixelsimgSelected = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, r.getDisplayMetrics());
        sizePixels = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, r.getDisplayMetrics());

        RelativeLayout.LayoutParams rlLayoutParams = new RelativeLayout.LayoutParams(
                (int) sizePixels, (int) sizePixels);

        rlLayoutParams.setMargins(3, 3, 3, 3);

        // For example "ARABIC fonts" is shown as "Arabic fonts".
        holder.txtCategoryName.setText(toSentenceCase(item));

        RelativeLayout.LayoutParams rlImgOrImage = new RelativeLayout.LayoutParams((int) sizePixelsimg, (int) sizePixelsimgSelected);
        rlImgOrImage.setMargins(5, 5, 5, 5);
        rlImgOrImage.addRule(RelativeLayout.CENTER_IN_PARENT);

        // The flag lists follow the full list, so a row's flags are read at its category's index
        // there, which filter() does not change.
        if (ImageListClick.get(index)) {
            // Only the true case touches the spinner; when the flag is false, its visibility stays
            // as the layout or an earlier bind left it.
            holder.progressBar.setVisibility(View.INVISIBLE);
        }


        // Unselected rows get #10A4A8 text and tick tint; selected rows get black text and a white
        // tick. Both branches set both views, so a recycled row never keeps the previous row's
        // colours.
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
        // Counts the filtered rows, not the copy made at construction.
        return list.size();
    }

    /**
     * Replaces any earlier listener; passing null is allowed, and clicks are then dropped by the
     * null check in the row listener.
     */
    public void setonRecycleViewItemClickListnerFiles(RecyclerViewItemClickListener listener) {
        this.listener = listener;
    }


    public class ViewHolderList1 extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final RelativeLayout llLatest;
        ImageView ImgSelected;
        ProgressBar progressBar;
        TextView txtCategoryName;


        public ViewHolderList1(View itemView) {
            super(itemView);

            llLatest = itemView.findViewById(R.id.llLatest);
            txtCategoryName = itemView.findViewById(R.id.txtCategoryName);
            ImgSelected = itemView.findViewById(R.id.ImgSelected);
            progressBar = itemView.findViewById(R.id.progressBar);
            // Clicks on the row view itself do nothing; item clicks are reported by the listener
            // that onBindViewHolder sets on llLatest.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
        }
    }

    public void filter(String charText) {
        // The query and each name are lowercased with the default locale, so matching is a
        // case-insensitive substring test; for example "cal" matches "Calligraphy". A null query
        // throws NullPointerException here.
        charText = charText.toLowerCase(Locale.getDefault());
        list.clear();

        // Logs the query length on every call.
        Log.e("chartext..", "..." + charText.length());

        if (charText.length() == 0) {

            // An empty query restores every item from the copy, in its original order.
            list.addAll(listsearch);

        } else {
            for (CategoryModule wp : listsearch) {

                if (wp.getCategoryName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(wp);

                }
            }
        }

        // Forces a full rebind, so each visible row recomputes its index in the copy and rereads
        // its flags.
        notifyDataSetChanged();
    }

    /**
     * Uppercases the first character and lowercases the rest, except the first non-space character
     * after '.', '?' or '!', which is uppercased; "hello. WORLD" becomes "Hello. World". A null
     * input throws NullPointerException.
     */
    public static String toSentenceCase(String inputString) {
        String result = "";
        // An empty input returns an empty result without entering the loop.
        if (inputString.length() == 0) {
            return result;
        }
        char firstChar = inputString.charAt(0);
        char firstCharToUpperCase = Character.toUpperCase(firstChar);
        result = result + firstCharToUpperCase;
        boolean terminalCharacterEncountered = false;
        // Only these three characters start a new sentence.
        char[] terminalCharacters = {'.', '?', '!'};
        for (int i = 1; i < inputString.length(); i++) {
            char currentChar = inputString.charAt(i);
            if (terminalCharacterEncountered) {
                // Spaces after a terminator are kept and the wait goes on. Any other character,
                // including a tab, is uppercased and ends the wait, so "a.\tb" keeps its lowercase
                // b.
                if (currentChar == ' ') {
                    result = result + currentChar;
                }
                else {
                    char currentCharToUpperCase = Character.toUpperCase(currentChar);
                    result = result + currentCharToUpperCase;
                    terminalCharacterEncountered = false;
                }
            } else {
                // Outside that wait every character is lowercased, so "AB" becomes "Ab".
                char currentCharToLowerCase = Character.toLowerCase(currentChar);
                result = result + currentCharToLowerCase;
            }
            // The check runs after the character is appended, so the flag only affects the next
            // character. A terminator that follows another one sets it again: "a!!b" becomes
            // "A!!B".
            for (int j = 0; j < terminalCharacters.length; j++) {
                if (currentChar == terminalCharacters[j]) {
                    terminalCharacterEncountered = true;
                    break;
                }
            }
        }
        return result;
    }
}
