/*
 * No-op implementation of PicSelectView.OnPhotoClickListener, so callers override only the
 * callbacks they need.
 */
package android.widget;

public class SimplePhotoClickListener implements PicSelectView.OnPhotoClickListener {
    @Override
    public void onPhotoClick(int position) {

    }

    @Override
    public void onAddClick() {

    }

    @Override
    public void onPhotoLongClick(int position) {

    }
}
