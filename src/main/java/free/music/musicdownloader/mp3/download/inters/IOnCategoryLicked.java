/*
 * Callback that hands the clicked View to the implementer.
 */
package free.music.musicdownloader.mp3.download.inters;

import android.view.View;

public interface IOnCategoryLicked {
    void OnClicked(View v);
}
