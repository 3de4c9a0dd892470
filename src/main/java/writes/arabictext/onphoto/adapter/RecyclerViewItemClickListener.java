/*
 * Callback that every adapter here invokes when one of its items is tapped.
 */
package writes.arabictext.onphoto.adapter;

import android.view.View;

public interface RecyclerViewItemClickListener {
    public void onItemClick(int position, View view, String path, boolean isForBG);
}
