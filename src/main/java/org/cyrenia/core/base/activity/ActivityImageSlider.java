/*
 * Shows a zoomable gallery of images passed as a serialized list of ImageSliderRow under
 * BUNDLE_OBJECT. onCreate reads the list, wraps each row's src in an ImageMediaLoader and hands
 * the results to the ScrollGalleryView with a thumbnail size of 100. It fades in on entry and
 * fades out on leaving.
 */
package org.cyrenia.core.base.activity;

import android.os.Bundle;
import android.os.PersistableBundle;

import androidx.fragment.app.FragmentActivity;

import com.veinhorn.scrollgalleryview.MediaInfo;
import com.veinhorn.scrollgalleryview.ScrollGalleryView;

import java.util.ArrayList;
import java.util.List;

import org.cyrenia.core.base.gallery.ImageMediaLoader;
import org.cyrenia.core.base.model.nashr.ImageSliderRow;

public class ActivityImageSlider extends FragmentActivity {

    private ArrayList<ImageSliderRow> images = new ArrayList<>();
    private ScrollGalleryView galleryView;

    /**
     * This overload, which the system uses only for persistable activities, plays the fade-in and
     * reads the images but neither sets the layout nor builds the gallery.
     */
    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        overridePendingTransition(ir.belrilia.mobile.AppResources.AnimRes.fade_in , 0);
        loadImages();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed so the fade-out applies to this activity's exit.
        overridePendingTransition( 0 ,ir.belrilia.mobile.AppResources.AnimRes.fade_out);
    }

    private void loadImages() {
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Any failure while reading, such as a cast error, is ignored and keeps the empty list
            // images started with.
            try {
                readImages(extras);
            }catch (Exception e){

            }
        }
    }

    private void readImages(Bundle intent) {
        images = (ArrayList<ImageSliderRow>) intent.getSerializable("BUNDLE_OBJECT");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(ir.belrilia.mobile.AppResources.AnimRes.fade_in , 0);
        loadImages();
        setContentView(ir.belrilia.mobile.AppResources.Layout.activity_image_slider);

        List<MediaInfo> infos = new ArrayList<>(images.size());

        for(int i=0; i < images.size(); i++) {

            String imageUrl;

            imageUrl = images.get(i).src;
            // A missing src becomes an empty URL so the loader never gets null.
            if(imageUrl == null){
                imageUrl = "";
            }

            infos.add(
                    MediaInfo.mediaLoader(new ImageMediaLoader(imageUrl, 100, 100))
            );

        }

        galleryView = (ScrollGalleryView) findViewById(ir.belrilia.mobile.AppResources.Id.scroll_gallery_view);
        galleryView.setThumbnailSize(100)
                .setZoom(true)
                .setFragmentManager(getSupportFragmentManager())
                .addMedia(infos);
    }
}
